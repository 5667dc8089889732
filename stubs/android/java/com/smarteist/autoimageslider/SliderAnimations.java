// Replacement for the auto image slider's page animation choice (the library is not served).
package com.smarteist.autoimageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum SliderAnimations {
    /** Pages turn over about their horizontal middle line instead of sliding. */
    VERTICALFLIPTRANSFORMATION {
        @Override
        ViewPager.PageTransformer transformer() {
            return (View page, float position) -> {
                // Cancels the slide, so each page turns in place.
                page.setTranslationX(-position * page.getWidth());
                page.setCameraDistance(12000 * page.getResources().getDisplayMetrics().density);
                page.setRotationX(-180f * position);
                page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
            };
        }
    };

    abstract ViewPager.PageTransformer transformer();
}
