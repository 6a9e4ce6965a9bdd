package com.valvolia.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvolia.config.AppConfig;

/**
 * The loading watchdog of a MoreGameWeb: shows its dialog while the page loads; the page finishing
 * dismisses it, a load error or AppConfig.timeoutMs passing (DismissTimerThread) shows the error
 * page instead.
 */
class MoreGameDialog extends WebViewClient {

    final MoreGameWeb holder;

    /** Still loading: the timer thread reads it. */
    volatile boolean dismissOnTimeout;

    MoreGameDialog(final MoreGameWeb holder) {
        this.holder = holder;
    }

    void start() {
        this.dismissOnTimeout = true;
        this.holder.dialog.show();
        new DismissTimerThread(this).start();
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        this.dismissOnTimeout = false;
        this.holder.dialog.dismiss();
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
                                final String failingUrl) {
        this.dismissOnTimeout = false;
        this.holder.dialog.dismiss();
        // The error page itself failing is not replaced again.
        if (!AppConfig.errorUrl.equals(failingUrl))
            this.holder.onTimeout();
    }
}
