/*
 * Follows a picture from the editor's save button to the share screen and the saved-creations
 * list. Each step is checked by the intent it starts, which the started helper pops from the
 * activity's shadow. Each step is also checked by what lands on disk under UT_FILES' "Emoji Maker"
 * folder. The share test also waits for the ad and image loads.
 */
package com.ixlefen.emojimakerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.ixlefen.emojimakerapp.sticker.TYPE_DIR;
import com.ixlefen.emojimakerapp.sticker.UT_FILES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;

/**
 * Save from the editor, the share screen and the list of saved creations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SaveShareTest {

    /**
     * Takes the next intent the activity started and checks its target class; with no intent left
     * it fails with a NullPointerException.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void saveWritesThePictureAndOpensShare() {
        Main_Editing_Activity editor = Robolectric.buildActivity(Main_Editing_Activity.class,
                new Intent().putExtra("image", "blank/face_1.png")).setup().get();
        EditorTest.idle();
        // This adds the eyes through the editor's own emojiClicked callback instead of a grid tap.
        editor.emojiClicked("eyes/eyes_1.png");
        EditorTest.idle();

        editor.save.performClick();

        String path = started(editor, Share_Activity.class).getStringExtra("image");
        File file = new File(path);
        // The file lands directly in the common "Emoji Maker" document folder.
        assertEquals(new File(UT_FILES.commonDocumentDirPath("Emoji Maker"), file.getName()), file);
        assertTrue(file.getName().matches("IMG_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(path);
        int cx = png.getWidth() / 2, cy = png.getHeight() / 2;
        assertEquals(Color.rgb(33, 150, 243), png.getPixel(cx, cy));
        // 70 px below the centre is beyond the eyes' half height of 24, so the face shows there.
        assertEquals(Color.rgb(255, 214, 0), png.getPixel(cx, cy + 70));
        // Edit mode was left before the capture: no delete control on the eyes' corner.
        assertEquals(Color.rgb(255, 214, 0), png.getPixel(cx - 60 + 2, cy - 24 + 2));
    }

    @Test
    public void shareShowsTheImageAndSendsIt() throws Exception {
        // As on a device, the public Documents folder sits under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // A fresh 30x20 file gives the share screen something to load and to send.
        String path = UT_FILES.saveBitmapToLocal(TYPE_DIR.GALLERY,
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), RuntimeEnvironment.getApplication());
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class,
                new Intent().putExtra("image", path)).setup().get();

        // The stand-in ad answers "no fill", which dismisses the loading dialog.
        EditorTest.idle();
        // The last dialog shown is the loading dialog, already dismissed after one round of
        // idling.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FB_Ad_loading_Dilog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This polls up to 100 times at 50 ms, about five seconds in all, and idles the main
        // looper each round so work posted back to it can run.
        for (int i = 0; i < 100 && share.image.getDrawable() == null; i++) {
            Thread.sleep(50);
            EditorTest.idle();
        }
        assertNotNull(share.image.getDrawable());

        share.shareemoji.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The receiving app reads the file through the app's provider, with the read grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            // Reading the URI back yields the saved file's full length, so it resolves to that
            // file.
            assertEquals(new File(path).length(), in.available());
        }
    }

    @Test
    public void myCreationsListsSavedFilesOrShowsEmpty() throws Exception {
        // With no saved files, the empty view shows and the list has no rows.
        MyCration_Activity empty = Robolectric.setupActivity(MyCration_Activity.class);
        assertEquals(View.VISIBLE, empty.empaty.getVisibility());
        assertEquals(0, empty.imagelist.getAdapter().getItemCount());
        // The last dialog shown is closed even when there is nothing to list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File dir = UT_FILES.commonDocumentDirPath("Emoji Maker");
        // Two empty files named like saves are enough, and a new activity is set up below to list
        // them.
        assertTrue(new File(dir, "IMG_1.png").createNewFile());
        assertTrue(new File(dir, "IMG_2.png").createNewFile());
        MyCration_Activity list = Robolectric.setupActivity(MyCration_Activity.class);
        EditorTest.idle();
        assertEquals(View.GONE, list.empaty.getVisibility());
        assertEquals(2, list.imagelist.getAdapter().getItemCount());

        list.imagelist.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tapped row opens the share screen with that row's path from the adapter's file list.
        assertEquals(list.myCreationAdopter.file.get(1), started(list, Share_Activity.class).getStringExtra("image"));
        // The list holds absolute paths.
        assertTrue(list.myCreationAdopter.file.contains(new File(dir, "IMG_1.png").getAbsolutePath()));
    }
}
