// Stand-in for the SponsorPay SDK (com.sponsorpay.sdk.android): its offer wall screen, a plain
// placeholder that lists no offers.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OfferWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("SponsorPay offer wall (" + getIntent().getStringExtra(SponsorPayPublisher.EXTRA_CURRENCY)
				+ ")\nNo offers available.");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(110, 40, 130));
		setContentView(text);
	}
}
