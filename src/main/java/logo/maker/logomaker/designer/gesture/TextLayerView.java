/*
 * Renders one editable text layer on a poster canvas. The layer is a RelativeLayout holding a
 * tiled or colored background image, a border image, an auto-resizing text view, and delete,
 * rotate and scale handle images. initView builds the children and default state. applyTextInfo or
 * restoreTextInfo then loads a TextElement, and getTextInfo writes the current state back into
 * one, so these methods must agree on which element slot holds which value. Style toggles rebuild
 * the shown text as HTML from the style flags, while touch input flows through handle listeners
 * and a gesture detector to the optional Callback.
 */
package logo.maker.logomaker.designer.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.view.PMAutoResizeTextView;

/**
 * Acts as the RotationListener for the RotateTouchListener installed by enableTouch(true), which
 * reports drags back through onTouchDown2, onTouchMove2 and onTouchUp2.
 */
public class TextLayerView extends RelativeLayout implements RotateTouchListener.RotationListener {
    /**
     * styleMode holds one saved style code (0 none, 1 bold, 2 italic, 3 underline) and gravityMode
     * an alignment code (0 center, 1 left, 2 right). The pivot, start and margin fields hold
     * scale-gesture state written on ACTION_DOWN and read on ACTION_MOVE. A lock of 0 means the
     * layer can be dragged and rotated.
     */
    int styleMode, gravityMode, textSize, screenWidth, screenHeight, pivotX, pivotY, startWidth, startHeight, startLeftMargin, startTopMargin, lock;
    /**
     * width and height are the layer size in pixels; getTextInfo saves them and setBgDrawable
     * tiles to them. They follow the layout params only when a scale gesture ends, or during one
     * when a tiled background is shown.
     */
    private int width, height, handleSize;
    private ImageView backgroundView, borderView, scaleHandle, deleteHandle, rotateHandle;
    private PMAutoResizeTextView textView;
    private Context context;
    String modifiedDate;
    /**
     * bgDrawable names a drawable resource used as a tiled background, with "0" meaning none.
     * marginString holds "left,top" margins in pixels, written when a scale gesture ends.
     */
    private String fontName, bgDrawable, text, label, marginString, alternateFont;
    /**
     * Rotation-gesture state: rotationOffset is the gap between the layer rotation and the finger
     * angle at touch-down, and each move adds the new finger angle to it.
     */
    double startRotation, startAngle, rotationAngle = 0, rotationOffset = 0;
    float letterspacing, linespacing, xposition, yposition;
    /**
     * textAlpha runs 0 to 100 and bgAlpha 0 to 255, matching the divisors in setTextAlpha and
     * setBgAlpha. shadowProgress also serves as the shadow blur radius.
     */
    private int textAlpha, shadowColor, shadowProgress, shadowOpacity, textColor, bgColor, bgAlpha, tint, extraValue;
    private boolean bold, italic, underline, uppercase, borderVisible;
    public boolean touchEnabled;
    private OnTouchListener rotateTouchListener;
    private OnTouchListener scaleTouchListener;
    private Callback callback = null;
    float centerX = 0, centerY = 0;
    private float shadowOffsetX, shadowOffsetY;

    Animation textAnimation, exitAnimation;
    private GestureDetector gestureDetector;


    /**
     * Compared with the layer's saved update time in applyTextInfo to choose between the two
     * orders of restoring text style and spacing.
     */
    String cutoffDate = "04/04/2019 12:00:00";
    /**
     * The three flag values are only copied into the TextElement by getTextInfo; marginLeft and
     * marginTop are set when a scale gesture ends.
     */
    private int primaryFlag = 0, secondaryFlag = 0, tertiaryFlag = 0, marginLeft = 0, marginTop = 0;

    /**
     * Sets defaults before initView, because initView reads text and textColor when it configures
     * the text view. A new layer has a transparent background, opaque black text, no styles and a
     * shadow alpha of 255.
     */
    public TextLayerView(Context context) {
        super(context);
        scaleTouchListener = new ScaleTouchListener();
        rotateTouchListener = new RotateHandleListener();
        gestureDetector = null;
        text = "";
        bgDrawable = "0";
        bgColor = Color.TRANSPARENT;
        bgAlpha = 255;
        textAlpha = 100;
        textColor = Color.parseColor("#000000");
        shadowOpacity = 255;
        bold = italic = underline = uppercase = false;
        borderVisible = false;
        touchEnabled = true;
        fontName = "";
        label = "";
        marginString = "";
        alternateFont = "";
        initView(context);
    }

