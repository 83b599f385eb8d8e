package com.daldarix.yaooapatriarch.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.daldarix.yaooapatriarch.SampleApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and files of the app, all under its external files folder (its cache folder where there
 * is no external storage).
 */
public class FileUtils {

    /**
     * Where DownloadUtils keeps downloaded files.
     */
    public static String saveFilePath = getBaseDir() + "/download";

    /**
     * Where pictures the user saves go.
     */
    public static String savePicPath = getBaseDir() + "/picture";

    private FileUtils() {
    }

    private static String getBaseDir() {
        Context context = SampleApplication.appContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Saves the bitmap in the cache folder and returns its path, or null if it could not be
     * written. isRecycle recycles the bitmap afterwards.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format, boolean isRecycle) {
        try {
            String path = simpleSaveBitmap(SampleApplication.appContext.getCacheDir().getAbsolutePath(), bitmap, fileName, format);
            if (isRecycle) {
                bitmap.recycle();
            }
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap to dir/fileName (creating dir) and returns the file's path.
     */
    public static String simpleSaveBitmap(String dir, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) throws FileNotFoundException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * An intent that opens the file with the app for its type; an .apk is offered to the package
     * installer.
     */
    public static Intent openFile(String path) {
        File file = new File(path);
        String name = file.getName().toLowerCase();
        String type;
        if (name.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            int dot = name.lastIndexOf('.');
            type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
            if (type == null) {
                type = "*/*";
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }
}
