package com.valvolia.utils;

import com.unity3d.player.UnityPlayer;

/**
 * Sends a message to Unity: the method named is called on the game object named by gameObject.
 */
public class UnityMessenger {
    /**
     * The Unity game object that receives the messages, given by TorvetecFacade4Unity.showDialog.
     */
    public static String gameObject;

    public static void Send(final String method, final String message) {
        UnityPlayer.UnitySendMessage(UnityMessenger.gameObject, method, message);
    }
}
