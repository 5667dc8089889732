/*
 * Gson model for the resource index, mapping the keys artwork, background, fonts and sticker to
 * lists of artwork groups, background counts, font folders and sticker groups.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DesignResources {
    /**
     * Each list starts empty, so a key missing from the JSON yields an empty list rather than
     * null; the getters hand out these same list objects.
     */
    @Expose
    @SerializedName("artwork")
    private ArrayList<ArtworkCategory> artworks = new ArrayList<>();
    @Expose
    @SerializedName("background")
    private ArrayList<CountInfo> backgrounds = new ArrayList<>();
    @Expose
    @SerializedName("fonts")
    private ArrayList<FolderInfo> fonts = new ArrayList<>();
    @Expose
    @SerializedName("sticker")
    private ArrayList<StickerCategory> stickers = new ArrayList<>();

    public ArrayList<ArtworkCategory> getArtworks() {
        return this.artworks;
    }

    public ArrayList<CountInfo> getBackgrounds() {
        return this.backgrounds;
    }

    public ArrayList<FolderInfo> getFonts() {
        return this.fonts;
    }

    public ArrayList<StickerCategory> getStickers() {
        return this.stickers;
    }
}
