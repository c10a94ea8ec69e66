/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain view where the
 * game would render, and UnitySendMessage, which logs what the game would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
