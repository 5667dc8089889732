/*
 * Builds image-search URLs for wallpaper backgrounds and sticker PNGs, and checks whether an
 * ImageView shows a given drawable resource. Both URL builders get their host from searchBaseUrl,
 * so a remote config value can redirect them. They then append "search?" and a fixed set of query
 * parameters through Uri.Builder.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ImageSearchUtils {
    /**
     * Returns true only when the view's drawable shares its ConstantState object with resource resId.
     * A null context, view or drawable gives false.
     */
    public static boolean isSameDrawable(Context context, ImageView imageView, int resId) {
        if (!(context == null || imageView == null || imageView.getDrawable() == null)) {
            // Devices before API 21 use the getDrawable overload without a theme. The test is
            // reference identity of ConstantState objects, not a comparison of pixels.
            Drawable.ConstantState constantState = Build.VERSION.SDK_INT >= 21 ? context.getResources().getDrawable(resId, context.getTheme()).getConstantState() : context.getResources().getDrawable(resId).getConstantState();
            if (imageView.getDrawable().getConstantState() == constantState) {
                return true;
            }
        }
        return false;
    }

    /**
     * The remote config value "search_base_url" (ending in '/') replaces the image-search and
     * suggestion hosts when it is set; otherwise the given original host is used.
     */
    static String searchBaseUrl(String originalHost) {
        String baseUrl = FirebaseRemoteConfig.getInstance().getString("search_base_url");
        // An empty value, which remote config returns for an unset key, keeps the original host.
        return baseUrl.isEmpty() ? originalHost : baseUrl;
    }

    /**
     * A null query gives an empty string.
     */
    public static String buildImageSearchUrl(String query, boolean EDITED) {
        if (query == null) {
            return "";
        }
        // Uri.Builder percent-encodes each appended value, so spaces in the query are safe to pass
        // as is.
        Uri.Builder uriBuilder = Uri.parse(searchBaseUrl("https://www.google.com/") + "search?").buildUpon();
        // The suffix is added unless the lowercased query already contains "wallpaper". For
        // example, "sunset" becomes q=sunset wallpaper, while "Blue Wallpaper" is kept unchanged.
        if (query.toLowerCase().contains("wallpaper")) {
            uriBuilder.appendQueryParameter("q", query);
        } else {
            uriBuilder.appendQueryParameter("q", query + " wallpaper");
        }
        // tbm=isch selects image results, and safe=active requests safe search filtering.
        uriBuilder.appendQueryParameter("tbm", "isch");
        uriBuilder.appendQueryParameter("asearch", "ichunk");
        uriBuilder.appendQueryParameter("yv", "3");
        uriBuilder.appendQueryParameter("async", "_id:rg_s,_pms:s,_fmt:pc");
        uriBuilder.appendQueryParameter("safe", "active");
        uriBuilder.appendQueryParameter("as_st", "y");
        uriBuilder.appendQueryParameter("source", "lnt");
        uriBuilder.appendQueryParameter("sa", "X");
        uriBuilder.appendQueryParameter("ved", "0ahUKEwi6st7Y2-XhAhUs_XMBHVcWC7MQpwUIIA");
        uriBuilder.appendQueryParameter("biw", "1525");
        uriBuilder.appendQueryParameter("bih", "730");
        uriBuilder.appendQueryParameter("dpr", "0.9");
        return uriBuilder.toString();
    }

    /**
     * Same pattern for stickers: a null query gives "", and " sticker png" is appended unless the
     * lowercased query already contains it. For example, "cat" becomes q=cat sticker png. This URL
     * adds a tbs filter parameter and leaves out the asearch and async parameters of the wallpaper
     * URL.
     */
    public static String buildStickerSearchUrl(String query, boolean flag) {
        if (query == null) {
            return "";
        }
        Uri.Builder uriBuilder = Uri.parse(searchBaseUrl("https://www.google.com/") + "search?").buildUpon();
        if (query.toLowerCase().contains("sticker png")) {
            uriBuilder.appendQueryParameter("q", query);
        } else {
            uriBuilder.appendQueryParameter("q", query + " sticker png");
        }
        uriBuilder.appendQueryParameter("tbm", "isch");
        uriBuilder.appendQueryParameter("yv", "3");
        uriBuilder.appendQueryParameter("safe", "active");
        uriBuilder.appendQueryParameter("as_st", "y");
        uriBuilder.appendQueryParameter("tbs", "iar:t,itp:photo,isz:l");
        uriBuilder.appendQueryParameter("source", "lnt");
        uriBuilder.appendQueryParameter("sa", "X");
        uriBuilder.appendQueryParameter("ved", "0ahUKEwi6st7Y2-XhAhUs_XMBHVcWC7MQpwUIIA");
        uriBuilder.appendQueryParameter("biw", "1525");
        uriBuilder.appendQueryParameter("bih", "730");
        uriBuilder.appendQueryParameter("dpr", "0.9");
        return uriBuilder.toString();
    }
}
