/*
 * Runs one HttpUtil.requestSync call on its own thread, for the non-blocking branch of
 * HttpUtil.request.
 */
package com.valvolia.utils;

class HttpRequestThread extends Thread {

    private final boolean isPost;
    private final String url;
    private final ResponseCallback callback;
    private final String[] params;

    HttpRequestThread(final boolean isPost, final String url, final ResponseCallback callback,
                      final String[] params) {
        this.isPost = isPost;
        this.url = url;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        // The returned bytes are discarded, so results reach the caller only through the callback.
        // A null callback means the response is lost.
        HttpUtil.requestSync(this.isPost, this.url, this.callback, this.params);
    }
}
