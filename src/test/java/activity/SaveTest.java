/*
 * Exercises the editor's save path under Robolectric. Clicking next or save must set a file name
 * made of digits read as milliseconds. The saved-picture callback is fed by hand and must start
 * SaveActivity with the picture's uri. On the save screen, the home dialog finishes the screen
 * only on the positive button, which also sets the static SaveActivity.isDialogOkClicked. The next
 * editor start reads that flag, finishes itself and clears the flag, so tests share this static
 * state.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.example.mohitpant.cameraEffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /** GPUImage's save never answers without a GPU, so the test answers it with a JPEG it wrote. */
    private static Intent saved(ActivityGallery gallery) throws Exception {
        // The width of 40 passed here is what the save-screen test later reads back from the shown
        // bitmap.
        Uri picture = Uri.fromFile(Editor.jpeg(new File(gallery.getCacheDir(), "saved.jpg"), 40, 30, 1));
        gallery.onPictureSaved(picture);
        // The intent returned is whatever onPictureSaved started.
        return shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void saveNamesThePictureAndTheSavedOneOpensSaveActivity() throws Exception {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();
        // Taken before the click, so the digits in the name must be at or after this time.
        long before = System.currentTimeMillis();
        gallery.findViewById(R.id.btn_nextLayout).performClick();
        assertTrue(gallery.fileName.matches("\\d+\\.jpg"));
        assertTrue(Long.parseLong(gallery.fileName.replace(".jpg", "")) >= before);
        // Clearing the name shows that the save button sets it again on its own, not left over
        // from the next button.
        gallery.fileName = null;
        gallery.findViewById(R.id.btn_save).performClick();
        assertNotNull(gallery.fileName);

        Intent next = saved(gallery);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The uri extra must equal the file uri handed to onPictureSaved.
        assertEquals(Uri.fromFile(new File(gallery.getCacheDir(), "saved.jpg")), next.getParcelableExtra("uri"));
    }

    private static void answerHomeDialog(SaveActivity save, int button) {
        save.findViewById(R.id.btn_home).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Idling runs the tasks the dialog click posted to the main thread, so the asserts that
        // follow see their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedScreenShowsThePictureAndOkLeavesOnlyHome() throws Exception {
        ActivityController<ActivityGallery> editor = Editor.fromHome(R.id.btn_gallery);
        // The intent the gallery started is reused, so SaveActivity gets the same "uri" extra.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saved(editor.get())).setup().get();
        assertEquals(40, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.savedImage)).getDrawable()).getBitmap().getWidth());

        // The negative button must leave the screen open; only the positive one finishes it and
        // sets the flag.
        answerHomeDialog(save, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(save.isFinishing());
        answerHomeDialog(save, AlertDialog.BUTTON_POSITIVE);
        assertTrue(save.isFinishing());
        assertTrue(SaveActivity.isDialogOkClicked);

        // Restarting the editor after the positive button runs its start path, which sees the flag
        // and finishes.
        editor.pause().stop().restart();
        assertTrue(editor.get().isFinishing());
    }

    @Test
    public void onlyTheNextStartAfterOkClosesAnEditor() {
        // Set by hand: the first editor must finish and clear it, so a second editor stays open.
        SaveActivity.isDialogOkClicked = true;
        assertTrue(Editor.fromHome(R.id.btn_gallery).get().isFinishing());
        assertFalse(SaveActivity.isDialogOkClicked);
        assertFalse(Editor.fromHome(R.id.btn_gallery).get().isFinishing());
    }

    @Test
    public void backClosesTheEditor() {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();
        gallery.findViewById(R.id.btn_backLayout).performClick();
        assertTrue(gallery.isFinishing());
        ActivityGallery other = Editor.fromHome(R.id.btn_gallery).get();
        // Both the back button and the system back press must finish the editor.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
