/*
 * Gson wrapper whose data key holds the list of ThemeItem entries; getData returns null when the
 * key is missing.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeListResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<ThemeItem> data = null;

    public ArrayList<ThemeItem> getData() {
        return this.data;
    }
}
