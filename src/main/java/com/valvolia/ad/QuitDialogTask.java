/*
 * Shows the ad_quit layout as a start or quit ad on the UI thread, stripped down to the image and
 * the close button. The quit, waiting, rate and exit-notice views are hidden, and the close button
 * dismisses the dialog. It reads AdDialogs.currentActivity, which showQuitAd checks for null
 * before posting this task.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

class QuitDialogTask implements Runnable {
    @Override
    public void run() {
        // ad dialog resources (layout, image view)
        Resources resources = AdDialogs.currentActivity.getResources();
        String packageName = AdDialogs.currentActivity.getPackageName();
        AlertDialog dialog = AdDialogs.prepareAdDialog(
                resources.getIdentifier("ad_quit", "layout", packageName),
                resources.getIdentifier("ad_image_view", "id", packageName),
                true
        );

        // if used AdDialog
        if (dialog != null) {
            // hide quit, waiting, rate and notice views
            dialog.findViewById(resources.getIdentifier("ad_quit_button", "id", packageName)).setVisibility(View.GONE);
            // These ids and ad_close_button must exist in the ad_quit layout, since each found
            // view is used directly.
            dialog.findViewById(resources.getIdentifier("ad_waiting", "id", packageName)).setVisibility(View.GONE);
            dialog.findViewById(resources.getIdentifier("ad_rate_button", "id", packageName)).setVisibility(View.GONE);
            dialog.findViewById(resources.getIdentifier("ad_exit_notice", "id", packageName)).setVisibility(View.GONE);
            // add listener to close
            View closeView = dialog.findViewById(resources.getIdentifier("ad_close_button", "id", packageName));
            closeView.setOnClickListener(new QuitDismissListener(this, dialog));
        }
    }
}
