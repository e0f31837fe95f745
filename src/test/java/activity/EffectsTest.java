/*
 * Robolectric tests of the effect strip and strength bar, each starting in an editor opened
 * through the gallery button with a 400×400 crop already taken in. A thumbnail is tapped through
 * the Gallery widget and the GPUImageView's current filter is read back. Private filter fields are
 * read by reflection to check what the strength produced.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.example.mohitpant.cameraEffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import utils.GPUImageFilterTools;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    private ActivityGallery gallery;
    private Gallery strip;
    private SeekBar bar;

    @Before
    public void openEditorWithAPicture() throws Exception {
        gallery = Editor.fromHome(R.id.btn_gallery).get();
        // EXIF orientation 1 is the upright case, so the picture goes in unturned.
        Editor.crop(gallery, 400, 400, 1);
        strip = (Gallery) gallery.findViewById(R.id.gallery);
        bar = (SeekBar) gallery.findViewById(R.id.seekBar);
    }

    private GPUImageFilter choose(int position) {
        // The id argument is the position, matching GalleryImageAdapter.getItemId.
        strip.performItemClick(null, position, position);
        return ((GPUImageView) gallery.findViewById(R.id.gpuimage)).getFilter();
    }

    private static int background(View thumbnail) {
        return ((ColorDrawable) thumbnail.getBackground()).getColor();
    }

    @Test
    public void choosingAThumbnailAppliesItsFilterAtTheStartStrength() {
        GPUImageFilter filter = choose(3);
        assertTrue(filter instanceof GPUImagePosterizeFilter);
        // Position 3 is Posterize; range(p, 1, 50) gives 10 after the int cast for a start
        // strength of 19 or 20.
        assertEquals(10, (int) ReflectionHelpers.getField(filter, "mColorLevels"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(3, GalleryImageAdapter.changedPosition);
        // Only the chosen thumbnail gets a white background, so the chosen one and its neighbour
        // must differ.
        assertNotEquals(background(strip.getAdapter().getView(3, null, strip)),
                background(strip.getAdapter().getView(4, null, strip)));
    }

    @Test
    public void startValuesAtTheEndsOfTheStrip() {
        // Toon at position 0: 0.5 from range(p, 0, 1) means strength 50. Bilateral blur at
        // position 17: 1.35 from range(p, 0, 15) means strength 9.
        assertEquals(0.5f, ReflectionHelpers.getField(choose(0), "mThreshold"), 1e-6f);
        assertEquals(1.35f, ReflectionHelpers.getField(choose(17), "mDistanceNormalizationFactor"), 1e-6f);
    }

    @Test
    public void choosingTheSameClassAgainKeepsTheFilter() {
        GPUImageFilter filter = choose(3);
        // Same instance, not merely the same class: choosing again must not build a new filter.
        assertSame(filter, choose(3));
    }

    @Test
    public void barHidesForAFilterThatCannotBeAdjusted() {
        // Position 2 is Sketch, which has no adjuster.
        choose(2);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void everyTypeMakesItsOwnFilterOnePerThumbnail() {
        // show is false, so no dialog appears and the null listener is never called.
        GPUImageFilterTools.FilterList list = GPUImageFilterTools.showDialog(false, gallery, null);
        assertEquals(ActivityGallery.hover.length, list.filters.size());
        Set<Class<?>> classes = new HashSet<Class<?>>();
        for (GPUImageFilterTools.FilterType type : list.filters) {
            classes.add(GPUImageFilterTools.createFilterForType(gallery, type).getClass());
        }
        // As many distinct classes as types: no two types share a filter class.
        assertEquals(list.filters.size(), classes.size());
    }

    @Test
    public void movingTheBarAdjustsTheFilter() {
        bar.setProgress(50);
        GPUImageFilter filter = choose(3);
        bar.setProgress(80);
        // range(80, 1, 50) = 40.2, truncated to 40.
        assertEquals(40, (int) ReflectionHelpers.getField(filter, "mColorLevels"));
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        View ab = gallery.findViewById(R.id.ab);
        View original = gallery.findViewById(R.id.originalImageView);
        // obtain takes down time, event time, action, x, y and meta state; only the action matters
        // here.
        ab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, original.getVisibility());
        ab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.INVISIBLE, original.getVisibility());
    }

    @Test
    public void effectsButtonTogglesThePanel() {
        View panel = gallery.findViewById(R.id.linear);
        // The panel starts visible, so the first press hides it and the second brings it back.
        gallery.findViewById(R.id.btn_effects).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        gallery.findViewById(R.id.btn_effects).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
