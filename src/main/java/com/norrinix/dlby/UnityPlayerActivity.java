/*
 * Shows the Unity player as the whole screen and ties the SDKWrapper singleton to this activity,
 * initialising it after the player view is set and releasing it before the activity's own
 * teardown.
 */
package com.norrinix.dlby;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    // The game object in the scene that receives every callback from the Java side.
    private static final String CALLBACK_OBJECT = "SDKCallback";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        SDKWrapper.getInstance().InitSDKOnActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        SDKWrapper.getInstance().DestroyOnActivityDestroy();
        super.onDestroy();
    }

    public String GetChannelName() {
        return CommonUtils.getChannelName(this);
    }

    public void SendCallback(String name, String value) {
        // The scene object receives a call to the method called name, with value as its one string
        // argument.
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, name, value);
    }
}
