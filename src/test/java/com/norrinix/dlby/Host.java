/*
 * Plays the Android user and reads back what the game got, oldest first, from Robolectric's log
 * under UnityPlayer.TAG; answerPermissionRequest answers the permission request that the code
 * under test started.
 */
package com.norrinix.dlby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ninetripods.aopermission.permissionlib.PermissionRequestActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The Android host's and its user's part, and what the game has received, oldest first. */
final class Host {
    static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String lastReceived() {
        return lastLog(UnityPlayer.TAG);
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** The user answers the permission request that the activity started last. */
    static void answerPermissionRequest(Activity activity, boolean allow, boolean mayAskAgain) {
        // This takes the next started activity off Robolectric's queue, so it must run right after
        // the request, before anything else starts an activity.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] asked = request.getStringArrayExtra("permissions");
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // A refusal with a rationale lets the app ask again; without one it is refused for
            // good.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(asked[i], mayAskAgain);
        }
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        // Building the activity from the request's intent replays its onCreate, then the answer is
        // delivered by hand under the request's own code.
        Robolectric.buildActivity(PermissionRequestActivity.class, request).setup().get()
                .onRequestPermissionsResult(request.getIntExtra("requestCode", 0), asked, results);
    }
}
