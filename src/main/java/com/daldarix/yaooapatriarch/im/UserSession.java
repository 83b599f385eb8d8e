/*
 * Holds the parsed login of the current user in a lazily created, double-checked singleton. login
 * stores the result and returns an error text, or an empty string when it is fine. getUserLogin
 * reloads from saved preferences when no login is held.
 */
package com.daldarix.yaooapatriarch.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.MainApplication;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.event.LogoutEvent;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class UserSession {
    private static UserSession instance;
    /**
     * Starts as an empty object rather than null, so getUserLogin only reloads from preferences
     * after a null login or on an instance whose clear has run.
     */
    UserLoginJson loginInfo = new UserLoginJson();
    public static UserSession getInstance(){
        if(instance==null){
            synchronized (UserSession.class){
                if(instance==null){
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn(){
        return loginInfo!=null&&loginInfo.getUser()!=null&& !TextUtils.isEmpty(loginInfo.getUser().getUserID());
    }

    /**
     * Stores the login even when it is null or has no user, then reports which problem it found.
     */
    public String login(UserLoginJson userLogin){
        loginInfo = userLogin;
        return checkLoginError(userLogin);
    }

    private String checkLoginError(UserLoginJson userLoginJson) {
        if(userLoginJson==null)return "登录失败。";
        if(userLoginJson.getUser()==null)return "账号信息为空。";
        return "";
    }

    public String loginFromJson(String json){
        try {
            UserLoginJson loginInfo = new Gson().fromJson(json,UserLoginJson.class);
            return login(loginInfo);
        } catch (Exception e) {
            // An unparsable string gives null, unlike the error texts returned by login.
            return null;
        }
    }

    public UserLoginJson getUserLogin() {
        if(loginInfo==null){
            String userLoginStr = SharedPreferencesUtils.getUserLoginJson(MainApplication.appContext,"");
            // A non-empty result means a saved login without a user, or none at all, so a
            // LogoutEvent is posted. A parse exception returns null, which counts as empty, so it
            // posts nothing.
            if(!TextUtils.isEmpty(loginFromJson(userLoginStr))){
                EventBus.getDefault().post(new LogoutEvent());
            }
        }
        return loginInfo;
    }

    /**
     * Drops the singleton as well, so the next getInstance call returns a fresh session.
     */
    public void clear() {
        loginInfo = null;
        instance = null;
    }
}
