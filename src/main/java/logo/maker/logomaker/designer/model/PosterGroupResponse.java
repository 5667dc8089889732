/*
 * Gson model for a group that exposes only its posters list, read from the posters key and null
 * when that key is absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PosterGroupResponse {
    @Expose
    @SerializedName("posters")
    private ArrayList<Poster> posters = null;

    public ArrayList<Poster> getPosters() {
        return this.posters;
    }
}
