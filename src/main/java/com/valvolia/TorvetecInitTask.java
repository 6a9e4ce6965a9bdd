package com.valvolia;

import android.app.Activity;
import android.util.Log;

import com.valvolia.ad.BannerAd;
import com.valvolia.ad.InterstitialAdGroup;
import com.valvolia.config.AppConfig;
import com.valvolia.fee.PaymentService;
import com.valvolia.free.FreeAdRotation;
import com.valvolia.service.MyService;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Second phase of TorvetecFacade.init, run on the UI thread. Each component is built only when its
 * AppConfig flag is set, otherwise the matching facade field stays null.
 */
class TorvetecInitTask implements Runnable {
	private final Activity activity;
	final TorvetecFacade facade;

	TorvetecInitTask(TorvetecFacade p_facade, Activity p_activity) {
		this.facade = p_facade;
		this.activity = p_activity;
	}

	public void run() {
		if (AppConfig.startEnabled || AppConfig.pauseEnabled
				|| AppConfig.exitEnabled) {
			this.facade.interstitial = new InterstitialAdGroup();
			this.facade.interstitial.init(this.activity, this.facade.properties);
		}
		if (AppConfig.hasBanner) {
			this.facade.banner = new BannerAd();
			this.facade.banner.init(this.activity, this.facade.properties);
			this.facade.banner.setPosition(AppConfig.bannerType);
		}
		if (AppConfig.freeCoinEnabled) {
			this.facade.freeCoin = new FreeAdRotation();
			this.facade.freeCoin.initialize(this.activity, this.facade.properties);
		}

		if (AppConfig.paymentEnabled) {

			try {
				InputStream is = this.activity.getAssets().open("raw/payment");
				// The buffer is sized from available() and filled by one read.
				byte[] buffer = new byte[is.available()];

				is.read(buffer);
				is.close();

				this.facade.paymentJson = new String(buffer);
				Log.w("TorvetecFacade", "Peyment Info loaded");
				this.facade.paymentInfo = new JSONObject(this.facade.paymentJson
						+ "");
				// The adaptor class name is the "payment" value with ".TorvetecPaymentAdaptor"
				// appended, loaded by reflection. Any failure clears isrelease, which turns off
				// every payment call.
				String type = this.facade.paymentInfo.getString("payment");
				Class<?> clazz = Class.forName(type + ".TorvetecPaymentAdaptor");
				this.facade.paymentAdaptor = (PaymentService) clazz.newInstance();

				this.facade.paymentAdaptor.pay(this.activity, this.facade.paymentInfo);
			} catch (Exception e) {
				e.printStackTrace();
				this.facade.isrelease = false;
				Log.e("TorvetecFacade",
						"Payment config json decode error, please check your payment file.");
			}

		}
		if (AppConfig.hasGs) {
			try {
				// The service class is loaded by name. If it cannot be found or created,
				// torvetecService stays null and the facade's service methods do nothing.
				this.facade.torvetecService = (TorvetecService) Class
						.forName("com.valvolia.c.a").newInstance();
				this.facade.torvetecService.init(this.activity);

			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}
		// The countdown starts only when push was refused or hasHp is off; otherwise nothing
		// happens here.
		if (AppConfig.startEnabled) {
			if (!MyService.hasSetRefusedReceivePush(this.activity)
					&& AppConfig.hasHp) {

			} else {
				new AdCountdown(this, 2000, 1000).start();
			}
		}
		MyService.startIfPossible(this.activity);
	}

}
