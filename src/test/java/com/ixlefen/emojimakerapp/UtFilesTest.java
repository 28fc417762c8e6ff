/*
 * Checks where UT_FILES puts each TYPE_DIR and that a saved bitmap reads back as a PNG of the same
 * size. It also checks that a save which cannot write returns null.
 */
package com.ixlefen.emojimakerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlefen.emojimakerapp.sticker.TYPE_DIR;
import com.ixlefen.emojimakerapp.sticker.UT_FILES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * UT_FILES' folders and PNG saving.
 */
@RunWith(RobolectricTestRunner.class)
public class UtFilesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cameraHasItsOwnFolderBesideTheGallery() {
        File gallery = new File(UT_FILES.getInstance(context).getDirectory(TYPE_DIR.GALLERY));
        File camera = new File(UT_FILES.getInstance(context).getDirectory(TYPE_DIR.CAMERA));
        assertEquals(UT_FILES.commonDocumentDirPath("Emoji Maker"), gallery);
        // The camera folder is a sibling of the gallery folder, named CAMERA_DIR.
        assertEquals(new File(gallery.getParentFile(), UT_FILES.CAMERA_DIR), camera);
        // It exists as a folder once getDirectory has answered.
        assertTrue(camera.isDirectory());
        // TEXT resolves to the same folder as GALLERY.
        assertEquals(gallery, new File(UT_FILES.getInstance(context).getDirectory(TYPE_DIR.TEXT)));
    }

    @Test
    public void savesAPngOrAnswersNull() throws Exception {
        String path = UT_FILES.saveBitmapToLocal(TYPE_DIR.GALLERY, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), context);
        assertTrue(new File(path).getName().matches("IMG_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(path);
        // Decoding the file back gives the original 30x20.
        assertEquals(30, png.getWidth());
        assertEquals(20, png.getHeight());

        // A plain file where the camera folder should be: nothing can be written under it.
        File camera = new File(UT_FILES.getInstance(context).getParentDirectory(), UT_FILES.CAMERA_DIR);
        assertTrue(camera.createNewFile());
        // The failure comes back as null, not as an exception.
        assertNull(UT_FILES.saveBitmapToLocal(TYPE_DIR.CAMERA, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), context));
    }
}
