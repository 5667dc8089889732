package logo.maker.logomaker.designer.main;

import android.os.Environment;

/**
 * Folders the app writes under external storage. Each ends with "/", because callers append file
 * names directly.
 */
public class FilePaths {

    /**
     * Hidden (dot) folder for the app's own files: drafts' thumbnails, the sticker root with its
     * caches and temp images, and the font folders below.
     */
    public static String hiddenLogoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.LogoMaker/";
    /**
     * Public folder of the saved posters, which My Posters lists and the gallery shows.
     */
    public static String publicLogoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Logo Maker/";
    /**
     * Fonts the editor can use: the bundled font_download assets and the fonts downloaded for the
     * editor.
     */
    public static String fontsDir = hiddenLogoDir + "fonts/";
    /**
     * The user's font collection, whose files are listed in the FONT_LIST table.
     */
    public static String fontCollectionDir = hiddenLogoDir + "font_collection/";
}
