package com.melrolix.commons.service;

/**
 * Signals that a call requiring the authenticated user was invoked when no such
 * user was authenticated (i.e. we were not logged in).
 */
public class ServiceNotLoggedInException extends Exception {

    /**
     * A checked exception, so callers must handle the not-logged-in case.
     */
    public ServiceNotLoggedInException(String detailMessage) {
        super(detailMessage);
    }

}
