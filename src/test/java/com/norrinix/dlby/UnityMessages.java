package com.norrinix.dlby;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the game has received through UnityPlayer.UnitySendMessage, oldest first. */
final class UnityMessages {
    static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String last() {
        List<String> messages = received();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