    /**
     * Fills a w by h ARGB bitmap by repeating the decoded resource in both directions, so the
     * pattern keeps its native size instead of stretching. Bitmap.createBitmap throws when w or h
     * is zero or negative.
     */
    private Bitmap tiledBitmap(Context ctx, int resId, int w, int h) {

        Rect rect = new Rect(0, 0, w, h);

        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(
                BitmapFactory.decodeResource(ctx.getResources(), resId, new BitmapFactory.Options()),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        paint.setShader(bitmapShader);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawRect(rect, paint);
        return result;

    }

    /**
     * The field keeps the last detector assigned, the one built on TapListener. Because
     * TapListener extends SimpleOnGestureListener, that detector also delivers its double-tap
     * callbacks.
     */
    private void setupGestureDetectors() {
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUppercase() {
        return uppercase;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    /**
     * Nests the markup with underline innermost and italic outermost: "Hi" with all three flags
     * becomes "<i><b><u>Hi</u></b></i>". Callers pass text that is already HTML-encoded.
     */
    private String wrapStyles(String s) {
        if (underline) {
            s = "<u>" + s + "</u>";
        }
        if (bold) {
            s = "<b>" + s + "</b>";
        }
        if (italic) {
            s = "<i>" + s + "</i>";
        }
        return s;
    }

    /**
     * Flips the bold flag and rebuilds the whole text as HTML from the plain text field and the
     * other two flags, so any letter-spacing spans are dropped; both spacings are zeroed to match.
     * styleMode records only the style just turned on, or 0 when one is turned off, so combined
     * styles are saved as a single code.
     */
    public void toggleBold() {
        letterspacing = 0;
        linespacing = 0;
        if (bold) {
            bold = false;
            if (underline && italic) {
                // Encoding before Html.fromHtml makes characters such as < and & in the user's
                // text display literally instead of being read as tags.
                textView.setText(Html.fromHtml("<i><u>" + TextUtils.htmlEncode(text) + "</u></i>"));
            } else if (underline) {
                textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>"));
            } else if (italic) {
                textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
            } else {
                textView.setText(Html.fromHtml(TextUtils.htmlEncode(text).replace("<b>", "").replace("</b>", "")));
            }
            // Reading the text back stores the decoded plain string, the same as the text before
            // encoding, ready for the next toggle.
            text = textView.getText().toString();
            styleMode = 0;
        } else {
            bold = true;

            styleMode = 1;
            if (underline && italic) {

                textView.setText(Html.fromHtml("<i><u><b>" + TextUtils.htmlEncode(text) + "</b></u></i>"));
            } else if (underline) {

                textView.setText(Html.fromHtml("<u><b>" + TextUtils.htmlEncode(text) + "</b></u>"));
            } else if (italic) {

                textView.setText(Html.fromHtml("<i><b>" + TextUtils.htmlEncode(text) + "</b></i>"));
            } else {

                textView.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(text) + "</b>"));
            }
            text = textView.getText().toString();

        }
    }

    /**
     * Changes case on the shown string, stores it as the new plain text, then reapplies markup.
     * When no style flag is set, the plain case-changed text from the first setText stays. Spacing
     * values are not reset here.
     */
    public void toggleUppercase() {
        if (uppercase) {
            uppercase = false;
            textView.setText(textView.getText().toString().toLowerCase());
            text = textView.getText().toString();

            // When all three flags are set, the explicit markup matches what wrapStyles would
            // build. The bold and underline branches use wrapStyles, so they also carry any other
            // set flag; the italic-only branch adds just italic.
            if (bold && underline && italic) {

                textView.setText(Html.fromHtml("<i><b><u>" + TextUtils.htmlEncode(text) + "</u></b></i>"));
            } else if (bold) {

                textView.setText(Html.fromHtml(wrapStyles(TextUtils.htmlEncode(text))));
            } else if (underline) {

                textView.setText(Html.fromHtml(wrapStyles(TextUtils.htmlEncode(text))));
            } else if (italic) {

                textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
            }
        } else {
            uppercase = true;
            textView.setText(textView.getText().toString().toUpperCase());
            text = textView.getText().toString();
            if (bold && underline && italic) {

                textView.setText(Html.fromHtml("<i><b><u>" + TextUtils.htmlEncode(text) + "</u></b></i>"));
            } else if (bold) {

                textView.setText(Html.fromHtml(wrapStyles(TextUtils.htmlEncode(text))));
            } else if (underline) {

                textView.setText(Html.fromHtml(wrapStyles(TextUtils.htmlEncode(text))));
            } else if (italic) {

                textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
            }
        }
    }

    /**
     * Gravity code 0 matches the center branch that applyTextInfo and restoreTextInfo use when
     * reloading.
     */
    public void alignCenter() {

        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        gravityMode = 0;
    }


    /**
     * Installs one of two touch listeners and returns its argument, so callers can store it in
     * touchEnabled. Enabled layers get a RotateTouchListener that reports back through this view's
     * onTouch*2 methods. Disabled layers only rise to the front and feed events to the gesture
     * detector.
     */
    public boolean enableTouch(boolean enabled) {
        if (enabled) {

            RotateTouchListener listener = new RotateTouchListener();
            listener.setRotateEnabled(true);
            listener.setTouchCallback(this);
            listener.setGestureDetector(gestureDetector);
            setOnTouchListener(listener);

        } else {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.bringToFront();
                    // Returning the detector's result keeps the rest of the gesture coming, since
                    // TapListener.onDown returns true for the down event.
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
        return enabled;
    }

    public void redrawView() {
        invalidate();
    }

    /**
     * Follows the pattern of toggleBold, except that the plain text field is not refreshed from
     * the view, and styleMode becomes 2 when italic turns on.
     */
    public void toggleItalic() {
        letterspacing = 0;
        linespacing = 0;
        if (italic) {
            italic = false;
            if (bold && underline) {

                textView.setText(Html.fromHtml("<u><b>" + TextUtils.htmlEncode(text) + "</b></u>"));
            } else if (bold) {

                textView.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(text) + "</b>"));
            } else if (underline) {

                textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>"));
            } else {

                textView.setText(Html.fromHtml(TextUtils.htmlEncode(text).replace("<i>", "").replace("</i>", "")));
            }
            styleMode = 0;
        } else {
            italic = true;
            if (bold && underline) {

                textView.setText(Html.fromHtml("<u><b><i>" + TextUtils.htmlEncode(text) + "</i></b></u>"));
            } else if (bold) {

                textView.setText(Html.fromHtml("<b><i>" + TextUtils.htmlEncode(text) + "</i></b>"));
            } else if (underline) {

                textView.setText(Html.fromHtml("<u><i>" + TextUtils.htmlEncode(text) + "</i></u>"));
            } else {

                textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
            }
            styleMode = 2;
        }
    }


