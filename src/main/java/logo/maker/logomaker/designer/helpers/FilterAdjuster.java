package logo.maker.logomaker.designer.helpers;

import jp.co.cyberagent.android.gpuimage.a0;
import jp.co.cyberagent.android.gpuimage.b0;
import jp.co.cyberagent.android.gpuimage.c0;
import jp.co.cyberagent.android.gpuimage.c_2;
import jp.co.cyberagent.android.gpuimage.d_2;
import jp.co.cyberagent.android.gpuimage.e0;
import jp.co.cyberagent.android.gpuimage.e_2;
import jp.co.cyberagent.android.gpuimage.f0;
import jp.co.cyberagent.android.gpuimage.f_2;
import jp.co.cyberagent.android.gpuimage.g0;
import jp.co.cyberagent.android.gpuimage.g_2;
import jp.co.cyberagent.android.gpuimage.h0;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.i0;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.j0;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.l;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.n0;
import jp.co.cyberagent.android.gpuimage.o0;
import jp.co.cyberagent.android.gpuimage.p;
import jp.co.cyberagent.android.gpuimage.q;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.t;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.v;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.y;
import jp.co.cyberagent.android.gpuimage.z;

/**
 * Maps a 0-100 progress value onto the parameter range of the wrapped filter.
 */
public class FilterAdjuster {

    /**
     * Null when the filter matches none of the listed types. setProgress then does nothing.
     */
    private final Adjuster<? extends n> adjuster;

    private class BulgeAdjuster extends Adjuster<i> {
        @Override
        public void applyProgress(int progress) {
            ((i) getTarget()).v(lerpFloat(progress, 0.0f, 2.0f));
        }
    }

    private class BulgeAdjusterHelper extends Adjuster<j> {

        /**
         * Both parameters rise from the same progress. At 50 they are 0.03 and 0.003.
         */
        @Override
        public void applyProgress(int progress) {
            ((j) getTarget()).v(lerpFloat(progress, 0.0f, 0.06f));
            ((j) getTarget()).w(lerpFloat(progress, 0.0f, 0.006f));
        }
    }

