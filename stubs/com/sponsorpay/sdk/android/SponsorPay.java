// Stand-in for the SponsorPay SDK (com.sponsorpay.sdk.android): the session start.
package com.sponsorpay.sdk.android;

import android.app.Activity;

public class SponsorPay {
	static String appId;
	static String userId;

	public static void start(String appId, String userId, String securityToken, Activity activity) {
		SponsorPay.appId = appId;
		SponsorPay.userId = userId;
	}
}
