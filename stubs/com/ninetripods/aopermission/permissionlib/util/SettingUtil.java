/*
 * Part of the stand-in for the permission library (not served by any registry here).
 */
package com.ninetripods.aopermission.permissionlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingUtil {
    /** Opens the app's page in the system settings, where its permissions can be switched on. */
    public static void go2Setting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
