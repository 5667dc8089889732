/*
 * Data holder for one sticker layer of a poster template: size, position, rotations, opacity, lock
 * state, stacking order, template id and a resource URL, plus in-memory styling such as flips,
 * hue, color mode, font and text fields. Gson reads and writes the annotated fields under
 * upper-case keys. Because Gson uses the no-argument constructor when one exists, the field
 * defaults and the "STICKER" type stay in place for keys missing from the JSON. The bitmap is
 * transient, so it must be attached with setBitmap after loading.
 */
package logo.maker.logomaker.designer.database;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sticker {
    /**
     * Each exposed field is stored under the JSON key given in its SerializedName, not under its
     * Java name.
     */
    @Expose
    @SerializedName("HEIGHT")
    private int height;
    /**
     * An int rather than a boolean; the lock state is whatever value the caller stores.
     */
    @Expose
    @SerializedName("LOCK")
    int locked;
    /**
     * Stacking position among the template's layers, as stored in the JSON.
     */
    @Expose
    @SerializedName("ORDER")
    private int order;
    @Expose
    @SerializedName("POS_X")
    private float posX;
    @Expose
    @SerializedName("POS_Y")
    private float posY;
    /**
     * Stored under the key STC_OPACITY; its range is not checked here.
     */
    @Expose
    @SerializedName("STC_OPACITY")
    private int opacity;
    /**
     * Links the sticker to the template it belongs to.
     */
    @Expose
    @SerializedName("TEMPLATE_ID")
    private int templateId;
    @Expose
    @SerializedName("WIDTH")
    private int width;
    /**
     * Has no Expose annotation, so it is not part of the exposed JSON fields.
     */
    private String tag = "";
    @Expose
    @SerializedName("RES_URL")
    private String resUrl;
    @Expose
    @SerializedName("Y_ROTATION")
    private float yRotation;
    @Expose
    @SerializedName("ROTATION")
    private float rotation;
    /**
     * Gson skips transient fields by default, so after a load this stays null until setBitmap is
     * called.
     */
    private transient Bitmap bitmap = null;

    /**
     * The fields from here down have no Expose annotation and hold only in-memory styling and
     * text.
     */
    private String label;
    private String type;
    /**
     * Defaults to "colored" unless setColorMode replaces it.
     */
    private String colorMode = "colored";
    /**
     * The flips are stored as ints, and both start at 0.
     */
    private int flipX = 0;
    private int flipY = 0;
    private int zLayer = 0;
    private int hue = 0;
    private String fontName = "";
    private int padding = 0;
    private int colorIndex = 0;
    private String caption = "";
    private String subtitle = "";
    private String note = "";

    /**
     * The type defaults to "STICKER" until setType changes it.
     */
    public Sticker() {
        type = "STICKER";
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Stores an empty string for null, so code reading the field directly never sees null after
     * this setter.
     */
    public void setResUrl(String resUrl) {
        this.resUrl = resUrl != null ? resUrl : "";
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setFlipX(int flipX) {
        this.flipX = flipX;
    }

    public void setFlipY(int flipY) {
        this.flipY = flipY;
    }

    public void setYRotation(float yRotation) {
        this.yRotation = yRotation;
    }

    /**
     * Accepts a value but stores nothing.
     */
    public void setReserved(int reserved) {
    }

    /**
     * Null until setBitmap has been called, including after deserialization.
     */
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setZLayer(int zLayer) {
        this.zLayer = zLayer;
    }

    public String getColorMode() {
        return this.colorMode;
    }

    public String getNote() {
        return this.note;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getCaption() {
        return this.caption;
    }

    public int getHeight() {
        return this.height;
    }

    public int getLocked() {
        return this.locked;
    }

    public int getOrder() {
        return this.order;
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Gson sets fields by reflection and bypasses setResUrl, so a missing or null RES_URL can
     * leave the field null; the getter still returns "".
     */
    public String getResUrl() {
        return this.resUrl != null ? this.resUrl : "";
    }

    public float getRotation() {
        return this.rotation;
    }


    public String getLabel() {
        return this.label;
    }

    public int getPadding() {
        return this.padding;
    }

    public int getOpacity() {
        return this.opacity;
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getHue() {
        return this.hue;
    }

    public int getTemplateId() {
        return this.templateId;
    }

    public String getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }

    public int getFlipX() {
        return this.flipX;
    }

    public int getFlipY() {
        return this.flipY;
    }

    public float getYRotation() {
        return this.yRotation;
    }

    public int getZLayer() {
        return this.zLayer;
    }
}
