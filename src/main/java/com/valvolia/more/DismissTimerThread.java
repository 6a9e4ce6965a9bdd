/*
 * Hides an owner's dialog after a fixed delay unless the owner has switched that off. The thread
 * sleeps for AppConfig.timeoutMs, then reads owner.dismissOnTimeout; if it is still true, it
 * dismisses owner.holder.dialog and then calls owner.holder.onTimeout().
 */
package com.valvolia.more;

import com.valvolia.config.AppConfig;

class DismissTimerThread extends Thread {
    final MoreGameDialog owner;

    DismissTimerThread(final MoreGameDialog moreGameDialog) {
        this.owner = moreGameDialog;
    }

    @Override
    public void run() {
        try {
            // An interrupt only ends the sleep early. It is printed and does not cancel anything,
            // so the flag check below still runs.
            Thread.sleep(AppConfig.timeoutMs);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        // The flag is read only after waking, so clearing it at any time before the delay ends
        // stops the dismissal.
        if (this.owner.dismissOnTimeout) {
            this.owner.holder.dialog.dismiss();
            this.owner.holder.onTimeout();
        }
    }
}
