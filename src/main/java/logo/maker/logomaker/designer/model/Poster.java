/*
 * Gson model for one poster: size, id, pro flag, keywords, template count, image, name and its
 * list of Template entries. The int fields height, isPro and numberOfTemplate read as 0 when their
 * key is missing, while id, the strings and templates stay null.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Poster {
    @Expose
    @SerializedName("height")
    private int height;
    /**
     * Boxed, so unboxing getId() into an int throws NullPointerException when the JSON had no id.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("is_pro")
    private int isPro;
    @Expose
    @SerializedName("keywords")
    private String keywords;
    @Expose
    @SerializedName("number_of_template")
    private int numberOfTemplate;
    @Expose
    @SerializedName("poster_image")
    private String posterImage;
    @Expose
    @SerializedName("poster_name")
    private String posterName;
    @Expose
    @SerializedName("template")
    private ArrayList<Template> templates = null;

    public int getHeight() {
        return this.height;
    }

    public int getIsPro() {
        return this.isPro;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public int getNumberOfTemplate() {
        return this.numberOfTemplate;
    }

    public Integer getId() {
        return this.id;
    }

    public String getPosterImage() {
        return this.posterImage;
    }

    public String getPosterName() {
        return this.posterName;
    }

    public ArrayList<Template> getTemplates() {
        return this.templates;
    }
}
