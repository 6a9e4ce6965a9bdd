/*
 * Shows a toast on UiUtil.activity with the stored text, using the long or short duration chosen
 * by the flag.
 */
package com.valvolia.utils;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String text;
    private final boolean isLong;

    ToastRunnable(final String msg, final boolean lengthLong) {
        this.text = msg;
        this.isLong = lengthLong;
    }

    @Override
    public void run() {
        // Needs UiUtil.activity to be set when this runs. UiUtil.showToast posts it to that
        // activity's UI thread.
        Toast.makeText(UiUtil.activity, this.text, this.isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

    }
}
