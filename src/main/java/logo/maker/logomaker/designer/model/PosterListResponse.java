/*
 * Gson wrapper whose data key holds a flat list of Poster objects, left null when the key is
 * missing.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PosterListResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<Poster> data = null;

    public ArrayList<Poster> getData() {
        return this.data;
    }
}
