/*
 * Stand-in for the Facebook Audience Network ad SDK, which no registry here serves. Only the
 * members the app calls; no ad is ever loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Banner view: it stays gone, so it shows nothing and takes no room, and loadAd loads nothing. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * It does nothing here, whereas the SDK's fetches a banner.
     */
    public void loadAd() {
    }
}
