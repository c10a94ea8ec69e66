package com.norrinix.dlby.sdk;

import android.content.Context;

import com.norrinix.dlby.SDKWrapper;

import org.json.JSONException;

/**
 * A channel's sign-in and payment SDK, as SDKWrapper drives it. The class is named by the
 * manifest meta-data "android.app.sdk_class"; it reports results through SDKWrapper's On…Result
 * methods.
 */
public interface ISDKInterface {
    void SetSDKWrapper(SDKWrapper wrapper);

    void InitSDKOnApplicationCreate(Context application);

    void InitSDKOnActivityCreate(Context activity);

    void DestroyOnActivityDestroy();

    String GetWXAppID();

    int SDKLogin(String loginInfo);

    void SDKRealNameVerify();

    void SDKLogout();

    int DoPay(String payinfo) throws JSONException;
}
