/*
 * Displays a mixed list in which Template cards alternate with native ad rows. The view type is
 * chosen from each entry's runtime class: 0 for Template, 1 for a Facebook NativeAd, 2 for
 * anything else. Template cards are sized from their ratio string. For the "MY_TEMP" source, a
 * card also gets a delete button and a thumbnail loaded from a file or from a serialized ByteData
 * file. Tapping a card reports its index among templates only. The delete dialog removes the
 * database row, the thumbnail file and the list entry, then rebinds everything. Ad rows are filled
 * only while the "don't show ad" preference is false.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ButtonRowBinding;
import logo.maker.logomaker.designer.database.ByteData;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class TemplateAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  Context context;
  /**
   * Holds Template objects together with native ad objects from either network, in display order.
   */
  ArrayList<Object> items;
    /**
     * Compared against "MY_TEMP" to decide whether cards are deletable and load their own
     * thumbnails.
     */
    String sourceType;
    ItemClickListener listener;

    AppPreferences prefs;
    public TemplateAdapter3(Context ctx, ArrayList<Object> items, String sourceType,ItemClickListener listener) {

        this.context = ctx;
          this.sourceType=sourceType;
        this.items = items;
        this.listener=listener;
        // Ids are positions, so an id moves to a different item after any removal; deletion
        // therefore uses notifyDataSetChanged.
        setHasStableIds(true);
        prefs=new AppPreferences(context);
    }
    /**
     * Reads a single serialized object from the file and casts it to ByteData. An IO or
     * class-not-found failure returns null after logging. The caller dereferences the result, so a
     * null here becomes a NullPointerException, which the binding code catches.
     */
    private ByteData loadSerializedObject(String fileName) {
        try {
            // Read in the Object
            try (FileInputStream fis = new FileInputStream(new File(fileName));
                 ObjectInputStream in = new ObjectInputStream(fis)) {
                Object object = in.readObject();
                return (ByteData)object;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Facebook's NativeAd is tested before the fallback, so Google native ads, and any other
        // non-Template object, land in type 2.
        if (items.get(position) instanceof Template) {
            return 0;

        } else if(items.get(position) instanceof NativeAd){
            return 1;
        }else {

            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        // Types 1 and 2 share one ad container layout and differ only in how onBindViewHolder
        // fills it.
        if (i == 0) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_card_layout2, viewGroup, false);
            return new TemplateViewHolder(itemView);
        } else{

            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_container,viewGroup,false);
            return new AdViewHolder(itemView);
        }

    }
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView deleteButton;
        TextView ratioLabel;
        ImageView badge;
        CardView cardView;
        public TemplateViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            badge= (ImageView) view.findViewById(R.id.badge);
            deleteButton= (ImageView) view.findViewById(R.id.deleteButton);
            ratioLabel=(TextView) view.findViewById(R.id.ratioLabel);
            LinearLayout adContainer=(LinearLayout)view.findViewById(R.id.item_admob_ad_container);
            cardView=(CardView) view.findViewById(R.id.card_view);
            // The typeface is created from assets each time a holder is constructed, not each time
            // one is bound.
            ratioLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath));
            // The badge plays a GIF through Glide from the moment the holder exists; the "MY_TEMP"
            // binding hides it.
            Glide.with(context).asGif().load(R.drawable.load).into(badge);
        }
    }
    /**
     * Inflates a Facebook ad layout, fills it through AdDisplayHelper, and swaps it in for the
     * shimmer placeholder. removeAllViews keeps a recycled holder from stacking an earlier ad.
     */
    private void bindFacebookAd(final Activity activity, final LinearLayout adContainer, ShimmerFrameLayout shimmerFrameLayout, final int position, List<Object> nativeAdContainerList) {
        NativeAd nativeAd = (NativeAd) nativeAdContainerList.get(position);
        // Check that the item is a Facebook native ad
        if (nativeAdContainerList.get(position) instanceof NativeAd) {


                LinearLayout fbAdContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_facebook_ad_container, null);
                AdDisplayHelper.bindFacebookNativeAd(activity, nativeAd, fbAdContainer);

                adContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayout.setVisibility(View.GONE);
                adContainer.removeAllViews();
                adContainer.addView(fbAdContainer);


        }
    }
    /**
     * Fills the container only when the entry really is a Google NativeAd; for any other object
     * the shimmer placeholder stays visible.
     */
    private void bindAdmobAd(Activity activity, final LinearLayout adContainer, ShimmerFrameLayout shimmerFrameLayout, final int position, List<Object> nativeAdContainerList) {

        if (nativeAdContainerList.get(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
            adContainer.removeAllViews();
            shimmerFrameLayout.setVisibility(View.GONE);
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.item_admob_ad_layout, null);
            AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) nativeAdContainerList.get(position), adView);
            adContainer.addView(adView);
        }
    }

    @Override

    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        if (getItemViewType(position) == 0) {


            ((TemplateViewHolder) vh).ratioLabel.setText(((Template) items.get(position)).getRatio());
            if (((Template) items.get(position)).getRatio() != null) {
                // Width is 300dp and height is 300 × (second ÷ first), rounded; for example "16:9"
                // gives 300 × 9/16 = 168.75, which becomes 170dp. "9:16" is the exception at
                // 280×600dp. An unknown or null ratio falls back to 300×400dp, the same size as
                // "3:4".
                if (((Template) items.get(position)).getRatio().equals("1:1")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,300)));
                } else if (((Template) items.get(position)).getRatio().equals("4:3")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,225)));
                } else if (((Template) items.get(position)).getRatio().equals("3:4")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,400)));
                } else if (((Template) items.get(position)).getRatio().equals("9:16")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,280),
                            DimensionUtils.dpToPx(context,600)));
                } else if (((Template) items.get(position)).getRatio().equals("16:9")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,170)));
                } else if (((Template) items.get(position)).getRatio().equals("16:7")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,131)));
                } else if (((Template) items.get(position)).getRatio().equals("2:1")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,150)));
                } else if (((Template) items.get(position)).getRatio().equals("3:1")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,100)));
                } else if (((Template) items.get(position)).getRatio().equals("2:3")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,450)));
                } else if (((Template) items.get(position)).getRatio().equals("3:2")) {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,200)));
                } else {
                    ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                            DimensionUtils.dpToPx(context,400)));
                }
            }else {
                ((TemplateViewHolder) vh).cardView.setLayoutParams(new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(context,300),
                        DimensionUtils.dpToPx(context,400)));
            }
            // Only saved templates show the delete button and load a thumbnail here; other sources
            // keep the badge and whatever image the holder already had.
            if (sourceType.equals("MY_TEMP")) {
                ((TemplateViewHolder) vh).deleteButton.setVisibility(View.VISIBLE);
                try {


                    ((TemplateViewHolder) vh).badge.setVisibility(View.GONE);

                    // "thumb" is tested first, so a path containing both words is loaded as a
                    // plain file.
                    if (((Template) items.get(position)).getThumbUrl().contains("thumb")) {
                        Glide.with(context)
                                .load(new File(((Template) items.get(position)).getThumbUrl()).getAbsoluteFile())
                                .placeholder(R.drawable.square)
                                .into(((TemplateViewHolder) vh).thumbnail);
                    } else if (((Template) items.get(position)).getThumbUrl().contains("raw")){
                        // A "raw" path is parsed as a Uri, and its path part is read as a
                        // serialized ByteData whose bytes Glide decodes.
                        Glide.with(context)
                                .load(loadSerializedObject(Uri.parse(((Template) items.get(position)).getThumbUrl()).getPath()).bytes)
                                .placeholder(R.drawable.square)
                                .into(((TemplateViewHolder) vh).thumbnail);
                    }

                } catch (NullPointerException e) {
                    // Reached when the thumbnail path or the deserialized ByteData is null; the
                    // thumbnail then shows the square placeholder.
                    e.printStackTrace();
                    ((TemplateAdapter3.TemplateViewHolder) vh).thumbnail.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.square));

                }

            }

            ((TemplateAdapter3.TemplateViewHolder) vh).deleteButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The dialog opens only when UiUtils.isClickAllowed returns true.
                    if (UiUtils.isClickAllowed()) {

                        showDeleteDialog(position);

                    }

                }
            });
            ((TemplateViewHolder) vh).itemView.setOnClickListener(v -> {

                // The index reported counts only the templates before this row, so ad slots that
                // were filled or left out both keep it in step with the saved templates.
                int index = 0;
                // For example, items [Template, Ad, Template] clicked at position 2 give index 1.
                for (int i = 0; i < position; i++) {
                    if (items.get(i) instanceof Template) {
                        index++;
                    }
                }
                listener.onItemClick(index);



            });

        } else if (getItemViewType(position) == 1) {

            // Casting to Activity requires this adapter to be built with an Activity context
            // whenever ads are shown.
            if (!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)) {
                Activity activity = (Activity) context;

                AdViewHolder adHolder = (AdViewHolder) vh;

                bindFacebookAd(activity, adHolder.adContainer, adHolder.shimmerLayout, position, items);

            } else {
                AdViewHolder adHolder = (AdViewHolder) vh;
                // With ads turned off, the whole container is hidden, so the row takes no space.
                adHolder.adContainer.setVisibility(View.GONE);
            }


        }else if (getItemViewType(position) == 2) {

            if (!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)) {
                Activity activity = (Activity) context;

                AdViewHolder adHolder = (AdViewHolder) vh;

                bindAdmobAd(activity, adHolder.adContainer, adHolder.shimmerLayout, position, items);

            } else {
                AdViewHolder adHolder = (AdViewHolder) vh;
                adHolder.adContainer.setVisibility(View.GONE);
            }


        }
    }



    @Override
    public long getItemId(int position) {
        return position;
    }


    void showDeleteDialog(int position) {
        // FLAG_NOT_FOCUSABLE is set before show() and cleared right after it, so the window is
        // shown without taking focus and only then becomes focusable.
        final Dialog dialog = new Dialog(context, R.style.fade_in_out);
        ButtonRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pm_delete_dialog, null, false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        }
        UiUtils.applyTouchFeedback(context, binding.secondaryButton);
        UiUtils.applyTouchFeedback(context, binding.primaryButton);
        // secondaryButton carries out the deletion; primaryButton only closes the dialog.
        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                        // position was captured when the card was bound; notifyDataSetChanged
                        // rebinds every row, so later listeners capture the shifted positions.
                        Template item=(Template)items.get(position);
                PosterDatabase db = PosterDatabase.getInstance(context);

                // The file and the list entry are removed only after the database reports success.
                // On failure the dialog stays open and a toast is shown.
                boolean isDeleted = db.deleteTemplate(item.getId());
                db.close();

                if (isDeleted) {
                    deleteFile2(Uri.parse(item.getThumbUrl()));
                    items.remove(position);
                    notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    UiUtils.showToast((Activity) context, "ERROE in DELETE");
                }

            }
        });
        binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    private boolean deleteFile2(Uri uri) {
        // The result reflects only the last delete attempt made, and any exception returns the
        // value reached so far.
        boolean deletedAll = false;
        try {
            File file = new File(uri.getPath());

            deletedAll = file.delete();

            if (file.exists()) {
                try {
                    // A second attempt goes through the canonical path in case the given path
                    // resolves differently.
                    deletedAll = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Last resort: delete it as a file of the app's private storage
                if (file.exists()) {
                    // Context.deleteFile takes only a name and looks in the app's private files
                    // directory, so only the file name is passed.
                    deletedAll = context.getApplicationContext().deleteFile(file.getName());
                }
            }
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured roots; the outer catch logs that case, and the
            // media scan broadcast is then skipped.
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            Log.e("PMDesignTemplateAdapter", "deleteFile: " + e);
        }
        return deletedAll;
    }


    /**
     * Used for both ad view types: the shimmer is shown until an ad is bound, and the container
     * then holds that ad's view.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        ShimmerFrameLayout shimmerLayout;

        AdViewHolder(View view) {
            super(view);
            adContainer =(LinearLayout) view.findViewById(R.id.item_admob_ad_container);
            shimmerLayout = (ShimmerFrameLayout)view. findViewById(R.id.shimmer_container);
        }
    }
}
