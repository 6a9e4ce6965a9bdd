/*
 * Builds and shows an AlertDialog on UiUtil.activity from the stored title, message, cancelable
 * flag and up to three button labels. UiUtil.showDialog posts it to the UI thread with its left,
 * right and center labels as the positive, negative and neutral texts. Each button's listener
 * reports its side as left, right or center.
 */
package com.valvolia.utils;

import android.app.AlertDialog;

class AlertDialogRunnable implements Runnable {

    private final String title;
    private final String message;
    private final boolean cancelable;
    private final String positiveText;
    private final String negativeText;
    private final String neutralText;

    AlertDialogRunnable(final String title, final String message,
                        final boolean cancelable, final String positiveText,
                        final String negativeText, final String neutralText) {
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
    }

    @Override
    public void run() {
        // UiUtil.activity must already be set when this runs, because the builder is bound to that
        // activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(UiUtil.activity);
        builder.setTitle(this.title).setMessage(this.message).setCancelable(this.cancelable);
        // A null or empty label leaves that button out. With all three labels absent, the dialog
        // has no buttons and can only be closed by cancelling it, if cancelable is true.
        if (!"".equals(this.positiveText) && null != this.positiveText)
            builder.setPositiveButton(this.positiveText, new AlertPositiveClickListener(this));
        if (!"".equals(this.negativeText) && null != this.negativeText)
            builder.setNegativeButton(this.negativeText, new AlertNegativeClickListener(this));
        if (!"".equals(this.neutralText) && null != this.neutralText)
            builder.setNeutralButton(this.neutralText, new AlertNeutralClickListener(this));
        // show() creates and displays the dialog in one step, so nothing here keeps a reference to
        // it.
        builder.show();

    }
}
