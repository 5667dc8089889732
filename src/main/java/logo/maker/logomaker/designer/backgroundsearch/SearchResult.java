/*
 * Holds one search result that Gson maps from the JSON keys ou, tu and ity into url, thumbUrl and
 * format. It is Serializable so the activities can save result lists in a Bundle.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchResult implements Serializable {

    @Expose
    @SerializedName("ou")
    private String url;

    @Expose
    @SerializedName("tu")
    private String thumbUrl;

    @Expose
    @SerializedName("ity")
    private String format;

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
