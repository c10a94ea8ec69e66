/*
 * Loads the channel SDK implementation named by the manifest metadata key android.app.sdk_class
 * and forwards lifecycle, login, logout, real-name and payment calls to it. It turns the SDK's
 * results into named callbacks on UnityPlayerActivity. Calls must come in this order:
 * InitSDKOnApplicationCreate first, because it loads the implementation that every forwarder uses.
 * InitSDKOnActivityCreate comes next, because the result methods need the activity both for the
 * channel name and for SendCallback.
 */
package com.norrinix.dlby;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.norrinix.dlby.sdk.ISDKInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKWrapper {
    private static String TAG = Constants.LOG_TAG;
    /**
     * Created on the first getInstance call and reused afterwards, so application and activity
     * state set on it is shared by all callers.
     */
    private static SDKWrapper mInstance;
    private UnityPlayerActivity mMainActivity = null;
    private MyApplication mApplication = null;
    /**
     * Stays null when LoadSDKClass fails.
     */
    private ISDKInterface mSDKClass;

    public static SDKWrapper getInstance(){
        if(mInstance == null){
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public Context GetApplication(){
        return mApplication;
    }

    public Context GetActivity(){
        return mMainActivity;
    }

    public void InitSDKOnApplicationCreate(Context application){
        
        // The application must be set before LoadSDKClass, which reads its package manager and
        // package name; the cast requires a MyApplication.
        mApplication = (MyApplication) application;
        LoadSDKClass();
        mSDKClass.InitSDKOnApplicationCreate(mApplication);
    }

    public void InitSDKOnActivityCreate(Context activity){
        mMainActivity = (UnityPlayerActivity)activity;
        mSDKClass.InitSDKOnActivityCreate(activity);
    }

    public void DestroyOnActivityDestroy(){
        mSDKClass.DestroyOnActivityDestroy();
    }

    
    private void LoadSDKClass(){

        Log.d(TAG, "LoadSDKClass");

        try {
            ApplicationInfo appInfo = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (appInfo != null) {
                // Missing metadata, an unknown class name, a class without an accessible
                // no-argument constructor, or a class that does not implement ISDKInterface all
                // throw. The catch below absorbs each of these, and the failure appears only in
                // the log.
                String sdkClass = appInfo.metaData.getString("android.app.sdk_class");
                Class mClass = Class.forName(sdkClass);
                mSDKClass = (ISDKInterface) mClass.newInstance();
                mSDKClass.SetSDKWrapper(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This check reports whether loading worked, since the catch above hides the cause from
        // callers.
        if (mSDKClass == null) {
            Log.e(TAG, "LoadSDKClass Error!!!!!");
        }else{
            Log.d(TAG, "LoadSDKClass Success! Class:" + mSDKClass.getClass().getName());
        }
    }

    public String GetWXAppID(){
        return mSDKClass.GetWXAppID();
    }

    public int SDKLogin(String loginInfo){
        return mSDKClass.SDKLogin(loginInfo);
    }

    public void SDKRealNameVerify(){
        mSDKClass.SDKRealNameVerify();
    }

    public void SDKLogout(){
        mSDKClass.SDKLogout();
    }

    /**
     * Only a JSONException from the SDK is turned into the result 1000; other exceptions reach the
     * caller.
     */
    public int DoPay(String payinfo){
        try {
            return mSDKClass.DoPay(payinfo);
        } catch (JSONException e) {
            e.printStackTrace();
            return 1000;
        }
    }

    public void OnSDKRealNameResult(int resultCode){
        // The code is sent as its decimal string, so 0 becomes "0".
        SendCallback("OnSDKRealNameResult", "" + resultCode);
    }

    public void OnSDKLoginResult(int resultCode, String appid, String account, String session){
        // For result 0 the payload looks like
        // {"channelname":...,"result":0,"appid":...,"account":...,"session":...}, with channelname
        // read from the activity.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("channelname", mMainActivity.GetChannelName());
            jsonObj.put("result", resultCode);
            jsonObj.put("appid", appid);
            jsonObj.put("account", account);
            jsonObj.put("session", session);

            SendCallback("OnSDKLoginResult", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload holds only channelname and the numeric result, sent under the name
     * OnSDKPayResult.
     */
    public void OnSDKPayResult(int resultCode){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("channelname", mMainActivity.GetChannelName());
            jsonObj.put("result", resultCode);
            SendCallback("OnSDKPayResult", jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs InitSDKOnActivityCreate to have set mMainActivity.
     */
    private void SendCallback(String cb, String message){
        mMainActivity.SendCallback(cb, message);
    }
}
