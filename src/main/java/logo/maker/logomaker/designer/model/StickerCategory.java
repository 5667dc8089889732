/*
 * Gson model for one sticker group in DesignResources, with a count, a folder and a name; each
 * getter returns null when its key is absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StickerCategory {
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("folder")
    private String folder;
    @Expose
    @SerializedName("name")
    private String name;

    public Integer getCount() {
        return this.count;
    }

    public String getFolder() {
        return this.folder;
    }

    public String getName() {
        return this.name;
    }
}
