package com.valvolia.ad;

import android.app.Activity;
import android.view.View;

import com.valvolia.utils.CommonUtil;

/**
 * Rate button of the ad exit dialog: opens the store page and leaves the app running.
 */
class AdClickListener implements View.OnClickListener {
	final ExitDialogTask task;
	private final Activity activity;

	AdClickListener(final ExitDialogTask task, final Activity activity) {
		this.task = task;
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		CommonUtil.openStorePage(activity);
	}
}
