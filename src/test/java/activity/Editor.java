package activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens ActivityGallery as the home screen does, on an emulated device that reports OpenGL ES 2
 * (GPUImage refuses to start without it).
 */
class Editor {

    static ActivityController<ActivityGallery> open(boolean fromGallery) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        ActivityCamera.GALLERY = fromGallery;
        return Robolectric.buildActivity(ActivityGallery.class).setup();
    }
}
