/*
 * Runs the poster editor from opening to saving. onCreate publishes the activity through static
 * fields, wires the panels and ads, and then takes one of three load paths; each path records a
 * base snapshot once the poster is set up, so undo has a floor. Layer views report touches,
 * rotations, pinches and deletions back through the callback methods, and finished edits go
 * through recordState, which writes the whole poster to the undo tables. Undo and redo rebuild
 * every layer from those rows. Saving either stores the same kind of rows as a USER template or
 * renders posterView to a PNG, and onDestroy clears the undo tables and the statics.
 */
package logo.maker.logomaker.designer.main;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.jaltanix.ads.BannerAds;
import com.jaltanix.ads.InterstitialAdManager;
import com.jaltanix.ads.MixedInterstitialManager;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ButtonBarImageBinding;
import logo.maker.logomaker.binding.ButtonPairBinding;
import logo.maker.logomaker.binding.EditTextButtonsBinding;
import logo.maker.logomaker.binding.EditorLayoutBinding;
import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.backgroundsearch.GoogleSearchBackgroundActivity;
import logo.maker.logomaker.designer.backgroundsearch.ImageRequestManager;
import logo.maker.logomaker.designer.callback.ActionCallback;
import logo.maker.logomaker.designer.database.FilterTask;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.database.RepeatTouchListener;
import logo.maker.logomaker.designer.database.Sticker;
import logo.maker.logomaker.designer.fragment.CategoryPostersFragment;
import logo.maker.logomaker.designer.fragment.LocalImageFragment;
import logo.maker.logomaker.designer.fragment.PosterGridFragment;
import logo.maker.logomaker.designer.gesture.TextElement;
import logo.maker.logomaker.designer.gesture.TextLayerView;
import logo.maker.logomaker.designer.model.DesignResources;
import logo.maker.logomaker.designer.model.PosterComponents;
import logo.maker.logomaker.designer.model.PosterListResponse;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundCollectionActivity;
import logo.maker.logomaker.designer.store.activities.fonts.FontCollectionActivity;
import logo.maker.logomaker.designer.store.activities.stickers.StickerCollectionActivity;
import logo.maker.logomaker.designer.stickersearch.SearchStickerActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;
import logo.maker.logomaker.designer.view.StickerView;

