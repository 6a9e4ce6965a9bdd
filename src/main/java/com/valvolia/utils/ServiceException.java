/*
 * Checked exception carrying an optional detail message.
 */
package com.valvolia.utils;

public class ServiceException extends Exception {

    public ServiceException() {
    }

    public ServiceException(final String detailMessage) {
        super(detailMessage);
    }

}
