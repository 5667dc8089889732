/*
 * Holds the content, font, colour, shadow and geometry settings of one text layer as a plain
 * mutable bean, read and changed through its getters and setters. Fields marked @Expose carry
 * explicit JSON key names for Gson, while the shadow, skew, flip, style and font-source fields
 * beneath them have no annotations and start from fixed defaults. Background and shadow colours
 * are stored as decimal strings and turned back into int when read.
 */
package logo.maker.logomaker.designer.gesture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextElement implements Serializable {

    @Expose
    @SerializedName("ALIGNMENT_STYLE")
    int alignmentStyle;
    @Expose
    @SerializedName("LOCK")
    int lock;
    @Expose
    @SerializedName("template_id")
    private int templateId;
    @Expose
    @SerializedName("TEXT")
    private String text;
    @Expose
    @SerializedName("FONT_NAME")
    private String fontName;
    @Expose
    @SerializedName("TEXT_COLOR")
    private String textColor;
    @Expose
    @SerializedName("SHADOW_COLOR")
    private String shadowColor;
    @Expose
    @SerializedName("BG_COLOR")
    private String bgColor;
    @Expose
    @SerializedName("POS_X")
    private float posX;
    @Expose
    @SerializedName("POS_Y")
    private float posY;
    @Expose
    @SerializedName("WIDTH")
    private int width;
    @Expose
    @SerializedName("HEIGHT")
    private int height;
    @Expose
    @SerializedName("ROTATION")
    private float rotation;
    @Expose
    @SerializedName("ORDER")
    private int order;
    @Expose
    @SerializedName("LETTER_SPACING")
    private float letterSpacing;
    @Expose
    @SerializedName("LINE_SPACING")
    private float lineSpacing;
    @Expose
    @SerializedName("TEXT_STYLE")
    private int textStyle;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    private int opacity = 100;
    private int shadowOffset = 0;
    /**
     * The shadow angle is held as a string starting at "0", while the offset and radius beside it
     * are ints.
     */
    private String shadowAngle = "0";
    private int shadowRadius = 0;
    private String type = "TEXT";
    private int skewX = 0;
    private int skewY = 0;
    private int flipMode = 0;
    private int italic = 0;
    private int bold = 0;
    /**
     * Font path, font URL and alignment start as empty strings rather than null, so their getters
     * return "" until a setter is called.
     */
    private String fontPath = "";
    private String fontUrl = "";
    private String textAlign = "";

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public int getWidth() {
        return this.width;
    }

    public int getSkewX() {
        return this.skewX;
    }

    public int getSkewY() {
        return this.skewY;
    }

    public int getFlipMode() {
        return this.flipMode;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    // Colors are kept as their decimal string form.
    public void setBgColor(int color) {
        this.bgColor = String.valueOf(color);
    }

    public void setShadowAngle(String shadowAngle) {
        this.shadowAngle = shadowAngle;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setLock(int lock) {
        this.lock = lock;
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

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Stores the colour in the same decimal string form as setBgColor, which getShadowColorInt
     * parses back; for example -1 is stored as "-1" and reads back as -1.
     */
    public void setShadowColor(int color) {
        this.shadowColor = String.valueOf(color);
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getShadowRadius() {
        return this.shadowRadius;
    }

    public void setAlignmentStyle(int alignmentStyle) {
        this.alignmentStyle = alignmentStyle;
    }

    /**
     * Parses the stored decimal string; if setBgColor was never called the field is null and
     * Integer.parseInt throws NumberFormatException, as it also does for any non-decimal text that
     * deserialization placed there.
     */
    public int getBgColorInt() {
        return Integer.parseInt(this.bgColor);
    }

    /**
     * Opacity starts at 100 and is stored without any range check.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public String getShadowAngle() {
        return this.shadowAngle;
    }

    /**
     * Unlike the background and shadow colours, the text colour is kept exactly as passed and has
     * no int getter, so its format is whatever the caller supplies.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getItalic() {
        return this.italic;
    }

    // The value is accepted but not stored.
    public void setReserved(int reserved) {
    }

    public String getTextAlign() {
        return this.textAlign;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getBold() {
        return this.bold;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFontUrl() {
        return this.fontUrl;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getFontPath() {
        return this.fontPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setSkewX(int skewX) {
        this.skewX = skewX;
    }

    public int getHeight() {
        return this.height;
    }

    public void setSkewY(int skewY) {
        this.skewY = skewY;
    }

    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public float getLineSpacing() {
        return this.lineSpacing;
    }

    public int getLock() {
        return this.lock;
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

    public float getRotation() {
        return this.rotation;
    }

    /**
     * Same parse as getBgColorInt: it throws NumberFormatException while shadowColor is still
     * null.
     */
    public int getShadowColorInt() {
        return Integer.parseInt(this.shadowColor);
    }

    public int getShadowOffset() {
        return this.shadowOffset;
    }

    public int getTemplateId() {
        return this.templateId;
    }

    public String getText() {
        return this.text;
    }

    public int getAlignmentStyle() {
        return this.alignmentStyle;
    }

    public int getOpacity() {
        return this.opacity;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public int getTextStyle() {
        return this.textStyle;
    }

    public String getType() {
        return this.type;
    }
}
