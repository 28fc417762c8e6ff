/*
 * Stand-in for the Facebook Audience Network ad SDK, which no registry here serves. Only the
 * members the app calls; no ad is ever loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. loadAd always answers "no fill" through onError, posted on the main thread as
 * a real load would answer, unless destroy comes first; show shows nothing.
 */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(final LoadConfig config) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // It always reports no fill here, whereas the SDK's reports a loaded ad or the
                // real error.
                config.listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    /**
     * It shows nothing here, whereas the SDK's displays the loaded ad.
     */
    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The listener for one load; it builds itself. */
    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
