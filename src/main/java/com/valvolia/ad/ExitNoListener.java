/*
 * Handles NO in the fallback exit dialog by dismissing the dialog, so the app keeps running.
 */
package com.valvolia.ad;

import android.content.DialogInterface;

class ExitNoListener implements DialogInterface.OnClickListener{
    final ExitDialogTask task;

    ExitNoListener(final ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int id) {
        // just dismiss
        dialogInterface.dismiss();
    }
}
