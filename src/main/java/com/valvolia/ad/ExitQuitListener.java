/*
 * Handles the ad dialog's quit button: the dialog is dismissed first, then System.exit(0) ends the
 * whole process at once.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.view.View;

class ExitQuitListener implements View.OnClickListener {
    final ExitDialogTask task;
    private final AlertDialog dialog;

    ExitQuitListener(final ExitDialogTask task, final AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // ad dialog quit button for exit
        dialog.dismiss();
        System.exit(0);
    }
}
