package activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import utils.TransferBitmap;

/**
 * Opens ActivityGallery as the home screen does, with permission granted, on an emulated device
 * that reports OpenGL ES 2 (GPUImage refuses to start without it); writes test JPEGs.
 */
class Editor {

    /**
     * The system's media scanner, which Robolectric lacks: Android (targets below 30) hands the
     * camera's file:// output to it when the capture intent is sent, and takes the Uri it answers.
     */
    static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static ActivityController<ActivityGallery> fromHome(int button) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        // OpenGL ES 2.0 in reqGlEsVersion's form: major version in the high 16 bits, minor in the
        // low.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        // Granted before the home screen opens, so its checks pass and the button starts the
        // editor without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered under the media authority, where the capture intent's scan call looks for it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        ActivityCamera home = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        // The click sets ActivityCamera.GALLERY. The intent it starts is then replayed into a real
        // ActivityGallery.
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(ActivityGallery.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    static File jpeg(File file, int width, int height, int orientation) throws IOException {
        // An all-black image, since only its size and EXIF orientation matter to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // Orientation is added in a second step, because ImageIO writes the JPEG with no EXIF.
        exif.saveAttributes();
        // Robolectric's MediaStore.Images.Media.getBitmap decodes no file: it takes its size from here.
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), width, height);
        return file;
    }

    /** Answers the crop with a picture of that size and EXIF orientation; gives what the editor took. */
    static Bitmap crop(ActivityGallery gallery, int width, int height, int orientation) throws Exception {
        // The same path the editor hands to UCrop as the crop output.
        File out = jpeg(new File(gallery.getCacheDir(), "cropped_image.jpg"), width, height, orientation);
        // Delivered straight to the editor, so UCrop itself never runs.
        gallery.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(out)));
        // The editor leaves the bitmap it took in TransferBitmap.cropBitmap.
        return TransferBitmap.cropBitmap;
    }
}
