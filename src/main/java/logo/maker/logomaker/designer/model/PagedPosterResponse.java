/*
 * Gson wrapper for one page of posters: data holds that page's Poster list and last_page the final
 * page number, each null when its key is missing.
 */
package logo.maker.logomaker.designer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PagedPosterResponse {
    @Expose
    @SerializedName("data")
    private ArrayList<Poster> data = null;
    @Expose
    @SerializedName("last_page")
    private Integer lastPage;

    public Integer getLastPage() {
        return this.lastPage;
    }

    public ArrayList<Poster> getData() {
        return this.data;
    }
}
