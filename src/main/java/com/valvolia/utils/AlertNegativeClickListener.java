/*
 * Reports a negative-button tap by sending OnAlertDlgBtnClick with the value right through
 * UnityMessenger, then dismisses the dialog.
 */
package com.valvolia.utils;

import android.content.DialogInterface;

class AlertNegativeClickListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable owner;

    AlertNegativeClickListener(final AlertDialogRunnable alertDialogRunnable) {
        this.owner = alertDialogRunnable;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The message is sent before the dialog is dismissed.
        UnityMessenger.Send("OnAlertDlgBtnClick", "right");
        dialog.dismiss();
    }
}
