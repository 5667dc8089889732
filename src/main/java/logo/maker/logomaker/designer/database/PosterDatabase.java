/*
 * Stores logo-editor state in one SQLite database: templates, the text elements and stickers
 * placed on them, an undo/redo copy of each of those three tables, and a font list. Each insert
 * method copies one model object's getters into ContentValues. Each read method rebuilds models
 * from SELECT * rows by column position, so every read index depends on the column order declared
 * in onCreate. Text and sticker rows point to their template through a TEMPLATE_ID text column,
 * and deleteTemplate and deleteUndoRedoExcept remove rows across tables by that value. On their
 * normal paths the data methods close the database before returning, so each call reopens it.
 */
package logo.maker.logomaker.designer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import logo.maker.logomaker.designer.gesture.TextElement;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.model.Template;

/**
 * As an SQLiteOpenHelper, this class builds the schema in onCreate only when the database file
 * named by DATABASE_NAME does not exist yet; an existing file keeps whatever tables it already
 * has.
 */
public class PosterDatabase extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "LOGO_MAKER_DB";
    /**
     * The main tables hold the saved work. The three *_UNDO tables repeat their columns (the
     * template one without DELETE_ID) and are written, read and cleared only by the undo methods
     * below.
     */
    private static final String TABLE_TEMPLATES = "TEMPLATES";
    private static final String TABLE_TEMPLATES_UNDO = "TEMPLATES_UNDO";
    private static final String TABLE_TEXT = "TEXT_INFO";
    private static final String TABLE_TEXT_UNDO = "TEXT_INFO_FOR_UNDO_REDO";
    private static final String TABLE_COMPONENT = "COMPONENT_INFO";
    private static final String TABLE_COMPONENT_UNDO = "COMPONENT_INFO_FOR_UNDO_REDO";
    /**
     * The font list holds a row ID, an integer order and a path string, and has no link to any
     * template.
     */
    private static final String TABLE_FONTS = "FONT_LIST";

    // Font Table Id Column
    private static final String KEY_ID = "ID";

    // Template Table Columns
    private static final String KEY_ID_TEMPLATE = "TEMPLATE_ID";
    private static final String KEY_THUMB_URI = "THUMB_URI";
    private static final String KEY_FRAME_NAME = "FRAME_NAME";
    private static final String KEY_RATIO = "RATIO";
    private static final String KEY_PROFILE_TYPE = "PROFILE_TYPE";
    private static final String KEY_SEEK_VALUE = "SEEK_VALUE";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_TEMP_PATH = "TEMP_PATH";
    private static final String KEY_TEMP_COLOR = "TEMP_COLOR";
    private static final String KEY_OVERLAY_NAME = "OVERLAY_NAME";
    private static final String KEY_OVERLAY_OPACITY = "OVERLAY_OPACITY";
    private static final String KEY_OVERLAY_BLUR = "OVERLAY_BLUR";
    /**
     * Declared INTEGER in both template tables; insertTemplate and insertTemplateUndo fill it from
     * getLayerOrder(), and getTemplates reads it back into setLayerOrder.
     */
    private static final String KEY_BG_OPACITY="BACKGROUND_OPACITY";
    /**
     * Exists only in TEMPLATES, since the undo table has no such column; it is filled from
     * getLayerIndex() and read back at cursor index 13.
     */
    private static final String KEY_LAYER_ID="DELETE_ID";

    // Component Table Column
    private static final String KEY_COMP_ID = "COMP_ID";
    /**
     * Same string as KEY_ID_TEMPLATE. In the template tables TEMPLATE_ID is the integer primary
     * key, while in the text and component tables it is a TEXT column holding the owning
     * template's ID.
     */
    private static final String KEY_TEMPLATE_ID = "TEMPLATE_ID";
    private static final String KEY_POS_X = "POS_X";
    private static final String KEY_POS_Y = "POS_Y";
    /**
     * The stored column name is exactly WIDHT; changing this constant would not rename the column
     * in a database that already exists.
     */
    private static final String KEY_BITMAP_WIDTH = "WIDHT";
    private static final String KEY_BITMAP_HEIGHT = "HEIGHT";
    private static final String KEY_ROTATION = "ROTATION";
    private static final String KEY_Y_ROTATION = "Y_ROTATION";
    private static final String KEY_RES_ID = "RES_ID";
    /**
     * ORDER is an SQL keyword, and the trailing underscore makes this a plain identifier that can
     * appear unquoted in CREATE TABLE.
     */
    private static final String KEY_ORDER = "ORDER_";
    private static final String KEY_STICKER_COLOR = "STC_COLOR";
    private static final String KEY_STICKER_OPACITY = "STC_OPACITY";
    private static final String KEY_STICKER_PATH = "STKR_PATH";
    /**
     * These three share their strings with KEY_XROTATE, KEY_YROTATE and KEY_ZROTATE, so the text
     * and component tables both have columns named XROTATEPROG, YROTATEPROG and ZROTATEPROG.
     */
    private static final String KEY_STICKER_XROTATE = "XROTATEPROG";
    private static final String KEY_STICKER_YROTATE = "YROTATEPROG";
    private static final String KEY_STICKER_ZROTATE = "ZROTATEPROG";
    private static final String KEY_STICKER_SCALE = "STC_SCALE";
    private static final String KEY_STICKER_COLORTYPE = "COLORTYPE";
    private static final String KEY_STICKER_HUE = "STC_HUE";
    /**
     * FIELD_ONE to FIELD_FOUR are generic names reused with different meanings. In the component
     * tables they hold the color index, caption, subtitle and note; in the text tables (KEY_BOLD
     * to KEY_TEXT_ALIGN) they hold bold, font URL, font path and alignment text.
     */
    private static final String KEY_POLYNOTE = "FIELD_ONE";
    private static final String KEY_CAPTION_TEXT = "FIELD_TWO";
    private static final String KEY_SUBTITLE_TEXT = "FIELD_THREE";
    private static final String KEY_NOTE_TEXT = "FIELD_FOUR";
    private static final String KEY_RESOURCE_URL = "RES_URL";
    /**
     * Same column name as KEY_TEXT_LOCK, and declared INTEGER in every table that has it.
     */
    private static final String KEY_COMPONENT_LOCK = "LOCK";

    // Text Table Columns
    private static final String KEY_TEXT_ID = "TEXT_ID";
    private static final String KEY_TEXT = "TEXT";
    /**
     * The FONT_NAME column receives getFontName(); the getFontPath() value goes to FIELD_THREE
     * instead.
     */
    private static final String KEY_FONT_PATH = "FONT_NAME";
    private static final String KEY_TEXT_COLOR = "TEXT_COLOR";
    private static final String KEY_ALPHA = "TEXT_ALPHA";
    private static final String KEY_SHADOW_COLOR = "SHADOW_COLOR";
    private static final String KEY_SHADOW_PROG = "SHADOW_PROG";
    /**
     * BG_DRAWABLE and BG_ALPHA hold the shadow angle and shadow radius, not background values; see
     * the mapping in insertTextElement.
     */
    private static final String KEY_BG_DRAWABLE = "BG_DRAWABLE";
    private static final String KEY_BG_COLOR = "BG_COLOR";
    private static final String KEY_BG_ALPHA = "BG_ALPHA";
    private static final String KEY_XROTATE = "XROTATEPROG";
    private static final String KEY_YROTATE = "YROTATEPROG";
    private static final String KEY_ZROTATE = "ZROTATEPROG";
    /**
     * CURVEPROG holds the italic value written by insertTextElement.
     */
    private static final String KEY_CURVE = "CURVEPROG";
    private static final String KEY_BOLD = "FIELD_ONE";
    private static final String KEY_FONT_URL = "FIELD_TWO";
    private static final String KEY_FONT_NAME_TEXT = "FIELD_THREE";
    private static final String KEY_TEXT_ALIGN = "FIELD_FOUR";
    /**
     * Apart from TEXT_ID, these last five text columns are the only ones not declared TEXT: STYLE,
     * TEXT_ALIGNMENT and LOCK are INTEGER, and the two spacings are FLOAT.
     */
    private static final String KEY_TEXT_STYLE = "STYLE";
    private static final String KEY_LETTER_SPACE = "LETTER_SPACING";
    private static final String KEY_LINE_SPACE = "LINE_SPACING";
    private static final String KEY_TEXT_GRAVITY = "TEXT_ALIGNMENT";
    private static final String KEY_TEXT_LOCK = "LOCK";

    // Fonts Table Columns
    private static final String KEY_FONT_ORDER = "FONT_ORDER";
    private static final String KEY_FONT_PATH_FONTS = "FONT_PATH";

    /**
     * The null cursor factory gives the default cursors. The framework compares DATABASE_VERSION
     * with the version recorded in the file to choose between onCreate and onUpgrade.
     */
    public PosterDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds a new helper on every call instead of returning a shared one, so two callers get
     * separate helper objects over the same file.
     */
    public static PosterDatabase getInstance(Context context) {
        return new PosterDatabase(context);
    }
    /**
     * Most columns are declared TEXT, so SQLite's text affinity stores numbers put into them as
     * strings. The read methods turn them back with getInt or getFloat, which parse numeric text;
     * for example, a stored "42" read by getInt gives 42.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // This column order fixes the cursor indexes used in getTemplates: TEMPLATE_ID is 0 and
        // THUMB_URI is 1, continuing up to BACKGROUND_OPACITY at 12 and DELETE_ID at 13.
        String Templates_TABLE = "CREATE TABLE " + TABLE_TEMPLATES + "(" +
                KEY_ID_TEMPLATE + " INTEGER PRIMARY KEY," +
                KEY_THUMB_URI + " TEXT," +
                KEY_FRAME_NAME + " TEXT," +
                KEY_RATIO + " TEXT," +
                KEY_PROFILE_TYPE + " TEXT," +
                KEY_SEEK_VALUE + " TEXT," +
                KEY_TYPE + " TEXT," +
                KEY_TEMP_PATH + " TEXT," +
                KEY_TEMP_COLOR + " TEXT," +
                KEY_OVERLAY_NAME+" TEXT,"+
                KEY_OVERLAY_OPACITY+" TEXT,"+
                KEY_OVERLAY_BLUR+" TEXT,"+
                KEY_BG_OPACITY+" INTEGER,"+ KEY_LAYER_ID+" INTEGER"+")";

        // This column order fixes the indexes in getTextElements and getUndoTextElements, from
        // TEXT_ID at 0 to LOCK at 30. Inserting a column anywhere but the end would shift every
        // later index.
        String Text_TABLE = "CREATE TABLE " + TABLE_TEXT + "(" +
                KEY_TEXT_ID + " INTEGER PRIMARY KEY," +
                KEY_TEMPLATE_ID + " TEXT," +
                KEY_TEXT + " TEXT," +
                KEY_FONT_PATH + " TEXT," +
                KEY_TEXT_COLOR + " TEXT," +
                KEY_ALPHA + " TEXT," +
                KEY_SHADOW_COLOR + " TEXT," +
                KEY_SHADOW_PROG + " TEXT," +
                KEY_BG_DRAWABLE + " TEXT," +
                KEY_BG_COLOR + " TEXT," +
                KEY_BG_ALPHA + " TEXT," +
                KEY_POS_X + " TEXT," +
                KEY_POS_Y + " TEXT," +
                KEY_BITMAP_WIDTH + " TEXT," +
                KEY_BITMAP_HEIGHT + " TEXT," +
                KEY_ROTATION + " TEXT," +
                KEY_TYPE + " TEXT," +
                KEY_ORDER + " TEXT," +
                KEY_XROTATE + " TEXT," +
                KEY_YROTATE + " TEXT," +
                KEY_ZROTATE + " TEXT," +
                KEY_CURVE + " TEXT," +
                KEY_BOLD + " TEXT," +
                KEY_FONT_URL + " TEXT," +
                KEY_FONT_NAME_TEXT + " TEXT," +
                KEY_TEXT_ALIGN + " TEXT," +
                KEY_TEXT_STYLE + " INTEGER," +
                KEY_LETTER_SPACE + " FLOAT," +
                KEY_LINE_SPACE + " FLOAT," +
                KEY_TEXT_GRAVITY + " INTEGER," +
                KEY_TEXT_LOCK + " INTEGER" + ")";

        // This column order fixes the indexes in getStickers and getUndoStickers, from COMP_ID at
        // 0 to LOCK at 25.
        String Component_TABLE = "CREATE TABLE " + TABLE_COMPONENT + "(" +
                KEY_COMP_ID + " INTEGER PRIMARY KEY," +
                KEY_TEMPLATE_ID + " TEXT," +
                KEY_POS_X + " TEXT," +
                KEY_POS_Y + " TEXT," +
                KEY_BITMAP_WIDTH + " TEXT," +
                KEY_BITMAP_HEIGHT + " TEXT," +
                KEY_ROTATION + " TEXT," +
                KEY_Y_ROTATION + " TEXT," +
                KEY_RES_ID + " TEXT," +
                KEY_TYPE + " TEXT," +
                KEY_ORDER + " TEXT," +
                KEY_STICKER_COLOR + " TEXT," +
                KEY_STICKER_OPACITY + " TEXT," +
                KEY_STICKER_XROTATE + " TEXT," +
                KEY_STICKER_YROTATE + " TEXT," +
                KEY_STICKER_ZROTATE + " TEXT," +
                KEY_STICKER_SCALE + " TEXT," +
                KEY_STICKER_PATH + " TEXT," +
                KEY_STICKER_COLORTYPE + " TEXT," +
                KEY_STICKER_HUE + " TEXT," +
                KEY_POLYNOTE + " TEXT," +
                KEY_CAPTION_TEXT + " TEXT," +
                KEY_SUBTITLE_TEXT + " TEXT," +
                KEY_NOTE_TEXT + " TEXT," +
                KEY_RESOURCE_URL + " TEXT," +
                KEY_COMPONENT_LOCK + " INTEGER" + ")";

        // Has the same columns as TEMPLATES minus DELETE_ID, which is why getUndoTemplates stops
        // reading at index 12.
        String TEMPLATES_TABLE_UNDO = "CREATE TABLE " + TABLE_TEMPLATES_UNDO + "(" +
                KEY_ID_TEMPLATE + " INTEGER PRIMARY KEY," +
                KEY_THUMB_URI + " TEXT," +
                KEY_FRAME_NAME + " TEXT," +
                KEY_RATIO + " TEXT," +
                KEY_PROFILE_TYPE + " TEXT," +
                KEY_SEEK_VALUE + " TEXT," +
                KEY_TYPE + " TEXT," +
                KEY_TEMP_PATH + " TEXT," +
                KEY_TEMP_COLOR + " TEXT," +
                KEY_OVERLAY_NAME+" TEXT,"+
                KEY_OVERLAY_OPACITY+" TEXT,"+
                KEY_OVERLAY_BLUR+" TEXT,"+
                KEY_BG_OPACITY+" INTEGER"+")";

        // Identical in layout to COMPONENT_INFO, so the same index mapping serves both sticker
        // read methods.
        String COMPONENT_TABLE_UNDO = "CREATE TABLE " + TABLE_COMPONENT_UNDO + "(" +
                KEY_COMP_ID + " INTEGER PRIMARY KEY," +
                KEY_TEMPLATE_ID + " TEXT," +
                KEY_POS_X + " TEXT," +
                KEY_POS_Y + " TEXT," +
                KEY_BITMAP_WIDTH + " TEXT," +
                KEY_BITMAP_HEIGHT + " TEXT," +
                KEY_ROTATION + " TEXT," +
                KEY_Y_ROTATION + " TEXT," +
                KEY_RES_ID + " TEXT," +
                KEY_TYPE + " TEXT," +
                KEY_ORDER + " TEXT," +
                KEY_STICKER_COLOR + " TEXT," +
                KEY_STICKER_OPACITY + " TEXT," +
                KEY_STICKER_XROTATE + " TEXT," +
                KEY_STICKER_YROTATE + " TEXT," +
                KEY_STICKER_ZROTATE + " TEXT," +
                KEY_STICKER_SCALE + " TEXT," +
                KEY_STICKER_PATH + " TEXT," +
                KEY_STICKER_COLORTYPE + " TEXT," +
                KEY_STICKER_HUE + " TEXT," +
                KEY_POLYNOTE + " TEXT," +
                KEY_CAPTION_TEXT + " TEXT," +
                KEY_SUBTITLE_TEXT + " TEXT," +
                KEY_NOTE_TEXT + " TEXT," +
                KEY_RESOURCE_URL + " TEXT," +
                KEY_COMPONENT_LOCK + " INTEGER" + ")";

        // Identical in layout to TEXT_INFO, so getUndoTextElements can use the same indexes as
        // getTextElements.
        String TEXT_TABLE_UNDO = "CREATE TABLE " + TABLE_TEXT_UNDO + "(" +
                KEY_TEXT_ID + " INTEGER PRIMARY KEY," +
                KEY_TEMPLATE_ID + " TEXT," +
                KEY_TEXT + " TEXT," +
                KEY_FONT_PATH + " TEXT," +
                KEY_TEXT_COLOR + " TEXT," +
                KEY_ALPHA + " TEXT," +
                KEY_SHADOW_COLOR + " TEXT," +
                KEY_SHADOW_PROG + " TEXT," +
                KEY_BG_DRAWABLE + " TEXT," +
                KEY_BG_COLOR + " TEXT," +
                KEY_BG_ALPHA + " TEXT," +
                KEY_POS_X + " TEXT," +
                KEY_POS_Y + " TEXT," +
                KEY_BITMAP_WIDTH + " TEXT," +
                KEY_BITMAP_HEIGHT + " TEXT," +
                KEY_ROTATION + " TEXT," +
                KEY_TYPE + " TEXT," +
                KEY_ORDER + " TEXT," +
                KEY_XROTATE + " TEXT," +
                KEY_YROTATE + " TEXT," +
                KEY_ZROTATE + " TEXT," +
                KEY_CURVE + " TEXT," +
                KEY_BOLD + " TEXT," +
                KEY_FONT_URL + " TEXT," +
                KEY_FONT_NAME_TEXT + " TEXT," +
                KEY_TEXT_ALIGN + " TEXT," +
                KEY_TEXT_STYLE + " INTEGER," +
                KEY_LETTER_SPACE + " FLOAT," +
                KEY_LINE_SPACE + " FLOAT," +
                KEY_TEXT_GRAVITY + " INTEGER," +
                KEY_TEXT_LOCK + " INTEGER)";

        // Only this statement carries IF NOT EXISTS, so it alone is skipped rather than throwing
        // if its table is already present.
        String FONTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FONTS + "(" +
                KEY_ID + " INTEGER PRIMARY KEY," +
                KEY_FONT_ORDER + " INTEGER," +
                KEY_FONT_PATH_FONTS + " TEXT" + ")";

        // The helper calls onCreate inside a transaction. If any of these statements throws, none
        // of the tables are kept and the version is not recorded.
        sqLiteDatabase.execSQL(Templates_TABLE);
        sqLiteDatabase.execSQL(Text_TABLE);
        sqLiteDatabase.execSQL(Component_TABLE);
        sqLiteDatabase.execSQL(TEMPLATES_TABLE_UNDO);
        sqLiteDatabase.execSQL(COMPONENT_TABLE_UNDO);
        sqLiteDatabase.execSQL(TEXT_TABLE_UNDO);
        sqLiteDatabase.execSQL(FONTS_TABLE);
        Log.i("testing", "Database Created");

    }

    /**
     * The body is empty, so raising DATABASE_VERSION changes only the recorded version number and
     * leaves every table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    /**
     * Adds one TEMPLATES row and returns its new row ID, or -1 when SQLiteDatabase.insert fails.
     * TEMPLATE_ID is left out of the values, so SQLite assigns it as the rowid, normally one more
     * than the current largest.
     */
    public long insertTemplate(Template model) {
        long id = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_THUMB_URI, model.getThumbUrl());
        contentValues.put(KEY_FRAME_NAME, model.getFrameName());
        contentValues.put(KEY_RATIO, model.getRatio());
        contentValues.put(KEY_PROFILE_TYPE, model.getProfileType());
        contentValues.put(KEY_SEEK_VALUE, model.getSeekValue());
        contentValues.put(KEY_TYPE, model.getType());
        contentValues.put(KEY_TEMP_PATH, model.getTempPath());
        contentValues.put(KEY_TEMP_COLOR, model.getTempColor());
        contentValues.put(KEY_OVERLAY_NAME, model.getOverlayName());
        contentValues.put(KEY_OVERLAY_OPACITY, model.getOverlayOpacity());
        contentValues.put(KEY_OVERLAY_BLUR, model.getOverlayBlur());
        // BACKGROUND_OPACITY is filled from the layer order and DELETE_ID from the layer index;
        // getTemplates reads them back into the same two setters.
        contentValues.put(KEY_BG_OPACITY, model.getLayerOrder());
        contentValues.put(KEY_LAYER_ID,model.getLayerIndex());
        Log.i("testing", "Before insertion ");
        // insert catches SQL errors itself and reports them as -1 instead of throwing.
        id = db.insert(TABLE_TEMPLATES, null, contentValues);
        Log.i("testing", "ID " + id);
        Log.i("testing", "Framepath " + model.getFrameName());
        Log.i("testing", "Thumb Path " + model.getThumbUrl());
        // Closing the database here means the next call on this helper reopens it.
        db.close();

        return id;
    }


    /**
     * Uses the same mapping as insertTemplate but writes to TEMPLATES_UNDO. That table has no
     * DELETE_ID column, so the layer index is not saved.
     */
    public long insertTemplateUndo(Template model) {
        long id = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_THUMB_URI, model.getThumbUrl());
        contentValues.put(KEY_FRAME_NAME, model.getFrameName());
        contentValues.put(KEY_RATIO, model.getRatio());
        contentValues.put(KEY_PROFILE_TYPE, model.getProfileType());
        contentValues.put(KEY_SEEK_VALUE, model.getSeekValue());
        contentValues.put(KEY_TYPE, model.getType());
        contentValues.put(KEY_TEMP_PATH, model.getTempPath());
        contentValues.put(KEY_TEMP_COLOR, model.getTempColor());
        contentValues.put(KEY_OVERLAY_NAME, model.getOverlayName());
        contentValues.put(KEY_OVERLAY_OPACITY, model.getOverlayOpacity());
        contentValues.put(KEY_OVERLAY_BLUR, model.getOverlayBlur());
        contentValues.put(KEY_BG_OPACITY, model.getLayerOrder());
        Log.i("testing", "Before insertion ");
        // The returned ID is the undo row's own key, which is the value deleteUndoRedoExcept
        // compares against.
        id = db.insert(TABLE_TEMPLATES_UNDO, null, contentValues);
        Log.i("testing", "ID " + id);
        Log.i("testing", "Framepath " + model.getFrameName());
        Log.i("testing", "Thumb Path " + model.getThumbUrl());
        db.close();

        return id;
    }


    /**
     * Returns every TEMPLATES row whose TYPE equals the argument, highest TEMPLATE_ID first, which
     * for auto-assigned keys means newest first. With no match it returns an empty list.
     */
    public ArrayList<Template> getTemplates(String type) {
        ArrayList<Template> templateList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_TEMPLATES + " WHERE " + KEY_TYPE + "=? ORDER BY " + KEY_ID_TEMPLATE + " " + "DESC;";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null type into the text "null", so a null argument matches only
        // rows whose TYPE is literally that word.
        Cursor detailCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        try {
            // The getCount check comes before moveToFirst, so an empty result skips the loop and
            // only closes the database.
            if (detailCursor != null && detailCursor.getCount() > 0 && detailCursor.moveToFirst()) {

                // The do-while is entered only after moveToFirst succeeded, so the first row is
                // read before moveToNext is tested.
                do {
                    Template template = new Template();
                    // The indexes follow the CREATE TABLE order. Overlay opacity and blur are
                    // stored as TEXT and read back with getInt, which parses numeric text.
                    template.setId(detailCursor.getInt(0));
                    template.setThumbUrl(detailCursor.getString(1));
                    template.setFrameName(detailCursor.getString(2));
                    template.setRatio(detailCursor.getString(3));
                    template.setProfileType(detailCursor.getString(4));
                    template.setSeekValue(detailCursor.getString(5));
                    template.setType(detailCursor.getString(6));
                    template.setTempPath(detailCursor.getString(7));
                    template.setTempColor(detailCursor.getString(8));
                    template.setOverlayName(detailCursor.getString(9));
                    template.setOverlayOpacity(detailCursor.getInt(10));
                    template.setOverlayBlur(detailCursor.getInt(11));
                    template.setLayerOrder(detailCursor.getInt(12));
                    template.setLayerIndex(detailCursor.getInt(13));
                    templateList.add(template);
                } while (detailCursor.moveToNext());
                // The database is closed before the finally block closes the cursor; by then every
                // row has already been copied into templateList.
                db.close();
                Log.e("templateList size is",""+templateList.size());

            } else {
                db.close();
                Log.e("templateList size is",""+templateList.size());

            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the templates already added, so callers get
            // a partial list instead of an exception.
            e.printStackTrace();
        } finally {
            // The cursor is closed here on every path, including after an exception.
            if (detailCursor != null) detailCursor.close();
        }
        return templateList;
    }


    /**
     * Reads the TEMPLATES_UNDO rows of one TYPE oldest first (ascending key), the reverse of
     * getTemplates. There is no try block here, so a cursor error propagates to the caller.
     */
    public ArrayList<Template> getUndoTemplates(String type) {
        ArrayList<Template> templateList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_TEMPLATES_UNDO + " WHERE " + KEY_TYPE + "=? ORDER BY " + KEY_ID_TEMPLATE + " " + "ASC;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor detailCursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        if (detailCursor != null && detailCursor.getCount() > 0 && detailCursor.moveToFirst()) {

            do {
                Template template = new Template();
                template.setId(detailCursor.getInt(0));
                template.setThumbUrl(detailCursor.getString(1));
                template.setFrameName(detailCursor.getString(2));
                template.setRatio(detailCursor.getString(3));
                template.setProfileType(detailCursor.getString(4));
                template.setSeekValue(detailCursor.getString(5));
                template.setType(detailCursor.getString(6));
                template.setTempPath(detailCursor.getString(7));
                template.setTempColor(detailCursor.getString(8));
                template.setOverlayName(detailCursor.getString(9));
                template.setOverlayOpacity(detailCursor.getInt(10));
                template.setOverlayBlur(detailCursor.getInt(11));
                // Index 12 is the last column of the undo table, and setLayerIndex is never called
                // on these templates.
                template.setLayerOrder(detailCursor.getInt(12));
                templateList.add(template);
            } while (detailCursor.moveToNext());
            db.close();
            // With no finally block, each branch closes the cursor itself.
            detailCursor.close();
            Log.e("templateList size is",""+templateList.size());

        } else {
            db.close();
            if (detailCursor != null) detailCursor.close();
            Log.e("templateList size is",""+templateList.size());

        }

        return templateList;
    }

    /**
     * Writes one TEXT_INFO row from a TextElement and returns nothing; the new row ID, or -1 on
     * failure, is only logged.
     */
    public void insertTextElement(TextElement model) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // TEMPLATE_ID is a TEXT column, so an integer ID is stored as text. For example, 7 becomes
        // "7", which the quoted comparisons in the read and delete queries match.
        contentValues.put(KEY_TEMPLATE_ID, model.getTemplateId());
        contentValues.put(KEY_TEXT, model.getText());
        // FONT_NAME receives getFontName(); the font path goes to FIELD_THREE at the
        // KEY_FONT_NAME_TEXT put below.
        contentValues.put(KEY_FONT_PATH, model.getFontName());
        contentValues.put(KEY_TEXT_COLOR, model.getTextColor());
        contentValues.put(KEY_ALPHA, model.getOpacity());
        contentValues.put(KEY_SHADOW_COLOR, model.getShadowColorInt());
        contentValues.put(KEY_SHADOW_PROG, model.getShadowOffset());
        // Several columns hold values other than their names suggest. BG_DRAWABLE gets the shadow
        // angle and BG_ALPHA the shadow radius; XROTATEPROG and YROTATEPROG get the skews,
        // ZROTATEPROG the flip mode and CURVEPROG the italic value. getTextElements reads them
        // back by position into the matching setters, so the two lists must change together.
        contentValues.put(KEY_BG_DRAWABLE, model.getShadowAngle());
        contentValues.put(KEY_BG_COLOR, model.getBgColorInt());
        contentValues.put(KEY_BG_ALPHA, model.getShadowRadius());
        contentValues.put(KEY_POS_X, model.getPosX());
        contentValues.put(KEY_POS_Y, model.getPosY());
        contentValues.put(KEY_BITMAP_WIDTH, model.getWidth());
        contentValues.put(KEY_BITMAP_HEIGHT, model.getHeight());
        contentValues.put(KEY_ROTATION, model.getRotation());
        contentValues.put(KEY_TYPE, model.getType());
        contentValues.put(KEY_ORDER, model.getOrder());
        contentValues.put(KEY_XROTATE, model.getSkewX());
        contentValues.put(KEY_YROTATE, model.getSkewY());
        contentValues.put(KEY_ZROTATE, model.getFlipMode());
        contentValues.put(KEY_CURVE, model.getItalic());
        contentValues.put(KEY_BOLD, model.getBold());
        contentValues.put(KEY_FONT_URL, model.getFontUrl());
        contentValues.put(KEY_FONT_NAME_TEXT, model.getFontPath());
        contentValues.put(KEY_TEXT_ALIGN, model.getTextAlign());
        // STYLE, LETTER_SPACING, LINE_SPACING, TEXT_ALIGNMENT and LOCK are the typed columns, so
        // these values keep integer or float storage instead of becoming text.
        contentValues.put(KEY_TEXT_STYLE, model.getTextStyle());
        contentValues.put(KEY_LETTER_SPACE, model.getLetterSpacing());
        contentValues.put(KEY_LINE_SPACE, model.getLineSpacing());
        contentValues.put(KEY_TEXT_GRAVITY, model.getAlignmentStyle());
        contentValues.put(KEY_TEXT_LOCK, model.getLock());

        Log.i("testing", "Before TEXT insertion ");
        long id = sqLiteDatabase.insert(TABLE_TEXT, null, contentValues);
        Log.i("testing", "TEXT ID " + id);
        sqLiteDatabase.close();
    }
    /**
     * Writes the same column mapping as insertTextElement into TEXT_INFO_FOR_UNDO_REDO; a change
     * to either list needs the same change in the other.
     */
    public void insertUndoTextElement(TextElement model) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TEMPLATE_ID, model.getTemplateId());
        contentValues.put(KEY_TEXT, model.getText());
        contentValues.put(KEY_FONT_PATH, model.getFontName());
        contentValues.put(KEY_TEXT_COLOR, model.getTextColor());
        contentValues.put(KEY_ALPHA, model.getOpacity());
        contentValues.put(KEY_SHADOW_COLOR, model.getShadowColorInt());
        contentValues.put(KEY_SHADOW_PROG, model.getShadowOffset());
        contentValues.put(KEY_BG_DRAWABLE, model.getShadowAngle());
        contentValues.put(KEY_BG_COLOR, model.getBgColorInt());
        contentValues.put(KEY_BG_ALPHA, model.getShadowRadius());
        contentValues.put(KEY_POS_X, model.getPosX());
        contentValues.put(KEY_POS_Y, model.getPosY());
        contentValues.put(KEY_BITMAP_WIDTH, model.getWidth());
        contentValues.put(KEY_BITMAP_HEIGHT, model.getHeight());
        contentValues.put(KEY_ROTATION, model.getRotation());
        contentValues.put(KEY_TYPE, model.getType());
        contentValues.put(KEY_ORDER, model.getOrder());
        contentValues.put(KEY_XROTATE, model.getSkewX());
        contentValues.put(KEY_YROTATE, model.getSkewY());
        contentValues.put(KEY_ZROTATE, model.getFlipMode());
        contentValues.put(KEY_CURVE, model.getItalic());
        contentValues.put(KEY_BOLD, model.getBold());
        contentValues.put(KEY_FONT_URL, model.getFontUrl());
        contentValues.put(KEY_FONT_NAME_TEXT, model.getFontPath());
        contentValues.put(KEY_TEXT_ALIGN, model.getTextAlign());
        contentValues.put(KEY_TEXT_STYLE, model.getTextStyle());
        contentValues.put(KEY_LETTER_SPACE, model.getLetterSpacing());
        contentValues.put(KEY_LINE_SPACE, model.getLineSpacing());
        contentValues.put(KEY_TEXT_GRAVITY, model.getAlignmentStyle());
        contentValues.put(KEY_TEXT_LOCK, model.getLock());
        Log.i("testing", "Before TEXT insertion ");
        long id = sqLiteDatabase.insert(TABLE_TEXT_UNDO, null, contentValues);
        Log.i("testing", "TEXT ID " + id);
        sqLiteDatabase.close();
    }

    /**
     * Loads every TEXT_INFO row whose TEMPLATE_ID matches. The query has no ORDER BY, so the row
     * order is whatever SQLite returns. An empty list means either no match or a failure while
     * reading.
     */
    public ArrayList<TextElement> getTextElements(int templateID) {
        ArrayList<TextElement> textElements = new ArrayList<>();
        // The integer is quoted so it compares as text against the TEXT column; for templateID 7
        // the condition is TEMPLATE_ID='7'.
        String selectQuery = "SELECT * FROM " + TABLE_TEXT + " WHERE " + KEY_TEMPLATE_ID + "='" + templateID + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor detailCursor = db.rawQuery(selectQuery, null);
        try {
            if (detailCursor != null && detailCursor.getCount() > 0 && detailCursor.moveToFirst()) {

                do {
                    TextElement textElement = new TextElement();
                    // TEXT_ID at index 0 is handed to setReserved. The TEMPLATE_ID text at index 1
                    // is parsed by getInt, so "7" gives 7.
                    textElement.setReserved(detailCursor.getInt(0));
                    textElement.setTemplateId(detailCursor.getInt(1));
                    textElement.setText(detailCursor.getString(2));
                    textElement.setFontName(detailCursor.getString(3));
                    // TEXT_COLOR goes through getInt and back to a string. Numeric text
                    // round-trips, so a stored "-16777216" comes back unchanged, while non-numeric
                    // text comes back as "0".
                    textElement.setTextColor(String.valueOf(detailCursor.getInt(4)));
                    textElement.setOpacity(detailCursor.getInt(5));
                    textElement.setShadowColor(detailCursor.getInt(6));
                    textElement.setShadowOffset(detailCursor.getInt(7));
                    // Index 8 is BG_DRAWABLE, which holds the shadow angle, and it is read as a
                    // string to match the setter.
                    textElement.setShadowAngle((detailCursor.getString(8)));
                    textElement.setBgColor(detailCursor.getInt(9));
                    textElement.setShadowRadius( detailCursor.getInt(10));
                    textElement.setPosX(detailCursor.getFloat(11));
                    textElement.setPosY(detailCursor.getFloat(12));
                    textElement.setWidth(detailCursor.getInt(13));
                    textElement.setHeight(detailCursor.getInt(14));
                    textElement.setRotation(detailCursor.getFloat(15));
                    textElement.setType(detailCursor.getString(16));
                    textElement.setOrder(detailCursor.getInt(17));
                    // Indexes 18 to 21 are XROTATEPROG, YROTATEPROG, ZROTATEPROG and CURVEPROG.
                    // They are read into skew X, skew Y, flip mode and italic, in the same way
                    // insertTextElement wrote them.
                    textElement.setSkewX(detailCursor.getInt(18));
                    textElement.setSkewY(detailCursor.getInt(19));
                    textElement.setFlipMode(detailCursor.getInt(20));
                    textElement.setItalic( detailCursor.getInt(21));
                    textElement.setBold(detailCursor.getInt(22));
                    textElement.setFontUrl((detailCursor.getString(23)));
                    textElement.setFontPath((detailCursor.getString(24)));
                    textElement.setTextAlign((detailCursor.getString(25)));
                    textElement.setTextStyle(detailCursor.getInt(26));
                    textElement.setLetterSpacing(detailCursor.getFloat(27));
                    textElement.setLineSpacing(detailCursor.getFloat(28));
                    textElement.setAlignmentStyle(detailCursor.getInt(29));
                    textElement.setLock(detailCursor.getInt(30));
                    textElements.add(textElement);
                } while (detailCursor.moveToNext());
                db.close();
                detailCursor.close();
            } else {
                db.close();
            }
        } catch (Exception e) {
            // If reading fails, the elements already added are still returned, and the database is
            // closed before the finally block closes the cursor.
            e.printStackTrace();
            db.close();
        } finally {
            // This runs on every path, so the cursor is closed even when the loop threw.
            if (detailCursor != null) detailCursor.close();
        }
        return textElements;
    }

    /**
     * Applies the same row-to-TextElement mapping as getTextElements, reading from
     * TEXT_INFO_FOR_UNDO_REDO.
     */
    public ArrayList<TextElement> getUndoTextElements(int templateID) {
        ArrayList<TextElement> textElements = new ArrayList<>();
        // Uses the same quoted-text match on TEMPLATE_ID as getTextElements, so the undo rows must
        // have been written with the same template ID.
        String selectQuery = "SELECT * FROM " + TABLE_TEXT_UNDO + " WHERE " + KEY_TEMPLATE_ID + "='" + templateID + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor detailCursor = db.rawQuery(selectQuery, null);
        try {
            if (detailCursor != null && detailCursor.getCount() > 0 && detailCursor.moveToFirst()) {

                do {
                    TextElement textElement = new TextElement();
                    textElement.setReserved(detailCursor.getInt(0));
                    textElement.setTemplateId(detailCursor.getInt(1));
                    textElement.setText(detailCursor.getString(2));
                    textElement.setFontName(detailCursor.getString(3));
                    textElement.setTextColor(String.valueOf(detailCursor.getInt(4)));
                    textElement.setOpacity(detailCursor.getInt(5));
                    textElement.setShadowColor(detailCursor.getInt(6));
                    textElement.setShadowOffset(detailCursor.getInt(7));
                    textElement.setShadowAngle((detailCursor.getString(8)));
                    textElement.setBgColor(detailCursor.getInt(9));
                    textElement.setShadowRadius( detailCursor.getInt(10));
                    textElement.setPosX(detailCursor.getFloat(11));
                    textElement.setPosY(detailCursor.getFloat(12));
                    textElement.setWidth(detailCursor.getInt(13));
                    textElement.setHeight(detailCursor.getInt(14));
                    textElement.setRotation(detailCursor.getFloat(15));
                    textElement.setType(detailCursor.getString(16));
                    textElement.setOrder(detailCursor.getInt(17));
                    textElement.setSkewX(detailCursor.getInt(18));
                    textElement.setSkewY(detailCursor.getInt(19));
                    textElement.setFlipMode(detailCursor.getInt(20));
                    textElement.setItalic( detailCursor.getInt(21));
                    textElement.setBold(detailCursor.getInt(22));
                    textElement.setFontUrl((detailCursor.getString(23)));
                    textElement.setFontPath((detailCursor.getString(24)));
                    textElement.setTextAlign((detailCursor.getString(25)));
                    textElement.setTextStyle(detailCursor.getInt(26));
                    textElement.setLetterSpacing(detailCursor.getFloat(27));
                    textElement.setLineSpacing(detailCursor.getFloat(28));
                    textElement.setAlignmentStyle(detailCursor.getInt(29));
                    textElement.setLock(detailCursor.getInt(30));
                    textElements.add(textElement);
                } while (detailCursor.moveToNext());
                db.close();
                detailCursor.close();
            } else {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (detailCursor != null) detailCursor.close();
        }
        return textElements;
    }


    /**
     * Writes one COMPONENT_INFO row from a Sticker. The column names do not all match the values:
     * STC_COLOR gets the label, RES_ID the tag, and the three *ROTATEPROG columns get flip X, flip
     * Y and the Z layer. STC_SCALE gets the hue, STKR_PATH the font name and STC_HUE the padding.
     */
    public void insertSticker(Sticker model) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TEMPLATE_ID, model.getTemplateId());
        contentValues.put(KEY_POS_X, model.getPosX());
        contentValues.put(KEY_POS_Y, model.getPosY());
        contentValues.put(KEY_BITMAP_WIDTH, model.getWidth());
        contentValues.put(KEY_BITMAP_HEIGHT, model.getHeight());
        contentValues.put(KEY_ROTATION, model.getRotation());
        contentValues.put(KEY_Y_ROTATION, model.getYRotation());
        contentValues.put(KEY_RES_ID, model.getTag());
        contentValues.put(KEY_TYPE, model.getType());
        contentValues.put(KEY_ORDER, model.getOrder());
        contentValues.put(KEY_STICKER_COLOR, model.getLabel());
        contentValues.put(KEY_STICKER_OPACITY, model.getOpacity());
        contentValues.put(KEY_STICKER_XROTATE, model.getFlipX());
        contentValues.put(KEY_STICKER_YROTATE, model.getFlipY());
        contentValues.put(KEY_STICKER_ZROTATE, model.getZLayer());
        contentValues.put(KEY_STICKER_SCALE, model.getHue());
        contentValues.put(KEY_STICKER_PATH, model.getFontName());
        contentValues.put(KEY_STICKER_COLORTYPE, model.getColorMode());
        contentValues.put(KEY_STICKER_HUE, model.getPadding());
        // FIELD_ONE to FIELD_FOUR hold the color index, caption, subtitle and note in that order,
        // matching indexes 20 to 23 in getStickers.
        contentValues.put(KEY_POLYNOTE, model.getColorIndex());
        contentValues.put(KEY_CAPTION_TEXT, model.getCaption());
        contentValues.put(KEY_SUBTITLE_TEXT, model.getSubtitle());
        contentValues.put(KEY_NOTE_TEXT, model.getNote());
        contentValues.put(KEY_RESOURCE_URL, model.getResUrl());
        contentValues.put(KEY_COMPONENT_LOCK, model.getLocked());
        // The log runs before the insert, so these values appear even if insert then returns -1.
        Log.e("insert sticker", model.getPosX() + " ," + model.getPosY() + " ," + model.getWidth() + " ,"
                + model.getHeight() + " ," + model.getRotation() + " ," + model.getYRotation() + " ," + model.getTag());
        long id = sqLiteDatabase.insert(TABLE_COMPONENT, null, contentValues);
        Log.e("insert id", id + "");
        sqLiteDatabase.close();
    }


    /**
     * Uses the same mapping as insertSticker but writes to COMPONENT_INFO_FOR_UNDO_REDO; both
     * lists must stay in step with getStickers and getUndoStickers.
     */
    public void insertUndoSticker(Sticker model) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_TEMPLATE_ID, model.getTemplateId());
        contentValues.put(KEY_POS_X, model.getPosX());
        contentValues.put(KEY_POS_Y, model.getPosY());
        contentValues.put(KEY_BITMAP_WIDTH, model.getWidth());
        contentValues.put(KEY_BITMAP_HEIGHT, model.getHeight());
        contentValues.put(KEY_ROTATION, model.getRotation());
        contentValues.put(KEY_Y_ROTATION, model.getYRotation());
        contentValues.put(KEY_RES_ID, model.getTag());
        contentValues.put(KEY_TYPE, model.getType());
        contentValues.put(KEY_ORDER, model.getOrder());
        contentValues.put(KEY_STICKER_COLOR, model.getLabel());
        contentValues.put(KEY_STICKER_OPACITY, model.getOpacity());
        contentValues.put(KEY_STICKER_XROTATE, model.getFlipX());
        contentValues.put(KEY_STICKER_YROTATE, model.getFlipY());
        contentValues.put(KEY_STICKER_ZROTATE, model.getZLayer());
        contentValues.put(KEY_STICKER_SCALE, model.getHue());
        contentValues.put(KEY_STICKER_PATH, model.getFontName());
        contentValues.put(KEY_STICKER_COLORTYPE, model.getColorMode());
        contentValues.put(KEY_STICKER_HUE, model.getPadding());
        contentValues.put(KEY_POLYNOTE, model.getColorIndex());
        contentValues.put(KEY_CAPTION_TEXT, model.getCaption());
        contentValues.put(KEY_SUBTITLE_TEXT, model.getSubtitle());
        contentValues.put(KEY_NOTE_TEXT, model.getNote());
        contentValues.put(KEY_RESOURCE_URL, model.getResUrl());
        contentValues.put(KEY_COMPONENT_LOCK, model.getLocked());
        Log.e("insert sticker", model.getPosX() + " ," + model.getPosY() + " ," + model.getWidth() + " ,"
                + model.getHeight() + " ," + model.getRotation() + " ," + model.getYRotation() + " ," + model.getTag());
        long id = sqLiteDatabase.insert(TABLE_COMPONENT_UNDO, null, contentValues);
        Log.e("insert id", id + "");
        sqLiteDatabase.close();
    }


    /**
     * Removes a template and every text and component row whose TEMPLATE_ID matches. The three
     * statements run separately without a transaction, so if a later one throws, the earlier
     * deletes stay and the method returns false.
     */
    public boolean deleteTemplate(int templateID) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // In TEMPLATES the column is an INTEGER PRIMARY KEY, so SQLite applies integer
            // affinity to the quoted literal and '7' matches row 7.
            String deleteTemplate = "DELETE FROM " + TABLE_TEMPLATES + " WHERE " + KEY_ID_TEMPLATE + "='" + templateID + "'";
            String deleteComponent = "DELETE FROM " + TABLE_COMPONENT + " WHERE " + KEY_TEMPLATE_ID + "='" + templateID + "'";
            String deleteText = "DELETE FROM " + TABLE_TEXT + " WHERE " + KEY_TEMPLATE_ID + "='" + templateID + "'";
            db.execSQL(deleteTemplate);
            db.execSQL(deleteComponent);
            db.execSQL(deleteText);
            db.close();
            // true means all three statements ran, not that any row existed; deleting an unknown
            // ID also returns true.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes every font row whose FONT_ORDER equals order, so rows with a duplicate order are all
     * removed. It returns true even when nothing matched.
     */
    public boolean deleteFont(int order) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String delete = "DELETE FROM " + TABLE_FONTS + " WHERE " + KEY_FONT_ORDER + " ='" + order + "'";
            db.execSQL(delete);
            db.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empties the font list but keeps the table. The key is not AUTOINCREMENT, so the next insert
     * into the empty table starts again from row ID 1.
     */
    public boolean clearFonts() {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String clear = "DELETE FROM " + TABLE_FONTS;
            db.execSQL(clear);
            db.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empties all three undo tables and leaves the main tables untouched. It is the only method
     * here that removes every TEMPLATES_UNDO row unconditionally.
     */
    public boolean clearUndoRedo() {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String clearTemplate = "DELETE FROM " + TABLE_TEMPLATES_UNDO;
            String clearText = "DELETE FROM " + TABLE_TEXT_UNDO;
            String clearComponent = "DELETE FROM " + TABLE_COMPONENT_UNDO;
            db.execSQL(clearTemplate);
            db.execSQL(clearComponent);
            db.execSQL(clearText);
            db.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps only the undo rows tied to templateID. It deletes undo templates whose own key
     * differs, and undo text and component rows whose TEMPLATE_ID differs. For templateID 3 the
     * template condition is TEMPLATE_ID !='3'. Rows with a NULL TEMPLATE_ID are not removed,
     * because a comparison with NULL is never true.
     */
    public boolean deleteUndoRedoExcept(int templateID) {
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteTemplate = "DELETE FROM " + TABLE_TEMPLATES_UNDO + " WHERE " + KEY_ID_TEMPLATE + " !='" + templateID + "'";
            String deleteText = "DELETE FROM " + TABLE_TEXT_UNDO + " WHERE " + KEY_TEMPLATE_ID + " !='" + templateID + "'";
            String deleteComponent = "DELETE FROM " + TABLE_COMPONENT_UNDO + " WHERE " + KEY_TEMPLATE_ID + " !='" + templateID + "'";
            db.execSQL(deleteTemplate);
            db.execSQL(deleteComponent);
            db.execSQL(deleteText);
            db.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores a LabelHolder's level as FONT_ORDER and its label as the font path, and SQLite
     * assigns the row ID. Nothing stops two rows from sharing an order.
     */
    public void insertFont(LabelHolder labelHolder) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_FONT_ORDER, labelHolder.getLevel());
        contentValues.put(KEY_FONT_PATH_FONTS, labelHolder.getLabel());
        db.insert(TABLE_FONTS, null, contentValues);
        db.close();
    }

    /**
     * Returns all font rows. The query has no ORDER BY, so it does not fix the list order; an
     * empty table gives an empty list.
     */
    public ArrayList<LabelHolder> getFonts() {
        ArrayList<LabelHolder> fontList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_FONTS + ";";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                LabelHolder model = new LabelHolder();
                // Index 0, the row ID, is passed to onLevelChanged. Index 1, FONT_ORDER, goes to
                // setLevel and index 2, the path, goes to setLabel.
                model.onLevelChanged(cursor.getInt(0));
                model.setLevel(cursor.getInt(1));
                model.setLabel(cursor.getString(2));

                fontList.add(model);
            } while (cursor.moveToNext());
            db.close();
            cursor.close();
        } else {
            db.close();
            if (cursor != null) cursor.close();
        }
        return fontList;
    }


    /**
     * Loads the COMPONENT_INFO rows for one template and one TYPE. The ID is spliced in as quoted
     * text, while TYPE is bound as a ? parameter; a null type becomes the string "null".
     */
    public ArrayList<Sticker> getStickers(int templateID, String type) {
        ArrayList<Sticker> componentList;
        componentList = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_COMPONENT + " WHERE " + KEY_TEMPLATE_ID + "='" + templateID + "'" + " AND " + KEY_TYPE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(type)});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                do {
                    Sticker sticker = new Sticker();
                    // COMP_ID at index 0 goes to setReserved, in the same way TEXT_ID does for
                    // text elements.
                    sticker.setReserved(cursor.getInt(0));
                    sticker.setTemplateId(cursor.getInt(1));
                    sticker.setPosX(cursor.getFloat(2));
                    sticker.setPosY(cursor.getFloat(3));
                    sticker.setWidth(cursor.getInt(4));
                    sticker.setHeight(cursor.getInt(5));
                    sticker.setRotation(cursor.getFloat(6));
                    sticker.setYRotation(cursor.getFloat(7));
                    sticker.setTag(cursor.getString(8));
                    sticker.setType(cursor.getString(9));
                    sticker.setOrder(cursor.getInt(10));
                    // STC_COLOR, which holds the label, is read with getInt and turned back into a
                    // string, so a label of "12" stays "12" while a non-numeric label comes back
                    // as "0".
                    sticker.setLabel(String.valueOf(cursor.getInt(11)));
                    sticker.setOpacity(cursor.getInt(12));
                    // Indexes 13 to 15 are the XROTATEPROG, YROTATEPROG and ZROTATEPROG columns,
                    // read back into flip X, flip Y and the Z layer.
                    sticker.setFlipX(cursor.getInt(13));
                    sticker.setFlipY(cursor.getInt(14));
                    sticker.setZLayer(cursor.getInt(15));
                    sticker.setHue(cursor.getInt(16));
                    sticker.setFontName(cursor.getString(17));
                    sticker.setColorMode(cursor.getString(18));
                    // STC_HUE at index 19 holds the padding and goes back through setPadding. The
                    // hue itself came from STC_SCALE at index 16.
                    sticker.setPadding(cursor.getInt(19));
                    sticker.setColorIndex(cursor.getInt(20));
                    sticker.setCaption(cursor.getString(21));
                    sticker.setSubtitle(cursor.getString(22));
                    sticker.setNote(cursor.getString(23));
                    sticker.setResUrl(cursor.getString(24));
                    sticker.setLocked(cursor.getInt(25));
                    componentList.add(sticker);
                } while (cursor.moveToNext());
                db.close();
                cursor.close();
            } else {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including after an exception caught above, which
            // leaves any stickers already added in the returned list.
            if (cursor != null) cursor.close();
        }
        return componentList;
    }


    /**
     * Uses the same query shape and row mapping as getStickers, reading from
     * COMPONENT_INFO_FOR_UNDO_REDO.
     */
    public ArrayList<Sticker> getUndoStickers(int templateID, String type) {
        ArrayList<Sticker> componentList;
        componentList = new ArrayList<>();
        // As in getStickers, the template ID is compared as quoted text and the type is bound as a
        // parameter, so the undo rows must have been written with the same template ID and type
        // values.
        String query = "SELECT * FROM " + TABLE_COMPONENT_UNDO + " WHERE " + KEY_TEMPLATE_ID + "='" + templateID + "'" + " AND " + KEY_TYPE + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(type)});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                do {
                    Sticker sticker = new Sticker();
                    sticker.setReserved(cursor.getInt(0));
                    sticker.setTemplateId(cursor.getInt(1));
                    sticker.setPosX(cursor.getFloat(2));
                    sticker.setPosY(cursor.getFloat(3));
                    sticker.setWidth(cursor.getInt(4));
                    sticker.setHeight(cursor.getInt(5));
                    sticker.setRotation(cursor.getFloat(6));
                    sticker.setYRotation(cursor.getFloat(7));
                    sticker.setTag(cursor.getString(8));
                    sticker.setType(cursor.getString(9));
                    sticker.setOrder(cursor.getInt(10));
                    sticker.setLabel(String.valueOf(cursor.getInt(11)));
                    sticker.setOpacity(cursor.getInt(12));
                    sticker.setFlipX(cursor.getInt(13));
                    sticker.setFlipY(cursor.getInt(14));
                    sticker.setZLayer(cursor.getInt(15));
                    sticker.setHue(cursor.getInt(16));
                    sticker.setFontName(cursor.getString(17));
                    sticker.setColorMode(cursor.getString(18));
                    sticker.setPadding(cursor.getInt(19));
                    sticker.setColorIndex(cursor.getInt(20));
                    sticker.setCaption(cursor.getString(21));
                    sticker.setSubtitle(cursor.getString(22));
                    sticker.setNote(cursor.getString(23));
                    sticker.setResUrl(cursor.getString(24));
                    sticker.setLocked(cursor.getInt(25));
                    componentList.add(sticker);
                } while (cursor.moveToNext());
                db.close();
                cursor.close();
            } else {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return componentList;
    }





}
