/*
 * Feeds a slider with two identical pages inflated from one slide layout. Binding only attaches a
 * click handler, which passes the page index to the listener given at construction. The pages
 * carry no per-position data, so the index is the only thing that tells them apart.
 */
package logo.maker.logomaker.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.SliderViewAdapter;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.listener.ItemClickListener;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {
    private final ItemClickListener clickListener;

    public ImageSliderAdapter(Context context, ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Only the page index reaches the listener. When the listener is null, clicks do nothing.
     */
    private void notifyItemClicked(int i, View view) {
        ItemClickListener itemClickListener = this.clickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i);
        }
    }

    @Override
    public void onBindViewHolder(SliderViewHolder sliderViewHolder, final int i) {
        // The position is captured when the page is bound and is reported later on click.
        sliderViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ImageSliderAdapter.this.notifyItemClicked(i, view);
            }
        });
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new SliderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mercury_slide_item, (ViewGroup) null));
    }

    @Override
    public int getCount() {
        // Fixed count: the slider always has two pages, whatever the listener or context.
        return 2;
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        View rootView;

        public SliderViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.adContainer);
            this.rootView = view;
        }
    }
}
