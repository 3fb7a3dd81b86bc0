/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It is no ad network: loads
 * succeed with a blank ad (native ads report no fill), shows post "shown" then "dismissed" to the
 * main looper, and the views show nothing. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * The code is dropped here, unlike the real AdError, which keeps it for getCode.
     */
    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
