/*
 * Drives Main_Editing_Activity under Robolectric as a user would. Helpers fire raw MotionEvents
 * through dispatchTouchEvent, run the paused main looper and read pixels by drawing a view into a
 * bitmap. Each test starts from open, which launches the editor on blank/face_1.png and records
 * the layout centre, where new stickers sit. The other test classes reuse idle.
 */
package com.ixlefen.emojimakerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixlefen.emojimakerapp.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The editor as the app opens it: base image, tabs, adding parts, moving, scaling and deleting
 * stickers, and addTextSticker's size limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditorTest {
    /**
     * These are the asset folders in tab order; the first test checks tab i against FOLDERS[i].
     */
    static final String[] FOLDERS = {"blank", "eyes", "hands", "heair", "beard_mustache", "nose", "mouth", "morestickers"};

    Main_Editing_Activity activity;
    float cx, cy;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Main_Editing_Activity.class,
                new Intent().putExtra("image", "blank/face_1.png")).setup().get();
        // This runs the work the activity posted during setup before the layout's size is read.
        idle();
        cx = activity.mianLy.getWidth() / 2f;
        cy = activity.mianLy.getHeight() / 2f;
    }

    static void idle() {
        // Robolectric's main looper is paused, so posted work runs only when a test idles it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    /** A tap that takes no further part: down, then up. */
    static boolean tap(View view, float x, float y) {
        boolean taken = touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        return taken;
    }

    static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // x and y are in the view's own coordinates, not the parent's.
        return bitmap.getPixel((int) x, (int) y);
    }

    /** Adds the first image of a tab's folder, as a tap on the grid does. */
    StickerView addPart(int tab) {
        activity.tabLayout.getTabAt(tab).select();
        idle();
        activity.images_recyler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The last child is the part just added.
        return (StickerView) activity.mianLy.getChildAt(activity.mianLy.getChildCount() - 1);
    }

    @Test
    public void opensOnBaseImageAndEachTabListsItsFolder() throws Exception {
        StickerView base = (StickerView) activity.mianLy.getChildAt(0);
        assertEquals(1, activity.mianLy.getChildCount());
        assertSame(base, activity.mCurrentView);
        assertEquals(Color.rgb(255, 214, 0), pixel(base, cx, cy));
        assertEquals(Main_Editing_Activity.addAssetsImages(activity, "blank"), activity.catogries_adopter.item);

        assertEquals(8, activity.tabLayout.getTabCount());
        // The loop runs from the last tab down, so every select is a change of tab; selecting tab
        // 0 while it is already selected would fire a reselect instead.
        for (int i = FOLDERS.length - 1; i >= 0; i--) {
            activity.tabLayout.getTabAt(i).select();
            Main_Editing_Catogries_Adopter adopter = (Main_Editing_Catogries_Adopter) activity.images_recyler.getAdapter();
            assertEquals(activity.getAssets().list(FOLDERS[i]).length, adopter.getItemCount());
            for (String path : adopter.item) {
                assertTrue(path, path.startsWith(FOLDERS[i] + "/"));
            }
        }

        // The AssetManager counts each asset stream until it is closed: binding the cells and
        // adding a part leave none open.
        int open = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
        addPart(1);
        assertEquals(open, (int) ReflectionHelpers.getField(activity.getAssets(), "mNumRefs"));
    }

    @Test
    public void tappedPartGoesOnTopAndEditModeFollowsTouch() {
        StickerView base = activity.mCurrentView;
        StickerView eyes = addPart(1);

        assertEquals(2, activity.mianLy.getChildCount());
        assertSame(eyes, activity.mCurrentView);
        // The face's frame corner shows the delete control only while it is in edit mode.
        int red = Color.rgb(211, 47, 47);
        // (cx - 100, cy - 100) is the face's top-left corner, where the delete control is centred,
        // and 2 px inside keeps the probe on the control.
        assertNotEquals(red, pixel(base, cx - 100 + 2, cy - 100 + 2));
        // At the centre the eyes, added last, are drawn over the face.
        assertEquals(Color.rgb(33, 150, 243), pixel(activity.mianLy, cx, cy));

        // Below the eyes, only the face has a bitmap: the touch passes through to it.
        assertTrue(tap(activity.mianLy, cx, cy + 70));
        // Tapping the face made it current and moved it to the end of mViews.
        assertSame(base, activity.mCurrentView);
        assertSame(base, activity.mViews.get(1));
        assertEquals(red, pixel(base, cx - 100 + 2, cy - 100 + 2));
        // The face is now drawn over the eyes.
        assertEquals(Color.rgb(255, 214, 0), pixel(activity.mianLy, cx, cy));
    }

    @Test
    public void dragScaleAndDeleteASticker() {
        StickerView eyes = addPart(1);
        // eyes_1 is 120x48, centred; the scale/rotate control sits on its bottom right corner.
        assertFalse(tap(eyes, cx, cy + 40));
        touch(eyes, MotionEvent.ACTION_DOWN, cx + 60, cy + 24);
        // The finger's distance from the centre doubles, from (60, 24) to (120, 48), at the same
        // angle, which means scale 2 and no rotation.
        touch(eyes, MotionEvent.ACTION_MOVE, cx + 120, cy + 48);
        touch(eyes, MotionEvent.ACTION_UP, cx + 120, cy + 48);
        // The half height is now 48, so 40 below the centre is inside.
        assertTrue(tap(eyes, cx, cy + 40));

        // Now 240x96; dragged 30 to the left.
        touch(eyes, MotionEvent.ACTION_DOWN, cx, cy);
        // The centre moves to cx - 30, so the bitmap spans cx - 150 to cx + 90 and cy - 48 to cy +
        // 48.
        touch(eyes, MotionEvent.ACTION_MOVE, cx - 30, cy);
        touch(eyes, MotionEvent.ACTION_UP, cx - 30, cy);
        assertFalse(tap(eyes, cx + 110, cy));
        assertTrue(tap(eyes, cx - 140, cy));

        // The top-left corner (cx - 150, cy - 48) holds the delete control.
        assertTrue(tap(eyes, cx - 150, cy - 48));
        // Only the face remains, both in the layout and in mViews.
        assertEquals(1, activity.mianLy.getChildCount());
        assertEquals(1, activity.mViews.size());
        assertFalse(activity.mViews.contains(eyes));
    }

    @Test
    public void addTextStickerScalesDownTo320dpKeepingRatio() {
        // 640 wide is over the 320 dp limit, so it is scaled to 320x200; at mdpi one dp is one
        // pixel.
        activity.addTextSticker(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888));
        // 100x60 is within the limit and keeps its size.
        activity.addTextSticker(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        idle();
        // A sticker takes a touch only on its bitmap, so the edges show its size.
        StickerView large = (StickerView) activity.mianLy.getChildAt(1);
        StickerView small = (StickerView) activity.mianLy.getChildAt(2);
        activity.unSelectSticker();
        // Half of 320x200 is 160x100, so the edges sit at cx ± 160 and cy ± 100.
        assertTrue(tap(large, cx - 159, cy + 99));
        assertFalse(tap(large, cx - 159, cy + 101));
        assertFalse(tap(large, cx - 161, cy));

        // Half of 100x60 puts the edges at cx ± 50 and cy ± 30.
        assertTrue(tap(small, cx + 49, cy + 29));
        assertFalse(tap(small, cx + 51, cy));
    }
}
