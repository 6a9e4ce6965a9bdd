// Stand-in for the legacy AdMob SDK (com.google.ads): a banner view. It shows a plain
// placeholder of the ad size and reports a received ad for every load.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		TextView placeholder = new TextView(activity);
		placeholder.setText("Ad " + adUnitId);
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(40, 90, 160));
		addView(placeholder, new RelativeLayout.LayoutParams((int) (size.width * density),
				(int) (size.height * density)));
	}

	/** The ad arrives on the main thread after the call returns, as from the network. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
