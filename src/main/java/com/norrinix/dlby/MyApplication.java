/*
 * Application entry point that keeps the application context in a static field and initialises the
 * SDK wrapper in onCreate. getInstance returns null until onCreate runs.
 */
package com.norrinix.dlby;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static String TAG = Constants.LOG_TAG;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SDKWrapper.getInstance().InitSDKOnApplicationCreate(this);
    }

    public static Context getInstance() {
        return mContext;
    }
}
