/*
 * Builds the emoji editing screen. The asset named by the intent extra "image" becomes the first
 * sticker on mianLy, and a three-column grid lists the asset images of the folder picked by the
 * selected tab. Tapping a grid cell reaches emojiClicked, which adds that asset as another
 * sticker. mViews keeps the stickers in stacking order (last is on top), and mCurrentView is the
 * one sticker in edit mode. Saving turns edit mode off, draws mianLy into a bitmap, writes it
 * through UT_FILES and opens Share_Activity with the saved path.
 */
package com.ixlefen.emojimakerapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.emojimakerapp.sticker.StickerView;
import com.ixlefen.emojimakerapp.sticker.TYPE_DIR;
import com.ixlefen.emojimakerapp.sticker.UT_FILES;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Main_Editing_Activity extends AppCompatActivity implements Main_Editing_Catogries_Adopter.OnEmojiClick {

    RecyclerView images_recyler;
    Main_Editing_Catogries_Adopter catogries_adopter;
    TabLayout tabLayout;
    ImageView save;
    public ArrayList<View> mViews = new ArrayList<>();
    public StickerView mCurrentView;
    RelativeLayout mianLy;
    Toolbar toolbar;
    String gtImage;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; Android throws if content has
        // already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_editing);
        // An asset path relative to the assets root, in the same "folder/file" form that
        // addAssetsImages builds; it is decoded into the first sticker below.
        gtImage = getIntent().getStringExtra("image");

            save = findViewById(R.id.save);

        // The banner placement id comes from a string resource and the height is fixed at 50dp;
        // the view is put in its container before loading, so it can show as soon as an ad
        // arrives.
        adView = new AdView(this, getString(R.string.Kamo_Emoji_Banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();

            mianLy = findViewById(R.id.mianLy);

            images_recyler = findViewById(R.id.images);
            images_recyler.setLayoutManager(new GridLayoutManager(Main_Editing_Activity.this, 3));

            // The grid starts on the "blank" folder, the same list that tab 0 shows; the adapter
            // reports taps back to this activity through setemojiClicked.
            catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(this, "blank"));
            catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
            images_recyler.setAdapter(catogries_adopter);

            // Runs after the grid is set up and becomes mCurrentView through addStickerView, so
            // later onEdit swaps always have a current sticker to clear.
            addStickerView(getBitmapFromAsset(this,gtImage));


        tabLayout = findViewById(R.id.tabs);


            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode is turned off before mianLy is drawn, so the capture shows the
                    // sticker as it looks when not being edited.
                    unSelectSticker();

                    SaveImageToGallery();

                }
            });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index picks the asset folder. Each case builds a fresh adapter and sets
                // the click callback again, because a new adapter starts with none. Adding the
                // first tab in setupTabIcons selects it, so this listener also runs once for
                // position 0 while the screen is being created.
                switch (tab.getPosition()) {

                    case 0:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "blank"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 1:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "eyes"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 2:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "hands"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 3:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "heair"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 4:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "beard_mustache"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 5:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "nose"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 6:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "mouth"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 7:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "morestickers"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                    case 8:
                        catogries_adopter = new Main_Editing_Catogries_Adopter(Main_Editing_Activity.this, addAssetsImages(Main_Editing_Activity.this, "mouth"));
                        catogries_adopter.setemojiClicked(Main_Editing_Activity.this);
                        images_recyler.setAdapter(catogries_adopter);
                        break;

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        setupTabIcons();



    }





    /**
     * Tabs are added in the order that the switch in onTabSelected expects, indexes 0 to 7; change
     * both together.
     */
    private void setupTabIcons() {
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.bf_19).setText("Shapes"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.eyes_8).setText("Eyes"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.eyes_8).setText("Hands"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.hair_2).setText("Hear"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.bm_1).setText("Mustache"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.nose_13).setText("nose"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.mouth_21).setText("Mouth"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ms_9).setText("Other"));

    }


    /**
     * Returns each entry of the asset folder with the folder name in front, so folder "eyes" with
     * "a.png" gives "eyes/a.png", which AssetManager.open accepts. If listing throws IOException,
     * the trace is printed and the list built so far, possibly empty, is returned.
     */
    public static ArrayList<String> addAssetsImages(Context context, String name) {

        ArrayList<String> Imageslist = new ArrayList<>();

        try {
            for (String file : context.getAssets().list(name)) {
                Imageslist.add(name+ File.separator+file);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return Imageslist;
    }



    /**
     * Static, so it keeps the last capture after this screen is gone, and the next save overwrites
     * it.
     */
    public static Bitmap bitmapImage;
    /**
     * The bitmap takes mianLy's current size, so saving only works after layout; a width or height
     * of 0 makes createBitmap throw IllegalArgumentException.
     */
    public void SaveImageToGallery() {
        try {
            bitmapImage = Bitmap.createBitmap(mianLy.getWidth(), mianLy.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // If ARGB_8888 (4 bytes per pixel) runs out of memory, it retries with RGB_565 (2
            // bytes, no alpha). For 1080×1080 that is 4,665,600 bytes against 2,332,800.
            bitmapImage = Bitmap.createBitmap(mianLy.getWidth(), mianLy.getHeight(), Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmapImage);
        // Draws the layout with all of its sticker children, in stacking order, onto the bitmap.
        mianLy.draw(canvas);
        // The returned path is passed to Share_Activity as the "image" extra, the same key that
        // the saved-images grid uses.
        String savedPath = UT_FILES.saveBitmapToLocal(TYPE_DIR.GALLERY, bitmapImage, Main_Editing_Activity.this);
        startActivity(new Intent(Main_Editing_Activity.this, Share_Activity.class).putExtra("image", savedPath));

    }


    /**
     * Sizes are compared in dp. If either side is over 320dp, the longer side is set to 320dp in
     * pixels and the other is scaled by the aspect ratio. With density 3, a 1200×600 px bitmap is
     * 400×200 dp, so width becomes 960 px and height 960×0.5 = 480 px. Equal sides take the else
     * branch.
     */
    public void addTextSticker(Bitmap bitmap) {
        float MAX_WIDTH = 320.0f;
        float factor = getResources().getDisplayMetrics().density;
        float bm_width = bitmap.getWidth() / factor;
        float bm_height = bitmap.getHeight() / factor;
        if (bm_width > MAX_WIDTH || bm_height > MAX_WIDTH) {
            if (bm_width > bm_height) {
                int final_width = (int) (MAX_WIDTH * factor);
                float ratio = bm_height / bm_width;
                int final_height = (int) (final_width * ratio);
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, final_height, true);
            } else {
                int final_height = (int) (factor * MAX_WIDTH);
                float ratio = bm_width / bm_height;
                int final_width = (int) (final_height * ratio);
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, final_height, true);
            }
        }
        addStickerView(bitmap);

    }


    /**
     * Each new sticker is added to mianLy and to the end of mViews, so it goes on top, and it
     * becomes the one in edit mode.
     */
    public void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(Main_Editing_Activity.this);
        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {

                // The sticker is removed from both the list and the layout, so that mViews keeps
                // matching mianLy's sticker children.
                mViews.remove(stickerView);
                mianLy.removeView(stickerView);
            }

            @Override
            public void onEdit(final StickerView stickerView) {


                // Only one sticker is in edit mode at a time: the old one is cleared before the
                // tapped one is marked.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews and to the top of mianLy, and returns
                // early if it is already last.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                View stc = mViews.remove(position);
                mViews.add(stc);
                mianLy.bringChildToFront(stc);
            }
        });
        // Every sticker view fills the whole of mianLy, and all of them overlap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mianLy.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }

    private void setCurrentEdit(StickerView stickerView) {
        // The null check covers the very first sticker, when no sticker is current yet.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * mCurrentView is kept, so a later onEdit or setCurrentEdit still clears it first.
     */
    public void unSelectSticker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }


    /**
     * Returns null if the asset cannot be opened (IOException), or if BitmapFactory cannot decode
     * it; that null is passed on to the sticker.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

    @Override
    public void emojiClicked(String item) {

        // item is an asset path from the adapter's list, in the form "folder/file".
        addStickerView(getBitmapFromAsset(this,item));

    }


}
