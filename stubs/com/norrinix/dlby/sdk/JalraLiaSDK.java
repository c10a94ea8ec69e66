/*
 * Stand-in for the channel's sign-in and payment SDK (outside services, not rebuilt here). It
 * signs nobody in and takes no payment: each request is answered at once, as failed, through
 * the SDKWrapper it was given.
 */
package com.norrinix.dlby.sdk;

import android.content.Context;
import android.util.Log;

import com.jalralia.fighter.data.Constants_JalraLia;
import com.norrinix.dlby.Constants;
import com.norrinix.dlby.SDKWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class JalraLiaSDK implements ISDKInterface {
    private static final String TAG = "JalraLiaSDK";
    private SDKWrapper mSDKWrapper;
    private String mAppId;
    private String mAppKey;

    @Override
    public void SetSDKWrapper(SDKWrapper wrapper) {
        mSDKWrapper = wrapper;
    }

    @Override
    public void InitSDKOnApplicationCreate(Context application) {
        mAppId = Constants_JalraLia.APP_ID;
        mAppKey = Constants_JalraLia.APP_KEY;
        Log.d(TAG, "init: appid " + mAppId + ", key of " + mAppKey.length() + " chars");
    }

    @Override
    public void InitSDKOnActivityCreate(Context activity) {
        Log.d(TAG, "activity: " + activity.getClass().getName());
    }

    @Override
    public void DestroyOnActivityDestroy() {
        Log.d(TAG, "session ended: activity destroyed");
    }

    @Override
    public String GetWXAppID() {
        return mAppId;
    }

    @Override
    public int SDKLogin(String loginInfo) {
        Log.d(TAG, "login: no sign-in service here");
        mSDKWrapper.OnSDKLoginResult(Constants.SDK_RESULT_FAILED, mAppId, null, null);
        return Constants.SDK_RESULT_SUCCESS;
    }

    @Override
    public void SDKRealNameVerify() {
        mSDKWrapper.OnSDKRealNameResult(Constants.SDK_RESULT_FAILED);
    }

    @Override
    public void SDKLogout() {
        Log.d(TAG, "session ended: logout");
    }

    @Override
    public int DoPay(String payinfo) throws JSONException {
        JSONObject order = new JSONObject(payinfo);
        Log.d(TAG, "pay: no billing service here, unpaid: " + order);
        mSDKWrapper.OnSDKPayResult(Constants.SDK_RESULT_FAILED);
        return Constants.SDK_RESULT_FAILED;
    }
}