    private class SepiaAdjuster extends Adjuster<r> {
        @Override
        public void applyProgress(int progress) {
            ((r) getTarget()).x(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    private class ColorAdjuster extends Adjuster<f_2> {

        @Override
        public void applyProgress(int progress) {
            ((f_2) getTarget()).x(lerpFloat(progress, 0.0f, 1.0f));
            ((f_2) getTarget()).y(lerpFloat(progress, -1.0f, 1.0f));
        }
    }

    private class LevelsAdjuster extends Adjuster<k> {
        @Override
        public void applyProgress(int progress) {
            ((k) getTarget()).x(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Spans 2000 to 8000. Progress 50 gives 5000.
     */
    private class TemperatureAdjuster extends Adjuster<o0> {
        @Override
        public void applyProgress(int progress) {
            ((o0) getTarget()).v(lerpFloat(progress, 2000.0f, 8000.0f));
        }
    }

    private class SharpnessAdjuster extends Adjuster<p> {
        @Override
        public void applyProgress(int progress) {
            ((p) getTarget()).v(lerpFloat(progress, 0.0f, 3.0f));
        }
    }

    /**
     * Both setters get the same 0 to 1 value.
     */
    private class SplitToneAdjuster extends Adjuster<u> {
        @Override
        public void applyProgress(int progress) {
            ((u) getTarget()).w(lerpFloat(progress, 0.0f, 1.0f));
            ((u) getTarget()).v(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    private class ExposureAdjuster extends Adjuster<n0> {
        @Override
        public void applyProgress(int progress) {
            ((n0) getTarget()).y(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Progress 50 gives 0, and 0 gives -1.
     */
    private class ShiftAdjuster extends Adjuster<e_2> {
        @Override
        public void applyProgress(int progress) {
            ((e_2) getTarget()).v(lerpFloat(progress, -1.0f, 1.0f));
        }
    }

    /**
     * All three setters get the same 0 to 1 value.
     */
    private class ShadowAdjuster extends Adjuster<c0> {
        @Override
        public void applyProgress(int progress) {
            ((c0) getTarget()).x(lerpFloat(progress, 0.0f, 1f));
            ((c0) getTarget()).w(lerpFloat(progress, 0.0f, 1f));
            ((c0) getTarget()).v(lerpFloat(progress, 0.0f, 1f));
        }
    }

    private class ColorBalanceAdjuster extends Adjuster<y> {
        @Override
        public void applyProgress(int progress) {
            ((y) getTarget()).x(lerpFloat(progress, 0.0f, 1f));

        }
    }

    private class IntensityAdjuster extends Adjuster<e0> {
        @Override
        public void applyProgress(int progress) {
            ((e0) getTarget()).v(lerpFloat(progress, 0.0f, 2.0f));
        }
    }

    private class OpacityAdjuster extends Adjuster<z> {
        @Override
        public void applyProgress(int progress) {
            ((z) getTarget()).v(lerpFloat(progress, 0.0f, 1f));
        }
    }

    /**
     * progress / 2 and progress / 3 are integer divisions, so the second and third components move
     * in coarser steps. At 100 the array is {1.0, 0.5, 0.33}. At 5 it is {0.05, 0.02, 0.01}.
     */
    private class ScaleAdjuster extends Adjuster<g_2> {
        @Override
        public void applyProgress(int progress) {
            ((g_2) getTarget()).w(new float[]{lerpFloat(progress, 0.0f, 1f), lerpFloat(progress / 2,
                    0.0f, 1f), lerpFloat(progress / 3, 0.0f, 1f)});
        }
    }

    private class HueRotateAdjuster extends Adjuster<v> {
        @Override
        public void applyProgress(int progress) {
            ((v) getTarget()).v(lerpFloat(progress, 0.0f, 360f));
        }
    }

    /**
     * Progress 50 gives 0, and the ends give -10 and 10.
     */
    private class SharpenAdjusterHelper extends Adjuster<m> {
        @Override
        public void applyProgress(int progress) {

            ((m) getTarget()).v(lerpFloat(progress, -10.0f, 10f));
        }
    }

    /**
     * The low end is 1, so progress 0 still passes 1, not 0.
     */
    private class SmoothAdjuster extends Adjuster<a0> {
        @Override
        public void applyProgress(int progress) {
            ((a0) getTarget()).v(lerpFloat(progress, 1.0f, 100f));
        }
    }

    /**
     * Integer interpolation truncates. Progress 50 gives 1 + 2450 / 100 = 25, and progress 1 still
     * gives 1.
     */
    private class BlurAdjuster extends Adjuster<b0> {
        @Override
        public void applyProgress(int progress) {
            ((b0) getTarget()).v(lerpInt(progress, 1, 50));
        }
    }

    /**
     * Only the middle argument follows progress. The first and third stay fixed at 0 and 1.
     */
    private class ColorMatrixAdjuster extends Adjuster<w> {
        @Override
        public void applyProgress(int progress) {
            ((w) getTarget()).x(0f, lerpFloat(progress, 0.0f, 1f), 1f);
        }
    }

    private class SaturationAdjuster extends Adjuster<j0> {
        @Override
        public void applyProgress(int progress) {
            ((j0) getTarget()).v(lerpFloat(progress, 0.0f, 2f));
        }
    }

    private class PosterizeAdjuster extends Adjuster<l> {
        @Override
        public void applyProgress(int progress) {
            ((l) getTarget()).y(lerpFloat(progress, 0f, 4f));
        }
    }

    private class HalftoneAdjuster extends Adjuster<c_2> {
        @Override
        public void applyProgress(int progress) {
            ((c_2) getTarget()).v(lerpFloat(progress, 0f, 5f));
        }
    }

    private class ContrastAdjuster extends Adjuster<i0> {
        @Override
        public void applyProgress(int progress) {
            ((i0) getTarget()).x(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * The first matching instanceof wins. A filter that is an instance of several listed types
     * gets the adjuster of the earliest branch, so reordering branches can change which parameters
     * move.
     */
    public FilterAdjuster(n filter) {
        if (filter instanceof g0) {
            adjuster = new BrightnessAdjuster().bind(filter);
        } else if (filter instanceof f0) {
            adjuster = new SharpenAdjuster().bind(filter);
        } else if (filter instanceof i) {
            adjuster = new BulgeAdjuster().bind(filter);
        } else if (filter instanceof p) {
            adjuster = new SharpnessAdjuster().bind(filter);
        } else if (filter instanceof e_2) {
            adjuster = new ShiftAdjuster().bind(filter);
        } else if (filter instanceof h0) {
            adjuster = new SketchAdjuster().bind(filter);
        } else if (filter instanceof l) {
            adjuster = new PosterizeAdjuster().bind(filter);
        } else if (filter instanceof c_2) {
            adjuster = new HalftoneAdjuster().bind(filter);
        } else if (filter instanceof v) {
            adjuster = new HueRotateAdjuster().bind(filter);
        } else if (filter instanceof b0) {
            adjuster = new BlurAdjuster().bind(filter);
        } else if (filter instanceof a0) {
            adjuster = new SmoothAdjuster().bind(filter);
        } else if (filter instanceof e0) {
            adjuster = new IntensityAdjuster().bind(filter);
        } else if (filter instanceof m) {
            adjuster = new SharpenAdjusterHelper().bind(filter);
        } else if (filter instanceof u) {
            adjuster = new SplitToneAdjuster().bind(filter);
        } else if (filter instanceof y) {
            adjuster = new ColorBalanceAdjuster().bind(filter);
        } else if (filter instanceof z) {
            adjuster = new OpacityAdjuster().bind(filter);
        } else if (filter instanceof c0) {
            adjuster = new ShadowAdjuster().bind(filter);
        } else if (filter instanceof o0) {
            adjuster = new TemperatureAdjuster().bind(filter);
        } else if (filter instanceof n0) {
            adjuster = new ExposureAdjuster().bind(filter);
        } else if (filter instanceof k) {
            adjuster = new LevelsAdjuster().bind(filter);
        } else if (filter instanceof q) {
            adjuster = new VignetteAdjuster().bind(filter);
        } else if (filter instanceof j) {
            adjuster = new BulgeAdjusterHelper().bind(filter);
        } else if (filter instanceof f_2) {
            adjuster = new ColorAdjuster().bind(filter);
        } else if (filter instanceof r) {
            adjuster = new SepiaAdjuster().bind(filter);
        } else if (filter instanceof t) {
            adjuster = new OffsetAdjuster().bind(filter);
        } else if (filter instanceof i0) {
            adjuster = new ContrastAdjuster().bind(filter);
        } else if (filter instanceof j0) {
            adjuster = new SaturationAdjuster().bind(filter);
        } else if (filter instanceof g_2) {
            adjuster = new ScaleAdjuster().bind(filter);
        } else if (filter instanceof w) {
            adjuster = new ColorMatrixAdjuster().bind(filter);
        } else if (filter instanceof d_2) {
            adjuster = new ToneCurveAdjuster().bind(filter);
        } else {
            adjuster = null;
        }
    }

    /**
     * Progress 20 gives 1.0 on the 0 to 5 range.
     */
    private class SketchAdjuster extends Adjuster<h0> {
        @Override
        public void applyProgress(int progress) {
            ((h0) getTarget()).A(lerpFloat(progress, 0.0f, 5.0f));
        }
    }

    /**
     * Progress 50 gives 0, and the ends give -4 and 4.
     */
    private class BrightnessAdjuster extends Adjuster<g0> {
        @Override
        public void applyProgress(int progress) {
            ((g0) getTarget()).v(lerpFloat(progress, -4.0f, 4f));
        }
    }

    private class SharpenAdjuster extends Adjuster<f0> {
        @Override
        public void applyProgress(int progress) {
            ((f0) getTarget()).w(lerpFloat(progress, 0.0f, 2.0f));
        }
    }

    private class VignetteAdjuster extends Adjuster<q> {
        @Override
        public void applyProgress(int progress) {
            ((q) getTarget()).D(lerpFloat(progress, 0.0f, 1.0f ));
        }
    }

    /**
     * Both setters get the same value. Progress 50 gives 0, and 75 gives 0.15.
     */
    private class OffsetAdjuster extends Adjuster<t> {
        @Override
        public void applyProgress(int progress) {
            ((t) getTarget()).v(lerpFloat(progress, -0.3f, 0.3f));
            ((t) getTarget()).w(lerpFloat(progress, -0.3f, 0.3f));

        }
    }

    private class ToneCurveAdjuster extends Adjuster<d_2> {
        @Override
        public void applyProgress(int progress) {
            ((d_2) getTarget()).v(lerpFloat(progress, 0.0f, 15.0f));
        }
    }

    /**
     * Progress is expected in 0 to 100 but is not clamped. Values outside extrapolate, so 150 on a
     * 0 to 1 range gives 1.5.
     */
    public void setProgress(int progress) {
        if (adjuster != null) {
            adjuster.applyProgress(progress);
        }
    }


    /**
     * Base for each adjuster. It holds one filter and turns a 0 to 100 progress into that filter's
     * parameter values.
     */
    private abstract class Adjuster<T extends n> {

        private T target;

        public abstract void applyProgress(int progress);

        /**
         * The cast to T is unchecked. A filter of the wrong type would only fail with
         * ClassCastException when applyProgress casts it. The constructor pairs each adjuster with
         * the type it tested, so that mismatch does not arise from there.
         */
        public Adjuster<T> bind(n filter) {
            this.target = (T) filter;
            return this;
        }

        public T getTarget() {
            return target;
        }

        /**
         * Progress 0 yields min and 100 yields max. Progress 25 on 0 to 2 gives 0.5.
         */
        protected float lerpFloat(int progress, float min, float max) {
            return min + (max - min) * progress / 100.0f;
        }

        /**
         * The multiplication comes before the division, so the result is truncated only once.
         * Progress 99 on 1 to 50 gives 1 + 4851 / 100 = 49.
         */
        protected int lerpInt(int progress, int min, int max) {
            return min + (max - min) * progress / 100;
        }
    }
}
