/*
 * Gson model for one theme entry with a color string, a key and a title, each null when its key is
 * absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeItem {
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("title")
    private String title;

    public String getColor() {
        return this.color;
    }

    public String getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }
}
