// Stand-in for the Tapjoy SDK (com.tapjoy): its offer wall screen, a plain placeholder that
// lists no offers.
package com.tapjoy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TJCOffers extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Tapjoy offer wall\nNo offers available.");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(30, 110, 60));
		setContentView(text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TapjoyConnect connect = TapjoyConnect.getTapjoyConnectInstance();
		if (connect != null) {
			connect.offersClosed();
		}
	}
}
