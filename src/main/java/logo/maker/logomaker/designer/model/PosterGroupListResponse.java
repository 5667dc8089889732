/*
 * Gson wrapper whose data key holds a list of poster groups, each carrying its own posters list;
 * getData returns null when the key is absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PosterGroupListResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<PosterGroupResponse> data = null;

    public ArrayList<PosterGroupResponse> getData() {
        return this.data;
    }
}
