/*
 * Keeps the signed-in user's contacts in memory, grouped by the value of getChildBelong, with each
 * key mapping to a list of UserInfoBean. loadContacts answers straight from memory once loaded is
 * set. Otherwise it reads the contact JSON saved in SharedPreferences on an io thread and answers
 * on the main thread. refreshContacts fetches from ApiClient and rebuilds the map and the
 * session's group list. It also writes both preference caches, sets loaded and posts two EventBus
 * events. The shared loaded flag keeps a late cache read from overwriting server data, and reset
 * drops the singleton.
 */
package com.daldarix.yaooapatriarch.im;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.MainApplication;
import com.daldarix.yaooapatriarch.bean.ContactListJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;
import com.daldarix.yaooapatriarch.event.ContactListRefreshEvent;
import com.daldarix.yaooapatriarch.event.NewGroupEvent;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 获取联系人
 */


public class ContactManager {
    private static ContactManager instance;
    /**
     * LinkedHashMap keeps keys in the order the list appears in the JSON, and when two entries
     * share a getChildBelong key the later one replaces the earlier.
     */
    private Map<String, List<UserInfoBean>> contacts = new LinkedHashMap<>();
    /**
     * Cleared when a refresh starts and set only once server data has been applied to contacts and
     * the session.
     */
    boolean loaded = false;

