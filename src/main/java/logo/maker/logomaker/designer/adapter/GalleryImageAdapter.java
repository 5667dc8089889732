/*
 * Feeds a GridView with one tile per stored path. getView inflates a tile only when no recycled
 * one is given, makes it square at that point, and has Glide load the file at that position into
 * it.
 */
package logo.maker.logomaker.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.model.StringHolder;

/**
 * Square thumbnails of device pictures for the gallery grid; each StringHolder holds a file path.
 */
public class GalleryImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<StringHolder> photos;

    public GalleryImageAdapter(Context context, ArrayList<StringHolder> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions; they carry no identity of the picture.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.picker_item_image, parent, false);
            // A tile is as wide as its column and as high as it is wide.
            if (parent instanceof GridView && parent.getWidth() > 0) {
                // The GridView may report no column count before its first layout, so the count is
                // held at one or more. A 1080 px wide grid with 3 columns gives tiles 360 px high.
                // Tiles inflated before the parent has a width keep the layout's height.
                int columns = Math.max(1, ((GridView) parent).getNumColumns());
                view.getLayoutParams().height = parent.getWidth() / columns;
            }
        }
        ImageView imageView = view.findViewById(R.id.picker_image);
        // This also runs for recycled tiles, so each tile gets the picture at its current
        // position, cropped to fill it.
        Glide.with(context).load(new File(photos.get(position).getText())).centerCrop().into(imageView);
        return view;
    }
}
