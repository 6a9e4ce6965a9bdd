/*
 * Sends both outcomes of a rank request to RankUtil.handleRankResponse, along with the stored key
 * and listener, so one handler deals with success and failure alike.
 */
package com.valvolia.rank;

import com.valvolia.utils.ResponseCallback;

class RankFetchCallback implements ResponseCallback {

    private final RankUtil.IRankResultListener listener;
    private final String key;

    RankFetchCallback(final String key, final RankUtil.IRankResultListener listener) {
        super();
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onFailure(final String errMsg) {
        // A failure is passed on as null data, which is how the handler tells it apart from a
        // success. The error message is dropped.
        RankUtil.handleRankResponse(null, this.key, this.listener);

    }

    @Override
    public void onSuccess(final byte[] data) {
        RankUtil.handleRankResponse(data, this.key, this.listener);
    }
}
