/*
 * Builds the picker's top bar and styles it from a Config. The constructor inflates the
 * picker_toolbar layout into the bar itself and keeps four of its views. applyConfig colours and
 * shows or hides those views, and the other methods set the title, show or hide the done button
 * and attach click listeners to the same views.
 */
package logo.maker.logomaker.customgallery.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logo.maker.logomaker.R;
import logo.maker.logomaker.customgallery.model.Config;

/**
 * The picker's top bar: back, a title, an optional camera button and a done button, coloured by
 * the picker's Config.
 */
public class ImagePickerToolbar extends RelativeLayout {

    /**
     * The four views found in the inflated layout; the methods below work only on these.
     */
    private final TextView titleText;
    private final TextView doneText;
    private final ImageView backImage;
    private final ImageView cameraImage;

    public ImagePickerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this bar, and the
        // findViewById calls below find them in it.
        LayoutInflater.from(context).inflate(R.layout.picker_toolbar, this, true);
        titleText = findViewById(R.id.picker_toolbar_title);
        doneText = findViewById(R.id.picker_toolbar_done);
        backImage = findViewById(R.id.picker_toolbar_back);
        cameraImage = findViewById(R.id.picker_toolbar_camera);
    }

    /**
     * Applies the colours, the done label, the camera button's visibility and keep-screen-on. The
     * status bar takes its colour only when the toolbar sits in an activity.
     */
    public void applyConfig(Config config) {
        setBackgroundColor(config.getToolbarColor());
        titleText.setTextColor(config.getToolbarTextColor());
        doneText.setTextColor(config.getToolbarTextColor());
        // Without a done title, the label from the layout stays.
        if (config.getDoneTitle() != null) {
            doneText.setText(config.getDoneTitle());
        }
        // SRC_IN keeps each icon's shape and paints it in the icon colour.
        backImage.setColorFilter(config.getToolbarIconColor(), PorterDuff.Mode.SRC_IN);
        cameraImage.setColorFilter(config.getToolbarIconColor(), PorterDuff.Mode.SRC_IN);
        // GONE rather than INVISIBLE, so a hidden camera button takes no room in the bar.
        cameraImage.setVisibility(config.isShowCamera() ? View.VISIBLE : View.GONE);
        setKeepScreenOn(config.isKeepScreenOn());
        // When the bar was inflated with a context that is not an Activity, the status bar is left
        // as it is.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setStatusBarColor(config.getStatusBarColor());
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void showDoneButton(boolean show) {
        doneText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        cameraImage.setOnClickListener(listener);
    }

    public void setOnDoneClickListener(View.OnClickListener listener) {
        doneText.setOnClickListener(listener);
    }
}
