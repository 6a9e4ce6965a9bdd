// Stand-in for Unity's com.unity3d.player.UnityPlayer (Unity's Android player, not part of this
// project): it keeps the activity Unity runs in and, in place of delivering a message to a game
// object, logs it under the tag "UnityPlayer" as object.method(message).
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
