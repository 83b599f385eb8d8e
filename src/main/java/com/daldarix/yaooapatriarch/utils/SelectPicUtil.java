package com.daldarix.yaooapatriarch.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the album, then has the system crop it. The
 * crop result arrives in the caller's onActivityResult, which hands it to onActivityResult here.
 */
public class SelectPicUtil {

    public static final int REQUEST_CAMERA = 0x1201;
    public static final int REQUEST_ALBUM = 0x1202;
    public static final int REQUEST_CROP = 0x1203;

    /**
     * Where the camera writes its picture: a new entry in the media store; null where the store
     * may not be written, and the camera then returns only a small picture.
     */
    private static Uri cameraUri;

    public interface CropCallBack {
        void callBack(Bitmap bitmap, String path);
    }

    private SelectPicUtil() {
    }

    public static void getByCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } catch (Exception e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * After camera or album, starts the crop to outX x outY at aspectX:aspectY. After the crop,
     * calls callBack with the cropped bitmap and the path it was saved to, or with nulls if the
     * crop was cancelled. Other request codes are ignored.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        int outX, int outY, int aspectX, int aspectY, CropCallBack callBack) {
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) {
            Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (uri == null) {
                // the camera's small picture comes in the result itself
                Bitmap small = data == null ? null : (Bitmap) data.getParcelableExtra("data");
                if (small != null) {
                    deliver(ThumbnailUtils.extractThumbnail(small, outX, outY), callBack);
                }
                return;
            }
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(uri, "image/*");
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", aspectX);
            crop.putExtra("aspectY", aspectY);
            crop.putExtra("outputX", outX);
            crop.putExtra("outputY", outY);
            crop.putExtra("return-data", true);
            if (crop.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(crop, REQUEST_CROP);
            } else {
                // no crop app on the device: scale the centre of the picture ourselves
                deliver(decodeCentre(activity, uri, outX, outY), callBack);
            }
        } else if (requestCode == REQUEST_CROP) {
            Bitmap bitmap = resultCode == Activity.RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            deliver(bitmap, callBack);
        }
    }

    private static void deliver(Bitmap bitmap, CropCallBack callBack) {
        String path = bitmap == null ? null : FileUtils.saveBitmap(bitmap, "crop.png", Bitmap.CompressFormat.PNG, false);
        callBack.callBack(bitmap, path);
    }

    private static Bitmap decodeCentre(Activity activity, Uri uri, int outX, int outY) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            return source == null ? null : ThumbnailUtils.extractThumbnail(source, outX, outY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
