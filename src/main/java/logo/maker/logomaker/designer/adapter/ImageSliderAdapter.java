package logo.maker.logomaker.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smarteist.autoimageslider.d_2;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.listener.ItemClickListener;

/**
 * Slider adapter with exactly two pages. A tap on a page reports that page's position to the
 * listener.
 */
public class ImageSliderAdapter extends d_2<ImageSliderAdapter.SliderViewHolder> {
    private final ItemClickListener clickListener;

    public ImageSliderAdapter(Context context, ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * With a null listener a tap does nothing.
     */
    private void notifyItemClicked(int i, View view) {
        ItemClickListener itemClickListener = this.clickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(i);
        }
    }

    @Override
    public void t(SliderViewHolder sliderViewHolder, final int i) {
        sliderViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ImageSliderAdapter.this.notifyItemClicked(i, view);
            }
        });
    }

    @Override
    public SliderViewHolder u(ViewGroup viewGroup) {
        // Inflated with a null parent, so the layout_* attributes on the item's root element are
        // not applied.
        return new SliderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mercury_slide_item, (ViewGroup) null));
    }

    @Override
    public int d() {
        return 2;
    }

    class SliderViewHolder extends d_2.a_2 {
        View rootView;

        public SliderViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.adContainer);
            this.rootView = view;
        }
    }
}
