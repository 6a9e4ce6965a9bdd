/*
 * Sends GET or POST requests with Apache HttpClient and delivers the result either as a return
 * value or through a ResponseCallback. Parameters are a flat varargs list of alternating names and
 * values. request either runs requestSync directly or starts an HttpRequestThread that calls it.
 * requestSync picks get or post, then turns a status of 200 into a body and any other status or
 * exception into a failure. Each call builds a fresh DefaultHttpClient, which waits up to 5
 * seconds for a GET and 50 seconds for a POST.
 */
package com.valvolia.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    /**
     * @param url   must be URL encoded before.
     * @param parms *ordered* params
     */
    protected static HttpResponse get(final String url, final String... parms) throws IOException {
        // Values are appended as given without encoding. For example, url u with parms a,1,b,2
        // becomes u?a=1&b=2.
        final StringBuilder urlBuilder = new StringBuilder(url);
        if (0 < parms.length) {
            urlBuilder.append('?');
            // Pairs are read two at a time, so parms must hold an even number of entries. An odd
            // count throws ArrayIndexOutOfBoundsException, which requestSync catches and reports
            // as a failure.
            for (short i = 0; i < parms.length; i += 2) {
                urlBuilder.append(parms[i]).append('=').append(parms[i + 1]).append('&');
            }
            // Removes the & left after the last pair. This step is skipped when there are no
            // params, so no bare ? is added.
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        final String urlStr = urlBuilder.toString();
        final HttpGet request = new HttpGet(urlStr);
        final HttpClient httpClient = new DefaultHttpClient(createParams(5000));
        CommonUtil.logStatus(request.getRequestLine().getUri());
        return httpClient.execute(request);
    }

    /**
     * Uses the same value for both the connection timeout and the socket read timeout.
     */
    protected static HttpParams createParams(final int timeout) {
        final HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        return params;

    }

    /**
     * @param isPost true: execute POST, false: execute GET.
     * @param callback callback method
     * @param isSync if true, sync request. else, async mode on a new thread.
     * @param url url to request
     * @param parms *ordered* request params
     * @return response byte array, if sync and no callback is given
     */
    public static byte[] request(final boolean isPost, final String url,
                                 final ResponseCallback callback, final boolean isSync, final String... parms) {
        // The async branch always returns null. Its callback runs on the new thread, not the
        // caller's.
        byte[] response = null;
        if (isSync) {
            response = requestSync(isPost, url, callback, parms);
        } else {
            new HttpRequestThread(isPost, url, callback, parms).start();
        }
        return response;

    }

    /**
     * @param isPost if true use POST, else use GET
     * @param parms *ordered* params
     */
    static byte[] requestSync(final boolean isPost, final String url, final ResponseCallback callback,
                              final String... parms) {
        // The body is returned only on a 200 with no callback. When a callback is given, every
        // path returns null and the outcome goes only to the callback.
        try {
            HttpResponse resp;
            if (isPost)
                resp = post(url, parms);
            else
                resp = get(url, parms);
            if (200 == resp.getStatusLine().getStatusCode()) {
                if (null == callback) {
                    // Only status 200 counts as success. Other 2xx codes and all redirects take
                    // the failure branch.
                    return EntityUtils.toByteArray(resp.getEntity());
                } else
                    callback.onSuccess(EntityUtils.toByteArray(resp.getEntity()));
            } else {
                if (null != callback)
                    callback.onFailure(url + resp.getStatusLine().getStatusCode());
                else
                    System.out.println("-----ERROR--------" + url
                            + resp.getStatusLine().getStatusCode());
                return null;
            }

        } catch (final Exception e) {
            e.printStackTrace();
            // Here the URL and the exception message are separated by a space, unlike the
            // status-code message above.
            if (null != callback)
                callback.onFailure(url + " " + e.getMessage());
            else
                System.out.println("-----FAILURE-----" + url + e.getMessage());
            return null;
        }
        return null;

    }

    /**
     * @param url must be URL encoded before.
     * @param parms *ordered* params
     */
    protected static HttpResponse post(final String url, final String... parms) throws IOException {
        final HttpPost request = new HttpPost(url);
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Names and values are paired as in get, but here the form entity URL-encodes them as
        // UTF-8.
        for (short i = 0; i < parms.length; i += 2) {
            params.add(new BasicNameValuePair(parms[i], parms[i + 1]));
        }
        request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        CommonUtil.logStatus(request.getRequestLine().getUri());
        final HttpClient httpClient = new DefaultHttpClient(createParams(50000));
        return httpClient.execute(request);

    }
}
