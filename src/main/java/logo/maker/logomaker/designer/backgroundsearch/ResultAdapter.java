/*
 * Binds a list of SearchResult items to grid cells. Each cell loads its thumbnail URL with Glide
 * and shows a progress spinner until that load succeeds or fails.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import logo.maker.logomaker.designer.R;

public class ResultAdapter extends ArrayAdapter {
    public ResultAdapter(Context context, List<SearchResult> searchResults) {
        // ArrayAdapter keeps the passed list as its backing store, so changes the activities make
        // to that list appear after notifyDataSetChanged.
        super(context, R.layout.layout_search_result, searchResults);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled cell is reused as is; only a missing one is inflated.
        if (null == view) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.layout_search_result, parent, false);
        }

        final View progressBar = view.findViewById(R.id.progressBar);
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // The spinner is shown again on every bind because a recycled cell may still have it
        // hidden from an earlier item.
        progressBar.setVisibility(View.VISIBLE);

        String imageUrl = ((SearchResult) getItem(position)).getThumbUrl();

        Glide.with(getContext())
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both outcomes hide the spinner, and the activities take INVISIBLE to
                        // mean the thumbnail load has finished. Returning false lets Glide still
                        // put the image or error drawable into the ImageView.
                        progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }
                })
                .into(imageView);

        return view;
    }
}
