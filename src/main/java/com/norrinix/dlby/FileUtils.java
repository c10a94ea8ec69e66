/*
 * Static storage and memory queries plus small file helpers. Free and total space come from StatFs
 * as block count times block size. The external variants return -1 when storage is not mounted, so
 * a caller comparing against a positive size treats that as too little space. RAM is read from
 * /proc/meminfo or from ActivityManager. Sizes can be formatted as B/K/M/G strings, and files or
 * directory trees can be checked for or deleted.
 */
package com.norrinix.dlby;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {


    /**
     * 检查外部存储是否可用。
     *
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取可用内部存储的大小
     *
     * @return
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        // getBlockSizeLong needs API 18, so older releases fall back to the int-returning
        // getBlockSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
        }
        long availableBlocks = stat.getAvailableBlocks();
        // blockSize is long, so the product is computed in long. For example, 1,000,000 blocks ×
        // 4096 = 4,096,000,000 bytes, which would not fit in an int.
        return availableBlocks * blockSize;
    }

    /**
     * 获取内部存储总的大小
     *
     * @return
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
        }
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取可用外部存储的大小
     *
     * @return 如果没有外部存储返回-1
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
            } else {
                blockSize = stat.getBlockSize();
            }
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            // -1 is the only signal that external storage is not mounted.
            return -1;
        }
    }

    /**
     * 获取外部存储总的大小
     *
     * @return
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Unlike the other size methods, this one always uses the int getBlockSize, whatever
            // the API level.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }


    public static long getTotalMemorySize(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 2048);
            firstLine = br.readLine();
            firstLine = firstLine.substring(firstLine.indexOf("MemTotal:"));
            br.close();
            // Stripping every non-digit turns "MemTotal:       3882420 kB" into 3882420, a
            // kilobyte count that must fit in an int.
            totalRam = Integer.parseInt(firstLine.replaceAll("\\D+", ""));
        } catch (IOException e) {
            e.printStackTrace();
            return 0L;
        }

        // meminfo中的单位为kB
        return totalRam * 1024L;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is the byte count the system reports as currently available to apps.
        return mi.availMem;

    }

    /**
     * "#0" formats whole numbers and "#0.#" keeps at most one decimal, both using DecimalFormat's
     * default HALF_EVEN rounding.
     */
    private static DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    private static DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");

    /**
     * Picks the largest unit the size stays below. For example, 1536 gives "1.5K", or "2K" when
     * isInteger is true, and 2147483648 gives "2G". A size of 0 skips the byte branch and comes
     * out as "0K".
     */
    public static String formatFileSize(long size, boolean isInteger) {
        DecimalFormat df = isInteger ? fileIntegerFormat : fileDecimalFormat;
        String fileSizeString = "";
        if (size < 1024 && size > 0) {
            fileSizeString = df.format(size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * True for any existing path, file or directory. Any exception while checking counts as not
     * existing.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete. listFiles is null
     * for a missing path or an unlistable directory, and then a single delete is tried. Every
     * delete result is ignored.
     */
    public static void deleteFileOrDir(String path) {
        File file = new File(path);                    //获取对象
        if (file.isFile()) {                        //判断是否为文件
            file.delete();                        //删除文件
        } else {
            File[] files = file.listFiles();        //声明目录下所有的文件 files[];
            if (files == null) {                //无法列出子文件时直接删除
                file.delete();                    //删除文件
            } else {
                for (int i = 0; i < files.length; i++) {        //遍历
                    deleteFileOrDir(files[i].getAbsolutePath());        //把每个文件用这个方法进行迭代
                }
                file.delete();                //删除文件夹
            }
        }
    }
}
