/*
 * Calls onResult() with no arguments on success and on failure alike, ignoring the body and the
 * message. A null listener is allowed and makes both calls do nothing.
 */
package com.valvolia.rank;

import com.valvolia.utils.ResponseCallback;

class RankResultForwarder implements ResponseCallback {

    private final RankUtil.IRankResultListener listener;

    RankResultForwarder(final RankUtil.IRankResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final String msg) {
        if (null != this.listener)
            this.listener.onResult();
    }

    @Override
    public void onSuccess(final byte[] data) {
        if (null != this.listener)
            this.listener.onResult();
    }

}
