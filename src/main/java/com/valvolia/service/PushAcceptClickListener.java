/*
 * Handles a tap on the accept button of the push prompt. It clears the refuse-push setting, closes
 * the dialog and reports the ask_push_accept event with value ACCEPT.
 */
package com.valvolia.service;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class PushAcceptClickListener implements View.OnClickListener {
    private final Context context;
    private final AlertDialog dialog;

    PushAcceptClickListener(final Context context, final AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }


    @Override
    public void onClick(final View view) {
        // The preference is written before the dialog closes, so it is already saved when the
        // event is reported.
        MyService.setRefuseReceivePush(this.context, false);
        this.dialog.dismiss();
        MyService.reportEvent(this.context, "ask_push_accept", "ACCEPT");
    }
}
