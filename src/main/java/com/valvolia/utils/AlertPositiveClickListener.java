/*
 * Handles the positive button. It sends OnAlertDlgBtnClick with the value left through
 * UnityMessenger and then closes the dialog that was clicked.
 */
package com.valvolia.utils;

import android.content.DialogInterface;

class AlertPositiveClickListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable owner;

    AlertPositiveClickListener(final AlertDialogRunnable alertDialogRunnable) {
        this.owner = alertDialogRunnable;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        UnityMessenger.Send("OnAlertDlgBtnClick", "left");
        dialog.dismiss();
    }
}
