/*
 * Gson data holder for one ad placement entry. The JSON keys placement_name, google_id,
 * facebook_id and show map onto string fields, and a field stays null when its key is absent.
 */
package logo.maker.logomaker.designer.adutils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @Expose
    @SerializedName("placement_name")
    private String placementName;
    @Expose
    @SerializedName("google_id")
    private String googleId;
    @Expose
    @SerializedName("facebook_id")
    private String facebookId;
    @Expose
    @SerializedName("show")
    private String show;

    public String getPlacementName() {
        return placementName;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getShow() {
        return show;
    }
}
