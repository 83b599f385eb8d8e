package com.daldarix.yaooapatriarch.utils;

/**
 * Helpers for user-related ids and links.
 */
public class UserUtils {

    private UserUtils() {
    }

    /**
     * A link without a scheme gets "http://".
     */
    public static String getActualUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        return url.startsWith("http") ? url : "http://" + url;
    }

    /**
     * The IM id of a user is the user's userID.
     */
    public static String getTargetRongId(String userId) {
        return userId;
    }
}
