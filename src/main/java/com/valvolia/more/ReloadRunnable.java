/*
 * When run, replaces whatever the owner's webView is showing with the page at AppConfig.errorUrl.
 */
package com.valvolia.more;

import com.valvolia.config.AppConfig;

class ReloadRunnable implements Runnable {

    final MoreGameWeb web;

    ReloadRunnable(final MoreGameWeb web) {
        this.web = web;
    }

    @Override
    public void run() {
        // Any load still in progress is stopped first, so it cannot finish after the error page is
        // requested.
        this.web.webView.stopLoading();
        this.web.webView.loadUrl(AppConfig.errorUrl);

    }

}
