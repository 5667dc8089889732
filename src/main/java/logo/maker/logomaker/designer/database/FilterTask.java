/*
 * Blurs a bitmap off the UI thread with a GPUImage Gaussian blur and shows the result in an image
 * view, with a non-cancelable progress dialog up while it runs. onPreExecute builds and shows the
 * dialog with a styled message. doInBackground replaces the shared bitmap field with the filtered
 * copy. onPostExecute then dismisses the dialog and puts that field into the image view. The task
 * must be run through AsyncTask.execute so these three steps run in that order and on the right
 * threads.
 */
package logo.maker.logomaker.designer.database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.helpers.FilterAdjuster;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.CustomTypefaceSpan;

public class FilterTask extends AsyncTask<String, Void, String> {
    Activity activity;
    Bitmap bitmap;
    ImageView imageView;
    private ProgressDialog progressDialog;

    public FilterTask(PMPosterActivity activity, Bitmap bitmap, ImageView imageView) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    /**
     * Returns null instead of throwing when GPUImage raises a NullPointerException, so a failed
     * blur reaches onPostExecute as a null bitmap.
     */
    private Bitmap applyFilter(Activity context, Bitmap source) {
        try {
            GPUImage gPUImage = new GPUImage(context);
            GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
            gPUImage.setFilter(filter);
            new FilterAdjuster(filter).setProgress(300);
            gPUImage.requestRender();
            return gPUImage.getBitmapWithFilterApplied(source);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Overwrites the source bitmap, so after a failed blur the field is null and the image
        // view keeps its current picture.
        this.bitmap = applyFilter(this.activity, this.bitmap);
        return "yes";
    }

    @Override
    protected void onPostExecute(String result) {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Bitmap filtered = this.bitmap;
        // The null check skips the update when the blur failed.
        if (filtered != null) {
            this.imageView.setImageBitmap(filtered);
        }
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity, R.style.progressBarTheme);
        SpannableString spannableString = new SpannableString(this.activity.getResources().getString(R.string.p_applying_filter));
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and a relative size of 1.0 keeps the text
        // at its normal size.
        spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, spannableString.length(), 33);
        Typeface font = Typeface.createFromAsset(this.activity.getAssets(), BitmapHelper.fontPath);
        spannableString.setSpan(new CustomTypefaceSpan("", font), 0, spannableString.length(), 0);
        this.progressDialog.setMessage(spannableString);
        this.progressDialog.setCancelable(false);
        try {
            // Showing a dialog on a finishing activity can fail because its window is going away,
            // so that case is skipped, and any other failure is caught.
            if (this.progressDialog != null && !this.activity.isFinishing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
