/*
 * Checks the device jobs against Robolectric's simulated storage and memory: merging APK slices
 * and starting the installer, channel settings, free and total space, size formatting and folder
 * deletion.
 */
package com.norrinix.dlby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private UnityPlayerActivity activity;
    private File slices;

    @Before
    public void startApp() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The slices hold 6, 7 and 5 bytes, 18 in all, which is the size the install check passes,
        // and they are joined by their index, 0 to 2.
        slices = Files.createTempDirectory("slices").toFile();
        Files.write(new File(slices, "apk_slice0.apktemp").toPath(), "first-".getBytes());
        Files.write(new File(slices, "apk_slice1.apktemp").toPath(), "second-".getBytes());
        Files.write(new File(slices, "apk_slice2.apktemp").toPath(), "third".getBytes());
    }

    // FileProvider keeps the roots it first saw, and each test has other folders: one test checks Uris.
    @Test
    public void installMergesTheSlicesInOrderToExternalStorageOrElseTheFilesDir() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs counts 4096-byte blocks, so 10 available blocks give 40960 bytes, room for
        // the 18-byte APK.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        ApkInstallUtils installer = new ApkInstallUtils(activity);

        // 0 means the slices were merged and handed to the installer; mApkPath names the merged
        // file.
        assertEquals(0, installer.InstallApk(slices.getPath(), 18));
        assertArrayEquals("first-second-third".getBytes(), Files.readAllBytes(new File(installer.mApkPath).toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A file under external storage gets a content Uri under the provider's external root.
        assertEquals("content://com.norrinix.mi.fileprovider/external/GGGames_aircraft/Apk/gg_aircraft.apk",
                install.getDataString());

        // With external storage unmounted the APK goes to the app's files dir instead, so room is
        // registered on the data directory this time.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
        assertEquals(0, installer.InstallApk(slices.getPath() + "/", 18));
        assertEquals(18, new File(activity.getFilesDir(), "GGGames_aircraft/Apk/gg_aircraft.apk").length());
        assertEquals("content://com.norrinix.mi.fileprovider/files/GGGames_aircraft/Apk/gg_aircraft.apk",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void installWithNoRoomAnywhereReturns1() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One available block is 4096 bytes on each volume, less than the 5000 asked for, so
        // neither place has room and InstallApk answers 1.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 1, 1);

        assertEquals(1, new ApkInstallUtils(activity).InstallApk(slices.getPath(), 5000));
    }

    @Test
    public void channelSettingsComeFromTheManifest() {
        // These are the three channel settings as this build configures them; the ad-wall key
        // comes back as an int.
        assertEquals("jalraLia", CommonUtils.getChannelName(activity));
        assertEquals("YOUR_TD_STRING", CommonUtils.gettdstring(activity));
        assertEquals(1, CommonUtils.getAdWallKey(activity));
    }

    @Test
    public void storageAndMemoryFiguresComeFromTheDevice() {
        // Arguments are total, free and available blocks; the figures read back use available
        // ones, so the data directory reports 100 × 4096 = 409600 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 300, 200, 100);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 3000, 2000, 1000);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456789L;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        assertEquals(100 * 4096L, FileUtils.getAvailableInternalMemorySize());
        assertEquals(300 * 4096L, FileUtils.getTotalInternalMemorySize());
        // Before external storage is set as mounted, both external figures are -1.
        assertEquals(-1, FileUtils.getAvailableExternalMemorySize());
        assertEquals(-1, FileUtils.getTotalExternalMemorySize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(1000 * 4096L, FileUtils.getAvailableExternalMemorySize());
        assertEquals(3000 * 4096L, FileUtils.getTotalExternalMemorySize());
        assertEquals(123456789L, FileUtils.getAvailableMemory(activity));
        assertTrue(FileUtils.getTotalMemorySize(activity) > memory.availMem);
    }

    @Test
    public void fileSizesAreFormattedAtTheirUnitBounds() {
        // Units step up at powers of 1024: 1023 stays in bytes, and 1024 becomes 1K.
        assertEquals("1023B", FileUtils.formatFileSize(1023, true));
        assertEquals("1K", FileUtils.formatFileSize(1024, true));
        // With false the fraction is kept: 1536 / 1024 gives 1.5K.
        assertEquals("1.5K", FileUtils.formatFileSize(1536, false));
        // 1048575 bytes is one short of 1M, so the unit stays K and 1023.999K rounds to 1024K: the
        // unit is chosen from the byte count before rounding.
        assertEquals("1024K", FileUtils.formatFileSize(1048575, true));
        assertEquals("1M", FileUtils.formatFileSize(1048576, true));
        assertEquals("1G", FileUtils.formatFileSize(1073741824L, true));
    }

    @Test
    public void deleteFileOrDirRemovesANestedFolder() throws Exception {
        File nested = new File(slices, "a/b");
        assertTrue(nested.mkdirs());
        Files.write(new File(nested, "c.txt").toPath(), "c".getBytes());

        // Deletion goes down through a/b/c.txt and removes the temp folder itself.
        FileUtils.deleteFileOrDir(slices.getPath());
        assertFalse(FileUtils.fileIsExists(slices.getPath()));
    }
}
