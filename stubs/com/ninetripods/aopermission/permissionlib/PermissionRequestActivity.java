/*
 * Part of the stand-in for the permission library (not served by any registry here): a
 * see-through activity that asks Android for permissions and hands the answer back.
 */
package com.ninetripods.aopermission.permissionlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST_CODE = "requestCode";

    public interface Listener {
        void onResult(Activity activity, String[] permissions, int[] grantResults);
    }

    // Android shows one permission request at a time, so one listener is waiting at most.
    private static Listener sListener;

    public static void request(Context context, String[] permissions, int requestCode, Listener listener) {
        sListener = listener;
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Listener listener = sListener;
        sListener = null;
        finish();
        if (listener != null) {
            listener.onResult(this, permissions, grantResults);
        }
    }
}
