/*
 * Builds the continue-style ad dialog on the UI thread from the ad_continue layout through
 * AdDialogs.prepareAdDialog. It then wires the continue button to dismiss the dialog and shows
 * that button in place of the waiting view.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

class ContinueDialogTask implements Runnable {
    @Override
    public void run() {
        // ad dialog resources (layout, image view)

        Resources resources = AdDialogs.currentActivity.getResources();
        String packageName = AdDialogs.currentActivity.getPackageName();

        // A null result means no ad dialog is available, and nothing more is done here.
        AlertDialog dialog = AdDialogs.prepareAdDialog(
                resources.getIdentifier("ad_continue", "layout", packageName),
                resources.getIdentifier("ad_image_view", "id", packageName),
                true
        );

        // if used AdDialog
        if (dialog != null) {
            View continueView = dialog.findViewById(resources.getIdentifier("ad_continue_button", "id", packageName));
            continueView.setOnClickListener(new ContinueDismissListener(this, dialog));

            // show continue button layer
            int waitingId = resources.getIdentifier("ad_waiting", "id", packageName);
            AdDialogs.showOnlyView(dialog, continueView, waitingId);
        }
    }
}
