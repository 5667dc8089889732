/*
 * Backs a drag-reorderable layer list in which each item pairs a long id with a live canvas layer,
 * either a StickerView or a TextLayerView, and each row shows that layer as a preview, a name and
 * lock and visibility buttons. onCreateViewHolder inflates the row layout given to the
 * constructor, and LayerHolder looks up the row's child views. onBindViewHolder reads the layer's
 * current state into the row and installs click listeners that write back to the layer. The lock
 * button flips the layer's touch mode and lock flag, while the visibility button and the row
 * itself hide the static layer panel held by PMPosterActivity and call notifyTouchUp on the layer.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import logo.maker.logomaker.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.gesture.TextLayerView;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.view.PMAutoResizeTextView;
import logo.maker.logomaker.designer.view.StickerView;

public class LayerListAdapter extends DragItemAdapter<Pair<Long, View>, LayerListAdapter.LayerHolder> {

    /**
     * Resource id of the row layout inflated for every row in onCreateViewHolder.
     */
    private int layoutId;
    /**
     * grabHandleId and dragOnLongPress are only read by LayerHolder's constructor, which passes
     * them to the drag library's ViewHolder.
     */
    private int grabHandleId;
    private boolean dragOnLongPress;
    Activity activity;

    /**
     * setItemList gives the list to DragItemAdapter, and every later lookup goes through its
     * mItemList.
     */
    public LayerListAdapter(Activity activity, ArrayList<Pair<Long, View>> mItemArray, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.activity = activity;
        this.dragOnLongPress = dragOnLongPress;
        setItemList(mItemArray);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is the pair's first value, so it should differ between items; a null first would
        // throw when unboxed.
        return (long) mItemList.get(position).first;
    }

    @Override
    public void onBindViewHolder(final LayerHolder holder, int position) {
        // Lets DragItemAdapter do its own binding before the row's content is filled in.
        super.onBindViewHolder(holder, position);
        final View view = mItemList.get(position).second;

        try {
            if (view instanceof StickerView) {
                // Child 1 of a StickerView is treated as the ImageView that holds the sticker
                // image; a different child type fails the casts below and lands in the catch.
                View stickerContent = ((StickerView) view).getChildAt(1);
                // Renders the whole view at its current size; a zero width or height makes
                // createBitmap throw, which is caught, and the preview is left unchanged.
                Bitmap b = Bitmap.createBitmap(stickerContent.getWidth(), stickerContent.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                stickerContent.draw(canvas);

                float[] matrixValues = new float[9];
                ((ImageView) stickerContent).getImageMatrix().getValues(matrixValues);

                // Entries 0 and 4 of the 3x3 image matrix are the x and y scale factors, and any
                // skew is ignored.
                final float scaleX = matrixValues[0];
                final float scaleY = matrixValues[4];

                final Drawable drawable = ((ImageView) stickerContent).getDrawable();
                final int origW = drawable.getIntrinsicWidth();
                final int origH = drawable.getIntrinsicHeight();

                // Crop the rendered view down to the centered, scaled drawable
                final int finalW = Math.round(origW * scaleX);
                final int finalH = Math.round(origH * scaleY);
                // Example: a 200x100 drawable at scale 1.5 inside a 400x400 view gives finalW 300
                // and finalH 150, cropped from (50, 125). If the scaled drawable is larger than
                // the view, createBitmap throws and the exception is caught.
                Bitmap resizedBitmap = Bitmap.createBitmap(b, (b.getWidth() - finalW) / 2, (b.getHeight() - finalH) / 2, finalW, finalH);

                holder.preview.setImageBitmap(resizedBitmap);
                // Copies the sticker's rotationY so that a mirrored sticker also shows mirrored in
                // the list.
                holder.preview.setRotationY(stickerContent.getRotationY());
                holder.preview.setTag(mItemList.get(position));
                holder.preview.setAlpha(1.0f);
                // A single space clears any name left in a recycled row that last showed a text
                // layer.
                holder.nameText.setText(" ");
            }

            if (view instanceof TextLayerView) {

                // Child 2 of a TextLayerView is the PMAutoResizeTextView that carries the layer's
                // text, font and colours.
                holder.nameText.setText(((PMAutoResizeTextView) ((TextLayerView) view).getChildAt(2)).getText());
                holder.nameText.setTypeface(((PMAutoResizeTextView) ((TextLayerView) view).getChildAt(2)).getTypeface());
                holder.nameText.setTextColor(((PMAutoResizeTextView) ((TextLayerView) view).getChildAt(2)).getTextColors());
                holder.nameText.setGravity(Gravity.CENTER);
                // A 10 minimum lets long names shrink to fit the row.
                holder.nameText.setMinTextSize(10f);

                // A non-zero background colour takes precedence over any background drawable. The
                // preview becomes a 150x150 fill of that colour, with alpha bgAlpha/255, so a
                // bgAlpha of 128 gives about 0.50.
                if (((TextLayerView) view).getBgColor() != 0) {
                    Bitmap src = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(src);
                    canvas.drawColor(((TextLayerView) view).getBgColor());
                    holder.preview.setImageBitmap(src);
                    holder.preview.setAlpha((((TextLayerView) view).getBgAlpha() / 255f));
                } else if (((TextLayerView) view).getBgDrawable().equals("0")) {
                    holder.preview.setAlpha(1.0f);
                    holder.preview.setImageResource(R.drawable.transparent_bg);
                } else {
                    // Otherwise bgDrawable is used as a drawable resource name and resolved with
                    // getIdentifier, which returns 0 for an unknown name. The bitmap is decoded
                    // for a 150x150 target.
                    holder.preview.setImageBitmap(DimensionUtils.decodeBitmapFromResource(activity, activity.getResources().getIdentifier(((TextLayerView) view).getBgDrawable(), "drawable", activity.getPackageName()), 150, 150));
                    holder.preview.setAlpha((((TextLayerView) view).getBgAlpha() / 255f));
                }
            }
        } catch (Exception e) {
            // Failures are only logged. The lock icon and listeners below sit outside the try, so
            // they are set even when the preview fails.
            e.printStackTrace();
        }


        // The icon shows the layer's current touch state: an open lock when touch is enabled, a
        // closed lock when it is not.
        if (view instanceof StickerView) {
            if (((StickerView) view).touchEnabled)
                holder.lockButton.setImageResource(R.drawable.ic_lock_open_white_24dp);
            else
                holder.lockButton.setImageResource(R.drawable.ic_lock_white_24dp);
        }

        if (view instanceof TextLayerView) {
            if (((TextLayerView) view).touchEnabled)
                holder.lockButton.setImageResource(R.drawable.ic_lock_open_white_24dp);
            else
                holder.lockButton.setImageResource(R.drawable.ic_lock_white_24dp);
        }


        // Listeners are rebuilt on every bind and capture this position's view, so a recycled row
        // acts on the layer it now shows.
        holder.lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (view instanceof StickerView) {
                    if (((StickerView) view).touchEnabled) {
                        ((StickerView) view).touchEnabled = ((StickerView) view).setTouchMode(false);
                        holder.lockButton.setImageResource(R.drawable.ic_lock_white_24dp);
                        ((StickerView) view).setLock(1);
                    } else {
                        ((StickerView) view).touchEnabled = ((StickerView) view).setTouchMode(true);
                        holder.lockButton.setImageResource(R.drawable.ic_lock_open_white_24dp);
                        ((StickerView) view).setLock(0);
                    }
                }
                if (view instanceof TextLayerView) {
                    if (((TextLayerView) view).touchEnabled) {
                        ((TextLayerView) view).touchEnabled = ((TextLayerView) view).enableTouch(false);
                        ((TextLayerView) view).setLock(1);
                        holder.lockButton.setImageResource(R.drawable.ic_lock_white_24dp);
                    } else {
                        ((TextLayerView) view).touchEnabled = ((TextLayerView) view).enableTouch(true);
                        ((TextLayerView) view).setLock(0);
                        holder.lockButton.setImageResource(R.drawable.ic_lock_open_white_24dp);
                    }
                }
            }
        });
        holder.visibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view instanceof StickerView) {
                    // If the panel is showing, it slides right by its right edge over 200 ms. A
                    // post delayed by the same 200 ms then sets it GONE and shows
                    // layerPanelButton. notifyTouchUp runs whether or not the panel was open.
                    if (PMPosterActivity.layerPanel.getVisibility() == View.VISIBLE) {
                        PMPosterActivity.layerPanel.animate().translationX(PMPosterActivity.layerPanel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PMPosterActivity.layerPanel.setVisibility(View.GONE);
                                PMPosterActivity.layerPanelButton.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                    ((StickerView) view).notifyTouchUp();
                }
                if (view instanceof TextLayerView) {
                    if (PMPosterActivity.layerPanel.getVisibility() == View.VISIBLE) {
                        PMPosterActivity.layerPanel.animate().translationX(PMPosterActivity.layerPanel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PMPosterActivity.layerPanel.setVisibility(View.GONE);
                                PMPosterActivity.layerPanelButton.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                    ((TextLayerView) view).notifyTouchUp();
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view instanceof StickerView) {
                    // Unlike the visibility button, the row click sets the panel GONE in the same
                    // step as starting the slide, without the 200 ms wait.
                    if (PMPosterActivity.layerPanel.getVisibility() == View.VISIBLE) {
                        PMPosterActivity.layerPanel.animate().translationX(PMPosterActivity.layerPanel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                        PMPosterActivity.layerPanel.setVisibility(View.GONE);
                        PMPosterActivity.layerPanelButton.setVisibility(View.VISIBLE);
                    }
                    ((StickerView) view).notifyTouchUp();
                }
                if (view instanceof TextLayerView) {
                    if (PMPosterActivity.layerPanel.getVisibility() == View.VISIBLE) {
                        PMPosterActivity.layerPanel.animate().translationX(PMPosterActivity.layerPanel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                        PMPosterActivity.layerPanel.setVisibility(View.GONE);
                        PMPosterActivity.layerPanelButton.setVisibility(View.VISIBLE);
                    }
                    ((TextLayerView) view).notifyTouchUp();
                }
            }
        });
    }

    @Override
    public LayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new LayerHolder(view);
    }

    class LayerHolder extends DragItemAdapter.ViewHolder {

        PMAutoResizeTextView nameText;
        ImageView preview, lockButton, visibilityButton;


        LayerHolder(View itemView) {
            // The grab handle id and long-press flag decide how the drag library lets a drag start
            // on this row.
            super(itemView, grabHandleId, dragOnLongPress);
            TextView mText = itemView.findViewById(R.id.text);
            preview = itemView.findViewById(R.id.preview);
            lockButton = itemView.findViewById(R.id.lock_button);
            visibilityButton = itemView.findViewById(R.id.visible_button);
            nameText = itemView.findViewById(R.id.nameView);

        }

        /**
         * Left empty; row taps are handled by the itemView listener set in onBindViewHolder.
         */
        @Override
        public void onItemClicked(View itemView) {

        }


        @Override
        public boolean onItemLongClicked(View v) {
            // Returns true to report the long press as handled.
            return true;
        }

    }
}
