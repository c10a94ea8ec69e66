/*
 * Checks how PermissionUtils turns a permission type into an Android request and reports the
 * user's answer to the game as OnPermissionResult JSON: "0" for a grant, "1" for a refusal that
 * may be asked again, and nothing for a refusal for good.
 */
package com.norrinix.dlby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private UnityPlayerActivity activity;
    private final PermissionUtils permissions = new PermissionUtils();

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Each test hands PermissionUtils the started activity before asking for anything.
        permissions.InitActivity(activity);
    }

    @Test
    public void grantedRequestSendsResult0() {
        permissions.RequestPermission(1);
        // Asking only starts the permission activity; nothing reaches the game until the user
        // answers.
        assertTrue(Host.received().isEmpty());
        Host.answerPermissionRequest(activity, true, false);
        // permissiontype echoes the number asked for as a number, while permissionresult arrives
        // as a string.
        assertEquals("SDKCallback.OnPermissionResult({\"permissiontype\":1,\"permissionresult\":\"0\"})",
                Host.lastReceived());
    }

    @Test
    public void refusedRequestThatMayBeAskedAgainSendsResult1() {
        permissions.RequestPermission(2);
        Host.answerPermissionRequest(activity, false, true);
        assertEquals("SDKCallback.OnPermissionResult({\"permissiontype\":2,\"permissionresult\":\"1\"})",
                Host.lastReceived());
    }

    @Test
    public void bothRefusedForGoodShowTheDialogThatOpensTheAppsSettings() {
        permissions.RequestPermission(3);
        Host.answerPermissionRequest(activity, false, false);
        // A refusal for good sends no result and shows a dialog instead.
        assertTrue(Host.received().isEmpty());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("读取内存写入内存权限被禁止，需要手动打开", shadowOf(dialog).getMessage().toString());
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's work goes through the main looper, so the looper is run before the settings
        // intent is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.norrinix.mi", settings.getDataString());
    }

    @Test
    public void readAndWriteIsHeldOnlyWhenBothAreGranted() {
        // Type 1 is held with read access alone, while type 3 needs write access as well.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(permissions.HasPermission(1));
        assertFalse(permissions.HasPermission(3));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(permissions.HasPermission(3));
    }

    @Test
    public void unknownTypeAsksNothingAndSendsNothing() {
        permissions.RequestPermission(4);
        // Null means no permission activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Host.received().isEmpty());
    }
}
