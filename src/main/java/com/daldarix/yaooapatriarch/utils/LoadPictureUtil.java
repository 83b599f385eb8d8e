/*
 * Supplies Universal Image Loader display options and builds upload file names. Names are formed
 * as a folder prefix, an optional user ID, then a number from the current milliseconds plus random
 * ints, then the source file's extension.
 */
package com.daldarix.yaooapatriarch.utils;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.im.UserSession;

import java.util.Random;

public class LoadPictureUtil {

    private LoadPictureUtil() {
    }

    /**
     * 无圆角的图片加载配置
     */
    public static DisplayImageOptions getNoRoundRadisOptions() {
        // EXACTLY scaling, EXIF-aware rotation and both memory and disk caching, with a gray
        // placeholder shown while an image loads.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.simple_gray_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return imageOptions;

    }


    /**
     * 获取上传的头像的上传文件的名称
     * avatarfile/userId/当前时间+随机数+文件后缀
     */
    public static String getAvatarUpLoadFileName(String avatar) {
        StringBuilder sb = new StringBuilder("avatarfile/");
        sb.append(UserSession.getInstance().getUserLogin().getUser().getUserID()).append("/");
        // The long millisecond value plus a random int, which may be negative, gives an ID that is
        // unlikely to repeat; getLastFileName appends the extension.
        sb.append((System.currentTimeMillis() + new Random().nextInt())).append(getLastFileName(avatar));
        return sb.toString();
    }


  public static String getFeedBackName(String avatar,int index) {
        StringBuilder sb = new StringBuilder("feedbackfile/");

        // Unlike avatars, no user ID folder is used; index is mixed in so that files named in one
        // batch differ.
        sb.append((System.currentTimeMillis() + new Random().nextInt()+(index+index*new Random().nextInt()))).append(getLastFileName(avatar));
        return sb.toString();
    }

    public static String getLastFileName(String filePath) {
        String[] sp = filePath.split("/");
        String file = sp[sp.length - 1];
        if (file.contains("."))
            file = file.substring(file.indexOf("."), file.length());
        return file;
    }

    public static String getFileName(String filePath) {
        String[] sp = filePath.split("/");
        String file = sp[sp.length - 1];
        return file;
    }

}
