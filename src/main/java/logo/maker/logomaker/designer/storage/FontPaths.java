package logo.maker.logomaker.designer.storage;

import logo.maker.logomaker.designer.main.FilePaths;

/**
 * The store's download folders. Names that the screens use for the same folder point at one
 * path: the editor fonts, the font collection, the sticker collection and the background
 * collection each have a single folder.
 */
public class FontPaths {

    public static String fontsDir = FilePaths.fontsDir;
    public static String fontDir = fontsDir;
    public static String fontDirectory = fontsDir;
    public static String editorFontsPath = fontsDir;

    public static String collectionDir = FilePaths.fontCollectionDir;
    public static String collectionFontDir = collectionDir;
    public static String collectionFontsPath = collectionDir;

    /**
     * A sticker picked in the store for the editor.
     */
    public static String stickerDir = FilePaths.hiddenLogoDir + "stickers/";
    /**
     * Stickers added to the user's collection, listed under My Stickers.
     */
    public static String stickerCollectionDir = FilePaths.hiddenLogoDir + "sticker_collection/";
    public static String stickerDirectory = stickerCollectionDir;
    public static String stickersPath = stickerCollectionDir;

    /**
     * Backgrounds added to the user's collection.
     */
    public static String backgroundDir = FilePaths.hiddenLogoDir + "background_collection/";
    public static String backgroundDirectory = backgroundDir;
}
