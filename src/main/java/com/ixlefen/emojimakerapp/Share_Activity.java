package com.ixlefen.emojimakerapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

/**
 * Shows one image and offers sharing through ACTION_SEND, with an interstitial requested on open.
 */
public class Share_Activity extends AppCompatActivity {
    ImageView image,saveemoji,shareemoji;
    String uri;
    InterstitialAd interstitialAd;
    FB_Ad_loading_Dilog fbAdLoadingDilog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        fbAdLoadingDilog = new FB_Ad_loading_Dilog(this);
        // A transparent window background, so only the dialog content shows. It is dismissed in
        // onError, onAdLoaded or onDestroy.
        fbAdLoadingDilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fbAdLoadingDilog.show();
        faceIntestialAd();

        image = findViewById(R.id.image);
        shareemoji = findViewById(R.id.shareemoji);
        saveemoji = findViewById(R.id.saved_emoji);

        // Comes either from Main_Editing_Activity (the UT_FILES result) or from MyCreationAdopter
        // (an absolute path). Glide loads either form from a String.
        uri = getIntent().getStringExtra("image");

        Glide.with(this).load(uri).into(image);

        shareemoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is handed on as a content:// URI of the app's FileProvider.
                ShareIntent(FileProvider.getUriForFile(Share_Activity.this, getPackageName() + ".fileprovider", new File(uri)));
            }
        });



    }
    public void ShareIntent(Uri imageUri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }


    /**
     * Same flow as in MyCration_Activity. The ad shows as soon as it loads, and either outcome
     * dismisses the loading dialog.
     */
    public void faceIntestialAd() {



        interstitialAd = new InterstitialAd(this, getString(R.string.Kamo_Emoji_Intestial));
// Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {


                fbAdLoadingDilog.dismiss();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbAdLoadingDilog.dismiss();
                // Shown only after the dialog is dismissed, so the dialog never covers the ad.
                interstitialAd.show();
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


    }

    /**
     * Leaving before the ad answers takes the loading dialog down with the screen, and the
     * destroyed ad calls back no more.
     */
    @Override
    protected void onDestroy() {
        fbAdLoadingDilog.dismiss();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
