/*
 * Home screen whose two buttons both start ActivityGallery. The static GALLERY flag is written
 * just before the start and tells the editor whether to pick a stored image or take a photo.
 * Permission_Utility.checkPermission runs once in onCreate and again on every press, and a press
 * opens the editor only when that check returns true.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.mohitpant.cameraEffect.R;

import utils.Permission_Utility;

public class ActivityCamera extends Activity {

    /**
     * Read by ActivityGallery.onCreate: true opens the image picker, false the camera.
     */
    public static boolean GALLERY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Permission_Utility.checkPermission(this, this, true);

        findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(false);
            }
        });
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(true);
            }
        });
    }

    private void openGallery(boolean fromGallery) {
        if (Permission_Utility.checkPermission(this, this, false)) {
            // Must be written before startActivity, since the editor reads it while it is being
            // created.
            GALLERY = fromGallery;
            startActivity(new Intent(this, ActivityGallery.class));
        }
    }
}
