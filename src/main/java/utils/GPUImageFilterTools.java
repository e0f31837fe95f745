/*
 * Lists the 18 effects in a fixed order, turns each effect type into a new GPUImage filter, and
 * maps a 0–100 strength onto that filter's own setting. showDialog builds the list on every call
 * and returns it; with show set it also pops a chooser, and the tapped row becomes a new filter
 * passed to the listener. createFilterForType is the one place a type becomes a filter class.
 * FilterAdjuster picks the matching setter once, when it is built, and calls it on each adjust.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The effects of the strip, in the order of ActivityGallery.hover, and the strength bar's mapping
 * onto each filter's own setting.
 */
public class GPUImageFilterTools {

    public static FilterList showDialog(boolean show, final Context context,
                                        final OnGpuImageFilterChosenListener listener) {
        // Names and types go in together through addFilter, so index i of both lists is the same
        // effect and a dialog row index can be used straight on filters.
        final FilterList filters = new FilterList();
        filters.addFilter("Toon", FilterType.TOON);
        filters.addFilter("Smooth Toon", FilterType.SMOOTH_TOON);
        filters.addFilter("Sketch", FilterType.SKETCH);
        filters.addFilter("Posterize", FilterType.POSTERIZE);
        filters.addFilter("Crosshatch", FilterType.CROSSHATCH);
        filters.addFilter("Halftone", FilterType.HALFTONE);
        filters.addFilter("Emboss", FilterType.EMBOSS);
        filters.addFilter("Kuwahara", FilterType.KUWAHARA);
        filters.addFilter("CGA Color Space", FilterType.CGA_COLORSPACE);
        filters.addFilter("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
        filters.addFilter("Pixelation", FilterType.PIXELATION);
        filters.addFilter("Sepia", FilterType.SEPIA);
        filters.addFilter("Grayscale", FilterType.GRAYSCALE);
        filters.addFilter("Monochrome", FilterType.MONOCHROME);
        filters.addFilter("Vignette", FilterType.VIGNETTE);
        filters.addFilter("Swirl", FilterType.SWIRL);
        filters.addFilter("Bulge Distortion", FilterType.BULGE_DISTORTION);
        filters.addFilter("Bilateral Blur", FilterType.BILATERAL_BLUR);

        // With show false nothing touches the listener, so callers that only want the list may
        // pass null, as the tests do.
        if (show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(filters.names.toArray(new String[filters.names.size()]),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Each tap makes a fresh filter, so a filter chosen earlier keeps its
                            // own settings and is not reused.
                            listener.onGpuImageFilterChosenListener(
                                    createFilterForType(context, filters.filters.get(item)));
                        }
                    });
            builder.create().show();
        }
        return filters;
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case TOON:
                return new GPUImageToonFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case CROSSHATCH:
                return new GPUImageCrosshatchFilter();
            case HALFTONE:
                return new GPUImageHalftoneFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case CGA_COLORSPACE:
                return new GPUImageCGAColorspaceFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetection();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case SWIRL:
                return new GPUImageSwirlFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case BILATERAL_BLUR:
                return new GPUImageBilateralFilter();
            // Reached only by a FilterType added to the enum without a case here; a null type
            // already fails at the switch with a NullPointerException.
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * Called from the dialog's click handler with the filter made for the tapped row.
     */
    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    public enum FilterType {
        TOON, SMOOTH_TOON, SKETCH, POSTERIZE, CROSSHATCH, HALFTONE, EMBOSS, KUWAHARA, CGA_COLORSPACE,
        SOBEL_EDGE_DETECTION, PIXELATION, SEPIA, GRAYSCALE, MONOCHROME, VIGNETTE, SWIRL,
        BULGE_DISTORTION, BILATERAL_BLUR
    }

    /**
     * Two parallel lists that stay the same length only while entries go in through addFilter.
     */
    public static class FilterList {
        public List<String> names = new ArrayList<String>();
        public List<FilterType> filters = new ArrayList<FilterType>();

