/*
 * Stand-in for the Facebook Audience Network ad SDK, which no registry here serves. Only the
 * members the app calls; no ad is ever loaded or shown.
 */
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
