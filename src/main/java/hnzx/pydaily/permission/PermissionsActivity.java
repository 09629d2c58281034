/*
 * Runs the platform permission request for the names passed through startActivityForResult and
 * answers the caller through setResult before finishing. The result is 0 when every permission is
 * granted or already held, and 1 otherwise. It has no layout of its own.
 */
package hnzx.pydaily.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for runtime permissions and answers its caller with result 0 when all are granted, 1 when
 * any is denied.
 */
public class PermissionsActivity extends AppCompatActivity {
    private static final int PERMISSIONS_GRANTED = 0;
    private static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "hnzx.pydaily.permission.extra_permission";
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks only on first creation: after recreation the pending request's result still
        // arrives, so asking again would repeat the request.
        if (savedInstanceState == null) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (new PermissionsChecker(this).lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                // Everything is already held, so the screen answers at once without a dialog.
                allPermissionsGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request comes back with no results: nothing was granted
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial makes the whole result false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
