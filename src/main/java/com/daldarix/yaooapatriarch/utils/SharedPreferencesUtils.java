/*
 * Stores strings and boolean flags in one private preferences file, behind pairs of static getters
 * and savers. Every getter goes through getString or getBoolean and every saver through saveString
 * or saveBoolean, and all four open the file with getSp, so changing the file name or mode there
 * changes it everywhere. Keys whose constant ends in an underscore are prefixes: the caller's id
 * is appended, giving one entry per id. getSimpleEditor is the one method here that writes to some
 * other file.
 */
package com.daldarix.yaooapatriarch.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value of the app lives in the one preferences file SPNAME_USER_INFOMATION_SP. Logout
 * removes the KEY_* constants below from it by name.
 */
public class SharedPreferencesUtils {

    /**
     * Passed with MODE_PRIVATE, so only this app can read the file; renaming it makes every value
     * saved earlier unreachable.
     */
    public static final String SPNAME_USER_INFOMATION_SP = "SPNAME_USER_INFOMATION_SP";

    /**
     * These five keys are public so other code can name them directly; the private ones below are
     * reached only through this class's methods.
     */
    public static final String KEY_USER_LOGIN_JSON = "KEY_USER_LOGIN_JSON";
    public static final String KEY_USER_CONTACT = "KEY_USER_CONTACT";
    public static final String KEY_CURRENT_SELECT_CHILD_ID = "KEY_CURRENT_SELECT_CHILD_ID";
    public static final String KEY_CURRENT_CHILD_INFO_JSON = "KEY_CURRENT_CHILD_INFO_JSON";
    public static final String KEY_CLASS_PHOTO = "KEY_CLASS_PHOTO";

    private static final String KEY_AD_JSON = "KEY_AD_JSON";
    private static final String KEY_IS_FIRST_LOGIN = "KEY_IS_FIRST_LOGIN";
    /**
     * A prefix: the stored key is this plus the caller's key, so "KEY_IS_SIGN_TODAY_" with key "7"
     * becomes "KEY_IS_SIGN_TODAY_7".
     */
    private static final String KEY_IS_SIGN_TODAY = "KEY_IS_SIGN_TODAY_";
    private static final String KEY_LAST_LOGIN_USER_NAME = "KEY_LAST_LOGIN_USER_NAME";
    private static final String KEY_COMPLETE_DATA_URL = "KEY_COMPLETE_DATA_URL";
    private static final String KEY_CURRENT_BILL_ID = "KEY_CURRENT_BILL_ID";
    private static final String KEY_CURRENT_ORDER_ID = "KEY_CURRENT_ORDER_ID";
    private static final String KEY_VOTE_OPTION_JSON = "KEY_VOTE_OPTION_JSON";
    /**
     * A prefix like the one above; a null groupId is appended as the text "null", so every call
     * with null shares one entry.
     */
    private static final String KEY_GROUP_USER_INFO = "KEY_GROUP_USER_INFO_";
    private static final String KEY_NEW_HOMEWORK = "KEY_NEW_HOMEWORK_";
    private static final String KEY_GROUP_NOTICE = "KEY_GROUP_NOTICE_";

    /**
     * Only static members, so no instances.
     */
    private SharedPreferencesUtils() {
    }

