/*
 * Turns a single integer slider value into parameter settings on one GPUImage filter. The
 * constructor inspects the filter's runtime class through a chain of instanceof tests, picks the
 * inner Adjuster subclass written for that class and binds the filter to it. setProgress then
 * forwards each later value to that adjuster, whose applyProgress converts it by linear
 * interpolation and calls the filter's setters. The pairing is fixed for the object's lifetime,
 * and a filter that matches none of the tests leaves progress changes with no effect.
 */
package logo.maker.logomaker.designer.helpers;

import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;

/**
 * Maps a 0-100 progress value onto the parameter range of the wrapped filter.
 */
public class FilterAdjuster {

    /**
     * Set once in the constructor and null when the filter's class matched none of the tests;
     * setProgress checks for that null.
     */
    private final Adjuster<? extends GPUImageFilter> adjuster;

    /**
     * Drives a contrast filter: progress 0 gives contrast 0, 50 gives 1.0 and 100 gives 2.0.
     */
    private class BulgeAdjuster extends Adjuster<GPUImageContrastFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageContrastFilter) getTarget()).setContrast(lerpFloat(progress, 0.0f, 2.0f));
        }
    }

    /**
     * Moves crosshatch spacing and line width together, so at progress 0 both are zero and at 100
     * they reach 0.06 and 0.006.
     */
    private class BulgeAdjusterHelper extends Adjuster<GPUImageCrosshatchFilter> {

        @Override
        public void applyProgress(int progress) {
            ((GPUImageCrosshatchFilter) getTarget()).setCrossHatchSpacing(lerpFloat(progress, 0.0f, 0.06f));
            ((GPUImageCrosshatchFilter) getTarget()).setLineWidth(lerpFloat(progress, 0.0f, 0.006f));
        }
    }

    /**
     * Sets the glass sphere radius straight from progress over 0 to 1, so 40 gives 0.4.
     */
    private class SepiaAdjuster extends Adjuster<GPUImageGlassSphereFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageGlassSphereFilter) getTarget()).setRadius(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Radius runs 0 to 1 while scale runs -1 to 1 from the same progress, so at 50 the radius is
     * 0.5 and the scale is 0.
     */
    private class ColorAdjuster extends Adjuster<GPUImageBulgeDistortionFilter> {

        @Override
        public void applyProgress(int progress) {
            ((GPUImageBulgeDistortionFilter) getTarget()).setRadius(lerpFloat(progress, 0.0f, 1.0f));
            ((GPUImageBulgeDistortionFilter) getTarget()).setScale(lerpFloat(progress, -1.0f, 1.0f));
        }
    }

    /**
     * Dissolve mix goes from 0 at progress 0 to 1 at 100.
     */
    private class LevelsAdjuster extends Adjuster<GPUImageDissolveBlendFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageDissolveBlendFilter) getTarget()).setMix(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Maps progress onto a 2000 to 8000 temperature span: progress 25 gives 2000 + 6000 * 25 / 100
     * = 3500.
     */
    private class TemperatureAdjuster extends Adjuster<GPUImageWhiteBalanceFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageWhiteBalanceFilter) getTarget()).setTemperature(lerpFloat(progress, 2000.0f, 8000.0f));
        }
    }

    /**
     * Gamma spans 0 to 3, so progress 50 gives 1.5.
     */
    private class SharpnessAdjuster extends Adjuster<GPUImageGammaFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageGammaFilter) getTarget()).setGamma(lerpFloat(progress, 0.0f, 3.0f));
        }
    }

    /**
     * Shadows and highlights receive the same value here, so this adjuster cannot set them apart.
     */
    private class SplitToneAdjuster extends Adjuster<GPUImageHighlightShadowFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageHighlightShadowFilter) getTarget()).setShadows(lerpFloat(progress, 0.0f, 1.0f));
            ((GPUImageHighlightShadowFilter) getTarget()).setHighlights(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Only the vignette start follows progress; the filter's other vignette settings are left as
     * they are.
     */
    private class ExposureAdjuster extends Adjuster<GPUImageVignetteFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageVignetteFilter) getTarget()).setVignetteStart(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Brightness spans -1 to 1, so progress 50 gives 0.
     */
    private class ShiftAdjuster extends Adjuster<GPUImageBrightnessFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageBrightnessFilter) getTarget()).setBrightness(lerpFloat(progress, -1.0f, 1.0f));
        }
    }

    /**
     * Red, green and blue get the same factor: progress 100 gives 1 for each and 0 gives 0 for
     * each.
     */
    private class ShadowAdjuster extends Adjuster<GPUImageRGBFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageRGBFilter) getTarget()).setRed(lerpFloat(progress, 0.0f, 1f));
            ((GPUImageRGBFilter) getTarget()).setGreen(lerpFloat(progress, 0.0f, 1f));
            ((GPUImageRGBFilter) getTarget()).setBlue(lerpFloat(progress, 0.0f, 1f));
        }
    }

    /**
     * Monochrome intensity spans 0 to 1.
     */
    private class ColorBalanceAdjuster extends Adjuster<GPUImageMonochromeFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageMonochromeFilter) getTarget()).setIntensity(lerpFloat(progress, 0.0f, 1f));

        }
    }

    /**
     * Saturation spans 0 to 2, so progress 50 gives 1.
     */
    private class IntensityAdjuster extends Adjuster<GPUImageSaturationFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageSaturationFilter) getTarget()).setSaturation(lerpFloat(progress, 0.0f, 2.0f));
        }
    }

    private class OpacityAdjuster extends Adjuster<GPUImageOpacityFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageOpacityFilter) getTarget()).setOpacity(lerpFloat(progress, 0.0f, 1f));
        }
    }

    /**
     * The three midtone components use integer-divided progress, so they grow at full, half and a
     * third of the rate: progress 60 gives {0.6, 0.3, 0.2} and progress 100 gives {1.0, 0.5,
     * 0.33}.
     */
    private class ScaleAdjuster extends Adjuster<GPUImageColorBalanceFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageColorBalanceFilter) getTarget()).setMidtones(new float[]{lerpFloat(progress, 0.0f, 1f), lerpFloat(progress / 2,
                    0.0f, 1f), lerpFloat(progress / 3, 0.0f, 1f)});
        }
    }

    /**
     * Hue spans 0 to 360, so progress 25 gives 90.
     */
    private class HueRotateAdjuster extends Adjuster<GPUImageHueFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageHueFilter) getTarget()).setHue(lerpFloat(progress, 0.0f, 360f));
        }
    }

    /**
     * Exposure spans -10 to 10, so progress 50 gives 0.
     */
    private class SharpenAdjusterHelper extends Adjuster<GPUImageExposureFilter> {
        @Override
        public void applyProgress(int progress) {

            ((GPUImageExposureFilter) getTarget()).setExposure(lerpFloat(progress, -10.0f, 10f));
        }
    }

    /**
     * Pixel size starts at 1 rather than 0, so progress 0 still yields 1 and progress 100 yields
     * 100.
     */
    private class SmoothAdjuster extends Adjuster<GPUImagePixelationFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImagePixelationFilter) getTarget()).setPixel(lerpFloat(progress, 1.0f, 100f));
        }
    }

    /**
     * Uses lerpInt, so the level count is truncated: progress 50 gives 1 + 49 * 50 / 100 = 25, and
     * 50 levels are reached only at progress 100.
     */
    private class BlurAdjuster extends Adjuster<GPUImagePosterizeFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImagePosterizeFilter) getTarget()).setColorLevels(lerpInt(progress, 1, 50));
        }
    }

    /**
     * Only the middle argument of setMin follows progress; the first and third stay at 0 and 1.
     */
    private class ColorMatrixAdjuster extends Adjuster<GPUImageLevelsFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageLevelsFilter) getTarget()).setMin(0f, lerpFloat(progress, 0.0f, 1f), 1f);
        }
    }

    /**
     * Swirl angle spans 0 to 2.
     */
    private class SaturationAdjuster extends Adjuster<GPUImageSwirlFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageSwirlFilter) getTarget()).setAngle(lerpFloat(progress, 0.0f, 2f));
        }
    }

    /**
     * Emboss intensity spans 0 to 4.
     */
    private class PosterizeAdjuster extends Adjuster<GPUImageEmbossFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageEmbossFilter) getTarget()).setIntensity(lerpFloat(progress, 0f, 4f));
        }
    }

    /**
     * Line size spans 0 to 5; this adjuster receives any GPUImage3x3TextureSamplingFilter subclass
     * that no earlier test in the constructor matched.
     */
    private class HalftoneAdjuster extends Adjuster<GPUImage3x3TextureSamplingFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImage3x3TextureSamplingFilter) getTarget()).setLineSize(lerpFloat(progress, 0f, 5f));
        }
    }

    /**
     * Sphere refraction radius spans 0 to 1.
     */
    private class ContrastAdjuster extends Adjuster<GPUImageSphereRefractionFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageSphereRefractionFilter) getTarget()).setRadius(lerpFloat(progress, 0.0f, 1.0f));
        }
    }

    /**
     * Tests run top to bottom and the first match wins, so a filter whose class passes more than
     * one test gets the adjuster of whichever test comes first; a subtype's test must stay above
     * its supertype's, as the emboss test does above the GPUImage3x3TextureSamplingFilter test.
     */
    public FilterAdjuster(GPUImageFilter filter) {
        if (filter instanceof GPUImageSharpenFilter) {
            adjuster = new BrightnessAdjuster().bind(filter);
        } else if (filter instanceof GPUImageSepiaFilter) {
            adjuster = new SharpenAdjuster().bind(filter);
        } else if (filter instanceof GPUImageContrastFilter) {
            adjuster = new BulgeAdjuster().bind(filter);
        } else if (filter instanceof GPUImageGammaFilter) {
            adjuster = new SharpnessAdjuster().bind(filter);
        } else if (filter instanceof GPUImageBrightnessFilter) {
            adjuster = new ShiftAdjuster().bind(filter);
        } else if (filter instanceof GPUImageSobelEdgeDetection) {
            adjuster = new SketchAdjuster().bind(filter);
        } else if (filter instanceof GPUImageEmbossFilter) {
            adjuster = new PosterizeAdjuster().bind(filter);
        } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
            adjuster = new HalftoneAdjuster().bind(filter);
        } else if (filter instanceof GPUImageHueFilter) {
            adjuster = new HueRotateAdjuster().bind(filter);
        } else if (filter instanceof GPUImagePosterizeFilter) {
            adjuster = new BlurAdjuster().bind(filter);
        } else if (filter instanceof GPUImagePixelationFilter) {
            adjuster = new SmoothAdjuster().bind(filter);
        } else if (filter instanceof GPUImageSaturationFilter) {
            adjuster = new IntensityAdjuster().bind(filter);
        } else if (filter instanceof GPUImageExposureFilter) {
            adjuster = new SharpenAdjusterHelper().bind(filter);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            adjuster = new SplitToneAdjuster().bind(filter);
        } else if (filter instanceof GPUImageMonochromeFilter) {
            adjuster = new ColorBalanceAdjuster().bind(filter);
        } else if (filter instanceof GPUImageOpacityFilter) {
            adjuster = new OpacityAdjuster().bind(filter);
        } else if (filter instanceof GPUImageRGBFilter) {
            adjuster = new ShadowAdjuster().bind(filter);
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            adjuster = new TemperatureAdjuster().bind(filter);
        } else if (filter instanceof GPUImageVignetteFilter) {
            adjuster = new ExposureAdjuster().bind(filter);
        } else if (filter instanceof GPUImageDissolveBlendFilter) {
            adjuster = new LevelsAdjuster().bind(filter);
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            adjuster = new VignetteAdjuster().bind(filter);
        } else if (filter instanceof GPUImageCrosshatchFilter) {
            adjuster = new BulgeAdjusterHelper().bind(filter);
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            adjuster = new ColorAdjuster().bind(filter);
        } else if (filter instanceof GPUImageGlassSphereFilter) {
            adjuster = new SepiaAdjuster().bind(filter);
        } else if (filter instanceof GPUImageHazeFilter) {
            adjuster = new OffsetAdjuster().bind(filter);
        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            adjuster = new ContrastAdjuster().bind(filter);
        } else if (filter instanceof GPUImageSwirlFilter) {
            adjuster = new SaturationAdjuster().bind(filter);
        } else if (filter instanceof GPUImageColorBalanceFilter) {
            adjuster = new ScaleAdjuster().bind(filter);
        } else if (filter instanceof GPUImageLevelsFilter) {
            adjuster = new ColorMatrixAdjuster().bind(filter);
        } else if (filter instanceof GPUImageBilateralFilter) {
            adjuster = new ToneCurveAdjuster().bind(filter);
        } else {
            // No match leaves the adjuster null, which makes setProgress a no-op for this filter.
            adjuster = null;
        }
    }

    /**
     * Edge line size spans 0 to 5.
     */
    private class SketchAdjuster extends Adjuster<GPUImageSobelEdgeDetection> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageSobelEdgeDetection) getTarget()).setLineSize(lerpFloat(progress, 0.0f, 5.0f));
        }
    }

    /**
     * Sharpness spans -4 to 4, so progress 50 gives 0.
     */
    private class BrightnessAdjuster extends Adjuster<GPUImageSharpenFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageSharpenFilter) getTarget()).setSharpness(lerpFloat(progress, -4.0f, 4f));
        }
    }

    /**
     * Sepia intensity spans 0 to 2.
     */
    private class SharpenAdjuster extends Adjuster<GPUImageSepiaFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageSepiaFilter) getTarget()).setIntensity(lerpFloat(progress, 0.0f, 2.0f));
        }
    }

    /**
     * Blur size spans 0 to 1.
     */
    private class VignetteAdjuster extends Adjuster<GPUImageGaussianBlurFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageGaussianBlurFilter) getTarget()).setBlurSize(lerpFloat(progress, 0.0f, 1.0f ));
        }
    }

    /**
     * Distance and slope move together from -0.3 to 0.3 and are both 0 at progress 50.
     */
    private class OffsetAdjuster extends Adjuster<GPUImageHazeFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageHazeFilter) getTarget()).setDistance(lerpFloat(progress, -0.3f, 0.3f));
            ((GPUImageHazeFilter) getTarget()).setSlope(lerpFloat(progress, -0.3f, 0.3f));

        }
    }

    /**
     * The distance normalization factor spans 0 to 15.
     */
    private class ToneCurveAdjuster extends Adjuster<GPUImageBilateralFilter> {
        @Override
        public void applyProgress(int progress) {
            ((GPUImageBilateralFilter) getTarget()).setDistanceNormalizationFactor(lerpFloat(progress, 0.0f, 15.0f));
        }
    }

    /**
     * Values outside 0 to 100 are passed through unclamped, so the parameter goes past the ranges
     * above; for example 150 on the brightness mapping gives -1 + 2 * 150 / 100 = 2.0.
     */
    public void setProgress(int progress) {
        if (adjuster != null) {
            adjuster.applyProgress(progress);
        }
    }


    /**
     * Inner, non-static base class: each subclass instance is tied to its FilterAdjuster and holds
     * one bound filter.
     */
    private abstract class Adjuster<T extends GPUImageFilter> {

        private T target;

        public abstract void applyProgress(int progress);

        /**
         * The cast to T is unchecked under erasure, so a filter of the wrong class is not caught
         * here; the matching instanceof test in the constructor is what keeps the explicit casts
         * in applyProgress valid. Returning this lets construction and binding share one
         * expression.
         */
        public Adjuster<T> bind(GPUImageFilter filter) {
            this.target = (T) filter;
            return this;
        }

        public T getTarget() {
            return target;
        }

        /**
         * The product (max - min) * progress is a float before it is divided by 100, so min -1,
         * max 1 and progress 75 give -1 + 2 * 75 / 100 = 0.5.
         */
        protected float lerpFloat(int progress, float min, float max) {
            return min + (max - min) * progress / 100.0f;
        }

        /**
         * All-int arithmetic truncates after the multiply: min 1, max 50 and progress 99 give 1 +
         * 4851 / 100 = 1 + 48 = 49.
         */
        protected int lerpInt(int progress, int min, int max) {
            return min + (max - min) * progress / 100;
        }
    }
}
