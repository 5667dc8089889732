/*
 * Gson model splitting a poster's layers into the imageComponent list of Sticker objects and the
 * textComponent list of TextElement objects. Both lists start null and stay null when their key is
 * absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import logo.maker.logomaker.designer.database.Sticker;
import logo.maker.logomaker.designer.gesture.TextElement;

public class PosterComponents {
    @Expose
    @SerializedName("imageComponent")
    private ArrayList<Sticker> imageComponents = null;
    @Expose
    @SerializedName("textComponent")
    private ArrayList<TextElement> textComponents = null;

    public ArrayList<Sticker> getImageComponents() {
        return this.imageComponents;
    }

    public ArrayList<TextElement> getTextComponents() {
        return this.textComponents;
    }
}
