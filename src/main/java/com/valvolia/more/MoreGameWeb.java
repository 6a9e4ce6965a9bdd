package com.valvolia.more;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a web page (the more-games page or the rank page) whose URL comes in Intent.EXTRA_TEXT,
 * with a loading dialog; a page that fails or does not finish within AppConfig.timeoutMs is
 * replaced by AppConfig.errorUrl.
 */
public class MoreGameWeb extends Activity {

    /** Starts the page; set by the facade's init. */
    private static Context context;

    WebView webView;

    /** The loading dialog, dismissed by MoreGameDialog. */
    Dialog dialog;

    public static void setContext(final Context c) {
        context = c;
    }

    public static void show(final String url) {
        context.startActivity(new Intent(context, MoreGameWeb.class).putExtra(Intent.EXTRA_TEXT, url));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView = new WebView(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        final MoreGameDialog loading = new MoreGameDialog(this);
        this.webView.setWebViewClient(loading);
        setContentView(this.webView);
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        this.dialog = progress;
        loading.start();
        runOnUiThread(new LoadUrlRunnable(this, getIntent().getStringExtra(Intent.EXTRA_TEXT)));
    }

    /** Called by the watchdog thread: shows the error page on the UI thread. */
    void onTimeout() {
        runOnUiThread(new ReloadRunnable(this));
    }
}
