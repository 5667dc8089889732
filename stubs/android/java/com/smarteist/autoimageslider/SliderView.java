// Replacement for the auto image slider's SliderView (the library is not served): pages through
// its adapter's views with a ViewPager and draws a row of page dots over the bottom edge.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private final ViewPager pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private IndicatorAnimations indicatorAnimation;
    private int scrollPosition;
    private float scrollOffset;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 6 * context.getResources().getDisplayMetrics().density;
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
        indicatorAnimation = animation;
        invalidate();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        pager.setPageTransformer(false, animation.transformer());
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        if (count < 2) {
            return;
        }
        float gap = dotSize * 2;
        float left = (getWidth() - gap * (count - 1) - dotSize) / 2f;
        float top = getHeight() - dotSize * 3;
        dotPaint.setColor(Color.argb(128, 255, 255, 255));
        for (int i = 0; i < count; i++) {
            canvas.drawOval(new RectF(left + i * gap, top, left + i * gap + dotSize, top + dotSize), dotPaint);
        }
        // The selected dot; with WORM it stretches toward the next one while a page is dragged.
        float start = left + scrollPosition * gap;
        float end = start + dotSize;
        if (indicatorAnimation == IndicatorAnimations.WORM) {
            end += gap * Math.min(1f, scrollOffset * 2);
            start += gap * Math.max(0f, scrollOffset * 2 - 1);
        } else {
            start += gap * scrollOffset;
            end += gap * scrollOffset;
        }
        dotPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(start, top, end, top + dotSize), dotSize / 2, dotSize / 2, dotPaint);
    }
}
