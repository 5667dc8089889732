/*
 * Shows a preview of the image named by the "uri" extra in the launching intent and lets the user
 * share it, either through the system chooser or to one named package per button, or go back, go
 * home or share the app. Each share method wraps the file path in a FileProvider content URI whose
 * authority is this app's package name plus ".provider". The Messenger path is different: it first
 * has the media scanner index the file, then sends the URI that the scan returns. onCreate sets up
 * the click routing, an optional native ad and a rating prompt before loading the preview, and
 * clicks that need the image are refused while no file is loaded.
 */
package logo.maker.logomaker.designer.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.jaltanix.ads.AdPreloader;
import com.jaltanix.ads.BannerSize;

import java.io.File;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ShareImageBinding;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.RatingDialogController;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class PMShareImageActivity extends BaseActivity implements View.OnClickListener {

    ShareImageBinding binding;
    /**
     * Stays 0 because nothing reassigns it; it is only passed to startActivityForResult in
     * shareToGooglePlus.
     */
    private int requestCode = 0;
    /**
     * Raw "uri" extra from the intent. An empty string ends the activity; null leaves imageUri
     * unset.
     */
    private String uriString;
    private Uri imageUri = null;
    /**
     * Built from the URI's path component; every share button except back, home and app-share
     * needs it to be non-null.
     */
    private File imageFile;
    private AppPreferences prefs;

    /**
     * All ten buttons go to the one onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        binding.imgBack.setOnClickListener(this);
        binding.imgFacebook.setOnClickListener(this);
        binding.imgShare.setOnClickListener(this);
        binding.imgWhatsapp.setOnClickListener(this);
        binding.imgInstagram.setOnClickListener(this);
        binding.imgTwitter.setOnClickListener(this);
        binding.imgMessenger.setOnClickListener(this);
        binding.imgHome.setOnClickListener(this);
        binding.imgShareApp.setOnClickListener(this);
        binding.imgGooglePlus.setOnClickListener(this);
    }

    /**
     * Calls finish() after starting the main screen, so Back from there does not come back to this
     * screen.
     */
    private void goToMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The light status bar flag needs API 23 (M) or later, so it is added only on those devices
     * and only when "theme_light" is set.
     */
    private void applyWindowTheme() {
        View decorView = getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Checks that the package is installed, then finds which activities accept an image
     * ACTION_SEND and targets the first whose class name contains "twitter".
     */
    private void shareToTwitter(String fileUri) {
        // check twitter app is there or not on user device
        try {
            // The install check comes first so the user gets a toast instead of a silent no-op.
            if (!UiUtils.isAppInstalled(this, "com.twitter.android")) {
                UiUtils.showToast(this, getResources().getString(R.string.please_install_twitter));
                return;
            }
            try {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // The stream is a FileProvider content URI, so the receiving app reads the file
                // through this app's provider and not through a raw path.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileUri)));
                shareIntent.setType("image/*");
                PackageManager pm = getPackageManager();

                // getting other apps
                List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // loop through available apps
                for (final ResolveInfo app : activityList) {

                    // Matches on the activity class name, not the package; if nothing matches, the
                    // method returns without a message.
                    if ((app.activityInfo.name).contains("twitter")) {
                        // if app contains twitter name found
                        final ActivityInfo activity = app.activityInfo;
                        // Setting the class makes the intent explicit, so it goes straight to that
                        // activity with no chooser.
                        shareIntent.setClassName(activity.packageName, activity.name);
                        startActivity(shareIntent);
                        return;
                    }
                }

                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (ActivityNotFoundException exception) {
            UiUtils.showToast(this, getResources().getString(R.string.please_install_twitter));
            return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Back, home and app-share work without an image; any other button shows a toast and stops
        // while imageFile is null.
        if (imageFile == null && v.getId() != R.id.img_back && v.getId() != R.id.img_home && v.getId() != R.id.img_share_app) {
            UiUtils.showToast(this, getResources().getString(R.string.no_image_to_share));
            return;
        }
        // Each share action runs only when UiUtils.isClickAllowed() returns true; back and home
        // are not gated.
        switch (v.getId()) {
            case R.id.img_share:
                if (UiUtils.isClickAllowed())
                    shareWithChooser(imageFile.getPath());
                break;
            case R.id.img_whatsapp:
                if (UiUtils.isClickAllowed())
                    shareToWhatsApp(imageFile.getPath());
                break;
            case R.id.img_instagram:
                if (UiUtils.isClickAllowed())
                    shareToInstagram(imageFile.getPath());
                break;
            case R.id.img_facebook:
                if (UiUtils.isClickAllowed())
                    shareToFacebook(imageFile.getPath());
                break;
            case R.id.img_twitter:
                if (UiUtils.isClickAllowed())
                    shareToTwitter(imageFile.getPath());
                break;
            case R.id.img_messenger:
                if (UiUtils.isClickAllowed())
                    shareToMessenger(imageFile.getPath());
                break;
            case R.id.img_share_app:
                if (UiUtils.isClickAllowed())
                    shareApp();
                break;
            case R.id.img_google_plus:
                if (UiUtils.isClickAllowed())
                    shareToGooglePlus(imageFile.getPath());
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_home:
                goToMainActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ShareImageBinding) DataBindingUtil.setContentView(this, R.layout.pm_activity_share_image);
        prefs = new AppPreferences(this);
        bindClickListeners();

        // The ad container is shown and filled only while the dontShowAdKey preference is false;
        // otherwise it is hidden so it takes no space.
        if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            binding.adContainer.setVisibility(View.VISIBLE);
            AdUnits.initAds(this, false);
            AdPreloader.showPreloadedAd(this, binding.adContainer, AdUnits.nativeShareGoogleId,AdUnits.nativeShareFacebookId, AdUnits.nativeShareShow, BannerSize.BIG, R.layout.native_ad_unit, R.layout.layout_facebook_native_ad_small, MyApplication.getPendingItems(), MyApplication.getCachedItems());
        } else {
            binding.adContainer.setVisibility(View.GONE);
        }

        // show the rating dialog while no rating is stored
        if (prefs.getInt(BitmapHelper.ratedKey, 0) == 0) {
            new RatingDialogController().show(this);
        }

        // Called last, after the binding exists, because it writes the preview into
        // binding.imgPreview.
        loadImageFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) applyWindowTheme();
    }

    /**
     * Reads the "uri" extra, then shows the file at the URI's path as the preview. If decoding
     * throws, it falls back to loading the URI into the view directly.
     */
    public void loadImageFromIntent() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            uriString = bundle.getString("uri");

            if (uriString != null) {
                // An empty extra counts as having no image: the user gets a toast and the activity
                // is closed.
                if (uriString.equals("")) {
                    UiUtils.showToast(this, getResources().getString(R.string.no_image_to_share));
                    finish();
                } else {

                    imageUri = Uri.parse(uriString);
                }
            }
        } else {

            UiUtils.showToast(this, getResources().getString(R.string.no_image_to_share));
            finish();
        }

        try {
            // Only the path component is kept, so a file URI with path "/a/b.png" gives the file
            // /a/b.png, and every share method later works from that path.
            imageFile = new File(imageUri.getPath());
            // decodeFile returns null instead of throwing when it cannot decode, so an unreadable
            // file gives an empty preview and does not use the fallback below.
            binding.imgPreview.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath(), new BitmapFactory.Options()));
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // The fallback lets the view load the URI itself. Only OutOfMemoryError is handled
                // here: the user gets a failure toast and the activity closes.
                binding.imgPreview.setImageURI(imageUri);
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                UiUtils.showToast(this, getResources().getString(R.string.srv_failed));
                finish();
            }

        }

    }

    /**
     * Uses the package's launch intent as the install test; a null launch intent means the package
     * is missing and a toast is shown.
     */
    public void shareToGooglePlus(String fileUri) {
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.google.android.apps.plus");
        if (intent != null) {
            try {
                // ShareCompat builds a SEND intent with the JPEG type and the FileProvider stream;
                // setPackage then limits it to the one package.
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/jpeg")
                        .setStream(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileUri)))
                        .getIntent();
                // Started for a result with requestCode 0, but this activity does not override
                // onActivityResult.
                startActivityForResult(shareIntent
                        .setPackage("com.google.android.apps.plus"), requestCode);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
        UiUtils.showToast(this, "Google Plus not installed");

    }

    /**
     * Sends the image to the one package directly, with no chooser. Failures are only printed, so
     * the user sees nothing when the send fails.
     */
    public void shareToWhatsApp(String fileUri) {
        if (UiUtils.isAppInstalled(this, "com.whatsapp")) {
            try {
                // getUriForFile throws IllegalArgumentException for paths the provider is not set
                // up to serve; the catch below absorbs that.
                Uri sendImage = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileUri));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, sendImage);

                intent.setPackage("com.whatsapp");

                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            UiUtils.showToast(this, getResources().getString(R.string.please_install_whatsapp));
        }
    }


    /**
     * Offers every app that accepts an image, with the share_txt string followed by a fixed link
     * as the message text.
     */
    public void shareWithChooser(String fileUri) {
        try {
            Uri sendImage = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileUri));
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // FLAG_ACTIVITY_NEW_DOCUMENT asks the system to open the target in its own task in the
            // recents list.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, sendImage);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_txt) + " https://app.example/sample-link");
            startActivity(Intent.createChooser(sendIntent, "Share Image Using"));
        } catch (Exception exception) {
            Log.e("PMShareImageActivity", "shareImage: " + exception);
        }
    }

    /**
     * Uses the package's launch intent as the install test, then sends an image intent limited to
     * that package.
     */
    public void shareToFacebook(String fileUri) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setPackage("com.facebook.katana");
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
        if (intent != null) {
            try {
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileUri)));
                shareIntent.setType("image/*");
                // Read permission on the content URI is granted so the receiving app can open the
                // file through this app's provider.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Because the intent is limited to one package, the chooser only lists that
                // package's activities.
                startActivity(Intent.createChooser(shareIntent, "Share Gif."));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
        UiUtils.showToast(this, getResources().getString(R.string.pls_install_facebook));
    }

    /**
     * Same flow as shareToWhatsApp: install check, FileProvider URI, then a SEND intent limited to
     * the package with no chooser.
     */
    public void shareToInstagram(String fileUri) {
        if (UiUtils.isAppInstalled(this, "com.instagram.android")) {

            try {
                Uri sendImage = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileUri));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                File media = new File(fileUri);
                intent.putExtra(Intent.EXTRA_STREAM, sendImage);
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            UiUtils.showToast(this, getResources().getString(R.string.please_install_insta));
        }
    }

    /**
     * Does not share right away: the file is handed to the media scanner, and
     * MediaScanCompletedListener sends it once the scan finishes.
     */
    public void shareToMessenger(String fileUri) {
        if (UiUtils.isAppInstalled(this, "com.facebook.orca")) {

            try {
                // The path given is the raw file path, not a content URI; the scanner reports a
                // media-store URI back in the callback.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{fileUri}, null,
                        new MediaScanCompletedListener());
            } catch (ActivityNotFoundException exception) {
                UiUtils.showToast(this, getResources().getString(R.string.please_install_messenger));
            }
        } else {
            UiUtils.showToast(this, getResources().getString(R.string.please_install_messenger));
        }
    }

    /**
     * Runs once the scan is done and sends the URI the scanner returned, limited to the same
     * package checked in shareToMessenger.
     */
    class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/gif");
            shareIntent.setPackage("com.facebook.orca");
            // The stream is the scanner's URI, not a FileProvider URI, so no read permission flag
            // is added here.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(Intent.createChooser(shareIntent, "Test"));
        }
    }
}
