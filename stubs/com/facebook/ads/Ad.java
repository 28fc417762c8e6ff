/*
 * Stand-in for the Facebook Audience Network ad SDK, which no registry here serves. Only the
 * members the app calls; no ad is ever loaded or shown.
 */
package com.facebook.ads;

/** Any ad, as handed to listener callbacks. */
public interface Ad {
}
