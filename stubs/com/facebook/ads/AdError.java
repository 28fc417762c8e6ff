/*
 * Stand-in for the Facebook Audience Network ad SDK, which no registry here serves. Only the
 * members the app calls; no ad is ever loaded or shown.
 */
package com.facebook.ads;

/** Why an ad did not load; the stand-in's only answer is no fill. */
public class AdError {
    /**
     * This is the sole error here; the SDK has many.
     */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
