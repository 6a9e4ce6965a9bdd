/*
 * Posts alert dialogs and toasts onto the UI thread of the static activity field. That field must
 * be assigned before either method is called, or the call fails with a NullPointerException.
 */
package com.valvolia.utils;

import android.app.Activity;

public class UiUtil {
    /**
     * Shared by AlertDialogRunnable and ToastRunnable, which read it again when they run on the UI
     * thread.
     */
    public static Activity activity;

    public static void showDialog(final String title, final String msg,
                                  final String center, final String left, final String right,
                                  final boolean cancelable) {
        // A null or empty title or message makes the call a silent no-op.
        if (null == title || null == msg || "".equals(title) || "".equals(msg))
            return;
        // The constructor takes positive, negative and neutral texts in that order, so left, right
        // and center map to those buttons.
        UiUtil.activity.runOnUiThread(new AlertDialogRunnable(title, msg, cancelable, left, right, center));

    }

    public static void showToast(final String msg, final boolean lengthLong) {
        UiUtil.activity.runOnUiThread(new ToastRunnable(msg, lengthLong));
    }

}
