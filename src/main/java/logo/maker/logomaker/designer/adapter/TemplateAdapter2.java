/*
 * Shows template thumbnails in a RecyclerView, either as grid cards or as full-width list cards
 * whose sizes follow each template's aspect-ratio string. For type MY_TEMP, thumbnails come from
 * local storage, either an image file or a serialized ByteData file, and a menu button opens a
 * delete dialog. For every other type, thumbnails load from the stored domain plus the template's
 * thumbUrl, with a loading animation until Glide finishes. Deletion removes the database row
 * first; only on success does it remove the file, drop the list entry and refresh the rows. Row
 * taps are forwarded to the ItemClickListener with the bound position.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ButtonRowBinding;
import logo.maker.logomaker.designer.database.ByteData;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class TemplateAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    AppPreferences prefs;
    /**
     * Shared list; the delete dialog removes entries from it directly, so the caller's list
     * shrinks too.
     */
    ArrayList<Template> templates;
    String type;
    ItemClickListener listener;
    /**
     * gridMode picks the grid layout and fixed-size cards, and it also takes precedence over
     * limited in getItemCount.
     */
    boolean gridMode;
    boolean limited;
    public TemplateAdapter2(Context context, ArrayList<Template> templates, String type,ItemClickListener listener,boolean gridMode,boolean limited) {
        this.context = context;
        this.type=type;
        this.templates = templates;
        this.gridMode=gridMode;
        this.limited=limited;
        this.listener=listener;
        // Item ids are the positions themselves, as returned by getItemId.
        setHasStableIds(true);
        prefs=new AppPreferences(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts go through the same TemplateViewHolder, so each must contain every id that
        // holder looks up.
        if(gridMode) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_temp_item, viewGroup, false);
            return new TemplateViewHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.temp_item, viewGroup, false);
            return new TemplateViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ((TemplateViewHolder) holder).labelText.setText(templates.get(position).getRatio());
        // Grid cards get both width and height in dp from a fixed table keyed by the ratio string.
        // For example, 16:9 becomes 145 by 65 dp and 3:4 becomes 130 by 175 dp; a null or unlisted
        // ratio also gets 130 by 175.
        if(gridMode) {
            if (templates.get(position).getRatio() != null) {
                if (templates.get(position).getRatio().equals("1:1")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,135),DimensionUtils.dpToPx(context,135)));
                } else if (templates.get(position).getRatio().equals("4:3")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,145),DimensionUtils.dpToPx(context,105)));
                } else if (templates.get(position).getRatio().equals("3:4")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,130),DimensionUtils.dpToPx(context,175)));
                } else if (templates.get(position).getRatio().equals("9:16")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,140),DimensionUtils.dpToPx(context,215)));
                } else if (templates.get(position).getRatio().equals("16:9")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,145),DimensionUtils.dpToPx(context,65)));
                }else if (templates.get(position).getRatio().equals("16:7")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,170),DimensionUtils.dpToPx(context,70)));
                } else if (templates.get(position).getRatio().equals("2:1")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,170),DimensionUtils.dpToPx(context,90)));
                } else if (templates.get(position).getRatio().equals("3:1")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,170),DimensionUtils.dpToPx(context,55)));
                } else if (templates.get(position).getRatio().equals("2:3")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,115),DimensionUtils.dpToPx(context,160)));
                }else if (templates.get(position).getRatio().equals("3:2")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,140),DimensionUtils.dpToPx(context,100)));
                }else{
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,130),DimensionUtils.dpToPx(context,175)));
                }
            }
            else{
                ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,130),DimensionUtils.dpToPx(context,175)));
            }
        }
        else {
            // List cards fill the parent's width and only the height follows the ratio, for
            // example 9:16 gets 320 dp and 3:1 gets 70 dp; null or unknown ratios fall back to 220
            // dp, the same as 3:4.
            if (templates.get(position).getRatio() != null) {
                if (templates.get(position).getRatio().equals("1:1")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,160)));
                } else if (templates.get(position).getRatio().equals("4:3")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,130)));
                } else if (templates.get(position).getRatio().equals("3:4")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,220)));
                } else if (templates.get(position).getRatio().equals("9:16")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,320)));
                } else if (templates.get(position).getRatio().equals("16:9")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,90)));
                }else if (templates.get(position).getRatio().equals("16:7")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,90)));
                } else if (templates.get(position).getRatio().equals("2:1")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,105)));
                } else if (templates.get(position).getRatio().equals("3:1")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,70)));
                } else if (templates.get(position).getRatio().equals("2:3")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,200)));
                }else if (templates.get(position).getRatio().equals("3:2")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,125)));
                }else{
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,220)));
                }
            }
            else{
                ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context,220)));
            }
        }

        // Locally saved templates show the menu button and hide the loading animation at once,
        // since their image is read from the device.
        if(type.equals("MY_TEMP")){
            ((TemplateViewHolder) holder).menuButton.setVisibility(View.VISIBLE);
            try {
                ((TemplateViewHolder) holder).loadingIcon.setVisibility(View.GONE);
                // A thumbUrl containing the text thumb is loaded as an image file path, and one
                // containing raw points to a serialized ByteData whose bytes Glide decodes. In
                // both cases thumbnail(0.05f) first shows a copy at 5% of full size.
                if(templates.get(position).getThumbUrl().contains("thumb")){
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(new File(templates.get(position).getThumbUrl()).getAbsoluteFile()).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.poster_ic);
                    requestBuilder.into(((TemplateViewHolder) holder).thumbnail);
                }else if(templates.get(position).getThumbUrl().contains("raw")) {
                    // The URI is reduced to a plain path before reading. loadTemplateData returns
                    // null on a read failure, and the null access on bytes then lands in the catch
                    // below.
                    ByteData mTempData = loadTemplateData(Uri.parse(templates.get(position).getThumbUrl()).getPath());
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(mTempData.bytes).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.poster_ic);
                    requestBuilder.into(((TemplateViewHolder) holder).thumbnail);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
                Bitmap selected = BitmapFactory.decodeResource(context.getResources(), R.drawable.poster_ic);
                ((TemplateViewHolder) holder).thumbnail.setImageBitmap(selected);
            }
        }
        else {
            if (templates.get(position).getRatio() != null) {
                // This runs after the ratio sizing above, so for non-MY_TEMP 16:7 templates the
                // 280 by 110 dp card and the string-resource label override both the grid and the
                // list sizes.
                if (templates.get(position).getRatio().equals("16:7")) {
                    ((TemplateViewHolder) holder).ratioCard.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context,280), DimensionUtils.dpToPx(context,110)));
                    ((TemplateViewHolder) holder).labelText.setText(context.getResources().getString(R.string.l16_7));
                }
            }
            ((TemplateViewHolder) holder).menuButton.setVisibility(View.GONE);
            // Both callbacks hide the loading animation whether or not the image arrived;
            // returning false lets Glide go on to set the image or its failure state as usual.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load( prefs.getString("domain")+templates.get(position).getThumbUrl()).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ((TemplateViewHolder) holder).loadingIcon.setVisibility(View.GONE);
                    return false;
                }
                @Override
                public boolean onResourceReady( Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((TemplateViewHolder) holder).loadingIcon.setVisibility(View.GONE);
                    return false;
                }
            });
            requestBuilder.into(((TemplateViewHolder) holder).thumbnail);
        }

        ((TemplateViewHolder) holder).menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UiUtils.isClickAllowed()){
                    showDeleteDialog(position);
                }
            }
        });
        ((TemplateViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    // Previews are capped at five items in grid mode and four in limited mode
    @Override
    public int getItemCount() {
        // gridMode is checked first, so a grid adapter caps at five even when limited is also
        // true; with neither flag set, every template is shown.
        if(gridMode){
            if(templates.size()>=5){
                return 5;
            }
            return templates.size();
        }
        else if(limited){
            if(templates.size()>=4){
                return 4;
            }
            return templates.size();
        }
        return templates.size();
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to RecyclerView's default, so every row has the same view type and the layout
        // choice rests on gridMode alone.
        return super.getItemViewType(position);
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail,loadingIcon;
        ImageView menuButton;
        TextView labelText;
        CardView ratioCard;

        public TemplateViewHolder( View v) {
            super(v);
            thumbnail = v.findViewById(R.id.imageView);
            loadingIcon=(ImageView)v.findViewById(R.id.loading_animation_icon);
            menuButton=v.findViewById(R.id.menu_button);
            labelText=v.findViewById(R.id.label_text);
            ratioCard=v.findViewById(R.id.ratio_card);
            // The typeface is loaded from assets and the loading GIF is started each time a holder
            // is created, not on each bind.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), BitmapHelper.fontPath);
            labelText.setTypeface(customFont);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.loading)
                    .centerCrop()
                    .into(loadingIcon);
        }
    }

    /**
     * Builds a custom dialog from pm_delete_dialog through data binding; the secondary button
     * deletes the template at the given position and the primary button only dismisses.
     */
    void showDeleteDialog(int position){

        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        ButtonRowBinding binding = ( ButtonRowBinding ) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pm_delete_dialog, null, false);

        // The window starts as not focusable so that showing it does not reset the immersive
        // system UI flags set next; the flag is cleared right after show so the dialog can take
        // focus again.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.setContentView(binding.getRoot());
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons do.
        dialog.setCancelable(false);
        if(dialog.getWindow()!=null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        UiUtils.applyButtonStyle(context,binding.secondaryButton);
        UiUtils.applyButtonStyle(context,binding.primaryButton);

        LinearLayout templateView=dialog.findViewById(R.id.template_thumb);

        binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database row is deleted before anything else. The file, the list entry and
                // the dialog are touched only when that returns true; on failure the dialog stays
                // open and an error message is shown.
                Template template = templates.get(position);
                PosterDatabase db = PosterDatabase.getInstance(context);
                boolean status = db.deleteTemplate(template.getId());
                db.close();
                if (status) {
                    deleteTemplateFile(Uri.parse(template.getThumbUrl()));
                    templates.remove(position);
                    // notifyDataSetChanged rebinds every row, so the remaining rows get click
                    // handlers with their new positions.
                    notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    UiUtils.showMessage((Activity) context, "ERROR in DELETE");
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


    /**
     * Tries up to three ways in turn, each later one only if the file still exists: delete by its
     * parsed path, by its canonical path, then by name through Context.deleteFile, which only
     * reaches the app's private files directory. The result of the last attempt is returned. Any
     * exception, including one from FileProvider, is logged and leaves the value from before.
     */
    private boolean deleteTemplateFile(Uri fileUri) {
        boolean deletedFile = false;
        try {
            File thumbFile = new File(fileUri.getPath());
            deletedFile = thumbFile.delete();
            if (thumbFile.exists()) {
                try {
                    deletedFile = thumbFile.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (thumbFile.exists()) {
                    deletedFile = context.getApplicationContext().deleteFile(thumbFile.getName());
                }
            }
            // Asks the media scanner to rescan the file's content URI from the app's FileProvider,
            // whose authority is the package name plus .provider.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", thumbFile)));
        } catch (Exception e2) {
            Log.e("PMDesignTemplateAdapter", "deleteFile: " + e2);
        }
        return deletedFile;
    }

    /**
     * Reads one Java-serialized ByteData object from the file. Both streams close through
     * try-with-resources, and null comes back on an I/O or class-resolution failure.
     */
    private ByteData loadTemplateData(String filePath) {
        ByteData data = null;
        try (FileInputStream fileIn = new FileInputStream(new File(filePath));
             ObjectInputStream objectIn = new ObjectInputStream(fileIn)) {
            data = ( ByteData ) objectIn.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return data;
    }

}