    /**
     * Gravity code 1 is reloaded as left alignment.
     */
    public void alignLeft() {

        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        gravityMode = 1;
    }

    /**
     * Returns this so creation and callback wiring can be chained. A null callback silences all
     * gesture reports.
     */
    public TextLayerView setCallback(Callback c) {
        callback = c;
        return this;
    }

    /**
     * Loads a TextElement whose text color is a string accepted by Color.parseColor;
     * restoreTextInfo instead reads the decimal form written by getTextInfo. The animate flag is
     * not read. The background drawable name comes from the shadow-angle slot, background alpha
     * from the shadow-radius slot and the margin string from the font-path slot, mirroring
     * getTextInfo.
     */
    public void applyTextInfo(TextElement info, boolean animate) {

        Log.e("set PMText value", info.getPosX() + " ," + info.getPosY() + " ," + info.getWidth() + " ," + info.getHeight() + " ," + info.getFontPath());
        width = info.getWidth();
        height = info.getHeight();
        text = info.getText();

        fontName = info.getFontName();

        textColor = Color.parseColor(info.getTextColor());
        textAlpha = info.getOpacity();
        shadowColor = info.getShadowColorInt();
        shadowProgress = info.getShadowOffset();
        bgColor = info.getBgColorInt();
        bgDrawable = info.getShadowAngle();
        bgAlpha = info.getShadowRadius();

        info.getRotation();
        marginString = info.getFontPath();
        styleMode = info.getTextStyle();
        letterspacing = info.getLetterSpacing();
        linespacing = info.getLineSpacing();
        modifiedDate = info.getUpdatedAt();
        xposition = info.getPosX();
        yposition = info.getPosY();
        lock = info.getLock();
        gravityMode = info.getAlignmentStyle();
        // These setters run before the style block, so font, color, alpha and shadow are in place
        // whichever text branch follows. setTextShadowColor reapplies shadowOpacity as the alpha.
        setTextFont(fontName);
        setTextColor(textColor);
        setTextAlpha(textAlpha);
        setTextShadowColor(shadowColor);
        setTextShadowProg(shadowProgress);

        try {
            // If either date fails to parse, the whole style and spacing block is skipped and the
            // text view keeps its previous content, while the rest of the method still runs.
            SimpleDateFormat formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:SS");
            SimpleDateFormat savedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
            Date savedDate = savedFormat.parse(modifiedDate);
            Date cutoff = formattedDate.parse(cutoffDate);

            // layers saved after the cutoff apply spacing instead of the text style
            if (savedDate.after(cutoff)) {

                // When both spacings are positive, only letter spacing is applied.
                // applyLetterspacing replaces the text, so the saved style code is not shown.
                if (letterspacing > 0 || linespacing > 0) {
                    if (letterspacing > 0) {
                        applyLetterspacing(letterspacing);
                    } else if (linespacing > 0) {
                        // Line spacing alone needs the plain text set explicitly, because
                        // applyLinespacing only changes the line gap.
                        applyLinespacing(linespacing);
                        setText(text);
                    }
                } else {
                    if (styleMode == 1) {
                        //bold
                        bold = true;
                        textView.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(text) + "</b>"));
                    } else if (styleMode == 2) {
                        //italic
                        italic = true;
                        textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
                    } else if (styleMode == 3) {
                        //underline
                        underline = true;
                        textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>"));
                    } else {
                        bold = false;
                        italic = false;
                        underline = false;
                        // setText also plays the entry animation unless PMPosterActivity has
                        // disabled it.
                        setText(text);
                    }

                }
            } else {

                if (styleMode == 1) {
                    //bold
                    bold = true;
                    textView.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(text) + "</b>"));
                } else if (styleMode == 2) {
                    //italic
                    italic = true;
                    textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
                } else if (styleMode == 3) {
                    //underline
                    underline = true;
                    textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>"));
                } else {
                    bold = false;
                    italic = false;
                    underline = false;
                    setText(text);
                }

                // Older layers get the style first, then letter spacing when it is above 0, then
                // line spacing.
                if (letterspacing > 0) {
                    // The spanned text from applyLetterspacing replaces the styled text, so a
                    // positive letter spacing hides the style on older layers too.
                    applyLetterspacing(letterspacing);
                }
                // Line spacing is applied on this path even when it is 0, which adds no extra gap.
                applyLinespacing(linespacing);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An unknown gravity code leaves the text view's current gravity unchanged.
        if (gravityMode == 1) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravityMode == 0) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else if (gravityMode == 2) {
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }


        // Lock 0 enables dragging and rotating; any other value leaves only tap handling.
        if (lock == 0) {
            touchEnabled = enableTouch(true);
        } else {

            touchEnabled = enableTouch(false);
        }

        // setBgColor resets bgDrawable to "0". So when a layer holds both a color and a drawable
        // name, the color wins and the next check clears the image.
        if (bgColor != Color.TRANSPARENT) {
            setBgColor(bgColor);
        } else {
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (bgDrawable.equals("0")) {
            backgroundView.setImageBitmap(null);
        } else {
            setBgDrawable(bgDrawable);
        }

        // Alpha is applied after the background content, because the image view's alpha covers
        // both its color and its bitmap.
        setBgAlpha(bgAlpha);
        setRotation(info.getRotation());

        // An empty margin string keeps the saved position as is. Otherwise the margins saved after
        // a scale gesture are restored, and X and Y are shifted back by them: for "30,40" and a
        // saved position of 200,300 the layer gets margins 30 and 40 with setX(170) and setY(260).
        // A string without a comma or with a non-integer part throws, since nothing catches it
        // here.
        if (marginString.equals("")) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setX(info.getPosX());
            setY(info.getPosY());

        } else {
            String margin[] = marginString.split(",");
            int marginLeft = Integer.parseInt(margin[0]);
            int marginTop = Integer.parseInt(margin[1]);
            ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = marginLeft;
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = marginTop;
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setX(info.getPosX() + (marginLeft * -1));
            setY(info.getPosY() + (marginTop * -1));
        }
    }

    /**
     * Gravity code 2 is reloaded as right alignment.
     */
    public void alignRight() {

        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        gravityMode = 2;
    }

    /**
     * Lets outside code report a touch-up for this layer through the same callback the gestures
     * use.
     */
    public void notifyTouchUp() {
        if (callback != null) {
            callback.onTouchUp(this);
        }
    }

    /**
     * Reloads a TextElement built by getTextInfo, parsing the text color as the decimal int that
     * getTextInfo writes, such as "-16777216" for opaque black. It always follows the newer
     * restore rule, where any positive spacing replaces the text style. Otherwise it sets the same
     * fields and views as applyTextInfo.
     */
    public void restoreTextInfo(TextElement info, boolean animate) {
        Log.e("set PMText value", info.getPosX() + " ," + info.getPosY() + " ," + info.getWidth() + " ," + info.getHeight() + " ," + info.getFontPath());
        this.xposition = info.getPosX();
        this.yposition = info.getPosY();
        this.width = info.getWidth();
        this.height = info.getHeight();
        this.text = info.getText();
        this.fontName = info.getFontName();
        this.textColor = Integer.parseInt(info.getTextColor());
        this.textAlpha = info.getOpacity();
        this.shadowColor = info.getShadowColorInt();
        this.shadowProgress = info.getShadowOffset();
        this.bgColor = info.getBgColorInt();
        this.bgDrawable = info.getShadowAngle();
        this.bgAlpha = info.getShadowRadius();
        this.styleMode = info.getTextStyle();
        info.getRotation();
        this.marginString = info.getFontPath();
        this.linespacing = info.getLineSpacing();
        this.letterspacing = info.getLetterSpacing();
        this.gravityMode = info.getAlignmentStyle();
        this.xposition = info.getPosX();
        this.yposition = info.getPosY();
        this.lock = info.getLock();
        setTextFont(fontName);
        setTextColor(textColor);
        setTextAlpha(textAlpha);
        setTextShadowColor(shadowColor);
        setTextShadowProg(shadowProgress);

        {

            // Letter spacing takes priority over line spacing, and either one replaces the style
            // markup; only with both at 0 is styleMode shown.
            if (letterspacing > 0 || linespacing > 0) {
                if (letterspacing > 0) {
                    applyLetterspacing(letterspacing);
                } else if (linespacing > 0) {
                    applyLinespacing(linespacing);
                    setText(text);
                }
            } else {
                if (styleMode == 1) {
                    //bold
                    bold = true;
                    textView.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(text) + "</b>"));
                } else if (styleMode == 2) {
                    //italic
                    italic = true;
                    textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
                } else if (styleMode == 3) {
                    //underline
                    underline = true;
                    textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>"));
                } else {
                    bold = false;
                    italic = false;
                    underline = false;
                    setText(text);
                }

            }
        }


        if (lock == 0) {
            touchEnabled = enableTouch(true);
        } else {

            touchEnabled = enableTouch(false);
        }

        if (gravityMode == 1) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravityMode == 0) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else if (gravityMode == 2) {
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        if (bgColor != Color.TRANSPARENT) {
            setBgColor(bgColor);
        } else {
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (bgDrawable.equals("0")) {
            backgroundView.setImageBitmap(null);

        } else {
            setBgDrawable(bgDrawable);
        }

        setBgAlpha(bgAlpha);


        setRotation(info.getRotation());
        // Margins and position follow the same rule as in applyTextInfo, so the margin string must
        // again be empty or two comma-separated integers.
        if (marginString.equals("")) {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setX(info.getPosX());
            setY(info.getPosY());

        } else {
            String margin[] = marginString.split(",");
            int marginLeft = Integer.parseInt(margin[0]);
            int marginTop = Integer.parseInt(margin[1]);
            ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin = marginLeft;
            ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin = marginTop;
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setX(info.getPosX() + (marginLeft * -1));
            setY(info.getPosY() + (marginTop * -1));
        }
    }

    /**
     * Like toggleBold, refreshes the plain text field after rebuilding the markup. It stores
     * styleMode 3 when underline turns on, or 0 when it turns off.
     */
    public void toggleUnderline() {

        letterspacing = 0;
        linespacing = 0;
        if (underline) {
            underline = false;
            if (bold && italic) {

                textView.setText(Html.fromHtml("<i><b>" + TextUtils.htmlEncode(text) + "</b></i>"));
            } else if (bold) {

                textView.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(text) + "</b>"));
            } else if (italic) {

                textView.setText(Html.fromHtml("<i>" + TextUtils.htmlEncode(text) + "</i>"));
            } else {

                textView.setText(Html.fromHtml(TextUtils.htmlEncode(text).replace("<u>", "").replace("</u>", "")));
            }
            text = textView.getText().toString();
            styleMode = 0;
        } else {

            underline = true;


            if (bold && italic) {

                textView.setText(Html.fromHtml("<i><b><u>" + TextUtils.htmlEncode(text) + "</u></b></i>"));
            } else if (bold) {

                textView.setText(Html.fromHtml("<b><u>" + TextUtils.htmlEncode(text) + "</u></b>"));
            } else if (italic) {

                textView.setText(Html.fromHtml("<i><u>" + TextUtils.htmlEncode(text) + "</u></i>"));
            } else {

                textView.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(text) + "</u>"));
            }
            text = textView.getText().toString();
            styleMode = 3;
        }
    }

    /**
     * Called by the RotateTouchListener installed in enableTouch(true); forwards to the callback
     * with whatever view that listener passes.
     */
    @Override
    public void onTouchDown2(View v) {
        if (callback != null) {
            callback.onTouchDown(v);
        }
    }

    @Override
    public void onTouchUp2(View v) {
        if (callback != null) {
            callback.onTouchUp(v);
        }
    }

    @Override
    public void onTouchMove2(View v) {
        if (callback != null) {
            callback.onTouchMove(v);
        }
    }

    /**
     * Receives every gesture on the layer: drags, rotate-handle and scale-handle sequences, double
     * taps and deletion. Deletion is reported as soon as the delete handle is clicked, not when
     * the view is removed.
     */
    public interface Callback {
        public void onTouchDown(View v);

        public void onTouchUp(View v);

        public void onTouchMove(View v);

        public void onRotateDown(View v);

        public void onRotateUp(View v);

        public void onRotateMove(View v);

        public void onDoubleTap(View v);

        public void onScaleDown(View v);

        public void onScaleUp(View v);

        public void onScaleMove(View v);

        public void onDeleted();
    }

    /**
     * Claims every down and double-tap event so the detector keeps tracking, and reports double
     * taps to the callback.
     */
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (callback != null) {
                callback.onDoubleTap(TextLayerView.this);
            }
            return true;
        }
    }

    /**
     * Drives the detector used by both touch modes: down and single tap up map to the callback's
     * touch-down and touch-up, double taps to onDoubleTap, and scrolls are consumed without
     * action.
     */
    class TapListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onDown(MotionEvent e) {
            if (callback != null) {
                setCallback(callback);
                callback.onTouchDown(TextLayerView.this);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (callback != null) {
                callback.onTouchUp(TextLayerView.this);
            }
            return true;
        }

        @Override

        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {

            if (callback != null) {
                callback.onDoubleTap(TextLayerView.this);
            }
            return false;
        }
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public String getFontName() {
        return fontName;
    }

    public int getHei() {
        return height;
    }

    public float getLetterspacing() {
        return letterspacing;
    }

    public float getLinespacing() {
        return linespacing;
    }

    public int getLock() {
        return lock;
    }

    /**
     * Returns what the text view shows, which can differ from the plain text field, for example by
     * the non-breaking spaces inserted by applyLetterspacing.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Packs the current state into a new TextElement for saving, using getX and getY so drag
     * translation is included. Several values go into slots with other names: bgDrawable into
     * shadow angle, bgAlpha into shadow radius, marginString into font path, label into text
     * align, tint into italic and extraValue into bold. The text color is stored as a decimal
     * string for restoreTextInfo.
     */
    public TextElement getTextInfo() {
        TextElement info = new TextElement();
        info.setPosX(getX());
        info.setPosY(getY());
        info.setWidth(width);
        info.setHeight(height);
        info.setText(text);
        info.setTextStyle(styleMode);
        info.setFontName(fontName);
        info.setTextColor(String.valueOf(textColor));
        info.setOpacity(textAlpha);
        info.setShadowColor(shadowColor);
        info.setShadowOffset(shadowProgress);
        info.setBgColor(bgColor);
        info.setShadowAngle(bgDrawable);
        info.setShadowRadius(bgAlpha);
        info.setRotation(getRotation());
        info.setSkewX(primaryFlag);
        info.setSkewY(secondaryFlag);
        info.setFlipMode(tertiaryFlag);
        info.setItalic(tint);
        info.setBold(extraValue);
        info.setFontPath(marginString);
        info.setFontUrl(alternateFont);
        info.setTextAlign(label);
        info.setLetterSpacing(letterspacing);
        info.setLineSpacing(linespacing);
        info.setAlignmentStyle(gravityMode);
        info.setLock(lock);
        return info;
    }

    public int getTextShadowColor() {
        return shadowColor;
    }

    public int getTextShadowOpacity() {
        return shadowOpacity;
    }

    public int getTextShadowProg() {
        return shadowProgress;
    }

    /**
     * An explicit size set through setTextSize wins; otherwise the text view's current size in
     * pixels is returned, truncated to an int.
     */
    public int getTextSize() {
        return textSize > 0 ? textSize : (int) textView.getTextSize();
    }

    public int getWi() {
        return width;
    }

    /**
     * Returns the X read from the last applied or restored element, not the live position that
     * getX gives.
     */
    public float getxposition() {
        return xposition;
    }

    public float getyposition() {
        return yposition;
    }

    /**
     * Spaces letters by inserting a non-breaking space between each pair of characters, then
     * scaling each inserted space horizontally by (spacing + 1) / 10. For "abc" and spacing 4, the
     * text becomes a, nbsp, b, nbsp, c, and the spaces at indices 1 and 3 are drawn at half width.
     * The result is plain spanned text, so any HTML styling is replaced, while the text field
     * keeps the unspaced string.
     */
    public void applyLetterspacing(float spacing) {

        if (text != null) {
            final StringBuilder builder = new StringBuilder();

            for (int i = 0; i < text.length(); i++) {

                builder.append("" + text.charAt(i));

                if (i + 1 < text.length()) {
                    builder.append("\u00A0"); // char nbsp
                }
            }

            SpannableString finalText = new SpannableString(builder.toString());

            // An empty or one-character string has no gap to scale.
            if (builder.toString().length() > 1) {
                // scale every inserted nbsp character to set the gap between letters
                for (int i = 1; i < builder.toString().length(); i += 2) {
                    finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i,
                            i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(finalText, TextView.BufferType.SPANNABLE);
            letterspacing = spacing;
        }


    }

    /**
     * Adds the value as extra pixels between lines with a multiplier of 1, so 0 gives the font's
     * normal line height; the shown text is not touched.
     */
    public void applyLinespacing(float spacing) {

        textView.setLineSpacing(spacing, 1F);

        linespacing = spacing;
    }

    /**
     * Nudges the layer two pixels by changing its X translation; moveUp, moveRight and moveDown do
     * the same in the other directions.
     */
    public void moveLeft() {
        float X = getX() - 2;
        setX(X);
    }


    /**
     * Expects 0 to 255: 255 makes the background fully opaque and 128 about half. The alpha covers
     * both the fill color and any tiled bitmap.
     */
    public void setBgAlpha(int alpha) {
        this.backgroundView.setAlpha((float) (alpha) / 255);
        this.bgAlpha = alpha;
    }

    /**
     * Colors and tiled drawables exclude each other: setting a color resets the drawable name to
     * "0" and clears the image.
     */
    public void setBgColor(int color) {
        this.bgDrawable = "0";
        this.bgColor = color;
        backgroundView.setImageBitmap(null);
        this.backgroundView.setBackgroundColor(color);
    }

    /**
     * Resolves the name to a drawable id in this package and tiles it across the stored width and
     * height, so those must be current and positive; the scale listener refreshes them before
     * calling this during a drag. The background color is set to transparent so only the tile
     * shows.
     */
    public void setBgDrawable(String drawableName) {
        this.bgDrawable = drawableName;
        this.bgColor = Color.TRANSPARENT;
        int resId = getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        Bitmap tile = tiledBitmap(context, resId, width, height);
        backgroundView.setImageBitmap(tile);
        this.backgroundView.setBackgroundColor(bgColor);

    }

    /**
     * Hiding removes the border and all three handles from layout. Showing acts only when the
     * border is not already visible, and it also reloads the border image.
     */
    public void setBorderVisibility(boolean visibility) {
        borderVisible = visibility;
        if (visibility == false) {
            borderView.setVisibility(View.GONE);
            scaleHandle.setVisibility(View.GONE);
            deleteHandle.setVisibility(View.GONE);
            rotateHandle.setVisibility(View.GONE);

            setBackgroundResource(0);
        } else {
            if (borderView.getVisibility() != View.VISIBLE) {
                borderView.setVisibility(View.VISIBLE);
                scaleHandle.setVisibility(View.VISIBLE);
                deleteHandle.setVisibility(View.VISIBLE);
                rotateHandle.setVisibility(View.VISIBLE);
                borderView.setImageResource(2131231363);


            }
        }
    }

    /**
     * Every shadow setter re-issues setShadowLayer with all stored values, so changing one
     * property keeps the other three.
     */
    public void setLeftRightShadow(float offset) {
        shadowOffsetX = offset;
        textView.setShadowLayer(shadowProgress,
                shadowOffsetX,
                shadowOffsetY, shadowColor);
    }

    /**
     * Stores the value only; nothing is redrawn until applyLetterspacing runs.
     */
    public void setLetterspacing(float letterspacing) {
        this.letterspacing = letterspacing;
    }

    /**
     * Stores the value only; the gap changes only through applyLinespacing.
     */
    public void setLinespacing(float linespacing) {
        this.linespacing = linespacing;
    }

    /**
     * Stores the value only; the touch mode changes when applyTextInfo or restoreTextInfo next
     * calls enableTouch.
     */
    public void setLock(int lock) {
        this.lock = lock;
    }

    /**
     * A plain setText drops any HTML styling or spacing spans shown before.
     */
    public void setText(String text) {
        textView.setText(text);
        this.text = text;
        if (!PMPosterActivity.disableTextAnimation) {
            textView.startAnimation(textAnimation);
        }
    }

    /**
     * Expects 0 to 100; for example, 50 gives the text view alpha 0.5.
     */
    public void setTextAlpha(int alpha) {
        textView.setAlpha((float) (alpha) / 100);
        textAlpha = alpha;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
        textColor = color;
    }

    /**
     * Looks for the file first in the fonts folder, then in the font collection folder. fontName
     * changes only when a typeface actually loads, so a missing or unreadable file leaves both the
     * typeface and the name as they were.
     */
    public void setTextFont(String fileName) {
        try {
            File fontsFile = new File(FilePaths.fontsDir + fileName);
            File collectionFile = new File(FilePaths.fontCollectionDir + fileName);
            if (fontsFile.exists() || collectionFile.exists()) {
                try {

                    if (fontsFile.exists()) {
                        textView.setTypeface(Typeface.createFromFile(fontsFile));
                    } else if (collectionFile.exists()) {
                        textView.setTypeface(Typeface.createFromFile(collectionFile));
                    }
                    fontName = fileName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("AutofitTextRel", "setTextFont: ");
        }
    }

    /**
     * Loads a typeface from a full path and keeps only the part after the last slash as fontName.
     * That bare name is what applyTextInfo later passes to setTextFont to search the two font
     * folders.
     */
    public void setTextFontFromStore(String path) {
        try {

            File file = new File(path);
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            textView.setTypeface(Typeface.createFromFile(file));
            fontName = fileName;
        } catch (Exception e) {
            Log.e("AutofitTextRel", "setTextFont: ");
        }
    }

    /**
     * Keeps the new color's RGB but forces its alpha to shadowOpacity, so an alpha passed in with
     * the color is lost.
     */
    public void setTextShadowColor(int color) {
        shadowColor = color;
        shadowColor = ColorUtils.setAlphaComponent(color, shadowOpacity);
        textView.setShadowLayer(shadowProgress,
                shadowOffsetX,
                shadowOffsetY, shadowColor);
    }

    /**
     * Rewrites the alpha of the stored shadow color and remembers the opacity for later color
     * changes.
     */
    public void setTextShadowOpacity(int opacity) {
        shadowOpacity = opacity;
        shadowColor = ColorUtils.setAlphaComponent(shadowColor, opacity);
        textView.setShadowLayer(shadowProgress,
                shadowOffsetX,
                shadowOffsetY, shadowColor);
    }

    /**
     * prog is both the stored value and the blur radius.
     */
    public void setTextShadowProg(int prog) {
        shadowProgress = prog;
        textView.setShadowLayer(prog,
                shadowOffsetX,
                shadowOffsetY, shadowColor);
    }


    /**
     * The stored size is what getTextSize reports; the text view is updated only when the value
     * differs from its current size.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if ((float) textSize != textView.getTextSize())
            textView.setTextSize((float) textSize);
    }


    public void setTopBottomShadow(float offset) {
        shadowOffsetY = offset;
        textView.setShadowLayer(shadowProgress,
                shadowOffsetX,
                shadowOffsetY, shadowColor);

    }

    public void moveUp() {
        float Y = getY() - 2;
        setY(Y);
    }

    /**
     * Converts with the system display density: 20 dp at density 2.0 gives 40 px, and any fraction
     * is truncated.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        Resources system = Resources.getSystem();
        DisplayMetrics metrics = system.getDisplayMetrics();
        int px = (int) (((float) dp) * metrics.density);
        return px;
    }

    public void moveRight() {
        float X = getX() + 2;
        setX(X);
    }

    public void moveDown() {
        float Y = getY() + 2;
        setY(Y);
    }

    /**
     * Needs an Activity context, because the cast to Activity is used to read the display size.
     * Builds the children, sizes the layer to 100 dp square with 20 dp handles, loads the
     * animations, and starts the layer in the locked touch mode until a TextElement is applied.
     */
    public void initView(Context context) {
        this.context = context;
        new AppPreferences(context);
        Display disp = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        disp.getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;

        textView = new PMAutoResizeTextView(context);
        this.scaleHandle = new ImageView(context);
        this.borderView = new ImageView(context);
        this.backgroundView = new ImageView(context);
        this.deleteHandle = new ImageView(context);
        this.rotateHandle = new ImageView(context);


        this.handleSize = dpToPx(context, 20);
        this.width = dpToPx(context, 100);
        this.height = dpToPx(context, 100);

        this.scaleHandle.setImageResource(2131231314);
        this.backgroundView.setImageResource(0);
        this.rotateHandle.setImageResource(2131231313);
        this.deleteHandle.setImageResource(2131231311);
        this.borderView.setImageResource(2131231363);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(this.width, this.height);
        RelativeLayout.LayoutParams scaleHandleParams = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        scaleHandleParams.addRule(12);
        scaleHandleParams.addRule(11);
        RelativeLayout.LayoutParams rotateHandleParams = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        rotateHandleParams.addRule(12);
        rotateHandleParams.addRule(9);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(-1, -1);
        textViewParams.addRule(17);
        textViewParams.setMargins(2, 2, 2, 2);
        RelativeLayout.LayoutParams deleteHandleParams = new RelativeLayout.LayoutParams(this.handleSize, this.handleSize);
        deleteHandleParams.addRule(10);
        deleteHandleParams.addRule(9);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(-1, -1);
        // Background and border are inset 12 px on each side, while the text view is inset only 2
        // px.
        borderParams.setMargins(12, 12, 12, 12);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(-1, -1);
        bgParams.setMargins(12,12,12,12);

        setLayoutParams(containerParams);

        // Children are added in drawing order: background first, then border, text and the three
        // handles, which end up on top.
        addView(this.backgroundView);
        this.backgroundView.setLayoutParams(bgParams);
        this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(this.borderView);
        this.borderView.setLayoutParams(borderParams);
        this.borderView.setTag("border_iv");

        addView(this.textView);
        this.textView.setText(this.text);
        this.textView.setTextColor(this.textColor);
        // Starts the text at a large size with a minimum of 0 passed to the auto-resize view.
        this.textView.setTextSize(500);
        this.textView.setLayoutParams(textViewParams);
        this.textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.textView.setMinTextSize(0.0f);

        addView(this.deleteHandle);
        this.deleteHandle.setLayoutParams(deleteHandleParams);
        this.deleteHandle.setOnClickListener(new DeleteClickListener());

        addView(this.rotateHandle);
        this.rotateHandle.setLayoutParams(rotateHandleParams);
        this.rotateHandle.setOnTouchListener(this.rotateTouchListener);

        addView(this.scaleHandle);
        this.scaleHandle.setLayoutParams(scaleHandleParams);
        this.scaleHandle.setTag("scale_iv");
        this.scaleHandle.setOnTouchListener(this.scaleTouchListener);

        getRotation();
        AnimationUtils.loadAnimation(getContext(), R.anim.layer_zoom_in);
        // The text animation plays in setText and the exit animation in the delete handler.
        this.textAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.layer_text_in);
        this.exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.layer_exit);

        // The gesture detector must exist before enableTouch, which hands it to whichever listener
        // it installs.
        this.setupGestureDetectors();

        this.touchEnabled = enableTouch(false);

    }

    /**
     * Resizes the layer around its center while the scale handle is dragged. Down records the raw
     * touch point and the starting size and margins. Each move projects the drag onto the layer's
     * rotated axes, grows the size by twice that amount and moves the margins back by once, so the
     * center stays still. Up copies the final size and margins into the saved fields.
     */
    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            TextLayerView parentView = (TextLayerView) view.getParent();
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();
            LayoutParams layoutParams = (LayoutParams) TextLayerView.this.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:

                    width = getLayoutParams().width;
                    height = getLayoutParams().height;
                    // These margins are what applyTextInfo and restoreTextInfo later parse from
                    // the margin string.
                    marginLeft = ((RelativeLayout.LayoutParams) getLayoutParams()).leftMargin;
                    marginTop = ((RelativeLayout.LayoutParams) getLayoutParams()).topMargin;
                    marginString = marginLeft + "," + marginTop;
                    if (callback != null) {
                        callback.onScaleUp(TextLayerView.this);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The handle's parent is this layer, and disallowing interception passes up to
                    // its ancestors so they do not take over the drag.
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (callback != null) {
                        callback.onScaleDown(TextLayerView.this);
                    }
                    TextLayerView.this.invalidate();

                    pivotX = touchX;
                    pivotY = touchY;
                    startWidth = getWidth();
                    startHeight = getHeight();
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    startLeftMargin = layoutParams.leftMargin;
                    startTopMargin = layoutParams.topMargin;

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (callback != null) {
                        callback.onScaleMove(TextLayerView.this);
                    }
                    // Example with rotation 0: a drag from (100, 100) to (130, 100) gives angle 0
                    // and length 30, so diffX is 30 and diffY is 0. Width grows by 60 and the left
                    // margin drops by 30. Adding 360 to negative angles leaves the cosine and sine
                    // unchanged.
                    float diffPivotRotAngle = (float) Math.toDegrees(Math.atan2(touchY - pivotY, touchX - pivotX));
                    if (diffPivotRotAngle < 0) {
                        diffPivotRotAngle += 360;
                    }
                    double hypot = Math.sqrt((touchX - pivotX) * (touchX - pivotX) + (touchY - pivotY) * (touchY - pivotY));
                    int diffX = (int) (Math.cos(Math.toRadians(diffPivotRotAngle - TextLayerView.this.getRotation())) * hypot);
                    // the vertical part uses the same drag length as the horizontal part
                    double hypotY = hypot;
                    int diffY = (int) (Math.sin(Math.toRadians(diffPivotRotAngle - TextLayerView.this.getRotation())) * hypotY);
                    int newWidth = (diffX * 2) + startWidth;
                    int newHeight = (diffY * 2) + startHeight;
                    // Each dimension changes only while it stays larger than the handle size; a
                    // drag past that point keeps the last larger value.
                    if (newWidth > handleSize) {
                        layoutParams.width = newWidth;
                        layoutParams.leftMargin = startLeftMargin - diffX;
                    }
                    if (newHeight > handleSize) {
                        layoutParams.height = newHeight;
                        layoutParams.topMargin = startTopMargin - diffY;
                    }
                    setLayoutParams(layoutParams);

                    // A tiled background is rebuilt at the new size on every move, so the pattern
                    // stays unstretched under FIT_XY.
                    if (!bgDrawable.equals("0")) {
                        width = getLayoutParams().width;
                        height = getLayoutParams().height;
                        setBgDrawable(bgDrawable);
                    }

                    break;
            }
            return true;
        }
    }

    /**
     * Rotates the layer so it follows the finger around the layer's on-screen center. At down, the
     * offset between the current rotation and the finger angle is stored, so the first move does
     * not jump. With the layer at 30 degrees and the finger at 90, the offset is -60, and moving
     * the finger to 100 degrees sets rotation 40.
     */
    class RotateHandleListener implements OnTouchListener {
        RotateHandleListener() {
        }

        public boolean onTouch(View view, MotionEvent event) {
            final TextLayerView parentView = (TextLayerView) view.getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (callback != null) {
                        callback.onRotateDown(TextLayerView.this);
                    }
                    Rect _bounds = new Rect();
                    View _view = (View) (view.getParent());
                    // The center of the layer's visible rect on screen is used as the pivot, in
                    // the same raw screen coordinates as the touch events.
                    _view.getGlobalVisibleRect(_bounds);
                    centerX = _bounds.exactCenterX();
                    centerY = _bounds.exactCenterY();
                    startRotation = _view.getRotation();
                    startAngle = Math.atan2(centerY - event.getRawY(), centerX - event.getRawX()) * 180 / Math.PI;
                    rotationOffset = startRotation - startAngle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (callback != null) {
                        callback.onRotateMove(TextLayerView.this);
                    }
                    // Measured the same way as startAngle, from the touch point toward the center,
                    // so the two angles are comparable.
                    rotationAngle = Math.atan2(centerY - event.getRawY(), centerX - event.getRawX()) * 180 / Math.PI;
                    ((View) (view.getParent())).setRotation((float) (rotationAngle + rotationOffset));
                    ((View) (view.getParent())).invalidate();
                    ((View) (view.getParent())).requestLayout();
                    break;
                case MotionEvent.ACTION_UP:

                    if (callback != null) {
                        callback.onRotateUp(TextLayerView.this);
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * Plays the shared exit animation on the text and the background, then removes the layer from
     * the parent captured at click time once the animation ends. The border and handles are hidden
     * at once, and onDeleted fires before the removal.
     */
    class DeleteClickListener implements OnClickListener {

        public void onClick(View v) {
            ViewGroup parent = (ViewGroup) (getParent());
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal waits for the animation end, so the exit animation can play on the
                    // still-attached layer.
                    parent.removeView(TextLayerView.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            textView.startAnimation(exitAnimation);
            backgroundView.startAnimation(exitAnimation);

            setBorderVisibility(false);


            if (callback != null) {
                callback.onDeleted();
            }
        }
    }
}
