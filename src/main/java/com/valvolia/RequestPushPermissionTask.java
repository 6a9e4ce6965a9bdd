package com.valvolia;

import com.valvolia.service.MyService;

/**
 * Shows the push opt-out prompt using TorvetecCore's current activity.
 */
class RequestPushPermissionTask implements Runnable {

	RequestPushPermissionTask() {
	}

	public void run() {
		MyService.ask4RefuseReceivePush(TorvetecCore.currentActivity);
	}

}
