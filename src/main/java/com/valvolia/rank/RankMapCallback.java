/*
 * Parses a successful rank response with RankUtil.parseRankResult and passes the resulting map
 * array to the listener. A failure reaches the listener as onResult() with no arguments.
 */
package com.valvolia.rank;

import com.valvolia.utils.ResponseCallback;

import java.util.HashMap;

class RankMapCallback implements ResponseCallback {

    private final RankUtil.IRankResultListener listener;
    private final String key;

    RankMapCallback(final String key, final RankUtil.IRankResultListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onFailure(final String errMsg) {
        this.listener.onResult();

    }

    @Override
    public void onSuccess(final byte[] response) {
        // Starts with an empty array, so a null body still gives the listener a zero-length result
        // rather than null.
        HashMap<String, String>[] result = new HashMap[0];
        if (null != response) {
            // The parser's return value replaces the empty array.
            result = RankUtil.parseRankResult(this.key, response, result);
        }
        this.listener.onResult(result);

    }

}
