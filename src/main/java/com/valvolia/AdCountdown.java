package com.valvolia;

import android.os.CountDownTimer;

/**
 * Waits after init, then shows the start ad.
 */
class AdCountdown extends CountDownTimer {
	final TorvetecInitTask task;

	AdCountdown(TorvetecInitTask p_task, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.task = p_task;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// only the end of the countdown matters
	}

	@Override
	public void onFinish() {
		TorvetecCore.showStartAds();
	}
}
