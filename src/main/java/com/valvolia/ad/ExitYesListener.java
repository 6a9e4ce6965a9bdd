/*
 * Handles YES in the fallback exit dialog by ending the process with System.exit(0), without
 * dismissing the dialog first.
 */
package com.valvolia.ad;

import android.content.DialogInterface;

class ExitYesListener implements DialogInterface.OnClickListener{
    final ExitDialogTask task;

    ExitYesListener(final ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int id) {
        // exit the app
        System.exit(0);
    }
}