    /**
     * Opens the file named spName rather than the shared one and returns a fresh editor; nothing
     * is written until the caller calls apply or commit on it.
     */
    public static SharedPreferences.Editor getSimpleEditor(String spName, Context context) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
    }

    /**
     * Within a process Android returns the same SharedPreferences instance for a given name, so
     * calling this on every read and write does not reload the file.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SPNAME_USER_INFOMATION_SP, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * apply updates the in-memory copy at once, so a getString right after sees the value, and
     * writes to disk in the background without reporting failure; a null value removes the key.
     */
    private static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * If the key holds a value of another type, getBoolean throws ClassCastException instead of
     * returning defValue.
     */
    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    private static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * defValue, which may be null, is returned when the key was never saved or has been removed.
     */
    public static String getUserLoginJson(Context context, String defValue) {
        return getString(context, KEY_USER_LOGIN_JSON, defValue);
    }

    public static void saveUserLoginJson(Context context, String json) {
        saveString(context, KEY_USER_LOGIN_JSON, json);
    }

    public static String getUserContact(Context context, String defValue) {
        return getString(context, KEY_USER_CONTACT, defValue);
    }

    public static void saveUserContact(Context context, String json) {
        saveString(context, KEY_USER_CONTACT, json);
    }

    public static String getCurrentSelectChildId(Context context, String defValue) {
        return getString(context, KEY_CURRENT_SELECT_CHILD_ID, defValue);
    }

    public static void saveCurrentSelectChildId(Context context, String childId) {
        saveString(context, KEY_CURRENT_SELECT_CHILD_ID, childId);
    }

    public static String getCurrentChildInfoJson(Context context, String defValue) {
        return getString(context, KEY_CURRENT_CHILD_INFO_JSON, defValue);
    }

    public static void saveCurrentChildInfoJson(Context context, String json) {
        saveString(context, KEY_CURRENT_CHILD_INFO_JSON, json);
    }

    public static String getClassPhotoJson(Context context, String defValue) {
        return getString(context, KEY_CLASS_PHOTO, defValue);
    }

    public static void saveClassPhotoJson(Context context, String json) {
        saveString(context, KEY_CLASS_PHOTO, json);
    }

    public static String getAdJson(Context context, String defValue) {
        return getString(context, KEY_AD_JSON, defValue);
    }

    public static void saveAdJson(Context context, String json) {
        saveString(context, KEY_AD_JSON, json);
    }

    /**
     * The caller's default decides a fresh install: passing true treats it as a first login until
     * saveIsFirstLogin(false) has been stored.
     */
    public static boolean getIsFirstLogin(Context context, boolean defValue) {
        return getBoolean(context, KEY_IS_FIRST_LOGIN, defValue);
    }

    public static void saveIsFirstLogin(Context context, boolean value) {
        saveBoolean(context, KEY_IS_FIRST_LOGIN, value);
    }

    /**
     * key is the user id followed by the day, so each user and day has its own flag.
     */
    public static boolean getIsSignToday(Context context, String key, boolean defValue) {
        return getBoolean(context, KEY_IS_SIGN_TODAY + key, defValue);
    }

    public static void saveIsSignToday(Context context, String key, boolean value) {
        saveBoolean(context, KEY_IS_SIGN_TODAY + key, value);
    }

    public static String getLastLoginUserName(Context context, String defValue) {
        return getString(context, KEY_LAST_LOGIN_USER_NAME, defValue);
    }

    public static void saveLastLoginUserName(Context context, String userName) {
        saveString(context, KEY_LAST_LOGIN_USER_NAME, userName);
    }

    public static String getCompleteDataUrl(Context context, String defValue) {
        return getString(context, KEY_COMPLETE_DATA_URL, defValue);
    }

    public static void saveCompleteDataUrl(Context context, String url) {
        saveString(context, KEY_COMPLETE_DATA_URL, url);
    }

    public static String getCurrentBillID(Context context, String defValue) {
        return getString(context, KEY_CURRENT_BILL_ID, defValue);
    }

    public static void saveCurrentBillID(Context context, String billId) {
        saveString(context, KEY_CURRENT_BILL_ID, billId);
    }

    public static String getCurrentOrderID(Context context, String defValue) {
        return getString(context, KEY_CURRENT_ORDER_ID, defValue);
    }

    public static void saveCurrentOrderID(Context context, String orderId) {
        saveString(context, KEY_CURRENT_ORDER_ID, orderId);
    }

    public static String getVoteOptionJson(Context context, String defValue) {
        return getString(context, KEY_VOTE_OPTION_JSON, defValue);
    }

    public static void saveVoteOptionJson(Context context, String json) {
        saveString(context, KEY_VOTE_OPTION_JSON, json);
    }

    /**
     * groupId picks the entry, so each group keeps its own stored string.
     */
    public static String getGroupUserInfo(Context context, String groupId, String defValue) {
        return getString(context, KEY_GROUP_USER_INFO + groupId, defValue);
    }

    public static void saveGroupUserInfo(Context context, String groupId, String json) {
        saveString(context, KEY_GROUP_USER_INFO + groupId, json);
    }

    /**
     * False until a new homework for the child is stored.
     */
    public static boolean getNewHomeworkStatus(Context context, String childId) {
        return getBoolean(context, KEY_NEW_HOMEWORK + childId, false);
    }

    public static void saveNewHomeworkStatus(Context context, String childId, boolean hasNew) {
        saveBoolean(context, KEY_NEW_HOMEWORK + childId, hasNew);
    }

    public static String getGroupNotice(Context context, String gid, String defValue) {
        return getString(context, KEY_GROUP_NOTICE + gid, defValue);
    }

    public static void saveGroupNotice(Context context, String gid, String json) {
        saveString(context, KEY_GROUP_NOTICE + gid, json);
    }
}
