/*
 * When the continue button is clicked, dismisses the ad dialog it was built with, leaving the app
 * running.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.view.View;

class ContinueDismissListener implements View.OnClickListener {
    final ContinueDialogTask task;
    private final AlertDialog dialog;

    ContinueDismissListener(final ContinueDialogTask task, final AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
       dialog.dismiss();
    }
}
