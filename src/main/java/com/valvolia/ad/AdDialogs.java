package com.valvolia.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.valvolia.TorvetecFacade;
import com.valvolia.LibLoader;
import com.valvolia.utils.CommonUtil;

/**
 * Static helpers for the quit, continue and exit ad dialogs. All of them use the activity stored
 * in currentActivity.
 */
public class AdDialogs {
    // context
    static Activity currentActivity;

    // prepare ad dialog
    static AlertDialog prepareAdDialog(final int dialogId, final int imageId, final boolean unsureExit) {
        // Types and values must match one to one and in order; the two int values are boxed to fit
        // the Object array.
        Class[] params = new Class[] { Context.class, int.class, int.class, Class.class, boolean.class };
        Object[] args = new Object[]{ currentActivity, dialogId, imageId, TorvetecFacade.class, unsureExit };
        // A null return means no ad dialog; every caller falls back or skips on null.
        return (AlertDialog) LibLoader.invokeMethod(currentActivity, "prepareInterstitial", params, args);
    }

    // interstitial ad in the quit layout
    public static void showQuitAd() {
        // Does nothing until init or showExitDialog has stored an activity.
        if (currentActivity != null) {
            // run on ui thread
            currentActivity.runOnUiThread(new QuitDialogTask());
        }
    }

    // start ad: the quit-layout ad dialog with only the image and the close button
    public static void showStartAd() {
        showQuitAd();
    }

    public static void init(Activity activity) {
        currentActivity = activity;

        // The version check runs only with a network connection, and on its own thread.
        if (CommonUtil.isNetworkConnected(activity)) {
            new VersionCheckThread().start();
        }
    }

    // show one view and hide another
    static void showOnlyView(AlertDialog dialog, View visiblePart, int hiddenId) {
        // hiddenId must be in the dialog, or findViewById returns null and setVisibility throws.
        View hidden = dialog.findViewById(hiddenId);
        visiblePart.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
    }

    // interstitial/continue ad
    public static void showContinueAd() {
        if (currentActivity != null) {
            // run on ui thread
            currentActivity.runOnUiThread(new ContinueDialogTask());
        }
    }

    public static void showExitDialog(Activity activity) {
        currentActivity = activity;
        activity.runOnUiThread(new ExitDialogTask(activity));
    }
}
