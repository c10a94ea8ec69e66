/*
 * Builds the activity once under Robolectric and checks the launch end to end: the manifest's
 * application class runs, startup logs that the channel SDK class loaded, the Unity player is the
 * content view's first child, and a callback reaches the game.
 */
package com.norrinix.dlby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startLoadsTheChannelSdkShowsThePlayerAndSendsCallbacksToUnity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(ShadowLog.getLogsForTag(Constants.LOG_TAG).stream().anyMatch(
                item -> item.msg.equals("LoadSDKClass Success! Class:com.norrinix.dlby.sdk.JalraLiaSDK")));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        activity.SendCallback("OnSomething", "value");
        // The game's side reads as object.method(argument), with the fixed callback object in
        // front.
        assertEquals("SDKCallback.OnSomething(value)", Host.lastReceived());
    }
}
