// Stand-in for the SponsorPay SDK (com.sponsorpay.sdk.android): the publisher calls. The offer
// wall is a plain placeholder screen (OfferWallActivity) with no offers, so no coins are earned
// and every delta is zero.
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

import java.util.HashMap;

public class SponsorPayPublisher {
	public static final String EXTRA_CURRENCY = "currency";
	public static final String EXTRA_STAY_OPEN = "stay_open";

	/** Reports the coins earned since the last request: none, as no offer can be completed. */
	public static void requestNewCoins(Context context, SPCurrencyServerListener listener,
			String currencyName) {
		listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(0));
	}

	public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen,
			String currencyName, HashMap<String, String> customParams) {
		return new Intent(context, OfferWallActivity.class)
				.putExtra(EXTRA_STAY_OPEN, shouldStayOpen)
				.putExtra(EXTRA_CURRENCY, currencyName);
	}
}
