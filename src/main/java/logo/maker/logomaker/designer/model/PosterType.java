/*
 * Gson model for a named poster type: an id, a type_name and the posters listed under it. All
 * three are reference types, so each getter returns null when its key is missing.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PosterType {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("posters")
    private ArrayList<Poster> posters = null;
    @Expose
    @SerializedName("type_name")
    private String typeName;

    public Integer getId() {
        return this.id;
    }

    public ArrayList<Poster> getPosters() {
        return this.posters;
    }

    public String getTypeName() {
        return this.typeName;
    }
}
