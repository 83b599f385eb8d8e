/*
 * Supplies a group's member list, a ParentListJson, and members' role names, using the JSON stored
 * per group id in SharedPreferences and falling back to the API. Every successful read or fetch
 * pushes each common member's role name into RongIM's group user cache. One parentList field is
 * shared by all groups and holds whichever list was read or fetched last. Because fetches finish
 * later, getParentList returns the field's current value at once, and the fetched list is seen
 * only by later calls.
 */
package com.daldarix.yaooapatriarch.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.MainApplication;
import com.daldarix.yaooapatriarch.bean.ParentListJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import java.util.concurrent.TimeUnit;

public class GroupMemberCache {
    private static GroupMemberCache instance;
    private ParentListJson parentList;
    boolean loaded = false;

    public static GroupMemberCache getInstance() {
        if (instance == null) {
            instance = new GroupMemberCache();
        }
        return instance;
    }

    /**
     * Missing or unparseable stored JSON starts a fetch; each call re-parses the stored JSON and
     * refreshes the RongIM cache.
     */
    public ParentListJson getParentList(final String groupId) {
        String json = SharedPreferencesUtils.getGroupUserInfo(
                MainApplication.appContext, groupId, "");
        if (TextUtils.isEmpty(json)) {
            fetchParentList(groupId);
        } else {
            try {
                parentList = new Gson().fromJson(json, ParentListJson.class);
                cacheGroupUsers(groupId, parentList);
            } catch (Exception e) {
                fetchParentList(groupId);
            }
        }
        return parentList;
    }

    /**
     * A null or empty groupId returns without a request, though loaded has already been cleared.
     */
    public void fetchParentList(final String groupId) {
        loaded = false;
        if (groupId == null || TextUtils.isEmpty(groupId)) return;
        ApiClient.getParentList(groupId, new ApiClient.Callback() {
            @Override
            public void onSuccess(Object result) {
                handleParentList((ParentListJson) result);
            }

            public void handleParentList(final ParentListJson json) {
                // Storing and RongIM updates run on io, while parentList and loaded are set right
                // away on the callback's thread.
                Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesUtils.saveGroupUserInfo(MainApplication.appContext, groupId, new Gson().toJson(json));
                        cacheGroupUsers(groupId, json);
                    }
                });
                loaded = true;
                parentList = json;
            }

            @Override
            public void onError(String error, int code, Throwable throwable) {
                // Retries after one second on the main thread, repeating until a request succeeds.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        fetchParentList(groupId);
                    }
                }, 1, TimeUnit.SECONDS);
            }
        });
    }

    /**
     * A null list is ignored.
     */
    public void cacheGroupUsers(String groupId, ParentListJson parentList) {
        if (parentList != null) {
            for (ParentListJson.CommonMembersBean member: parentList.getCommonMembers()) {
                GroupUserInfo userInfo = new GroupUserInfo(groupId, member.getUserID(), member.getRoleName());
                RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
            }
        }
    }

    /**
     * Goes through getParentList, so it may start a fetch. It returns an empty string when no list
     * is available or no member matches.
     */
    public String getRoleName(String groupId, String userId) {
        ParentListJson parentList = getParentList(groupId);
        if (parentList != null) {
            for (ParentListJson.CommonMembersBean member : parentList.getCommonMembers()) {
                if (member.getUserID().equals(userId)) {
                    return member.getRoleName();
                }
            }
        }
        return "";
    }

    /**
     * Changes the role of the signed-in user in this group and updates RongIM, then rewrites the
     * stored JSON so later reads keep the new role. Nothing changes without a login or a list.
     */
    public void setRoleName(String groupId, String roleName) {
        UserLoginJson userLoginJson = UserSession.getInstance().getUserLogin();
        if (userLoginJson != null) {
            ParentListJson parentList = getParentList(groupId);
            if (parentList == null) {
                return;
            }
            for (ParentListJson.CommonMembersBean member : parentList.getCommonMembers()) {
                if (member.getUserID().equals(userLoginJson.getUser().getUserID())) {
                    member.setRoleName(roleName);
                    GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, member.getUserID(), roleName);
                    RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                }
            }
            SharedPreferencesUtils.saveGroupUserInfo(MainApplication.appContext, groupId, new Gson().toJson(parentList));
        }
    }

    /**
     * The next getInstance builds a fresh cache whose parentList starts null.
     */
    public void reset() {
        loaded = false;
        instance = null;
    }
}
