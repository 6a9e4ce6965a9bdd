/*
 * Handles RATE in the fallback exit dialog by passing the stored activity to
 * CommonUtil.openStorePage; this handler does not exit the app.
 */
package com.valvolia.ad;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvolia.utils.CommonUtil;

class ExitRateListener implements DialogInterface.OnClickListener{
    final ExitDialogTask task;
    private final Activity activity;

    ExitRateListener(final ExitDialogTask task, final Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int id) {
        // open rate page
        CommonUtil.openStorePage(activity);
    }
}