        public void addFilter(String name, FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * Maps a strength of 0 to 100 onto the filter's own setting; filters without one can't be
     * adjusted.
     */
    public static class FilterAdjuster {
        /**
         * One setter call per filter class, chosen in adjusterFor; percentage is the raw strength,
         * which each lambda passes through range.
         */
        private interface Adjuster {
            void adjust(int percentage);
        }

        private final Adjuster adjuster;

        /**
         * The setter is picked here once; a filter of a class not listed in adjusterFor gets no
         * adjuster, so canAdjust is false and adjust does nothing.
         */
        public FilterAdjuster(GPUImageFilter filter) {
            adjuster = adjusterFor(filter);
        }

        public boolean canAdjust() {
            return adjuster != null;
        }

        public void adjust(int percentage) {
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        /**
         * Linear map from percent to [start, end]: range(80, 1, 50) = 1 + 49 × 0.8 = 40.2. Nothing
         * is clamped, so a percentage outside 0–100 gives a value beyond the ends.
         */
        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100.0f;
        }

        /**
         * The instanceof chain is checked in order and the first match wins. Each lambda captures
         * the filter and casts it when called, so the setter acts on the filter given to the
         * constructor.
         */
        private static Adjuster adjusterFor(final GPUImageFilter filter) {
            if (filter instanceof GPUImageToonFilter) {
                return p -> ((GPUImageToonFilter) filter).setThreshold(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSmoothToonFilter) {
                return p -> ((GPUImageSmoothToonFilter) filter).setThreshold(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                // The int cast truncates: 0 gives 1 colour level, 80 gives 40.2 and so 40, and 100
                // gives 50.
                return p -> ((GPUImagePosterizeFilter) filter).setColorLevels((int) range(p, 1, 50));
            } else if (filter instanceof GPUImageCrosshatchFilter) {
                return p -> ((GPUImageCrosshatchFilter) filter).setCrossHatchSpacing(range(p, 0.005f, 0.06f));
            } else if (filter instanceof GPUImageHalftoneFilter) {
                return p -> ((GPUImageHalftoneFilter) filter).setFractionalWidthOfAPixel(range(p, 0.002f, 0.05f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                return p -> ((GPUImageEmbossFilter) filter).setIntensity(range(p, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageKuwaharaFilter) {
                // Also truncated, so the radius steps up by one every 10 percent: 15 gives 1.5,
                // which becomes 1.
                return p -> ((GPUImageKuwaharaFilter) filter).setRadius((int) range(p, 0, 10));
            } else if (filter instanceof GPUImageSobelEdgeDetection) {
                return p -> ((GPUImageSobelEdgeDetection) filter).setLineSize(range(p, 0.0f, 5.0f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                return p -> ((GPUImagePixelationFilter) filter).setPixel(range(p, 1.0f, 100.0f));
            } else if (filter instanceof GPUImageSepiaFilter) {
                // Each range follows its filter's own scale: Sepia goes up to 2.0 here, while
                // Emboss goes up to 4.0.
                return p -> ((GPUImageSepiaFilter) filter).setIntensity(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                return p -> ((GPUImageMonochromeFilter) filter).setIntensity(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                return p -> ((GPUImageVignetteFilter) filter).setVignetteStart(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSwirlFilter) {
                return p -> ((GPUImageSwirlFilter) filter).setAngle(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                // The only range that crosses zero: strength 50 gives scale 0, and anything below
                // 50 gives a negative scale.
                return p -> ((GPUImageBulgeDistortionFilter) filter).setScale(range(p, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageBilateralFilter) {
                // Strength 9 gives 15 × 0.09 = 1.35.
                return p -> ((GPUImageBilateralFilter) filter).setDistanceNormalizationFactor(range(p, 0.0f, 15.0f));
            }
            // No class matched, Sketch among them (the tests show the bar hidden for it), so the
            // adjuster stays null.
            return null;
        }
    }
}
