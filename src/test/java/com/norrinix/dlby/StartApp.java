/*
 * One activity, one simulated device and the SDKWrapper singleton are shared by every call in
 * sequence. Each print shows the call's answer and then only the messages the game received since
 * the previous print. Device storage and memory are set before the activity is built, and each
 * permission request is answered before the next is made.
 */
package com.norrinix.dlby;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start. Robolectric is the Android host here: it creates MyApplication and
 * UnityPlayerActivity from the manifest, and answers for the device and its user. This then makes
 * the game's calls once for each job in JOBS.md and prints what the game receives.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private UnityPlayerActivity activity;
    private int seen;

    @Test
    public void run() throws Exception {
        // The device: external storage mounted, 1 GB free there and inside, 1 GB of memory free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs counts 4096-byte blocks, so 250,000 available blocks make 1,024,000,000
        // bytes on each volume.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500_000, 250_000, 250_000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 500_000, 250_000, 250_000);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1 << 30 is 1,073,741,824 bytes.
        memory.availMem = 1L << 30;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKWrapper sdk = SDKWrapper.getInstance();
        print("1 start", Host.lastLog(Constants.LOG_TAG));
        print("2 SDKLogin", sdk.SDKLogin("{}"));
        sdk.SDKRealNameVerify();
        // A null answer prints only the job's name, before the messages it caused.
        print("3 SDKRealNameVerify", null);
        sdk.SDKLogout();
        print("4 SDKLogout", Host.lastLog("JalraLiaSDK"));
        // Text that is not JSON is answered with 1000 and no message, before a well-formed order
        // is tried.
        print("5 DoPay(not JSON)", sdk.DoPay("not JSON"));
        print("5 DoPay", sdk.DoPay("{\"productid\":\"gold_60\",\"price\":6}"));
        print("6 GetWXAppID", sdk.GetWXAppID());
        print("7 channel settings", CommonUtils.getChannelName(activity) + ", "
                + CommonUtils.gettdstring(activity) + ", " + CommonUtils.getAdWallKey(activity));

        PermissionUtils permissions = new PermissionUtils();
        permissions.InitActivity(activity);
        print("8 HasPermission(3)", permissions.HasPermission(3));
        // Each answer takes the next started activity off the queue, so it must directly follow
        // its request.
        permissions.RequestPermission(1);
        Host.answerPermissionRequest(activity, true, false);
        print("8 RequestPermission(1), the user allows", null);
        permissions.RequestPermission(2);
        Host.answerPermissionRequest(activity, false, true);
        print("8 RequestPermission(2), the user refuses", null);
        permissions.RequestPermission(3);
        Host.answerPermissionRequest(activity, false, false);
        // A refusal for good sends nothing to the game; the dialog's message is read before its
        // positive button is clicked, and the click's work runs once the main looper is idled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("8 RequestPermission(3), refused for good", message + " -> "
                + shadowOf(activity).getNextStartedActivity().getData());

        File slices = Files.createTempDirectory("slices").toFile();
        // The slices hold 3000 and 2000 bytes, and 5000 is passed as their total; with about 1 GB
        // free, the merge has room.
        Files.write(new File(slices, "apk_slice0.apktemp").toPath(), new byte[3000]);
        Files.write(new File(slices, "apk_slice1.apktemp").toPath(), new byte[2000]);
        ApkInstallUtils installer = new ApkInstallUtils(activity);
        int code = installer.InstallApk(slices.getPath(), 5000);
        // The settings intent was already taken off the queue above, so the next started activity
        // is the install intent.
        Intent install = shadowOf(activity).getNextStartedActivity();
        print("9 InstallApk", code + ", " + new File(installer.mApkPath).length() + " bytes, "
                + install.getAction() + " " + install.getData() + " " + install.getType());

        // Each figure is formatted with false, so fractions such as 1.5K are kept.
        print("10 FileUtils", "internal " + FileUtils.formatFileSize(FileUtils.getAvailableInternalMemorySize(), false)
                + " of " + FileUtils.formatFileSize(FileUtils.getTotalInternalMemorySize(), false)
                + ", external " + FileUtils.formatFileSize(FileUtils.getAvailableExternalMemorySize(), false)
                + " of " + FileUtils.formatFileSize(FileUtils.getTotalExternalMemorySize(), false)
                + ", memory " + FileUtils.formatFileSize(FileUtils.getAvailableMemory(activity), false)
                + " of " + FileUtils.formatFileSize(FileUtils.getTotalMemorySize(activity), false));
    }

    private void print(String job, Object answer) {
        System.out.println(job + (answer == null ? "" : ": " + answer));
        List<String> received = Host.received();
        // seen starts at 0 and moves past each message printed, so a message is printed once,
        // under the first job printed after it arrived.
        for (; seen < received.size(); seen++) {
            System.out.println("    Unity receives " + received.get(seen));
        }
    }
}
