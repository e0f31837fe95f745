/*
 * Robolectric tests of how a photo reaches the editor. They cover the permission prompt on the
 * home screen, the pick and capture intents, the hand-off to uCrop, and the scaling and turning of
 * the cropped result. Editor builds the setup. Results are fed back either through receiveResult
 * or by calling onActivityResult with a hand-made Intent.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.example.mohitpant.cameraEffect.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

    /** Presses a home button with permission refused before; tells whether it was asked again. */
    private boolean pressWithRationale(boolean yes) {
        // Only the rationale flag is set and neither permission is granted, so the press has to go
        // through the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityCamera home = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        // The request made during onCreate; comparing identity with the last request after the
        // dialog shows whether the dialog asked again.
        Object onCreate = shadowOf(home).getLastRequestedPermission();
        home.findViewById(R.id.btn_gallery).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.permission_message) + "?", shadowOf(dialog).getMessage());
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so anything the button queued has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing finishes the home screen; agreeing leaves it open.
        assertEquals(!yes, home.isFinishing());
        return onCreate != shadowOf(home).getLastRequestedPermission();
    }

    @Test
    public void refusedBeforeAsksThroughTheDialog() {
        assertFalse(pressWithRationale(false));
        // Each call builds its own home screen, so finishing the first does not affect the second.
        assertTrue(pressWithRationale(true));
    }

    @Test
    public void withNoRationaleDueAMissingPermissionIsAskedAtOnce() {
        // Storage is granted, camera is not, and no rationale is due, so the request goes out
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCamera home = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        Object onCreate = shadowOf(home).getLastRequestedPermission();
        home.findViewById(R.id.btn_camera).performClick();
        // No dialog at all on this path.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNotSame(onCreate, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void galleryPhotoIsCroppedTurnedCappedAndShown() throws Exception {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The pick uses request code 1 and accepts any image type.
        assertEquals(1, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The picked content Uri goes to uCrop unchanged as its input.
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(Uri.fromFile(new File(gallery.getCacheDir(), "cropped_image.jpg")),
                crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        // Both ratio extras are 1, a square crop.
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        // 1200×600 with EXIF orientation 6 (a 90° clockwise turn) becomes 600×1200; the long side
        // 1200 is capped to 960, so the result is 480×960.
        Bitmap shown = Editor.crop(gallery, 1200, 600, 6);
        assertEquals(480, shown.getWidth());
        assertEquals(960, shown.getHeight());
        // The plain view shown during compare holds a bitmap of the same capped, turned size.
        Bitmap original = ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.originalImageView)).getDrawable()).getBitmap();
        assertEquals(480, original.getWidth());
        assertEquals(960, original.getHeight());
    }

    @Test
    public void cameraPhotoIsCroppedFromItsTempFile() {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_camera).get();
        ShadowActivity.IntentForResult capture = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Capture uses request code 13 and writes to a .jpg that already exists before the camera
        // runs.
        assertEquals(13, capture.requestCode);
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(photo.isFile() && photo.getName().endsWith(".jpg"));

        // The camera answers with no data, so the editor must crop from the file it named in
        // EXTRA_OUTPUT.
        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(photo, new File(((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()));
    }

    @Test
    public void cameraPhotoOutlivesTheEditorBeingRecreated() {
        ActivityController<ActivityGallery> editor = Editor.fromHome(R.id.btn_camera);
        ShadowActivity.IntentForResult capture = shadowOf(editor.get()).getNextStartedActivityForResult();
        ActivityGallery gallery = editor.recreate().get();
        // Robolectric records the recreation as an activity start with request code -1.
        assertEquals(-1, shadowOf(gallery).getNextStartedActivityForResult().requestCode); // the restart itself
        assertNull(shadowOf(gallery).getNextStartedActivityForResult());
        // Called directly on the new instance with null data; the crop input below must still be
        // the first instance's file.
        gallery.onActivityResult(13, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                new File(((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath()));
    }

    @Test
    public void cancelClosesAndACropWithoutOutputSaysSo() {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();
        // A successful crop result whose Intent has no output Uri gives a toast and leaves the
        // editor open.
        gallery.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve cropped image", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        ActivityGallery camera = Editor.fromHome(R.id.btn_camera).get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // Cancelling the capture closes the editor.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void longSideIsCappedAt960WithItsAspect() throws Exception {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();
        // 2000×1000 is scaled by 960 / 2000 = 0.48 to 960×480.
        Bitmap wide = Editor.crop(gallery, 2000, 1000, 1);
        assertEquals(960, wide.getWidth());
        assertEquals(480, wide.getHeight());
        // Both sides are under 960, so there is no scaling: it stays 300×200.
        Bitmap small = Editor.crop(gallery, 300, 200, 1);
        assertEquals(300, small.getWidth());
        assertEquals(200, small.getHeight());
    }

    @Test
    public void exifOrientationTurnsThePicture() throws Exception {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();
        // Orientation 8 is a quarter turn, swapping the sides to 200×300; orientation 3 is a half
        // turn, keeping the width at 300.
        assertEquals(200, Editor.crop(gallery, 300, 200, 8).getWidth());
        assertEquals(300, Editor.crop(gallery, 300, 200, 3).getWidth());
    }
}
