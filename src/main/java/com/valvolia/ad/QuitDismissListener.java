/*
 * When its close button is clicked, dismisses the start or quit ad dialog; unlike the exit quit
 * button, the app is not ended.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.view.View;

class QuitDismissListener implements View.OnClickListener {
    final QuitDialogTask task;
    private final AlertDialog dialog;

    QuitDismissListener(final QuitDialogTask task, final AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // close button dismisses the dialog
        dialog.dismiss();
    }
}
