/*
 * Lists background image paths with a thumbnail and an icon showing whether a local copy exists in
 * FontPaths.backgroundDir. Thumbnails come from the "domain" preference plus "Background/" plus
 * the path. Both taps go to BackgroundListener.onBackgroundClick with the path, the row's progress
 * bar and its label: a row tap passes isDownload false and an icon tap passes true. Nothing is
 * downloaded or saved here.
 */
package logo.maker.logomaker.designer.network.adapter.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class BackgroundAdapter extends RecyclerView.Adapter <BackgroundAdapter.BackgroundViewHolder> {

    Context context;
    ArrayList<String> paths;
    BackgroundListener listener;
    AppPreferences settings;

    public BackgroundAdapter(Context context, ArrayList<String> paths, BackgroundListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
        settings=new AppPreferences(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final BackgroundViewHolder holder, final int position) {

        // The directory is created if it is missing, before the local file check; mkdirs runs on
        // every bind until the directory exists.
        String filePath = FontPaths.backgroundDir ;
        File root = new File(filePath);
        if(!root.exists()) {
            root.mkdirs();
        }
        // The local name joins the last two path segments with "_"; for example, "Nature/a.jpg"
        // gives "Nature_a.jpg", so equal file names in different folders stay apart. A path with
        // no "/" has one segment, which makes the index -1 and throws
        // ArrayIndexOutOfBoundsException, so each path needs at least one slash.
        String downloadedFileName = paths.get(position).split("/")[paths.get(position).split("/").length-2]+"_"+paths.get(position).split("/")[paths.get(position).split("/").length-1];

        File file = new File(filePath + "/" + downloadedFileName);
        if (file.exists()) {
            holder.downloadIcon.setImageResource(R.drawable.downloaded);
        } else {
            holder.downloadIcon.setImageResource(R.drawable.download);
        }


        // Unlike the stored file name, the URL keeps the path as it is, under Background/.
        String imageURL =  settings.getString("domain") +"Background/"+paths.get(position);

        //progressbar image
        holder.progress.setVisibility(View.VISIBLE);
        // Both Glide callbacks hide the spinner, and returning false leaves the target update to
        // Glide; thumbnail(0.05f) shows a copy at 5% size first.
        Glide.with(context).load(imageURL).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).listener(new com.bumptech.glide.request.RequestListener <Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target <Drawable> target, boolean b) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target <Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean b) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.thumbnail);

        // A row tap reports isDownload false and the download icon below reports true; the label
        // view is handed over as the status view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackgroundClick(paths.get(position),false,  holder.progress, holder.nameText);
            }
        });
        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackgroundClick(paths.get(position),true,  holder.progress, holder.nameText);
            }
        });
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BackgroundViewHolder( LayoutInflater.from(context).inflate(R.layout.item_background_list, parent,false));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail, downloadIcon;
        ProgressBar progress;

        TextView nameText;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            downloadIcon = (ImageView) itemView.findViewById(R.id.img_download);
            progress = (ProgressBar) itemView.findViewById(R.id.progressBar_);
            nameText = (TextView) itemView.findViewById(R.id.txt_label);

        }
    }

    public interface BackgroundListener{
        /**
         * path is the raw list entry, not the URL or the local file name built in
         * onBindViewHolder.
         */
        void onBackgroundClick(String path, boolean isDownload, ProgressBar progressBar, TextView statusTextView);
    }

}
