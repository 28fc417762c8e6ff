/*
 * Saves bitmaps as PNG files into folders on shared external storage, and creates an app-private
 * folder when the singleton is first built. getInstance stores the application context once, and
 * saveBitmapToLocal goes through createTempFile, which finds its folder through getDirectory,
 * getDirType and getParentDirectory. On API 30 and later the root is the public Documents
 * directory; on older versions it is the external storage root.
 */
package com.ixlefen.emojimakerapp.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UT_FILES {
    public final static String CAMERA_DIR = "Camera Dir";
    private static UT_FILES instance;
    private static Context mContext;
    /**
     * Double-checked locking builds the instance once, and later calls ignore their context
     * argument.
     */
    public static UT_FILES getInstance(Context cxt) {
        if (instance == null) {
            synchronized (UT_FILES.class) {
                if (instance == null) {
                    // The context is stored before the constructor runs, because the constructor
                    // reaches getLocalPath, which reads mContext.
                    mContext = cxt.getApplicationContext();
                    instance = new UT_FILES();
                }
            }
        }
        return instance;
    }
    private UT_FILES() {
        // The folder is created under the internal files directory, but only when external storage
        // is mounted and both readable and writable.
        if (isSDCanWrite()) {
            creatSDDir("Emoji Maker");
        }

    }

    public File creatSDDir(final String subPath) {
        // getLocalPath ends with "/", so "Emoji Maker" becomes filesDir/Emoji Maker. The mkdirs
        // result is ignored, so the File is returned even if creation failed.
        File file = new File(getLocalPath() + subPath);
        file.mkdirs();
        return file;
    }

    public static String saveBitmapToLocal(TYPE_DIR dirType, Bitmap b, Context ctx) {
        String path;
        try {
            // Any exception, including a null bitmap or a failed file creation, ends in a null
            // path, so callers must check for null.
            File file = UT_FILES.getInstance(ctx).createTempFile(dirType, "IMG_", ".png");
            // The try-with-resources block closes the stream even when compress throws.
            try (FileOutputStream os = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
            }
            path = file.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            path = null;
            Log.e("path", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
            Log.e("path", e.getMessage());
        } catch (Exception e) {
            path = null;
            Log.e("path", e.getMessage());
            e.printStackTrace();
        }

        return path;
    }

    public File createTempFile(TYPE_DIR dir, String prefix, String extension) throws IOException {
        String dirPath = getDirectory(dir);
        // With prefix "IMG_", time 12345 and ".png", the name is IMG_12345.png. Two saves in the
        // same millisecond get the same name, and the second one writes over the first.
        String filePath = dirPath + File.separator + prefix + System.currentTimeMillis() + extension;
        File file = new File(filePath);
        file.createNewFile();
        return file;
    }


    public String getDirectory(TYPE_DIR dir) {
        String parentDirectory = getParentDirectory();
        File directoryFile = new File(parentDirectory + File.separator + getDirType(dir));
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
            // The nomedia step runs only for TEXT, and only when the folder did not exist yet.
            if (dir != TYPE_DIR.TEXT) return directoryFile.getAbsolutePath();
            File nomedia = new File(directoryFile.getAbsolutePath());
            if(!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return directoryFile.getAbsolutePath();

    }

    /**
     * Only CAMERA maps to its own folder, and its name is CAMERA_DIR. Every other type shares
     * "Emoji Maker".
     */
    private String getDirType(TYPE_DIR type) {
        if (type == TYPE_DIR.CAMERA) {
            return CAMERA_DIR;
        }
        return "Emoji Maker";
    }

    public String getParentDirectory() {
        File file;
        // Build.VERSION_CODES.R is API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/");
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }
    private static String getLocalPath() {
        return mContext.getFilesDir().getAbsolutePath() + "/";
    }

    public boolean isSDCanWrite() {
        // All three checks must pass: the storage is mounted, and its root can be written and
        // read.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                Environment.getExternalStorageDirectory().canWrite() &&
                Environment.getExternalStorageDirectory().canRead();
    }

    public static File commonDocumentDirPath(String FolderName) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + FolderName);
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + "/" + FolderName);
        }

        if (!dir.exists()) {
            // The method returns null only when the folder is missing and mkdirs fails; otherwise
            // it returns the existing or newly made folder.
            if (!dir.mkdirs()) {
                return null;
            }
        }
        return dir;
    }

}
