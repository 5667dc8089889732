/*
 * Gson model for one template inside a Poster, read from upper-case keys such as BACKGROUND_IMAGE,
 * RATIO and THUMB_URL. Apart from id and the two layer fields, every value is a String or Integer,
 * so absent keys come back null. The ratio, seek value and colour are kept as raw strings for
 * callers to interpret. Every field but backgroundImage has a setter, so a template can also be
 * built or edited in code.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Template {
    @Expose
    @SerializedName("BACKGROUND_IMAGE")
    private String backgroundImage;
    @Expose
    @SerializedName("FRAME_NAME")
    private String frameName;
    /**
     * A primitive int, so it reads as 0 when the JSON lacks an id.
     */
    @Expose
    @SerializedName("id")
    private int id;
    private int layerIndex;
    private int layerOrder;
    /**
     * Boxed, so a missing OVERLAY_BLUR or OVERLAY_OPACITY stays null rather than 0, and unboxing
     * either getter's result then throws.
     */
    @Expose
    @SerializedName("OVERLAY_BLUR")
    private Integer overlayBlur;
    @Expose
    @SerializedName("OVERLAY_NAME")
    private String overlayName;
    @Expose
    @SerializedName("OVERLAY_OPACITY")
    private Integer overlayOpacity;
    @Expose
    @SerializedName("PROFILE_TYPE")
    private String profileType;
    /**
     * Kept as the raw JSON string, like SEEK_VALUE and TEMPCOLOR below; any parsing happens in the
     * caller.
     */
    @Expose
    @SerializedName("RATIO")
    private String ratio;
    @Expose
    @SerializedName("SEEK_VALUE")
    private String seekValue;
    @Expose
    @SerializedName("TEMPCOLOR")
    private String tempColor;
    @Expose
    @SerializedName("TEMP_PATH")
    private String tempPath;
    @Expose
    @SerializedName("THUMB_URL")
    private String thumbUrl;
    @Expose
    @SerializedName("TYPE")
    private String type;

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public int getLayerOrder() {
        return this.layerOrder;
    }

    public int getLayerIndex() {
        return this.layerIndex;
    }

    public String getFrameName() {
        return this.frameName;
    }

    public Integer getOverlayBlur() {
        return this.overlayBlur;
    }

    public String getOverlayName() {
        return this.overlayName;
    }

    public Integer getOverlayOpacity() {
        return this.overlayOpacity;
    }

    public String getProfileType() {
        return this.profileType;
    }

    public String getRatio() {
        return this.ratio;
    }

    public String getSeekValue() {
        return this.seekValue;
    }

    public String getTempColor() {
        return this.tempColor;
    }

    public int getId() {
        return this.id;
    }

    public String getTempPath() {
        return this.tempPath;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getType() {
        return this.type;
    }

    public void setLayerOrder(int layerOrder) {
        this.layerOrder = layerOrder;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    public void setOverlayBlur(Integer overlayBlur) {
        this.overlayBlur = overlayBlur;
    }

    public void setOverlayName(String overlayName) {
        this.overlayName = overlayName;
    }

    public void setOverlayOpacity(Integer overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSeekValue(String seekValue) {
        this.seekValue = seekValue;
    }

    public void setTempColor(String tempColor) {
        this.tempColor = tempColor;
    }

    public void setId(int id) {
        this.id = id;
    }
}
