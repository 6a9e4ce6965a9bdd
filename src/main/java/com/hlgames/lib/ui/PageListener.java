package com.hlgames.lib.ui;

public interface PageListener {
	/** The page shown after a swipe, from 0. */
	void onPageChanged(int page);
}
