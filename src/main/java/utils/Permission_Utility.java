/*
 * Checks, and if needed requests, the runtime permissions for reading external storage and for the
 * camera. On API 23 and above, a missing permission leads to one of two paths. Either the system
 * request is made at once, or, when the platform says a rationale should be shown, a dialog
 * appears first: its "yes" makes the same request and its "no" finishes the activity. The outcome
 * reaches the activity later under the request code held here.
 */
package utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.example.mohitpant.cameraEffect.R;

public class Permission_Utility {

    /**
     * Request code sent with both permissions; the activity's permission-result callback must
     * match this value to handle the outcome.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(Context context, final Activity currentActivity, boolean permissionFromOnCreate){
        boolean isPermissionGranted = true;
        String permissionTxt = currentActivity.getResources().getString(R.string.permission_message);
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                // Because && binds tighter than ||, this reads as (no rationale for either
                // permission) or permissionFromOnCreate, so a call from onCreate always skips the
                // dialog.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, android.Manifest.permission.CAMERA)
                        || permissionFromOnCreate){
                        ActivityCompat.requestPermissions(currentActivity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }

                else{
                    // Rationale needed: ask the user before requesting again, closing the activity on refusal
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(currentActivity);
                    alertBuilder.setCancelable(true);
                    // The later call wins, so the back button cannot dismiss the dialog and the
                    // user must pick a button.
                    alertBuilder.setCancelable(false);
                    alertBuilder.setMessage(permissionTxt + "?");
                    alertBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            currentActivity.finish();
                        }
                    });
                    alertBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                                ActivityCompat.requestPermissions(currentActivity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                        }
                    });

                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                }



            }
        }
        return isPermissionGranted;
    }
}
