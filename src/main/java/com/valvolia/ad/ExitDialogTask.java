/*
 * Shows the exit prompt on the UI thread. It first asks AdDialogs.prepareAdDialog for an ad dialog
 * built from the ad_quit layout. If that returns null, it falls back to a plain AlertDialog with
 * YES, RATE and NO buttons. Otherwise it wires the ad dialog's quit, close and rate buttons and
 * swaps the waiting view for the quit button.
 */
package com.valvolia.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

class ExitDialogTask implements Runnable {
    private final Activity activity;

    ExitDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ad dialog resources (layout, image view)
        Resources resources = activity.getResources();
        String packageName = activity.getPackageName();
        // getIdentifier resolves resources by name at run time and returns 0 when the name is
        // absent.
        int dialogId = resources.getIdentifier("ad_quit", "layout", packageName);
        int imageId = resources.getIdentifier("ad_image_view", "id", packageName);

        // try to use the ad dialog layout

        AlertDialog dialog = AdDialogs.prepareAdDialog(dialogId, imageId, false);

        // no ad dialog available
        if (dialog == null) {
            // open alert dialog for exit
            new AlertDialog.Builder(activity)
                    .setTitle("EXIT")
                    .setMessage("Are you sure exit?")
                    .setPositiveButton("YES", new ExitYesListener(this))
                    .setNeutralButton("RATE", new ExitRateListener(this, activity))
                    .setNegativeButton("NO", new ExitNoListener(this))
                    .show();
        } else {
            // add listener to quit button
            View quitView = dialog.findViewById(resources.getIdentifier("ad_quit_button", "id", packageName));
            // The ad_quit layout must contain ad_quit_button, ad_close_button and ad_rate_button,
            // since each view is used without a null check.
            quitView.setOnClickListener(new ExitQuitListener(this, dialog));
            // add listener to close button
            View closeView = dialog.findViewById(resources.getIdentifier("ad_close_button", "id", packageName));
            closeView.setOnClickListener(new ExitCloseListener(this, dialog));
            // rate button
            View rateView = dialog.findViewById(resources.getIdentifier("ad_rate_button", "id", packageName));
            rateView.setOnClickListener(new AdClickListener(this, activity));
            // show quit button layer
            int waitingId = resources.getIdentifier("ad_waiting", "id", packageName);
            // The waiting view becomes GONE and the quit button visible, so the user can leave
            // from the ad dialog.
            AdDialogs.showOnlyView(dialog, quitView, waitingId);
        }
    }
}
