/*
 * Rebuilds an APK by joining numbered slice files, then hands it to the system package installer.
 * InstallApk picks external storage if it is mounted and has more free bytes than apkFileSize, and
 * otherwise the app's internal files directory. It fills the three path fields, creates the
 * directories, removes any old APK, merges the slices and fires an ACTION_VIEW intent. CreateSDDir
 * and MergeApkSliceFiles read those fields, so they must only run after InstallApk has set them.
 * InstallApk returns 0 on launch and 1 to 4 for the failure stage reached.
 */
package com.norrinix.dlby;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ApkInstallUtils {
    /**
     * Serves as the context for the internal files directory, the FileProvider lookup, the toasts
     * and startActivity.
     */
    private Activity mMainActivity;
    /**
     * These path fields stay empty until InstallApk sets them, and each call overwrites them.
     */
    public String mGGGamesDir = "";
    public String mApkDir = "";
    public String mApkPath = "";

    /**
     * Slice files are named apk_slice<index>.apktemp, with the index counting up from 0.
     */
    public final String APK_SLICE_FILENAME="apk_slice"; //分割后的文件名
    public final String APK_SLICE_FILEEXTENSION="apktemp"; //分割后的文件后缀名

    public ApkInstallUtils(Activity mainActivity){
        mMainActivity = mainActivity;
    }

    /**
     * mkdir creates only one level, so the root must be made before its Apk/ child. Its result is
     * ignored, so a failure only shows up when the merge cannot open the output file.
     */
    private void CreateSDDir(){
        File file = new File(mGGGamesDir);
        file.mkdir();

        file = new File(mApkDir);
        file.mkdir();
    }

    /**
     * Opening the output truncates mApkPath, and then slices 0, 1, 2… are appended in order until
     * the first missing index. For example, the directory "/sdcard/x" gives
     * "/sdcard/x/apk_slice0.apktemp" first. Any I/O error returns false and leaves a partial file
     * behind.
     */
    private boolean MergeApkSliceFiles(String filedir) {
        boolean bRet = true;
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mApkPath))) {
            byte[] buf = new byte[1024 * 4];

            int i = 0;
            String filePath;
            // Without the trailing slash the directory name would run straight into "apk_slice".
            if (!filedir.endsWith("/")) {
                filedir = filedir + "/";
            }
            while (true) {
                filePath = String.format("%s%s%d.%s", filedir, APK_SLICE_FILENAME, i, APK_SLICE_FILEEXTENSION);
                if (FileUtils.fileIsExists(filePath)) {
                    Log.d(Constants.LOG_TAG, "ready merge:" + filePath);
                    try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath))) {
                        int count = 0;
                        // read returns -1 at end of stream, which ends the copy of this slice.
                        while ((count = bis.read(buf)) > 0) {
                            bos.write(buf, 0, count);
                        }
                    }
                    i++;
                } else {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bRet = false;
        }catch (IOException e){
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }


    /**
     * The threshold is 1024 * 1024 * 500 = 524288000 bytes free on external storage.
     */
    private String GetApkSavePath() {
        String savePath = "";

        // 当外部存储器可用，且有500M以上的空闲空间
        if (FileUtils.externalMemoryAvailable() && FileUtils.getAvailableExternalMemorySize() > 1024 * 1024 * 500) {
            savePath = Environment.getExternalStorageDirectory() + "/GGGames_aircraft/";
        } else {
            savePath = mMainActivity.getFilesDir().getAbsolutePath() + "/GGGames_aircraft/";
        }

        Log.d(Constants.LOG_TAG, "[AppActivity][getDownLoadPath]: savePath: " + savePath);
        return savePath;
    }

    /**
     * Returns 0 when the installer is launched, 1 when there is not enough space, 2 when the merge
     * fails, 3 when no APK exists afterwards, and 4 when building or starting the intent throws.
     */
    public int InstallApk(String sliceFileDir, int apkFileSize) {

        //外部存储，大于分包文件的总大小
        if( FileUtils.externalMemoryAvailable() && FileUtils.getAvailableExternalMemorySize()  > apkFileSize ) {
            mGGGamesDir = Environment.getExternalStorageDirectory() + "/GGGames_aircraft/";
        }else if( FileUtils.getAvailableInternalMemorySize() > apkFileSize ){
            mGGGamesDir =  mMainActivity.getFilesDir().getAbsolutePath() + "/GGGames_aircraft/";
        } else {
            return 1;
        }

        mApkDir = mGGGamesDir + "Apk/";
        mApkPath = mApkDir + "gg_aircraft.apk";

        Log.d(Constants.LOG_TAG, String.format("ApkInstallUtils GGGameDir:%s ApkDir:%s ApkPath:%s",
                        mGGGamesDir, mApkDir, mApkPath));

        CreateSDDir();

        // 安装前,先删除apk文件
        FileUtils.deleteFileOrDir(mApkPath);

        //合并文件
        if (!MergeApkSliceFiles(sliceFileDir)) {
            return 2;
        }

        try {
            File apkfile = new File(mApkPath);
            if (!apkfile.exists()) {
                return 3;
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the installer open the content URI for this one intent.
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //方法一
                fileUri = FileProvider.getUriForFile(mMainActivity,
                        mMainActivity.getPackageName()
                                + ".fileprovider", apkfile);
            } else { //方法二
                fileUri = Uri.fromFile(apkfile);
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            i.setDataAndType(
                    fileUri,
                    "application/vnd.android.package-archive");
            Toast.makeText(mMainActivity, fileUri.getPath(), Toast.LENGTH_LONG).show();
            mMainActivity.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(mMainActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return 4;
        }

       return 0;
    }
}
