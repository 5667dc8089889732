/*
 * Gson-mapped record with name, image, font and is_pro keys, exposed through getters only; every
 * value, is_pro included, is kept as a string.
 */
package logo.maker.logomaker.designer.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FontItem {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("font")
    private String font;
    @Expose
    @SerializedName("is_pro")
    private String isPro;

    public String getFont() {
        return font;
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
