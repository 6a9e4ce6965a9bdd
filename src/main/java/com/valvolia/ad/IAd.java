package com.valvolia.ad;

import com.valvolia.free.IFreeResultListener;

/**
 * The ad calls the game makes through the facade.
 */
public interface IAd {
	public void showAd(boolean top, byte category, byte index);

	public void showFreeCoin();

	public String getProperty(String key);

	public void onResume(IFreeResultListener listener);

	public void onPause();
}
