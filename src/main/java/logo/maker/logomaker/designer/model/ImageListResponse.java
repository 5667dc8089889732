/*
 * Gson wrapper whose data key holds a list of ItemInfo entries; getData stays null when the key is
 * absent, so callers must check before iterating.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageListResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<ItemInfo> data = null;

    public ArrayList<ItemInfo> getData() {
        return this.data;
    }
}
