/*
 * Decodes the picture named in the launching intent and hands it to the DrawView inside a zoomable
 * gesture frame. Every button ends the screen through setResult followed by finish. The extra keys
 * written here must match the ones CropBridge.getUri and getError read. Edits live only in the
 * DrawView until apply writes them to a file.
 */
package logo.maker.logomaker.backgroundcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alexvasilkov.gestures.GestureController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.DrawCropBinding;

/**
 * The erase screen that CropBridge opens: the source picture in a DrawView, where the finger
 * erases. Done or apply saves the result as a PNG in the cache folder and returns its Uri; the
 * back controls cancel; reset undoes the strokes; rotate and flip turn the picture; the seek bar
 * zooms. A source that cannot be read ends the screen with CropBridge.RESULT_ERROR.
 */
public class EraseActivity extends AppCompatActivity {

    DrawCropBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every listener below reads binding, so it is set before anything else.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_edit);

        Bitmap source;
        try {
            // A missing extra comes through as null, which readSource turns into an IOException.
            source = readSource((Uri) getIntent().getParcelableExtra(CropBridge.EXTRA_SOURCE));
        } catch (IOException e) {
            // Stops set-up here: the DrawView has no picture and the screen is already closing.
            finishWithError(e);
            return;
        }
        binding.drawView.setBitmap(source);
        // One finger draws; zooming with two fingers stays possible.
        binding.gestureFrame.getController().getSettings().setPanEnabled(false).setDoubleTapEnabled(false);

        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult must come before finish for the caller to receive it.
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        binding.preview.setOnClickListener(cancel);
        binding.backButton.setOnClickListener(cancel);

        View.OnClickListener apply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent data = new Intent();
                    // The file is written before any result is set, so a failed write becomes
                    // RESULT_ERROR instead of an OK with no Uri.
                    data.putExtra(CropBridge.EXTRA_RESULT, saveResult(binding.drawView.getBitmap()));
                    setResult(RESULT_OK, data);
                    finish();
                } catch (IOException e) {
                    finishWithError(e);
                }
            }
        };
        // The overlay and the apply button share one listener, so both save and return in the same
        // way.
        binding.overlay.setOnClickListener(apply);
        binding.applyButton.setOnClickListener(apply);

        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawView.reset();
            }
        });
        binding.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawView.rotate();
            }
        });
        binding.flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawView.flip();
            }
        });

        // The seek bar zooms from 1x at 0 to the frame's largest zoom at its end, about the centre.
        binding.zoomSeek.setMax(100);
        binding.zoomSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GestureController controller = binding.gestureFrame.getController();
                float maxZoom = controller.getSettings().getMaxZoom();
                // progress / 100f is float division, so with maxZoom 4 and progress 50 the zoom is
                // 1 + 3 * 0.5 = 2.5.
                float zoom = 1f + (maxZoom - 1f) * progress / 100f;
                controller.getState().zoomTo(zoom, binding.gestureFrame.getWidth() / 2f, binding.gestureFrame.getHeight() / 2f);
                // Applies the edited zoom state to the frame so that it redraws.
                controller.updateState();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Goes through the ContentResolver, so content and file Uris are read the same way; the
     * picture is decoded at full size.
     */
    private Bitmap readSource(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No source picture");
        }
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null, and that is treated as a read failure.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode as an image.
            if (bitmap == null) {
                throw new IOException("Not a picture: " + uri);
            }
            return bitmap;
        } finally {
            // Closes the stream whether decoding succeeded or threw.
            in.close();
        }
    }

    private Uri saveResult(Bitmap bitmap) throws IOException {
        // The millisecond timestamp gives each save its own name in the app's cache folder.
        File file = new File(getCacheDir(), "erased_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG keeps the alpha channel, so erased areas stay transparent; PNG is lossless, so
            // the quality of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            // Runs even when compress fails; an IOException from close itself also reaches the
            // caller.
            out.close();
        }
        return Uri.fromFile(file);
    }

    private void finishWithError(Exception e) {
        Intent data = new Intent();
        // Exceptions are Serializable, so the error rides in the intent and getError reads it back
        // with getSerializableExtra.
        data.putExtra(CropBridge.EXTRA_ERROR, e);
        setResult(CropBridge.RESULT_ERROR, data);
        finish();
    }
}
