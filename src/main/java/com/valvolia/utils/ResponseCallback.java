/*
 * Receives the outcome of an HttpUtil request: the body bytes, or an error message.
 */
package com.valvolia.utils;

public interface ResponseCallback {
    void onFailure(String errMsg);

    void onSuccess(byte[] response);
}
