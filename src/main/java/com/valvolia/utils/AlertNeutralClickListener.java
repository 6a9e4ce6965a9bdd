/*
 * Handles the neutral button. It sends OnAlertDlgBtnClick with the value center through
 * UnityMessenger and then closes the dialog that was clicked.
 */
package com.valvolia.utils;

import android.content.DialogInterface;

class AlertNeutralClickListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable owner;

    AlertNeutralClickListener(final AlertDialogRunnable alertDialogRunnable) {
        this.owner = alertDialogRunnable;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        UnityMessenger.Send("OnAlertDlgBtnClick", "center");
        dialog.dismiss();
    }
}
