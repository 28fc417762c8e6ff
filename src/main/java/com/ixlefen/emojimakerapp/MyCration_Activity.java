/*
 * Lists saved images from the "Emoji Maker" folder in a three-column grid and shows the
 * empty-state layout when the folder has no entries. On opening, the screen also shows a loading
 * dialog and starts an interstitial load. When the ad loads, the dialog is dismissed and the ad is
 * shown; on error, only the dialog is dismissed.
 */
package com.ixlefen.emojimakerapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

public class MyCration_Activity extends AppCompatActivity {

        RecyclerView imagelist;
        File  folder;
        MyCreationAdopter myCreationAdopter;
        LinearLayout empaty;
    FB_Ad_loading_Dilog fbAdLoadingDilog;
    InterstitialAd interstitialAd;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_my_cration);
        fbAdLoadingDilog = new FB_Ad_loading_Dilog(this);
        // A transparent window background, so only the dialog's own layout is visible. The
        // dialog stays up until the ad either loads or fails, or the screen is left.
        fbAdLoadingDilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fbAdLoadingDilog.show();
        // The ad load runs asynchronously, so the grid below is built while the dialog is still
        // up.
        faceIntestialAd();

            imagelist = findViewById(R.id.imagelist);
            empaty = findViewById(R.id.empaty);

            // On API 30 (R) and later the folder sits under the public Documents directory; on
            // earlier versions it sits at the root of external storage. Both folders are named
            // "Emoji Maker".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                folder= new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DOCUMENTS)
                        + "/"+"Emoji Maker");
            }

            else {
                folder= new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "Emoji Maker");

            }

            imagelist.setLayoutManager(new GridLayoutManager(this,3));


            // The folder is listed twice: once for this emptiness check and again for the adapter.
            // The empty view shows when the folder is missing or unreadable too, since
            // getDirectoryPaths then returns an empty list.
            if(getDirectoryPaths(folder.getAbsolutePath()).size() !=0){
                empaty.setVisibility(View.GONE);
            }
            else {
                empaty.setVisibility(View.VISIBLE);

            }

            myCreationAdopter = new MyCreationAdopter(this,getDirectoryPaths(folder.getAbsolutePath()));
            imagelist.setAdapter(myCreationAdopter);

        }


        /**
         * Returns the absolute path of every entry, files and subfolders alike, in the order
         * listFiles gives; that order is not sorted. If the path is not a readable directory,
         * listFiles returns null and the list is empty.
         */
        public static ArrayList<String> getDirectoryPaths(String path) {
            ArrayList<String> itemsPath = new ArrayList<>();
            File selectedFile = new File(path);
            File[] listFile = selectedFile.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    itemsPath.add(listFile[i].getAbsolutePath());
                }
            }
            return itemsPath;
        }

    public void faceIntestialAd() {



        // Must be assigned before loadAd, because onAdLoaded calls show on this field.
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


                // Dismissing on error lets the user use the screen even when no ad comes back.
                fbAdLoadingDilog.dismiss();
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog goes first, so the ad is shown over the list rather than over the
                // dialog.
                fbAdLoadingDilog.dismiss();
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

        // The listener is attached through the load config, so every callback above belongs to
        // this one load.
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
