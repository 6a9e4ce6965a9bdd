/*
 * Handles a tap on the refuse button of the push prompt. It sets the refuse-push setting,
 * dismisses the dialog, then reports the ask_push_refuse event with value REFUSE.
 */
package com.valvolia.service;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class PushRefuseClickListener implements View.OnClickListener {
    private final Context context;
    private final AlertDialog dialog;

    PushRefuseClickListener(final Context context, final AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        MyService.setRefuseReceivePush(this.context, true);
        this.dialog.dismiss();
        MyService.reportEvent(this.context, "ask_push_refuse", "REFUSE");
    }

}
