/*
 * When the close button is clicked, dismisses the exit ad dialog and leaves the app running,
 * unlike ExitQuitListener, which also exits.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.view.View;

class ExitCloseListener implements View.OnClickListener {
    final ExitDialogTask task;
    private final AlertDialog dialog;

    ExitCloseListener(final ExitDialogTask task, final AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // close button dismisses the dialog
        dialog.dismiss();
    }
}
