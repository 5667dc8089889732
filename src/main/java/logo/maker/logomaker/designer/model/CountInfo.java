/*
 * Gson model holding just a count, used for the background entries of DesignResources; getCount
 * returns null when the key is absent.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountInfo {
    @Expose
    @SerializedName("count")
    private Integer count;

    public Integer getCount() {
        return this.count;
    }
}
