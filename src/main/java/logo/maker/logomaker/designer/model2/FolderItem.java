/*
 * Gson-mapped record with the same name, image, folder, is_pro and count keys, read only through
 * getters. Its values stay strings, so count and is_pro need parsing by whoever uses them.
 */
package logo.maker.logomaker.designer.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolderItem {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("folder")
    private String folder;
    @Expose
    @SerializedName("is_pro")
    private String isPro;
    @Expose
    @SerializedName("count")
    private String count;

    public String getCount() {
        return count;
    }

    public String getFolder() {
        return folder;
    }

    public String getImage() {
        return image;
    }

    public String getIsPro() {
        return isPro;
    }

    public String getName() {
        return name;
    }
}
