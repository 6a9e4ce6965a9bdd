/*
 * Calls the listener's onResult() with no arguments whatever the outcome, discarding the response
 * bytes and error text. A null listener turns both callbacks into no-ops.
 */
package com.valvolia.rank;

import com.valvolia.utils.ResponseCallback;

class RankResultRelay implements ResponseCallback {

    private final RankUtil.IRankResultListener listener;

    RankResultRelay(final RankUtil.IRankResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final String errMsg) {
        if (null != this.listener)
            this.listener.onResult();
    }

    @Override
    public void onSuccess(final byte[] response) {
        if (null != this.listener)
            this.listener.onResult();
    }

}
