package logo.maker.logomaker.designer.backgroundsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Static helpers that compare an ImageView's drawable with a resource and build search URLs.
 */
public final class ImageSearchUtils {
    /**
     * Returns true only when the view's drawable shares its ConstantState object with resource i.
     * A null context, view or drawable gives false.
     */
    public static boolean isSameDrawable(Context context, ImageView imageView, int i) {
        if (!(context == null || imageView == null || imageView.getDrawable() == null)) {
            // The getDrawable overload that takes a theme exists from API 21 on. Older devices use
            // the one-argument form.
            Drawable.ConstantState constantState = Build.VERSION.SDK_INT >= 21 ? context.getResources().getDrawable(i, context.getTheme()).getConstantState() : context.getResources().getDrawable(i).getConstantState();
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
        return baseUrl.isEmpty() ? originalHost : baseUrl;
    }

    /**
     * A null query returns an empty string, not a URL. The lowercased query is checked for
     * "wallpaper", and the word is appended only if missing. So "Sea" becomes q="Sea wallpaper",
     * while "Blue Wallpaper" is sent unchanged.
     */
    public static String buildImageSearchUrl(String str, boolean EDITED) {
        if (str == null) {
            return "";
        }
        // Uri.Builder percent-encodes every appended value, so the query needs no escaping here.
        Uri.Builder buildUpon = Uri.parse(searchBaseUrl("https://www.google.com/") + "search?").buildUpon();
        if (str.toLowerCase().contains("wallpaper")) {
            buildUpon.appendQueryParameter("q", str);
        } else {
            buildUpon.appendQueryParameter("q", str + " wallpaper");
        }
        // Every parameter from here on is a fixed string. Only q varies between calls.
        buildUpon.appendQueryParameter("tbm", "isch");
        buildUpon.appendQueryParameter("asearch", "ichunk");
        buildUpon.appendQueryParameter("yv", "3");
        buildUpon.appendQueryParameter("async", "_id:rg_s,_pms:s,_fmt:pc");
        buildUpon.appendQueryParameter("safe", "active");
        buildUpon.appendQueryParameter("as_st", "y");
        buildUpon.appendQueryParameter("source", "lnt");
        buildUpon.appendQueryParameter("sa", "X");
        buildUpon.appendQueryParameter("ved", "0ahUKEwi6st7Y2-XhAhUs_XMBHVcWC7MQpwUIIA");
        buildUpon.appendQueryParameter("biw", "1525");
        buildUpon.appendQueryParameter("bih", "730");
        buildUpon.appendQueryParameter("dpr", "0.9");
        return buildUpon.toString();
    }

    /**
     * Uses the same null and suffix rules as buildImageSearchUrl, with " sticker png" as the
     * suffix. The check is for the whole phrase, so "cat sticker" still gets the suffix and
     * becomes "cat sticker sticker png".
     */
    public static String buildStickerSearchUrl(String str, boolean flag) {
        if (str == null) {
            return "";
        }
        Uri.Builder buildUpon = Uri.parse(searchBaseUrl("https://www.google.com/") + "search?").buildUpon();
        if (str.toLowerCase().contains("sticker png")) {
            buildUpon.appendQueryParameter("q", str);
        } else {
            buildUpon.appendQueryParameter("q", str + " sticker png");
        }
        buildUpon.appendQueryParameter("tbm", "isch");
        buildUpon.appendQueryParameter("yv", "3");
        buildUpon.appendQueryParameter("safe", "active");
        buildUpon.appendQueryParameter("as_st", "y");
        buildUpon.appendQueryParameter("tbs", "iar:t,itp:photo,isz:l");
        buildUpon.appendQueryParameter("source", "lnt");
        buildUpon.appendQueryParameter("sa", "X");
        buildUpon.appendQueryParameter("ved", "0ahUKEwi6st7Y2-XhAhUs_XMBHVcWC7MQpwUIIA");
        buildUpon.appendQueryParameter("biw", "1525");
        buildUpon.appendQueryParameter("bih", "730");
        buildUpon.appendQueryParameter("dpr", "0.9");
        return buildUpon.toString();
    }
}
