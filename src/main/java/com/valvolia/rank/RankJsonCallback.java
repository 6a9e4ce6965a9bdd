/*
 * Turns a JSON object response into entries of the shared RankUtil.rankSettings map, one per
 * top-level key. A failed request is only logged, and a null body is ignored.
 */
package com.valvolia.rank;

import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.ResponseCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class RankJsonCallback implements ResponseCallback {

    @Override
    public void onFailure(final String errMsg) {
        CommonUtil.logStatus(errMsg);
    }

    @Override
    public void onSuccess(final byte[] response) {
        if (null == response)
            return;
        try {
            // Decodes the bytes with the platform default charset before parsing.
            final String respStr = new String(response);
            final JSONObject json = new JSONObject(respStr);
            final Iterator<?> it = json.keys();
            while (it.hasNext()) {
                final String key = (String) it.next();
                // Existing entries with the same key are overwritten. If a JSONException stops the
                // loop partway, the keys copied before it stay in the map.
                RankUtil.rankSettings.put(key, json.getString(key));
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

}
