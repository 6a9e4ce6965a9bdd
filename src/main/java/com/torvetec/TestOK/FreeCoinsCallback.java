/*
 * Free-coin listener that toasts whatever count arrives, including zero or negative values, unlike
 * TestActivity.onResult, which skips them.
 */
package com.torvetec.TestOK;

import com.valvolia.free.IFreeResultListener;
import com.valvolia.utils.UiUtil;

class FreeCoinsCallback implements IFreeResultListener {

    final TestActivity activity;

    FreeCoinsCallback(TestActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(int res) {
		UiUtil.showToast("You have got " + res + " free coins.", true);
	}
}