    /**
     * ok is true only when the answer comes synchronously from memory. The cache path passes
     * false, and passes a null map when nothing is stored.
     */
    public interface ContactsCallback {
        void callback(boolean ok, Map<String, List<UserInfoBean>> contactMap);
    }

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }


    public boolean isLoaded() {
        return loaded;
    }

    /**
     * When loaded, the callback runs at once on the caller's thread; otherwise it runs later on
     * the main thread.
     */
    public void loadContacts(final ContactsCallback callback) {
        if (!loaded) {
            // The emitted item is ignored; it only starts the chain so the preference read and
            // Gson parsing run on the io scheduler.
            Observable.just("").map(new Function<String, Map<String, List<UserInfoBean>>>() {
                @Override
                public Map<String, List<UserInfoBean>> apply(String s) throws Exception {
                    String json = SharedPreferencesUtils.getUserContact(MainApplication.appContext, "");
                    if (!TextUtils.isEmpty(json)) {
                        ContactListJson contactListJson = new Gson().fromJson(json, ContactListJson.class);
                        // This fills a map of its own on the io thread; the subscriber copies it into
                        // the shared contacts map on the main thread.
                        Map<String, List<UserInfoBean>> cached = new LinkedHashMap<>();
                        for (ContactListJson.ListBean listBean : contactListJson.getList()) {
                            // The teachers are copied into a new list, so later changes to the
                            // map's lists do not touch the parsed bean.
                            cached.put(listBean.getChildBelong(), new ArrayList<UserInfoBean>(listBean.getTeachers()));
                        }
                        return cached;
                    } else {
                        // A single "*" key marks that no contacts are cached yet
                        ConcurrentHashMap<String, List<UserInfoBean>> ct = new ConcurrentHashMap<>();
                        ct.put("*", new ArrayList<UserInfoBean>());
                        return ct;
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map<String, List<UserInfoBean>>>() {
                        @Override
                        public void accept(Map<String, List<UserInfoBean>> rows) throws Exception {
                            // The "*" map exists only in the empty-cache branch. That branch ends
                            // with a null map, while every other result hands over the shared
                            // contacts map, filled from the cache unless a refresh has since
                            // filled it from the server.
                            if (rows.size() == 1 && rows.keySet().contains("*")) {
                                callback.callback(false, null);
                            } else {
                                // If a refresh completed while the cache was being read, loaded is
                                // true and the server data is kept instead of the older cached
                                // rows.
                                if (!loaded) {
                                    contacts.clear();
                                    contacts.putAll(rows);
                                }
                                callback.callback(false, contacts);
                            }
                        }
                    });
        } else {
            // The live map is passed, not a copy, so callers see later refreshes and clears.
            callback.callback(true, contacts);
        }
    }

    public Map<String, List<UserInfoBean>> getContacts() {
        return contacts;
    }

    /**
     * Linear search over every group in map order, returning the first user whose getIds matches,
     * or null when none does; userId must not be null because equals is called on it.
     */
    public UserInfoBean getUserInfo(String userId) {
        if (contacts != null) {
            for (List<UserInfoBean> group : contacts.values()) {
                for (UserInfoBean user : group) {
                    if (userId.equals(user.getIds())) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when there is no login. loaded is cleared first, so loadContacts falls back to
     * the stored cache until the server answer is applied.
     */
    public void refreshContacts() {
        loaded = false;
        UserLoginJson loginJson = UserSession.getInstance().getUserLogin();
        if (loginJson != null) {
            ApiClient.getContactList(new ApiClient.Callback() {
                @Override
                public void onSuccess(Object result) {
                    handleContacts((ContactListJson) result);
                }

                public void handleContacts(final ContactListJson contactListJson) {
                    // Saving the JSON, pushing each teacher to the RongIM user cache and saving a
                    // UserInfoDBBean all run on io. The in-memory updates below do not wait for
                    // them.
                    Schedulers.io().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferencesUtils.saveUserContact(MainApplication.appContext, new Gson().toJson(contactListJson));
                            for (ContactListJson.ListBean group : contactListJson.getList()) {
                                for (ContactListJson.ListBean.TeachersBean teacher : group.getTeachers()) {
                                    UserInfo userInfo = new UserInfo(teacher.getUserID(),
                                            teacher.getNick(), Uri.parse(teacher.getAvatar()));
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                    UserInfoDBBean userInfoDBBean = new UserInfoDBBean();
                                    userInfoDBBean.setId(userInfo.getUserId());
                                    userInfoDBBean.setName(userInfo.getName());
                                    userInfoDBBean.setAvator(userInfo.getPortraitUri().toString());
                                    userInfoDBBean.save();
                                }
                            }
                        }
                    });
                    // Rebuilt with the same key and list rules as the cache path in loadContacts,
                    // so both sources give the same shape.
                    contacts.clear();
                    for (ContactListJson.ListBean listBean : contactListJson.getList()) {
                        contacts.put(listBean.getChildBelong(), new ArrayList<UserInfoBean>(listBean.getTeachers()));
                    }
                    // The session's groups are replaced field by field from the response and then
                    // saved, so a later read of the saved login JSON has the new groups.
                    UserSession.getInstance().getUserLogin().getGroups().clear();
                    for (ContactListJson.GroupsBean group : contactListJson.getGroups()) {
                        UserLoginJson.GroupsBean loginGroup = new UserLoginJson.GroupsBean();
                        loginGroup.setGID(group.getGID());
                        loginGroup.setAvatar(group.getAvatar());
                        loginGroup.setTitle(group.getTitle());
                        loginGroup.setStudentName(group.getStudentName());
                        UserSession.getInstance().getUserLogin().getGroups().add(loginGroup);
                    }
                    SharedPreferencesUtils.saveUserLoginJson(MainApplication.appContext,
                            new Gson().toJson(UserSession.getInstance().getUserLogin()));
                    // Set before the events are posted, so subscribers that call loadContacts get
                    // the fresh map synchronously.
                    loaded = true;
                    EventBus.getDefault().post(new ContactListRefreshEvent());
                    EventBus.getDefault().post(new NewGroupEvent());

                }

                @Override
                public void onError(String error, int code, Throwable throwable) {
                    // A failed request is retried after 60 seconds on the main thread, and this
                    // repeats until one succeeds or the login is gone.
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            refreshContacts();
                        }
                    }, 60, TimeUnit.SECONDS);
                }
            });
        }
    }

    /**
     * After this, getInstance builds a new manager; anyone still holding the old one sees an empty
     * map.
     */
    public void reset() {
        contacts.clear();
        loaded = false;
        instance = null;
    }
}
