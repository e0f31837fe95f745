/*
 * Checks the app's start under Robolectric. The launcher intent from the package manager must open
 * ActivityCamera under the Controller application. That screen asks for storage and camera
 * permissions with request code 123. With both granted, the gallery and camera buttons each start
 * ActivityGallery and set the static ActivityCamera.GALLERY to true or false. The editor must
 * place an AdView first in its ad container and log a screenview hit for its screen name.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.example.mohitpant.cameraEffect.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAsksPermissionAndButtonsOpenTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest rather than named, so the test follows whichever
        // activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(home instanceof ActivityCamera);
        assertTrue(home.getApplication() instanceof Controller);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        // The lists are compared in order, so storage must be requested before camera.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(request.requestedPermissions));

        // Granted before the clicks, so both buttons run with the permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        home.findViewById(R.id.btn_gallery).performClick();
        assertEquals(ActivityGallery.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The static flag is left by the last click, so it must flip back to false after the
        // camera button.
        assertTrue(ActivityCamera.GALLERY);
        home.findViewById(R.id.btn_camera).performClick();
        assertEquals(ActivityGallery.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ActivityCamera.GALLERY);
    }

    @Test
    public void editorShowsBannerAndTracksItsScreen() {
        ActivityGallery gallery = Editor.fromHome(R.id.btn_gallery).get();

        RelativeLayout container = (RelativeLayout) gallery.findViewById(R.id.rl_nativeAdContainer);
        assertTrue(container.getChildAt(0) instanceof AdView);
        boolean tracked = false;
        // The Tracker stub logs each hit under this tag with the screen name and the hit map,
        // whose "&t" is "screenview".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            // The OR across all entries lets any one matching log line pass the check.
            tracked |= item.msg.contains("screen=Cartoon Effect Screen") && item.msg.contains("screenview");
        }
        assertTrue(tracked);
    }
}
