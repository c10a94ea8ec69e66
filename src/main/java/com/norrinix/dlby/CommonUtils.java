/*
 * Reads values from the meta-data of the activity behind a context. Each method casts the context
 * to Activity, fetches its ActivityInfo with GET_META_DATA and reads one key. Any exception, such
 * as a non-Activity context or a null metaData bundle, is caught and logged. The default then
 * returned is "" for the string readers and 0 for the int reader.
 */
package com.norrinix.dlby;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class CommonUtils {
    private static String TAG = "CommonUtils";

    /**
     * Returns null, not "", when the bundle exists but has no "android.app.tdstring" key, because
     * Bundle.getString returns null for a missing key.
     */
    public static String gettdstring(Context mContext) {
        String tdString = "";
        Log.i(TAG, "[NativeFunction] gettdstring begin: ");
        try {
            // 从当前Activity的meta-data中读取
            Activity act = (Activity) mContext;
            ComponentName com = act.getComponentName();
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(
                    com, PackageManager.GET_META_DATA);
            if (info != null) {
                tdString = info.metaData.getString("android.app.tdstring");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "[NativeFunction] gettdstring: " + tdString);
        return tdString;
    }

    /**
     * Same lookup as gettdstring, reading the key "android.app.channel_name".
     */
    public static String getChannelName(Context mContext) {
        String channelName = "";
        Log.i(TAG, "[NativeFunction] getChannelName begin: ");
        try {
            // 从当前Activity的meta-data中读取
            Activity act = (Activity) mContext;
            ComponentName com = act.getComponentName();
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(
                    com, PackageManager.GET_META_DATA);
            if (info != null) {
                channelName = info.metaData.getString("android.app.channel_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "[NativeFunction] getChannelName: " + channelName);
        return channelName;
    }

    /**
     * Bundle.getInt returns 0 when the key is missing or its value is not an Integer. A numeric
     * manifest value is stored as an Integer, while a quoted non-numeric one is stored as a String
     * and yields 0.
     */
    public static int getAdWallKey(Context mContext) {
        int adWallKey = 0;
        Log.i(TAG, "[NativeFunction] getAdWallKey begin: ");
        try {
            // 从当前Activity的meta-data中读取
            Activity act = (Activity) mContext;
            ComponentName com = act.getComponentName();
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(
                    com, PackageManager.GET_META_DATA);
            if (info != null) {
                adWallKey = info.metaData.getInt("android.app.adwall");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "[NativeFunction] getAdWallKey: " + adWallKey);
        return adWallKey;
    }
}
