/*
 * Inflates fb_ad_loading_dilog into a plain Dialog and adds no behaviour, so the code that creates
 * it decides when it shows and closes.
 */
package com.ixlefen.emojimakerapp;

import android.app.Dialog;
import android.content.Context;

/**
 * Loading dialog shown while an interstitial ad is requested. The screens dismiss it on either
 * load outcome.
 */
public class FB_Ad_loading_Dilog extends Dialog {

    public FB_Ad_loading_Dilog(Context context) {
        super(context);
        setContentView(R.layout.fb_ad_loading_dilog);
    }
}
