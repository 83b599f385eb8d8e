/*
 * Splash screen that shows a fullscreen layout, waits one second and then routes to either the ad
 * screen or the main screen. onCreate calls initSplash, which schedules routeByAd on the main
 * thread; when a stored login JSON exists, the delayed task first hands it to UserSession.
 * routeByAd reads the cached ad JSON from shared preferences, parses it with Gson and passes its
 * picture, URL, type and title to GuideActivity. Empty or unparsable JSON sends the user to
 * MainActivity instead. Each route starts the next activity and finishes this one, so Back does
 * not return to the splash.
 */
package com.daldarix.yaooapatriarch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.CheckUpdateJson;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.user_control.PasswordLoginActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

public class ActivityRouter extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All window setup and routing happen in initSplash, which must run after super.onCreate.
        initSplash();
    }

    private void routeByAd() {
        // The default "" makes an absent ad entry look the same as an empty one, so nothing stored
        // leads straight to MainActivity.
        String json = SharedPreferencesUtils.getAdJson(getContext(), "");
        if (TextUtils.isEmpty(json)) goToMain();
        else {
            // Any exception thrown while parsing the JSON or reading its fields falls back to
            // MainActivity. This includes a Gson result of null, which fails on getCoopenPic.
            try {
                CheckUpdateJson.CoopensBean ad = new Gson().fromJson(json, CheckUpdateJson.CoopensBean.class);
                String picture = ad.getCoopenPic();
                String url = ad.getCoopenURL();
                int type = ad.getType();
                String title = ad.getTitle();
                openAd(picture, url, type, title);
            } catch (Exception e) {
                goToMain();
            }
        }
    }

    private void routeFirstLaunch() {
        boolean firstLogin = SharedPreferencesUtils.getIsFirstLogin(getContext(), false);
        if (firstLogin) initSplash();
        else {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    private void initSplash() {
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_router);

        // Read here and captured by the delayed Runnable, so the session is restored on the main
        // thread just before routing.
        String userLoginJson = SharedPreferencesUtils.getUserLoginJson(getContext(), "");
        if (!TextUtils.isEmpty(userLoginJson)) {
            // The task is kept in the inherited disposableList. The 1-second delay is how long the
            // splash layout stays visible.
            disposableList.add(io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                                      @Override
                                                                      public void run() {
                                                                          UserSession.getInstance().loginFromJson(userLoginJson);
                                                                          routeByAd();
                                                                      }
                                                                  }, 1,
                    TimeUnit.SECONDS));
        } else {
            disposableList.add(io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                                                      @Override
                                                                      public void run() {
                            routeByAd();
                                                                      }
                                                                  }, 1,
                    TimeUnit.SECONDS));
        }
    }

    private void goToPasswordLogin() {
        startActivity(new Intent(getContext(), PasswordLoginActivity.class));
        finish();
    }

    /**
     * The four values travel as intent extras built by GuideActivity.createIntent, which uses the
     * keys that GuideActivity.onCreate reads back.
     */
    private void openAd(String picture, String url, int type, String title) {
        startActivity(GuideActivity.createIntent(getContext(), picture, url, type, title));
        finish();
    }

    private void goToMain() {
        startActivity(new Intent(getContext(), MainActivity.class));
        finish();
    }
}
