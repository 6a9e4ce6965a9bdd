// Stand-in for the SponsorPay SDK (com.sponsorpay.sdk.android): its logger, writing to the
// Android log.
package com.sponsorpay.sdk.android.utils;

import android.util.Log;

public class SponsorPayLogger {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Exception ex) {
		Log.e(tag, msg, ex);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