import uz.shift.colorpicker.LineColorPicker;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The poster editor. It is opened either with "loadUserFrame" true, to start a new poster on the
 * picture a crop or gradient screen left in BitmapHelper.cachedBitmap ("ratio" is its shape, or
 * empty for the picture's own), or with a template: "Temp_Type" MY_TEMP takes the saved template
 * at "position" of PosterDatabase's USER list, FREE_TEMP the template at "position" of the server
 * poster "poster_id".
 * <p>
 * The poster (posterView) holds the background picture, the overlay with its opacity and blur,
 * the layer container with TextLayerViews and StickerViews, and the watermark. Every finished
 * change is written to the undo tables as a snapshot, and undo and redo step between snapshots.
 * Other screens reach the editor through the static members below.
 */
public class PMPosterActivity extends AppCompatActivity implements ActionCallback, Refreshable, TextLayerView.Callback {

    /**
     * The layer container; its children are the layers, the last one on top.
     */
    public static RelativeLayout posterContainer;
    /**
     * The poster itself. The crop, search and gradient screens size their pictures to it, under
     * three names.
     */
    public static View posterView, v1, canvasView;
    /**
     * The background picture of the poster; a tap on it clears the selection.
     */
    public static ImageView posterImageView;
    /**
     * The layer list panel and the button that opens it; LayersFragment and LayerListAdapter close
     * the panel under either name.
     */
    public static View layerPanel, panel, layerPanelButton, openPanelButton;
    /**
     * The lock-all button; a tap runs toggleLockAll.
     */
    public static ImageView lockIcon;
    /**
     * The picture the crop screens cut when they run in "sticker" mode.
     */
    public static Bitmap stickerBitmap;
    /**
     * The running editor under two names, set in onCreate and cleared in onDestroy.
     */
    public static PMPosterActivity instance, editor;
    /**
     * The editor as a Context for other screens; cleared together with the other statics.
     */
    public static Context context;
    /**
     * This editor as the ActionCallback to which picked stickers are delivered through onResult.
     */
    public static ActionCallback actionCallback;
    /**
     * Switches off a text layer's entry animation while layers are rebuilt.
     */
    public static boolean disableTextAnimation;

    /**
     * Template type of saved drafts; loadSavedTemplate indexes this list by position.
     */
    static final String USER_TYPE = "USER";
    /**
     * Template type of the undo snapshots; restoreState searches only these.
     */
    static final String UNDO_TYPE = "UNDO";
    /**
     * Request codes of the sticker store and the font store, which onActivityResult tells apart.
     */
    static final int REQUEST_STICKER = 31;
    static final int REQUEST_FONT = 32;
    /**
     * The thirteen colours of each colour row: the three text rows and the sticker tint row.
     */
    private static final int[] PALETTE = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE,
            0xFF9C27B0, Color.MAGENTA, 0xFF795548};

    /**
     * The binding of pm_activity_poster; bindViews takes the view roles from it.
     */
    EditorLayoutBinding binding;
    /**
     * The shared poster database; its undo tables are emptied both on opening and on closing.
     */
    PosterDatabase database;
    AppPreferences prefs;
    LayersFragment layersFragment;
    /**
     * The save interstitial. It is null when the user has paid, and saveImage then goes straight
     * to the share screen.
     */
    MixedInterstitialManager saveAdManager;
    /**
     * The id of the saved template this poster is stored as, 0 while it is not saved.
     */
    int templateId;
    /**
     * The poster's shape, kept as "w:h" by sizePoster and stored with every snapshot and draft.
     */
    String ratio = "1:1";
    /**
     * The poster's size in pixels as sizePoster computed it; used when the view has not been laid
     * out yet.
     */
    int posterWidth, posterHeight;
    /**
     * The selected layer, or null. Panel controls act on it only when it is of their type.
     */
    View selectedView;
    /**
     * The background as last written to a file, and that file; a new file is written only when
     * the picture shown is another one.
     */
    Bitmap savedBackground;
    /**
     * Empty while no background file exists.
     */
    String backgroundPath = "";
    /**
     * Overlay file or server path of the loaded template, stored with each snapshot; only
     * applyTemplate changes it.
     */
    String overlayPath = "";
    /**
     * The overlay picture before blurring, so each blur change starts from the original and not
     * from an already blurred copy.
     */
    Bitmap overlaySource;
    /**
     * Opacity in percent, 0 to 100; blur from 0 to 100, where 0 shows the picture unblurred.
     */
    int overlayOpacity = 100, overlayBlur;
    /**
     * Ids of the undo snapshots in TEMPLATES_UNDO, oldest first, and the one shown.
     */
    final ArrayList<Integer> undoStates = new ArrayList<>();
    /**
     * -1 before the first snapshot. Undo stops at index 0, so it never steps past the base
     * snapshot.
     */
    int undoIndex = -1;
    /**
     * Whether the add panel was opened for stickers; the search box and the store button read it.
     */
    boolean stickerMode;
    /**
     * The last PNG written by saveImage, which is handed to the share screen.
     */
    File savedImage;
    /**
     * Geometry of the touched layer at touch down; null between touches.
     */
    private float[] touchStart;

    /**
     * The four bottom panels; showPanel keeps at most one of them visible.
     */
    private View addPanel, textPanel, stickerPanel, overlayPanel;
    private SearchView searchView;

    /**
     * Listens for the app's USER_ACTION broadcast, registered in onCreate.
     */
    private final BroadcastReceiver userActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The gradient screens leave the new background in cachedBitmap.
            if ("image".equals(intent.getStringExtra("value")) && BitmapHelper.cachedBitmap != null) {
                // The picture is replaced and a snapshot is recorded, so undo can bring back the
                // previous background.
                posterImageView.setImageBitmap(BitmapHelper.cachedBitmap);
                recordState(null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set through DataBinding, so the views are reached as binding fields.
        binding = DataBindingUtil.setContentView(this, R.layout.pm_activity_poster);
        // The statics are set first, before any panel or fragment that reaches the editor through
        // them is created.
        instance = this;
        editor = this;
        context = this;
        actionCallback = this;
        prefs = new AppPreferences(this);
        database = PosterDatabase.getInstance(this);
        // Snapshots left from an earlier editor are dropped, so undoStates and the undo tables
        // start out empty together.
        database.clearUndoRedo();
        // bindViews must run before the setup methods below, because they use the roles it
        // assigns, such as layerPanel, searchView and the four panels.
        bindViews();
        setupLayerPanel();
        setupTextPanel();
        setupStickerPanel();
        setupOverlayPanel();
        setupAddPanel();
        setupAds();

        // The action carries the package name. From API 33 the receiver is also registered as not
        // exported, so only broadcasts from this app reach it.
        IntentFilter filter = new IntentFilter(getPackageName() + ".USER_ACTION");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(userActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(userActionReceiver, filter);
        }

        // An intent without extras falls back to an empty bundle, which leads to the
        // saved-template path with position 0.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras.getBoolean("loadUserFrame", false)) {
            // A null or empty ratio makes the poster take the picture's own shape.
            startFromPicture(extras.getString("ratio"));
        } else if ("FREE_TEMP".equals(extras.getString("Temp_Type"))) {
            loadServerTemplate(extras.getInt("poster_id"), extras.getInt("position"));
        } else {
            // Any other Temp_Type, MY_TEMP included, opens a saved template.
            loadSavedTemplate(extras.getInt("position"));
        }
    }

    /**
     * The roles of the layout's views. The binding names them by type only, so each role is given
     * here once.
     */
    private void bindViews() {
        // posterView, v1 and canvasView all refer to the same poster layout, just as each pair of
        // panel names below refers to one view.
        posterView = binding.relativeLayout18;
        v1 = posterView;
        canvasView = posterView;
        posterImageView = binding.imageView2;
        posterContainer = binding.relativeLayout23;
        layerPanel = binding.frameLayout3;
        panel = layerPanel;
        layerPanelButton = binding.imageView21;
        openPanelButton = layerPanelButton;
        lockIcon = binding.imageView5;
        addPanel = binding.linearLayout10;
        textPanel = binding.linearLayout11;
        stickerPanel = binding.linearLayout12;
        overlayPanel = binding.linearLayout13;
        searchView = binding.autoCompleteSearchView1;

        // Top bar buttons: back, undo, redo, save draft and save image.
        binding.imageView26.setOnClickListener(v -> onBackPressed());
        binding.imageView46.setOnClickListener(v -> undo());
        binding.imageView47.setOnClickListener(v -> redo());
        binding.imageView20.setOnClickListener(v -> saveDraft());
        binding.imageView10.setOnClickListener(v -> onSaveImageClicked());
        // These buttons open the background panel, add text, open the sticker panel, filter the
        // background and show the overlay panel.
        binding.imageView17.setOnClickListener(v -> openAddPanel(false));
        binding.imageView39.setOnClickListener(v -> showTextDialog(null));
        binding.imageView40.setOnClickListener(v -> openAddPanel(true));
        binding.imageView19.setOnClickListener(v -> applyFilter());
        binding.imageView6.setOnClickListener(v -> showPanel(overlayPanel));
        // Both the close button and a tap on the background end the selection.
        binding.imageButton1.setOnClickListener(v -> deselect());
        posterImageView.setOnClickListener(v -> deselect());
        binding.imageView22.setOnClickListener(v -> showWatermarkDialog());
        lockIcon.setOnClickListener(v -> toggleLockAll());
        // All four panels start hidden.
        showPanel(null);
    }

    // ---------------------------------------------------------------- loading

    /**
     * Fits the poster of the given shape, "w:h", into the screen below the tool bars. The scale
     * helpers of BitmapHelper then map the server's reference coordinates onto it; they take
     * (screenHeight, screenWidth) as the bounds' width and height.
     */
    void sizePoster(String shape) {
        // parseRatio turns anything unreadable into 1:1, and ratio is rebuilt from the parsed
        // parts, so " 3 : 4" is stored as "3:4".
        int[] parts = parseRatio(shape);
        ratio = parts[0] + ":" + parts[1];
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        // The height available is the screen height minus 230 dp for the bars, but never less than
        // half the screen width.
        float height = Math.max(metrics.heightPixels - dp(230), metrics.widthPixels / 2f);
        // The smaller of the two scales makes the poster fit both ways. On a 1080 x 2160 screen at
        // density 3, 230 dp is 690 px, which leaves 1470 px. A 4:5 shape then gets min(1080 / 4,
        // 1470 / 5) = 270, which gives a 1080 x 1350 poster.
        float scale = Math.min(width / parts[0], height / parts[1]);
        posterWidth = Math.max(1, (int) (parts[0] * scale));
        posterHeight = Math.max(1, (int) (parts[1] * scale));
        posterView.getLayoutParams().width = posterWidth;
        posterView.getLayoutParams().height = posterHeight;
        // Setting the params again makes the view lay out at the new size.
        posterView.setLayoutParams(posterView.getLayoutParams());
        // widthScale and heightScale receive the shape's parts, not pixels.
        BitmapHelper.widthScale = parts[0];
        BitmapHelper.heightScale = parts[1];
        BitmapHelper.screenHeight = posterWidth;
        BitmapHelper.screenWidth = posterHeight;
    }

    /**
     * Reads "w:h" into two positive ints. A missing part, a non-number, a null shape or a side of
     * zero or less all give {1, 1}: "16:9" gives {16, 9}, while "16" gives {1, 1}.
     */
    static int[] parseRatio(String shape) {
        try {
            String[] parts = shape.split(":");
            int w = Integer.parseInt(parts[0].trim());
            int h = Integer.parseInt(parts[1].trim());
            if (w > 0 && h > 0) {
                return new int[]{w, h};
            }
        } catch (Exception e) {
            // falls through to the square
        }
        return new int[]{1, 1};
    }

    /**
     * A new poster on the picture a crop or gradient screen left behind.
     */
    void startFromPicture(String shape) {
        // The picture is read from the shared field, not cleared.
        Bitmap picture = BitmapHelper.cachedBitmap;
        if ((shape == null || shape.equals("")) && picture != null) {
            // Dividing both sides by their greatest common divisor gives the smallest equal shape:
            // 1200 x 800 has a gcd of 400, which gives "3:2".
            int gcd = BigInteger.valueOf(picture.getWidth()).gcd(BigInteger.valueOf(picture.getHeight())).intValue();
            shape = (picture.getWidth() / gcd) + ":" + (picture.getHeight() / gcd);
        }
        // With no shape and no picture, sizePoster gets null or an empty string and falls back to
        // a square.
        sizePoster(shape);
        posterImageView.setImageBitmap(picture);
        // This first snapshot is the one that undo returns to at most.
        recordState(null);
    }

    void loadSavedTemplate(int position) {
        // Saved drafts come in the database's USER order, which position indexes.
        ArrayList<Template> templates = database.getTemplates(USER_TYPE);
        // A position outside the list gives an empty poster of the current shape instead of a
        // crash.
        if (position < 0 || position >= templates.size()) {
            sizePoster(ratio);
            recordState(null);
            return;
        }
        Template template = templates.get(position);
        // The id is kept so that saveDraft replaces this draft instead of adding another.
        templateId = template.getId();
        applyTemplate(template, false);
        // Saved layers are already in poster pixels, hence remote false.
        addLayers(database.getTextElements(templateId), database.getStickers(templateId, "STICKER"), false);
        recordState(null);
    }

    void loadServerTemplate(int posterId, final int position) {
        // The poster is sized with the default shape first, so it has a size while the request
        // runs; applyTemplate resizes it once the template arrives.
        sizePoster(ratio);
        if (!ConnectivityReceiver.isConnected()) {
            UiUtils.showNoInternetDialog(this);
            recordState(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("poster_id", String.valueOf(posterId));
        // The domain comes from the preferences. The response is read as a PosterListResponse, and
        // the templates are taken from its first poster.
        ApiClient.getInstance().sendApiRequest(this, 1, prefs.getString("domain"), "api/v2/getposter", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String response, String extra) {
                try {
                    PosterListResponse posters = new Gson().fromJson(response, PosterListResponse.class);
                    // A missing poster, or a position past its templates, throws here and ends in
                    // the catch, which still records the base snapshot.
                    Template template = posters.getData().get(0).getTemplates().get(position);
                    applyTemplate(template, true);
                    loadServerComponents(template);
                } catch (Exception e) {
                    e.printStackTrace();
                    recordState(null);
                }
            }

            @Override
            public void onFailure(String errorMessage, String extra) {
                // A failed request leaves the poster empty but still records a base snapshot.
                recordState(null);
            }
        });
    }

    /**
     * A server template's text and image components are the PosterComponents file at its
     * TEMP_PATH.
     */
    void loadServerComponents(Template template) {
        // Without a components file, the template is only its background and overlay.
        if (template.getTempPath() == null || template.getTempPath().equals("")) {
            recordState(null);
            return;
        }
        // The snapshot is recorded on success, on a parse failure and on a request error alike,
        // and on success only after the layers have been added.
        StringRequest request = new StringRequest(Request.Method.GET, serverUrl(template.getTempPath()), response -> {
            try {
                PosterComponents components = new Gson().fromJson(response, PosterComponents.class);
                addLayers(components.getTextComponents(), components.getImageComponents(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recordState(null);
        }, error -> recordState(null));
        // Volley does not cache this request, so a changed components file is fetched again.
        request.setShouldCache(false);
        ImageRequestManager.getInstance(this).addToRequestQueue(request);
    }

    String serverUrl(String path) {
        // Paths starting with "http", https included, are used as they are; any other path is
        // appended to the domain with no slash added.
        return path.startsWith("http") ? path : prefs.getString("domain") + path;
    }

    /**
     * Shape, background and overlay of a template. A server template names its background in
     * BACKGROUND_IMAGE, a saved one keeps the file in FRAME_NAME.
     */
    void applyTemplate(Template template, boolean remote) {
        // A template without a ratio keeps the current shape.
        sizePoster(template.getRatio() != null ? template.getRatio() : ratio);
        String background = template.getFrameName();
        // An empty BACKGROUND_IMAGE falls back to FRAME_NAME, even for a server template.
        if (remote && template.getBackgroundImage() != null && !template.getBackgroundImage().equals("")) {
            background = template.getBackgroundImage();
        }
        loadPicture(background, remote, posterImageView);
        // Opacity above 100 is capped at 100. A missing opacity means fully opaque, and a missing
        // blur means none.
        overlayOpacity = template.getOverlayOpacity() != null ? Math.min(100, template.getOverlayOpacity()) : 100;
        overlayBlur = template.getOverlayBlur() != null ? template.getOverlayBlur() : 0;
        overlayPath = template.getOverlayName() != null ? template.getOverlayName() : "";
        // When a saved template's overlay file is not on the device, its overlay path is treated
        // as a server path.
        loadPicture(overlayPath, remote || !new File(overlayPath).exists(), null);
    }

    /**
     * Shows a local file at once; a server path is fetched with Glide. A null target means the
     * overlay.
     */
    void loadPicture(String path, boolean remote, @Nullable ImageView target) {
        // An empty path clears the overlay but leaves the background as it is.
        if (path == null || path.equals("")) {
            if (target == null) {
                setOverlay(null);
            }
            return;
        }
        // A local file is used whenever one exists at the path, even for a server template.
        if (!remote || new File(path).exists()) {
            // decodeFile gives null for an unreadable file, and the target is then cleared.
            Bitmap picture = BitmapFactory.decodeFile(path);
            if (target != null) {
                target.setImageBitmap(picture);
                // Keeping the decoded picture and its path lets currentTemplate see that the
                // background is unchanged and skip writing it again.
                savedBackground = picture;
                backgroundPath = path;
            } else {
                setOverlay(picture);
            }
            return;
        }
        // A downloaded picture does not update savedBackground, so the next snapshot writes it to
        // a file of its own.
        Glide.with(this).asBitmap().load(serverUrl(path)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (target != null) {
                    target.setImageBitmap(resource);
                } else {
                    setOverlay(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Adds text and image layers in their ORDER. Server layers are in the reference size and are
     * scaled to the poster first, and their colours are "#RRGGBB", which applyTextInfo reads;
     * saved layers keep pixels and decimal colours, which restoreTextInfo reads.
     */
    void addLayers(@Nullable List<TextElement> texts, @Nullable List<Sticker> stickers, boolean remote) {
        // Each entry pairs a layer's ORDER with the layer, so texts and images can be sorted into
        // one stack.
        ArrayList<Object[]> layers = new ArrayList<>();
        if (texts != null) {
            for (TextElement text : texts) {
                layers.add(new Object[]{text.getOrder(), text});
            }
        }
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                layers.add(new Object[]{sticker.getOrder(), sticker});
            }
        }
        // Layers with a lower ORDER are added first and so end up below. Collections.sort is
        // stable, so on equal orders texts come before images.
        Collections.sort(layers, (a, b) -> Integer.compare((Integer) a[0], (Integer) b[0]));
        // The flag is set for the whole rebuild and cleared afterwards, so rebuilt text layers
        // appear without their entry animation.
        disableTextAnimation = true;
        for (Object[] layer : layers) {
            // A layer that fails is logged and skipped, and the rest are still added.
            try {
                if (layer[1] instanceof TextElement) {
                    TextElement info = (TextElement) layer[1];
                    TextLayerView textLayer = newTextLayer();
                    if (remote) {
                        // The scaled values are written back into the very element objects that
                        // were passed in; the int casts drop any fraction.
                        info.setPosX(BitmapHelper.scaleWidth(info.getPosX()));
                        info.setPosY(BitmapHelper.scaleHeight(info.getPosY()));
                        info.setWidth((int) BitmapHelper.scaleWidth(info.getWidth()));
                        info.setHeight((int) BitmapHelper.scaleHeight(info.getHeight()));
                        textLayer.applyTextInfo(info, false);
                    } else {
                        textLayer.restoreTextInfo(info, false);
                    }
                } else {
                    Sticker sticker = (Sticker) layer[1];
                    if (remote) {
                        sticker.setPosX(BitmapHelper.scaleWidth(sticker.getPosX()));
                        sticker.setPosY(BitmapHelper.scaleHeight(sticker.getPosY()));
                        sticker.setWidth((int) BitmapHelper.scaleWidth(sticker.getWidth()));
                        sticker.setHeight((int) BitmapHelper.scaleHeight(sticker.getHeight()));
                        // An empty resource URL stays empty instead of becoming the bare domain.
                        if (!sticker.getResUrl().equals("")) {
                            sticker.setResUrl(serverUrl(sticker.getResUrl()));
                        }
                    }
                    newStickerLayer().setComponentInfo(sticker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        disableTextAnimation = false;
    }

    /**
     * The editor becomes the callback of each new text or image layer, so its touches reach
     * onTouchDown and the other handlers here.
     */
    TextLayerView newTextLayer() {
        TextLayerView textLayer = new TextLayerView(this);
        textLayer.setCallback(this);
        // The layer is added last, so a new layer is drawn on top.
        posterContainer.addView(textLayer);
        return textLayer;
    }

    StickerView newStickerLayer() {
        StickerView stickerLayer = new StickerView(this).setCallback(this);
        posterContainer.addView(stickerLayer);
        return stickerLayer;
    }

    // ---------------------------------------------------------------- adding layers

    /**
     * A new text layer in the middle of the poster, black, centred and unlocked.
     */
    public TextLayerView addText(String text) {
        // Sizes are in poster pixels, as restoreTextInfo reads them. On a 1080 x 1350 poster the
        // box is 810 x 337 at (135, 506.25), which puts its centre at about the poster's centre.
        TextElement info = new TextElement();
        info.setText(text);
        info.setFontName("");
        // Saved layers keep their colours as decimal strings, and String.valueOf(Color.BLACK) is
        // "-16777216".
        info.setTextColor(String.valueOf(Color.BLACK));
        info.setOpacity(100);
        info.setShadowColor(Color.BLACK);
        info.setShadowOffset(0);
        info.setBgColor(Color.TRANSPARENT);
        info.setShadowAngle("0");
        info.setShadowRadius(255);
        info.setWidth(posterWidth * 3 / 4);
        info.setHeight(posterHeight / 4);
        info.setPosX(posterWidth / 8f);
        info.setPosY(posterHeight * 3 / 8f);
        info.setFontPath("");
        TextLayerView textLayer = newTextLayer();
        textLayer.restoreTextInfo(info, true);
        select(textLayer);
        recordState(null);
        return textLayer;
    }

    /**
     * A new image layer from a file or URL, a third of the poster wide, in its middle.
     */
    public StickerView addSticker(String path) {
        StickerView stickerLayer = newStickerLayer();
        // The side is a third of the shorter poster side, but at least 40 dp. On a 1080 x 1350
        // poster at density 3 that is max(120, 360) = 360, placed at (360, 495).
        int size = Math.max(dp(40), Math.min(posterWidth, posterHeight) / 3);
        Sticker sticker = new Sticker();
        sticker.setWidth(size);
        sticker.setHeight(size);
        sticker.setPosX((posterWidth - size) / 2f);
        sticker.setPosY((posterHeight - size) / 2f);
        sticker.setOpacity(100);
        sticker.setLabel("0");
        sticker.setResUrl(path);
        stickerLayer.setComponentInfo(sticker);
        select(stickerLayer);
        recordState(null);
        return stickerLayer;
    }

    /**
     * Stickers picked in the offline grids, the web sticker search and the sticker crop screen
     * arrive here as a file path.
     */
    @Override
    public void onResult(int requestCode, int resultCode, String data) {
        if (data != null && !data.equals("")) {
            // runOnUiThread runs this at once on the main thread, or posts it there from any other
            // thread, since addSticker changes views.
            runOnUiThread(() -> addSticker(data));
        }
    }

    /**
     * The crop screen leaves a new background in BitmapHelper.cachedBitmap.
     */
    @Override
    public void refresh() {
        // When no picture was left, nothing happens.
        if (BitmapHelper.cachedBitmap != null) {
            posterImageView.setImageBitmap(BitmapHelper.cachedBitmap);
            recordState(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The sticker store returns its path under finalStickerPath. The font store returns the
        // font under finalBackgroundPath, and the font is applied only if a text layer is still
        // selected.
        if (requestCode == REQUEST_STICKER && data.getStringExtra("finalStickerPath") != null) {
            addSticker(data.getStringExtra("finalStickerPath"));
        } else if (requestCode == REQUEST_FONT && selectedView instanceof TextLayerView
                && data.getStringExtra("finalBackgroundPath") != null) {
            ((TextLayerView) selectedView).setTextFontFromStore(data.getStringExtra("finalBackgroundPath"));
            recordState(null);
        }
    }

    // ---------------------------------------------------------------- selection and gestures

    void select(View layer) {
        // Passing null clears every border and leaves the panels as they are; deselect is what
        // hides them.
        selectedView = layer;
        for (int i = 0; i < posterContainer.getChildCount(); i++) {
            View child = posterContainer.getChildAt(i);
            if (child instanceof TextLayerView) {
                ((TextLayerView) child).setBorderVisibility(child == layer);
            } else if (child instanceof StickerView) {
                ((StickerView) child).setBorderVisibility(child == layer);
            }
        }
        // The seek bars are synced to the layer. LayerSeekListener ignores progress set from code,
        // so this syncing changes nothing on the layer.
        if (layer instanceof TextLayerView) {
            TextLayerView text = (TextLayerView) layer;
            binding.seekBar2.setProgress(text.getTextShadowProg());
            // The spacings are floats and are cut to the bar's whole steps.
            binding.seekBar3.setProgress((int) text.getLetterspacing());
            binding.seekBar4.setProgress((int) text.getLinespacing());
            binding.seekBar5.setProgress(text.getTextAlpha());
            binding.seekBar6.setProgress(text.getBgAlpha());
            showPanel(textPanel);
        } else if (layer instanceof StickerView) {
            binding.seekBar7.setProgress(((StickerView) layer).getOpacity());
            showPanel(stickerPanel);
        }
    }

    void deselect() {
        select(null);
        showPanel(null);
    }

    void showPanel(@Nullable View shown) {
        // Passing null hides all four panels. The layer panel is separate and is not touched here.
        for (View view : new View[]{addPanel, textPanel, stickerPanel, overlayPanel}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    private float[] geometry(View v) {
        // Holds x, y, rotation, width and height; comparing two of these tells a drag from a tap.
        return new float[]{v.getX(), v.getY(), v.getRotation(), v.getWidth(), v.getHeight()};
    }

    @Override
    public void onTouchDown(View v) {
        // A touched layer that is not the selected one becomes the selection at once.
        if (v != selectedView) {
            select(v);
        }
        touchStart = geometry(v);
    }

    /**
     * A tap selects the layer; a drag also writes a snapshot.
     */
    @Override
    public void onTouchUp(View v) {
        if (v != selectedView) {
            select(v);
        }
        // Only a change in geometry records a snapshot, so a tap leaves the undo list as it is.
        // Without a preceding touch down, nothing is recorded.
        if (touchStart != null && !java.util.Arrays.equals(touchStart, geometry(v))) {
            recordState(null);
        }
        touchStart = null;
    }

    @Override
    public void onTouchMove(View v) {
    }

    @Override
    public void onRotateDown(View v) {
    }

    /**
     * A finished rotation or pinch is one snapshot; the moves in between record nothing.
     */
    @Override
    public void onRotateUp(View v) {
        recordState(null);
    }

    @Override
    public void onRotateMove(View v) {
    }

    @Override
    public void onDoubleTap(View v) {
        if (v instanceof TextLayerView) {
            showTextDialog((TextLayerView) v);
        }
    }

    @Override
    public void onScaleDown(View v) {
    }

    @Override
    public void onScaleUp(View v) {
        recordState(null);
    }

    @Override
    public void onScaleMove(View v) {
    }

    /**
     * A text layer reports its deletion before its exit animation removes it, so the snapshot
     * leaves it out.
     */
    @Override
    public void onDeleted() {
        // The layer is remembered before the selection is cleared, because it names the layer the
        // snapshot leaves out.
        View deleted = selectedView;
        selectedView = null;
        showPanel(null);
        recordState(deleted);
    }

    /**
     * LayersFragment calls this after a drag has restacked the layers.
     */
    public void onLayersChanged() {
        recordState(null);
    }

    // ---------------------------------------------------------------- panels

    private void setupLayerPanel() {
        // The fragment lives in layerPanel, which stays hidden until the button opens it.
        layersFragment = new LayersFragment();
        getSupportFragmentManager().beginTransaction().replace(layerPanel.getId(), layersFragment).commit();
        layerPanel.setVisibility(View.GONE);
        // Opening the panel clears the selection, reloads the layer list and hides the button
        // until back closes the panel.
        layerPanelButton.setOnClickListener(v -> {
            deselect();
            layersFragment.loadLayers();
            // The translation is reset so the panel shows at its laid-out place.
            layerPanel.setTranslationX(0);
            layerPanel.setVisibility(View.VISIBLE);
            layerPanelButton.setVisibility(View.GONE);
        });
    }

    /**
     * Locks every layer unless all of them are locked already, in which case it unlocks them.
     */
    void toggleLockAll() {
        // An empty poster counts as not all locked.
        boolean allLocked = posterContainer.getChildCount() > 0;
        for (int i = 0; i < posterContainer.getChildCount(); i++) {
            View child = posterContainer.getChildAt(i);
            // A lock value of 1 means locked. Children of neither layer type count as locked, so
            // they never keep the layers from being unlocked.
            int lock = child instanceof TextLayerView ? ((TextLayerView) child).getLock()
                    : child instanceof StickerView ? ((StickerView) child).getLock() : 1;
            allLocked &= lock == 1;
        }
        // When all are locked, each layer gets touch on and lock 0; otherwise each gets touch off
        // and lock 1.
        boolean enable = allLocked;
        for (int i = 0; i < posterContainer.getChildCount(); i++) {
            View child = posterContainer.getChildAt(i);
            if (child instanceof TextLayerView) {
                TextLayerView text = (TextLayerView) child;
                text.touchEnabled = text.enableTouch(enable);
                text.setLock(enable ? 0 : 1);
            } else if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                sticker.touchEnabled = sticker.setTouchMode(enable);
                sticker.setLock(enable ? 0 : 1);
            }
        }
        // The layer list's icon is updated only when its fragment has a view.
        if (layersFragment.isAdded() && layersFragment.getView() != null) {
            layersFragment.updateLockIcon();
        }
        recordState(null);
    }

    /**
     * Shared by the seek bars. Moves made by the user go to onValue, and lifting the finger
     * records one snapshot for the whole drag.
     */
    private abstract class LayerSeekListener implements SeekBar.OnSeekBarChangeListener {
        abstract void onValue(int value);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress set from code, as select and setOverlay set it, is not applied back.
            if (fromUser) {
                onValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            recordState(null);
        }
    }

    /**
     * A seek bar of the text panel: its value goes to the selected text layer while it moves.
     */
    private void bindTextSeek(SeekBar seekBar, int max, final TextValue change) {
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(new LayerSeekListener() {
            @Override
            void onValue(int value) {
                // Values are dropped while no text layer is selected.
                if (selectedView instanceof TextLayerView) {
                    change.apply((TextLayerView) selectedView, value);
                }
            }
        });
    }

    /**
     * A colour row of the text panel: each colour picked goes to the selected text layer and is
     * one snapshot.
     */
    private void bindTextColor(LineColorPicker picker, final TextValue change) {
        // Picks made while no text layer is selected are ignored and record nothing.
        picker.setOnColorChangedListener(color -> {
            if (selectedView instanceof TextLayerView) {
                change.apply((TextLayerView) selectedView, color);
                recordState(null);
            }
        });
    }

    /**
     * An int setter, so TextLayerView method references can fill it.
     */
    private interface TextValue {
        void apply(TextLayerView text, int value);
    }

    /**
     * A panel button that acts on the selected text layer and records a snapshot; with no text
     * layer selected, a tap does nothing.
     */
    private void onTextAction(View button, final TextAction action) {
        button.setOnClickListener(v -> {
            if (selectedView instanceof TextLayerView) {
                action.apply((TextLayerView) selectedView);
                recordState(null);
            }
        });
    }

    private interface TextAction {
        void apply(TextLayerView text);
    }

    private void setupTextPanel() {
        // All four colour rows, the sticker tint row included, get the same palette.
        for (LineColorPicker picker : new LineColorPicker[]{binding.lineColorPicker1, binding.lineColorPicker2,
                binding.lineColorPicker3, binding.lineColorPicker4}) {
            picker.setColors(PALETTE);
        }
        binding.imageView11.setOnClickListener(v -> {
            // The font store answers through onActivityResult with REQUEST_FONT.
            Intent intent = new Intent(this, FontCollectionActivity.class);
            intent.putExtra("CHOOSE_TYPE", "Fonts");
            startActivityForResult(intent, REQUEST_FONT);
        });
        binding.imageView12.setOnClickListener(v -> {
            if (selectedView instanceof TextLayerView) {
                showTextDialog((TextLayerView) selectedView);
            }
        });
        bindTextColor(binding.lineColorPicker1, TextLayerView::setTextColor);
        binding.imageView13.setOnClickListener(v -> {
            if (selectedView instanceof TextLayerView) {
                final TextLayerView text = (TextLayerView) selectedView;
                // The dialog opens on the layer's current colour. The layer is captured now, so OK
                // recolours it even if the selection changes meanwhile.
                new AmbilWarnaDialog(this, text.getTextColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        text.setTextColor(color);
                        recordState(null);
                    }
                }).show();
            }
        });
        bindTextColor(binding.lineColorPicker2, TextLayerView::setTextShadowColor);
        bindTextColor(binding.lineColorPicker3, TextLayerView::setBgColor);
        // Ranges: shadow 0-25, letter spacing 0-20, line spacing 0-50, text alpha 0-100 and
        // background alpha 0-255.
        bindTextSeek(binding.seekBar2, 25, TextLayerView::setTextShadowProg);
        bindTextSeek(binding.seekBar3, 20, TextLayerView::applyLetterspacing);
        bindTextSeek(binding.seekBar4, 50, TextLayerView::applyLinespacing);
        bindTextSeek(binding.seekBar5, 100, TextLayerView::setTextAlpha);
        bindTextSeek(binding.seekBar6, 255, TextLayerView::setBgAlpha);
        // Each action is one tap and one snapshot.
        onTextAction(binding.imageView33, TextLayerView::alignLeft);
        onTextAction(binding.imageView35, TextLayerView::alignCenter);
        onTextAction(binding.imageView37, TextLayerView::alignRight);
        onTextAction(binding.imageView31, TextLayerView::toggleBold);
        onTextAction(binding.imageView32, TextLayerView::toggleItalic);
        onTextAction(binding.imageView34, TextLayerView::toggleUnderline);
        onTextAction(binding.imageView36, TextLayerView::toggleUppercase);

        // The arrows nudge the selected layer by 2 px, repeating while held; the move is one
        // snapshot.
        bindNudge(binding.imageButton4, 0, -2);
        bindNudge(binding.imageButton5, 0, 2);
        bindNudge(binding.imageButton6, -2, 0);
        bindNudge(binding.imageButton7, 2, 0);
    }

    private void bindNudge(View button, final int dx, final int dy) {
        // Each repeat moves whichever layer is selected at that moment by moving the view itself,
        // so the snapshot taken on release picks up its new place.
        final RepeatTouchListener repeat = new RepeatTouchListener(400, 100, binding.imageView48, v -> {
            if (selectedView != null) {
                selectedView.setX(selectedView.getX() + dx);
                selectedView.setY(selectedView.getY() + dy);
            }
        });
        button.setOnTouchListener((v, event) -> {
            boolean handled = repeat.onTouch(v, event);
            // Only the release records, so a long hold is one undo step; a release with nothing
            // selected records nothing.
            if (event.getAction() == MotionEvent.ACTION_UP && selectedView != null) {
                recordState(null);
            }
            // The repeat listener's answer is passed on.
            return handled;
        });
    }

    private void setupStickerPanel() {
        // Opacity in percent, synced from the layer in select.
        binding.seekBar7.setMax(100);
        binding.seekBar7.setOnSeekBarChangeListener(new LayerSeekListener() {
            @Override
            void onValue(int value) {
                if (selectedView instanceof StickerView) {
                    ((StickerView) selectedView).setOpacity(value);
                }
            }
        });
        // Each tint pick is one snapshot.
        binding.lineColorPicker4.setOnColorChangedListener(color -> {
            if (selectedView instanceof StickerView) {
                ((StickerView) selectedView).setColor(color);
                recordState(null);
            }
        });
        binding.imageView14.setOnClickListener(v -> {
            if (selectedView instanceof StickerView) {
                ((StickerView) selectedView).flip();
                recordState(null);
            }
        });
        // The crop screen cuts a copy of the selected image and adds it as a new layer.
        binding.imageView15.setOnClickListener(v -> {
            if (selectedView instanceof StickerView && ((StickerView) selectedView).getBitmap() != null) {
                // The bitmap is handed over through the static field, not the intent.
                stickerBitmap = ((StickerView) selectedView).getBitmap();
                Intent intent = new Intent(this, PMCropActivityTwo.class);
                intent.putExtra("value", "sticker");
                intent.putExtra("ratio", "");
                startActivity(intent);
            }
        });
    }

    private void setupOverlayPanel() {
        binding.seekBar8.setMax(100);
        binding.seekBar8.setOnSeekBarChangeListener(new LayerSeekListener() {
            @Override
            void onValue(int value) {
                // Opacity changes only the view's alpha; the bitmap is left as it is.
                overlayOpacity = value;
                binding.imageView1.setAlpha(value / 100f);
            }
        });
        binding.seekBar9.setMax(100);
        binding.seekBar9.setOnSeekBarChangeListener(new LayerSeekListener() {
            @Override
            void onValue(int value) {
                overlayBlur = value;
                // Each blur step rebuilds the shown picture from the unblurred source.
                setOverlay(overlaySource);
            }
        });
    }

    /**
     * Shows the overlay with its opacity (percent) and blur. The blur shrinks the picture by up to
     * eleven times and stretches it back.
     */
    void setOverlay(@Nullable Bitmap source) {
        overlaySource = source;
        Bitmap shown = source;
        // With no source, or a blur of 0, the picture is shown as it is; a null source clears the
        // overlay view.
        if (source != null && overlayBlur > 0) {
            // A blur of 30 gives a factor of 1 / 4, so an 800 x 600 overlay is shrunk to 200 x 150
            // and stretched back, which softens it.
            float factor = 1f / (1f + overlayBlur / 10f);
            Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * factor)),
                    Math.max(1, (int) (source.getHeight() * factor)), true);
            shown = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        }
        binding.imageView1.setImageBitmap(shown);
        binding.imageView1.setAlpha(overlayOpacity / 100f);
        // The bars follow the values, for example after a template or an undo has set them.
        binding.seekBar8.setProgress(overlayOpacity);
        binding.seekBar9.setProgress(overlayBlur);
    }

    /**
     * One panel serves both the background and the sticker choice: its search box, its store
     * button and its grid follow the mode it was opened in.
     */
    private void setupAddPanel() {
        // Submitting opens the sticker search or the background search, depending on stickerMode;
        // offline it only shows the no-internet dialog.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!ConnectivityReceiver.isConnected()) {
                    UiUtils.showNoInternetDialog(PMPosterActivity.this);
                    return true;
                }
                Intent intent = new Intent(PMPosterActivity.this, stickerMode ? SearchStickerActivity.class : GoogleSearchBackgroundActivity.class);
                intent.setAction(Intent.ACTION_SEARCH);
                intent.putExtra(SearchManager.QUERY, query);
                intent.putExtra("is_fmc", true);
                intent.putExtra("IsFromPosterActivity", true);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView itself.
                return false;
            }
        });
        // In sticker mode the store returns its pick through onActivityResult; the background
        // store is started without a result.
        binding.imageView18.setOnClickListener(v -> {
            if (stickerMode) {
                Intent intent = new Intent(this, StickerCollectionActivity.class);
                intent.putExtra("CHOOSE_TYPE", "Stickers");
                startActivityForResult(intent, REQUEST_STICKER);
            } else {
                Intent intent = new Intent(this, BackgroundCollectionActivity.class);
                intent.putExtra("CHOOSE_TYPE", "Backgrounds");
                intent.putExtra("IsFromPosterActivity", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Backgrounds come from LocalImageFragment; stickers from the artwork and sticker categories
     * of the stored design resources, listed by name, artwork first.
     */
    void openAddPanel(boolean stickers) {
        // Any selection is cleared first.
        deselect();
        stickerMode = stickers;
        showPanel(addPanel);
        if (!stickers) {
            binding.listView1.setVisibility(View.GONE);
            showGrid(new LocalImageFragment(), 0);
            return;
        }
        final ArrayList<String> names = new ArrayList<>();
        // artworkCount marks where stickers start in names: rows below it are artwork categories.
        int artworkCount = 0;
        try {
            // The design resources are read from the JSON stored under offlineDataKey; if parsing
            // fails, the names read so far are kept.
            DesignResources resources = new Gson().fromJson(prefs.getString(BitmapHelper.offlineDataKey), DesignResources.class);
            if (resources != null && resources.getArtworks() != null) {
                for (int i = 0; i < resources.getArtworks().size(); i++) {
                    names.add(resources.getArtworks().get(i).getName());
                }
            }
            artworkCount = names.size();
            if (resources != null && resources.getStickers() != null) {
                for (int i = 0; i < resources.getStickers().size(); i++) {
                    names.add(resources.getStickers().get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int artworks = artworkCount;
        binding.listView1.setVisibility(View.VISIBLE);
        binding.listView1.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        binding.listView1.setOnItemClickListener((parent, view, position, id) -> showCategory(position, artworks));
        // The first category is shown at once, unless there are none.
        if (!names.isEmpty()) {
            showCategory(0, artworks);
        }
    }

    /**
     * With 3 artwork categories and 5 sticker categories, row 4 opens sticker category 1, that is,
     * 4 - 3.
     */
    private void showCategory(int position, int artworks) {
        if (position < artworks) {
            showGrid(new CategoryPostersFragment(), position);
        } else {
            showGrid(new PosterGridFragment(), position - artworks);
        }
    }

    private void showGrid(Fragment fragment, int category) {
        Bundle args = new Bundle();
        // The index is put under both "id" and "cat".
        args.putInt("id", category);
        args.putInt("cat", category);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the grid be swapped even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(binding.frameLayout2.getId(), fragment).commitAllowingStateLoss();
    }

    /**
     * Filters the background with FilterTask; the result replaces the picture shown.
     */
    void applyFilter() {
        Bitmap background = currentBackground();
        // A background that is not a bitmap, or no background at all, is not filtered.
        if (background != null) {
            new FilterTask(this, background, posterImageView).execute();
        }
    }

    Bitmap currentBackground() {
        Drawable drawable = posterImageView.getDrawable();
        // Null when no picture is set or when the drawable is not a BitmapDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * The add-text dialog; with a layer given it edits that layer's text.
     */
    void showTextDialog(@Nullable final TextLayerView textLayer) {
        final EditTextButtonsBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pm_addtext_dialog, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        if (textLayer != null) {
            // Editing starts from the layer's current text.
            dialogBinding.editText.setText(textLayer.getTextInfo().getText());
        }
        dialogBinding.buttonPrimary.setOnClickListener(v -> {
            String text = dialogBinding.editText.getText().toString().trim();
            // Blank or whitespace-only text is refused, and the dialog stays open.
            if (text.equals("")) {
                UiUtils.showToast(this, "Please enter some text");
                return;
            }
            dialog.dismiss();
            // A new layer records its own snapshot in addText; an edited layer is recorded here.
            if (textLayer == null) {
                addText(text);
            } else {
                textLayer.setText(text);
                recordState(null);
            }
        });
        dialogBinding.buttonSecondary.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ---------------------------------------------------------------- undo and redo

    /**
     * The poster's template row: shape, background file, overlay, and the thumbnail if one is
     * given. The background is written to a file only when it changed since the last write.
     */
    Template currentTemplate(String type, String thumbnail) {
        Bitmap background = currentBackground();
        // The bitmaps are compared by reference. A new bitmap, such as a filtered or gradient
        // picture, is written once, and later snapshots of the same bitmap reuse backgroundPath.
        if (background != null && background != savedBackground) {
            String path = BitmapHelper.saveRawBitmap(background);
            // If the write fails, the previous file and path are kept.
            if (!path.equals("")) {
                savedBackground = background;
                backgroundPath = path;
            }
        } else if (background == null) {
            backgroundPath = "";
        }
        Template template = new Template();
        template.setThumbUrl(thumbnail);
        template.setFrameName(backgroundPath);
        template.setRatio(ratio);
        template.setProfileType("image");
        template.setSeekValue("0");
        template.setType(type);
        template.setTempPath("");
        template.setTempColor("");
        template.setOverlayName(overlayPath);
        template.setOverlayOpacity(overlayOpacity);
        template.setOverlayBlur(overlayBlur);
        // LAYER_ORDER holds the number of children in the container at this moment.
        template.setLayerOrder(posterContainer.getChildCount());
        template.setLayerIndex(0);
        return template;
    }

    /**
     * Writes the poster as it is now as a new undo snapshot, leaving out the given layer, and
     * drops any snapshots that undo had stepped back over.
     */
    void recordState(@Nullable View excluded) {
        // A failed insert leaves undoStates unchanged, so that edit has no snapshot.
        long id = database.insertTemplateUndo(currentTemplate(UNDO_TYPE, ""));
        if (id < 0) {
            return;
        }
        // The template row comes first, because its id is the key of the layer rows.
        writeLayers((int) id, excluded, true);
        // After an undo, undoIndex sits below the end, and the newer ids are dropped from the
        // list, so redo cannot reach them. With ids [5, 6, 7] and undoIndex 0, a new snapshot 8
        // gives [5, 8] with undoIndex 1.
        while (undoStates.size() > undoIndex + 1) {
            undoStates.remove(undoStates.size() - 1);
        }
        undoStates.add((int) id);
        undoIndex = undoStates.size() - 1;
    }

    public void undo() {
        if (undoIndex > 0) {
            // Index 0 is the base snapshot, and undo goes no further.
            undoIndex--;
            restoreState(undoStates.get(undoIndex));
        }
    }

    public void redo() {
        if (undoIndex < undoStates.size() - 1) {
            undoIndex++;
            restoreState(undoStates.get(undoIndex));
        }
    }

    void restoreState(int id) {
        // The snapshot is looked up by id among all UNDO templates; if none matches, only the
        // layers are rebuilt.
        for (Template template : database.getUndoTemplates(UNDO_TYPE)) {
            if (template.getId() == id) {
                // The background file is decoded again only when it differs from the one shown;
                // decoding also resets savedBackground, so the file is not written again.
                if (!template.getFrameName().equals(backgroundPath)) {
                    loadPicture(template.getFrameName(), false, posterImageView);
                }
                overlayOpacity = template.getOverlayOpacity();
                overlayBlur = template.getOverlayBlur();
                // The overlay picture itself stays the same; only its opacity and blur return to
                // the snapshot's values.
                setOverlay(overlaySource);
            }
        }
        selectedView = null;
        showPanel(null);
        // Every layer view is removed and rebuilt from the snapshot's rows, so the previous views
        // and the selection are gone.
        posterContainer.removeAllViews();
        addLayers(database.getUndoTextElements(id), database.getUndoStickers(id, "STICKER"), false);
    }

    // ---------------------------------------------------------------- saving

    /**
     * Stores the poster as a USER template with its text and image rows, replacing the rows it was
     * saved as before, so that it is listed first among the drafts and reopens as it is now.
     */
    public void saveDraft() {
        // Deselecting first hides every selection border, so none shows in the thumbnail rendered
        // next.
        deselect();
        String thumbnail = BitmapHelper.saveThumbnail(this, renderPoster());
        Template template = currentTemplate(USER_TYPE, thumbnail != null ? thumbnail : "");
        // The draft's previous rows are removed first, so saving again replaces the draft instead
        // of adding a copy.
        if (templateId > 0) {
            database.deleteTemplate(templateId);
        }
        long id = database.insertTemplate(template);
        if (id < 0) {
            UiUtils.showToast(this, "Could not save the draft");
            return;
        }
        // The new id is kept, so the next save replaces this one.
        templateId = (int) id;
        // The layers are written after the template row, under its new id.
        writeLayers(templateId, null, false);
        UiUtils.showToast(this, "Saved to drafts");
    }

    /**
     * Writes each layer but the excluded one as a row of the given template, with its place in
     * the stack as its ORDER, to the undo tables or to the saved ones.
     */
    void writeLayers(int id, @Nullable View excluded, boolean undo) {
        // ORDER is the child index, so 0 is the bottom layer. An excluded layer leaves a gap in
        // the numbers, which the sort in addLayers handles without trouble.
        for (int i = 0; i < posterContainer.getChildCount(); i++) {
            View child = posterContainer.getChildAt(i);
            if (child == excluded) {
                continue;
            }
            if (child instanceof TextLayerView) {
                TextElement info = ((TextLayerView) child).getTextInfo();
                // The layer's element gets its template id and order set before it is inserted.
                info.setTemplateId(id);
                info.setOrder(i);
                if (undo) {
                    database.insertUndoTextElement(info);
                } else {
                    database.insertTextElement(info);
                }
            } else if (child instanceof StickerView) {
                Sticker sticker = ((StickerView) child).getComponentInfo();
                sticker.setTemplateId(id);
                sticker.setOrder(i);
                if (undo) {
                    database.insertUndoSticker(sticker);
                } else {
                    database.insertSticker(sticker);
                }
            }
        }
    }

    Bitmap renderPoster() {
        // Before the first layout, the computed size is used, and the bitmap is at least 1 x 1.
        int width = posterView.getWidth() > 0 ? posterView.getWidth() : posterWidth;
        int height = posterView.getHeight() > 0 ? posterView.getHeight() : posterHeight;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        // Drawing posterView draws everything it holds as it is shown now.
        posterView.draw(new Canvas(bitmap));
        return bitmap;
    }

    boolean isPaid() {
        // The purchase flag in the preferences. When it is set, setupAds shows no ads and saving
        // skips the watermark dialog.
        return prefs.getBoolean(BitmapHelper.dontShowAdKey, false);
    }

    void onSaveImageClicked() {
        deselect();
        // A paid user saves at once; others are offered the watermark choice first.
        if (isPaid()) {
            saveImage();
        } else {
            showWatermarkDialog();
        }
    }

    /**
     * Offers the premium screen, which takes the watermark away, or saving with the watermark
     * after the rewarded ad; without an ad the poster is saved all the same.
     */
    void showWatermarkDialog() {
        final ButtonPairBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.remove_watermark_dialog, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        // The first button opens the purchase screen; nothing is saved from here.
        dialogBinding.firstButton.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, InAppPurchaseActivity.class));
        });
        dialogBinding.secondButton.setOnClickListener(v -> {
            dialog.dismiss();
            // The poster is saved whether or not the reward was earned, and also when the ad
            // fails.
            new InterstitialAdManager(this).showInterstitial(AdUnits.rewardPosterSaveGoogleId, new InterstitialAdManager.Callback() {
                @Override
                public void onResult(boolean rewarded) {
                    saveImage();
                }

                @Override
                public void onFailed() {
                    saveImage();
                }

                @Override
                public void onAdLoaded() {
                }
            });
        });
        dialog.show();
    }

    /**
     * Writes the poster as a PNG into the public folder, where the media scanner and My posters
     * find it, then opens the share screen, after the save interstitial when ads are on.
     */
    public void saveImage() {
        deselect();
        // The result of mkdirs is not checked; a missing folder shows up as a failed save below.
        File folder = new File(FilePaths.publicLogoDir);
        folder.mkdirs();
        // A millisecond timestamp gives each save its own name.
        File file = new File(folder, "Logo_" + System.currentTimeMillis() + ".png");
        if (!BitmapHelper.saveBitmapToFile(this, renderPoster(), file.getPath())) {
            UiUtils.showToast(this, "Could not save the poster");
            return;
        }
        savedImage = file;
        // Null for paid users, because setupAds returns before creating it.
        if (saveAdManager != null) {
            saveAdManager.show();
        } else {
            openShareScreen();
        }
    }

    void openShareScreen() {
        Intent intent = new Intent(this, PMShareImageActivity.class);
        // The file's Uri is passed as a string extra under "uri".
        intent.putExtra("uri", Uri.fromFile(savedImage).toString());
        startActivity(intent);
    }

    private void setupAds() {
        // Paid users get neither the banner nor the save interstitial.
        if (isPaid()) {
            return;
        }
        BannerAds.showBanner(this, binding.linearLayout21, binding.frameLayout4,
                AdUnits.bannerPosterEditGoogleId, AdUnits.bannerPosterEditFacebookId, AdUnits.bannerPosterEditShow,
                new AdSize(320, 50), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        saveAdManager = new MixedInterstitialManager(this);
        saveAdManager.configure(AdUnits.interstitialSavePosterShow, AdUnits.interstitialSavePosterGoogleId,
                AdUnits.interstitialSavePosterFacebookId, true, this::openShareScreen);
    }

    // ---------------------------------------------------------------- leaving

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on each resume, so the watermark button disappears after a purchase made
        // in another screen.
        binding.imageView22.setVisibility(isPaid() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the layer panel, then clears a selection or closes an open panel, and
        // only then asks about leaving.
        if (layerPanel.getVisibility() == View.VISIBLE) {
            layerPanel.setVisibility(View.GONE);
            layerPanelButton.setVisibility(View.VISIBLE);
            return;
        }
        if (selectedView != null || addPanel.getVisibility() == View.VISIBLE || overlayPanel.getVisibility() == View.VISIBLE) {
            deselect();
            return;
        }
        final ButtonBarImageBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pm_leave_dialog, null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        // Three choices: save the draft and leave, leave without saving, or stay.
        dialogBinding.firstButton.setOnClickListener(v -> {
            dialog.dismiss();
            saveDraft();
            finish();
        });
        dialogBinding.secondButton.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialogBinding.thirdButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(userActionReceiver);
        // The snapshots belong to this editor only and are dropped here.
        database.clearUndoRedo();
        database.close();
        // The statics are cleared only if no newer editor has taken them over, so closing an older
        // editor does not blank a newer one.
        if (instance == this) {
            instance = null;
            editor = null;
            context = null;
            actionCallback = null;
            posterContainer = null;
            posterView = v1 = canvasView = null;
            posterImageView = null;
            layerPanel = panel = layerPanelButton = openPanelButton = null;
            lockIcon = null;
        }
    }

    private int dp(int value) {
        // The cast truncates: 230 dp at density 2.75 gives 632 px, not 633.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
