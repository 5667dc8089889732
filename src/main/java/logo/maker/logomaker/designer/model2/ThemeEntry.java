/*
 * Gson-mapped record for a JSON object with id, name, image and is_pro keys; id is an Integer, so
 * it is null when the key is absent or null, while is_pro stays a string.
 */
package logo.maker.logomaker.designer.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeEntry {

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("is_pro")
    private String isPro;

    public Integer getId() {
        return id;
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
