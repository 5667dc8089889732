/*
 * Gson model holding one folder string, used for the font entries of DesignResources; getFolder
 * returns null when the key is absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolderInfo {
    @Expose
    @SerializedName("folder")
    private String folder;

    public String getFolder() {
        return this.folder;
    }
}
