/*
 * When run, loads the stored URL into the owner's webView, so a page load can be handed to another
 * thread or queue as a Runnable.
 */
package com.valvolia.more;

class LoadUrlRunnable implements Runnable {

    final MoreGameWeb web;
    private final String url;

    LoadUrlRunnable(final MoreGameWeb web, final String url) {
        this.web = web;
        this.url = url;
    }

    @Override
    public void run() {
        this.web.webView.loadUrl(this.url);

    }

}
