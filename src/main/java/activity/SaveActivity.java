/*
 * Shows the saved picture whose Uri comes in the "uri" extra, with a home button guarded by a
 * confirm dialog. Confirming sets the static isDialogOkClicked before finishing, so the screen
 * below sees the flag when it comes back; cancelling only closes the dialog.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.example.mohitpant.cameraEffect.R;

import java.io.IOException;

public class SaveActivity extends Activity {

    /**
     * Set when the user confirms going home; ActivityGallery.onStart reads it and closes itself.
     */
    public static boolean isDialogOkClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        Uri uri = getIntent().getParcelableExtra("uri");
        // A picture that can't be read is only logged: the screen stays open with an empty image
        // view.
        try {
            ((ImageView) findViewById(R.id.savedImage)).setImageBitmap(
                    MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SaveActivity.this)
                        .setMessage(R.string.go_home)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before finish so it is already true when the activity
                                // underneath returns to the front.
                                isDialogOkClicked = true;
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
    }
}
