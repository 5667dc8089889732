/*
 * Shows a list of poster files in a swipeable pager, starting at the poster whose path was passed
 * in. The user can delete the current poster or share it with a chosen app. The file list arrives
 * as an intent extra and is held in posters, which the pager adapter both reads and shrinks on
 * delete. refreshAdapter rebuilds the pager from that list and closes the screen once it is empty.
 * Every share method turns the file into a content URI through FileProvider, and after a delete
 * the media scanner is told about the path.
 */
package logo.maker.logomaker.designer.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.jaltanix.ads.AdPreloader;
import com.jaltanix.ads.BannerSize;

import java.io.File;
import java.util.List;

import logo.maker.logomaker.binding.ButtonRowBinding;
import logo.maker.logomaker.binding.ScreenBinding;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class PMDetailViewPoster extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared with PosterPagerAdapter, which reads its size and items and removes from it on
     * delete; a null or empty list makes refreshAdapter finish the activity.
     */
    private List<File> posters;
    /**
     * Replaced with a new instance each time refreshAdapter runs.
     */
    private PosterPagerAdapter pagerAdapter;
    ScreenBinding binding;
    /**
     * Passed to startActivityForResult by shareToGooglePlus and never changed from 0.
     */
    private int requestCode = 0;
    /**
     * Page that refreshAdapter selects: the selected poster's position after onCreate, and 0 after
     * a delete.
     */
    private int currentIndex = 0;
    AppPreferences preferences;

    /** Asks for confirmation and deletes the given poster file. */
    private void showFullScreenDialog(final File file) {
        // A null or missing file shows no dialog, and any exception while building it is only
        // printed.
        try {
            if (file != null && file.exists()) {
                final Dialog dialog = new Dialog(this, 2131886710);
                ButtonRowBinding bottomButtonBarBinding = DataBindingUtil.inflate(LayoutInflater.from(this), 2131558587, null, false);
                // The window is kept unfocusable while show() runs and the flag is cleared right
                // after, so the dialog takes focus only once it is on screen.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
                dialog.setContentView(bottomButtonBarBinding.getRoot());
                // Not cancelable, so only the two buttons below close the dialog.
                dialog.setCancelable(false);
                dialog.getWindow().getAttributes().windowAnimations = 2131886317;
                UiUtils.applyButtonStyle(this, bottomButtonBarBinding.secondaryButton);
                UiUtils.applyButtonStyle(this, bottomButtonBarBinding.primaryButton);
                preferences.getBoolean(BitmapHelper.dontShowAdKey, false);
                ((TextView) dialog.findViewById(2131362998)).setTypeface(Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath));
                bottomButtonBarBinding.text.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath));
                bottomButtonBarBinding.secondaryButton.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath));
                bottomButtonBarBinding.primaryButton.setTypeface(Typeface.createFromAsset(getAssets(), BitmapHelper.fontPath));
                // The confirm path deletes the file, tells the media scanner, drops the page and
                // rebuilds the pager from page 0. If delete() returns false nothing changes. The
                // dialog closes either way.
                bottomButtonBarBinding.secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (file.delete()) {
                            notifyMediaScanner(PMDetailViewPoster.this, file.getAbsolutePath());
                            // Removes from posters at the pager's current position, the same file
                            // getCurrentFile passed in. Example: with three posters and index 1
                            // showing, posters keeps the other two and refreshAdapter shows index
                            // 0. Removing the last one leaves the list empty, and refreshAdapter
                            // finishes the activity.
                            pagerAdapter.removeItem(binding.viewPager.getCurrentItem());
                            currentIndex = 0;
                            refreshAdapter();
                            // Static flag on PMMyPosterActivity, set only after a successful
                            // delete.
                            PMMyPosterActivity.reloadPosters = true;
                        }
                        dialog.dismiss();
                    }
                });
                bottomButtonBarBinding.primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every button routes to onClick, which picks the action by view id.
     */
    private void bindClickListeners() {
        binding.googlePlusButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.messengerButton.setOnClickListener(this);
        binding.instagramButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.whatsappButton.setOnClickListener(this);
        binding.twitterButton.setOnClickListener(this);
        binding.facebookButton.setOnClickListener(this);
        binding.moreShareButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
    }

    /**
     * getItem() builds a new fragment for the current index, so the file comes straight from posters at
     * that position rather than from the page on screen.
     */
    private File getCurrentFile() {
        // The casts assume the pager's adapter is a PosterPagerAdapter, as set by refreshAdapter.
        return ((PosterImageFragment) ((PosterPagerAdapter) binding.viewPager.getAdapter()).getItem(binding.viewPager.getCurrentItem())).getFile();
    }

    private void applyStatusBarTheme() {
        View decorView = getWindow().getDecorView();
        // The light variant needs both the theme_light preference and API 23 or newer; otherwise
        // the other flag set is applied.
        if (preferences.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(12290);
        } else {
            decorView.setSystemUiVisibility(4098);
        }
    }

    /**
     * Wraps one path for scanFiles so the media store picks up the change, here after a delete.
     */
    public static void notifyMediaScanner(Context context, String path) {
        scanFiles(context, new String[]{path});
    }

    public static void scanFiles(Context context, String[] paths) {
        // Null MIME types and a listener that ignores the result, so the scan is fire-and-forget.
        MediaScannerConnection.scanFile(context, paths, null, new NoOpScanListener());
    }

    private void shareToTwitter(String path) {
        try {
            PackageManager pm = this.getApplicationContext().getPackageManager();
            Intent launchTwitter = pm.getLaunchIntentForPackage("com.twitter.android");
            // A null launch intent means the package is not installed, so a toast is shown instead
            // of sharing.
            if (launchTwitter == null) {
                UiUtils.showToast(this, getResources().getString(2131820635));
            } else {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(path));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/*");
                    // Only activities that accept the image intent by default are listed. If no
                    // class name among them matches, nothing starts and no message appears.
                    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Target the first activity that belongs to the Twitter app
                    for (ResolveInfo info : resInfo) {
                        if (info.activityInfo.name.contains("twitter")) {
                            shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                            startActivity(shareIntent);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (ActivityNotFoundException e) {
            UiUtils.showToast(this, "You don't seem to have twitter installed on this device");
        }
    }

    void refreshAdapter() {
        // A fresh adapter makes the pager rebuild every page from posters before it jumps to
        // currentIndex; with no posters left the activity closes.
        if (posters != null && posters.size() > 0) {
            pagerAdapter = new PosterPagerAdapter(getSupportFragmentManager());
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(currentIndex);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Back acts at once. Every other action first needs UiUtils.isClickAllowed() to return
        // true, and each share takes the absolute path of the file on the current page.
        switch (v.getId()) {
            case 2131362037: // back
                onBackPressed();
                break;
            case 2131362357: // delete
                if (UiUtils.isClickAllowed()) {
                    showFullScreenDialog(getCurrentFile());
                }
                break;
            // Two view ids lead to the same generic share.
            case 2131362362:
            case 2131362024: // share with any app
                if (UiUtils.isClickAllowed()) {
                    shareGeneric(getCurrentFile().getAbsolutePath());
                }
                break;
            case 2131362020: // Facebook
                if (UiUtils.isClickAllowed()) {
                    shareToFacebook(getCurrentFile().getAbsolutePath());
                }
                break;
            case 2131362022: // Instagram
                if (UiUtils.isClickAllowed()) {
                    shareToInstagram(getCurrentFile().getAbsolutePath());
                }
                break;

            case 2131362026: // WhatsApp
                if (UiUtils.isClickAllowed()) {
                    shareToWhatsApp(getCurrentFile().getAbsolutePath());
                }
                break;
            case 2131362025: // Twitter
                if (UiUtils.isClickAllowed()) {
                    shareToTwitter(getCurrentFile().getAbsolutePath());
                }
                break;
            case 2131362027: // Messenger
                if (UiUtils.isClickAllowed()) {
                    shareToMessenger(getCurrentFile().getAbsolutePath());
                }
                break;
            case 2131362021: // Google Plus
                if (UiUtils.isClickAllowed()) {
                    shareToGooglePlus(getCurrentFile().getAbsolutePath());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // The binding must exist before bindClickListeners and the ad setup touch its views.
        binding = DataBindingUtil.setContentView(this, 2131558564);
        preferences = new AppPreferences(this);
        bindClickListeners();

        // Ads load into adContainer only while the dontShowAdKey preference is false; otherwise
        // the container is hidden.
        if (!preferences.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            binding.adContainer.setVisibility(View.VISIBLE);
            AdUnits.initAds(this, false);
            AdPreloader.showPreloadedAd(this,
                    binding.adContainer,
                    AdUnits.nativeBannerDetailViewPosterGoogleId,
                    AdUnits.nativeBannerDetailViewPosterFacebookId,
                    AdUnits.nativeBannerDetailViewPosterShow,
                    BannerSize.SMALL,
                    2131558447,
                    2131558439,
                    MyApplication.getPendingItems(),
                    MyApplication.getCachedItems());

        } else {
            binding.adContainer.setVisibility(View.GONE);
        }
        // The caller passes SELECTED_POSTER as an absolute path and LIST_POSTER as a serializable
        // list of files.
        Bundle bundle = getIntent().getExtras();
        String selectedPoster = bundle.getString("SELECTED_POSTER");
        posters = (List<File>) bundle.getSerializable("LIST_POSTER");
        if (posters != null) {
            int size = posters.size();
            // Picks the first poster whose absolute path equals the selected one; with no match
            // currentIndex stays 0. Example: with list [a, b, c] and b selected, currentIndex
            // becomes 1.
            for (int i = 0; i < size; i++) {
                if (posters.get(i).getAbsolutePath().equals(selectedPoster)) {
                    currentIndex = i;
                    break;
                }
            }
            // An empty list here makes refreshAdapter finish the activity; a null list leaves the
            // pager with no adapter.
            refreshAdapter();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied every time the window regains focus, such as after the delete dialog or a
        // share target closes.
        if (hasFocus) {
            applyStatusBarTheme();
        }
    }

    public void shareToGooglePlus(String path) {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        Intent launchGooglePlus = pm.getLaunchIntentForPackage("com.google.android.apps.plus");
        // Same installed check as the other targeted shares, but it returns early after the toast.
        if (launchGooglePlus == null) {
            UiUtils.showToast(this, "Google Plus not installed");
            return;
        }
        try {
            // ShareCompat builds the send intent with a JPEG type and the FileProvider stream.
            // setPackage limits it to one app, and requestCode is the request code.
            ShareCompat.IntentBuilder share = ShareCompat.IntentBuilder.from(this);
            share.setType("image/jpeg");
            share.setStream(FileProvider.getUriForFile(PMDetailViewPoster.this, getApplicationContext().getPackageName() + ".provider", new File(path)));
            startActivityForResult(share.getIntent().setPackage("com.google.android.apps.plus"), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToWhatsApp(String path) {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        Intent launchWhatsapp = pm.getLaunchIntentForPackage("com.whatsapp");
        // The intent is bound to one package with setPackage, so no chooser appears; any failure
        // is only printed.
        if (launchWhatsapp != null) {
            try {
                Uri imageUri = FileProvider.getUriForFile(PMDetailViewPoster.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                whatsappIntent.setPackage("com.whatsapp");
                startActivity(whatsappIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UiUtils.showToast(this, getResources().getString(2131820642));
        }
    }

    public void shareGeneric(String path) {
        try {
            // getUriForFile throws if the authority or path is not configured for the provider.
            // That exception lands in the empty catch, so nothing happens on screen.
            Uri imageUri = FileProvider.getUriForFile(PMDetailViewPoster.this, getApplicationContext().getPackageName() + ".provider", new File(path));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The share text is a string resource followed by a fixed link.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(2131820963) + " https://links.example/sample-link"
            );
            // The chooser lets the user pick any app that accepts an image.
            startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
        } catch (Exception e) {

        }
    }

    public void shareToFacebook(String path) {
        Intent shareIntent;
        shareIntent = new Intent(Intent.ACTION_SEND);
        // The package is set before the installed check, so the chooser below lists only that
        // package's matching activities.
        shareIntent.setPackage("com.facebook.katana");
        PackageManager pm = this.getApplicationContext().getPackageManager();
        Intent launchFb = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (launchFb != null) {
            try {
                Uri imageUri = FileProvider.getUriForFile(PMDetailViewPoster.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                // The read grant lets the receiving app open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Gif."));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UiUtils.showToast(this, getResources().getString(2131820574));
        }
    }

    public void shareToInstagram(String path) {
        PackageManager pm = this.getApplicationContext().getPackageManager();
        Intent launchInstagram = pm.getLaunchIntentForPackage("com.instagram.android");
        // Bound to one package like shareToWhatsApp; a missing app shows a toast.
        if (launchInstagram != null) {
            try {
                Uri imageUri = FileProvider.getUriForFile(PMDetailViewPoster.this, getApplicationContext().getPackageName() + ".provider", new File(path));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                File shareFile = new File(path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UiUtils.showToast(this, getResources().getString(2131820580));
        }
    }

    public void shareToMessenger(String path) {
        PackageManager pm = PMDetailViewPoster.this.getPackageManager();
        String selectedPackage = "com.facebook.orca";

        // A missing package and ActivityNotFoundException both end in the same toast.
        Intent launchMessenger = pm.getLaunchIntentForPackage(selectedPackage);
        if (launchMessenger != null) {
            try {
                // The share intent is sent once the scanner has produced a content URI
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new FacebookMessengerShareListener());
                return;
            } catch (ActivityNotFoundException e) {
                UiUtils.showToast(this, getResources().getString(2131820573));
                return;
            }
        }
        UiUtils.showToast(this, getResources().getString(2131820573));
    }

    /**
     * Runs when the scan of the poster path finishes and sends the media store's URI, not a
     * FileProvider one, to one package through a chooser. If the scan fails, uri is null and the
     * intent carries no usable stream.
     */
    class FacebookMessengerShareListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/gif");
            intent.setPackage("com.facebook.orca");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            PMDetailViewPoster.this.startActivity(Intent.createChooser(intent, "Test"));
        }
    }

    /**
     * One pager page: a zoomable image view that fills the page, with the poster file loaded into
     * it.
     */
    public static class PosterImageFragment extends Fragment {
        private ZoomageView imageView;
        /**
         * The file is also kept in the fragment arguments, so a fragment rebuilt by the framework
         * reads it back from there.
         */
        private File file;

        /**
         * The adapter uses this factory for every page; the file goes both into the field and into
         * the arguments under "file".
         */
        public static PosterImageFragment newInstance(File file) {
            PosterImageFragment fragment = new PosterImageFragment();
            fragment.setFile(file);
            Bundle args = new Bundle();
            args.putSerializable("file", file);
            fragment.setArguments(args);
            return fragment;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (file == null && getArguments() != null) {
                file = (File) getArguments().getSerializable("file");
            }
            // A new view is built on every call, so the image is loaded again whenever the page's
            // view is recreated.
            imageView = new ZoomageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_INSIDE keeps the whole poster visible, scaling it down when it is larger than
            // the page and never scaling it up.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return imageView;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // With no file the view stays empty. Glide loads the path off the main thread and ties
            // the request to this fragment's lifecycle.
            if (file != null) {
                Glide.with(this).load(file.getAbsolutePath())
                        .into(imageView);
            }
        }
    }

    /**
     * An inner class, so it reads and changes the activity's posters list directly.
     */
    private class PosterPagerAdapter extends FragmentStatePagerAdapter {
        PosterPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // posters must be non-null here; refreshAdapter sets this adapter only after checking
            // that.
            return posters.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PosterImageFragment.newInstance(posters.get(position));
        }

        /**
         * Removes by pager position and notifies the pager. Together with getItemPosition below,
         * every page is recreated, so later posters shift down by one.
         */
        void removeItem(int position) {
            posters.remove(position);
            notifyDataSetChanged();
        }

        // Forces the pager to recreate every page after a removal
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    /**
     * Used by scanFiles, where the scan result is not needed.
     */
    static class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
