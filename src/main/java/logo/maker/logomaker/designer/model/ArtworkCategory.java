/*
 * Gson model for one artwork group in DesignResources: a count, a folder and a display name. All
 * fields are boxed or String, so any key missing from the JSON leaves its getter returning null.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArtworkCategory {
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
