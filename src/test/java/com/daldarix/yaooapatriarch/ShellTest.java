/*
 * Checks the app's start-up path end to end: the opening ad screen, the update check with its
 * optional and forced dialogs and download, the main screen's tabs, the daily sign-in coins, and
 * the logout that follows when the server drops the session. An AdWatcher is registered before
 * each test; it records when the ad screen has resumed and, on request, taps the ad from inside
 * the lifecycle callback, because the screen may move on before a test step could click it. Tests
 * shape the fake server's store first (releases, download address, ad list, parent records,
 * sessions), then follow the dialogs with until and click, and check toasts and stored values. The
 * Installer activity gives the downloaded package file an activity that can receive it.
 */
package com.daldarix.yaooapatriarch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.main_unit.news.ClickReadActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the launch, the opening ad and the main shell. */
public class ShellTest extends AppTest {

    /** The phone's package installer, which opens app packages. */
    public static class Installer extends Activity {
    }

    /** Sees the opening ad as the user does: notes that it showed and, when asked, taps it at once. */
    static class AdWatcher implements Application.ActivityLifecycleCallbacks {
        /**
         * shown becomes true once any ad screen has resumed. tap is a one-shot request, cleared
         * before the click, so a later ad screen is only tapped if a test sets it again.
         */
        boolean shown, tap;

        /**
         * Runs after the activity's resume has completed, so the ad image can be clicked at that
         * point.
         */
        @Override
        public void onActivityPostResumed(Activity activity) {
            // Every other screen is ignored.
            if (!(activity instanceof GuideActivity)) return;
            shown = true;
            if (tap) {
                tap = false;
                activity.findViewById(R.id.img_advertising).performClick();
            }
        }

        /**
         * The interface's remaining callbacks are not needed here and do nothing.
         */
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }

    /**
     * JUnit makes a fresh test object for each test, so every test starts with a new watcher,
     * which tipSeen then registers.
     */
    private final AdWatcher ad = new AdWatcher();

    /** The first start's register tip (NewsFragment) has been seen before, so it doesn't cover these dialogs. */
    @Before
    public void tipSeen() {
        SharedPreferencesUtils.saveIsFirstLogin(app(), true);
        // Registered on the application itself, so the watcher sees every activity the app starts.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ad);
    }

    private JsonObject parent(String userID) {
        return server.store.find("parents", "userID", userID);
    }

    private JsonArray releases() {
        // The release list inside the store's version record, from which the update dialog is
        // built.
        return server.store.data.getAsJsonObject("version").getAsJsonArray("releases");
    }

    @Test
    public void launchRestoresTheSavedLoginAndShowsTheStoredAd() {
        // The sign-in dialog shown after login is closed first.
        logInPastUpdate("13800000001").click("关闭");
        // Closing every screen and clearing the session stands in for the end of the process, as
        // the comment below notes.
        phone.closeAll();
        UserSession.getInstance().clear();   // the app's process ends; the saved login and ad stay
        // The four-second wait covers the ad screen's appearance and its countdown.
        phone.launch().waitSeconds(4);
        assertTrue(ad.shown);
        // The update dialog comes up again on every launch, and it sits over the main screen.
        phone.until("前往更新").current(MainActivity.class);
        phone.click("取消").click("关闭").click("我");
        // The name and the masked phone number on the me tab show that the saved login was
        // restored without logging in again.
        assertTrue(phone.screenText(), phone.shows("张伟") && phone.shows("138****0001"));
    }

    @Test
    public void theAdOpensItsPageByType() {
        phone.launch().until("前往更新").click("取消");   // the update check stores the first opening ad
        // Asks the watcher to tap the ad as soon as the next ad screen shows.
        ad.tap = true;
        // A start through the launcher intent shows the stored ad; tapping it opens its link in
        // the web screen, with the ad's title and page address.
        phone.start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        phone.current(CommonWebActivity.class);
        assertTrue(phone.screenText(), phone.shows("春季亲子阅读节") && phone.shows(server.baseUrl() + "files/pages/ad.html"));

        ad.tap = true;
        // An ad of type 1 with a page link opens the click-read screen on that link instead of the
        // web screen.
        phone.start(GuideActivity.createIntent(app(), server.baseUrl() + "files/img/ad2.png",
                server.baseUrl() + "files/pages/clickread.html", 1, "英语点读"));
        phone.current(ClickReadActivity.class);
        assertTrue(phone.screenText(), phone.shows(server.baseUrl() + "files/pages/clickread.html"));

        // an ad of another type opens nothing, and the countdown no longer leaves
        ad.tap = true;
        // A type-5 ad: tapping it opens nothing, and four seconds later the ad screen is still on
        // top. Only the skip button then leads to the main screen.
        phone.start(GuideActivity.createIntent(app(), server.baseUrl() + "files/img/ad2.png", "", 5, "其他"));
        phone.waitSeconds(4).current(GuideActivity.class);
        phone.click("tv_skip_ad").current(MainActivity.class);
    }

    @Test
    public void theTabsShowTheLoggedInPagesAfterLogin() {
        logInPastUpdate("13800000001").click("关闭");
        phone.click("消息");
        assertTrue(phone.screenText(), phone.shows("通讯录"));
        phone.click("学生");
        assertTrue(phone.screenText(), phone.until("课程表").shows("课程表"));
        phone.click("我");
        assertTrue(phone.screenText(), phone.shows("张伟"));
        // After login the me tab shows the parent's name and no longer the logged-out slogan.
        assertFalse(phone.shows("家校互动更简单"));
    }

    @Test
    public void anOptionalUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Registers Installer for ACTION_VIEW of a file: URI with the Android package MIME type,
        // so the app's install intent resolves to it.
        ComponentName installer = new ComponentName(app().getPackageName(), Installer.class.getName());
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("file");
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(installer, apk);

        phone.launch().until("前往更新");
        // The dialog shows version 1.2.0 together with that release's notes.
        assertTrue(phone.screenText(), phone.shows("新版本1.2.0") && phone.shows("班级圈支持点赞"));
        phone.click("前往更新");
        assertTrue(phone.shows("非wifi环境"));   // the phone is on mobile data
        phone.click("确定");
        // Waits until the download has finished and the install intent has brought Installer to
        // the top.
        phone.until(() -> phone.current() instanceof Installer);
        File apkFile = new File(phone.current(Installer.class).getIntent().getData().getPath());
        // The file named in the install intent must equal the stub package byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/update/app-1.2.0.apk")), Files.readAllBytes(apkFile.toPath()));
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndAFailedDownloadSaysSo() {
        // Release index 3, the fourth in the list, becomes updateType 2, which makes the update
        // forced.
        releases().get(3).getAsJsonObject().addProperty("updateType", 2);
        // The address template points at a file the server does not have, so the download fails.
        server.store.data.getAsJsonObject("version").addProperty("address", "{base}files/update/missing-{version}.apk");
        server.store.data.getAsJsonObject("version").add("coopens", new JsonArray());   // no opening ad this time
        // Cancel on a forced update only shows a toast, and neither it nor back closes the dialog.
        phone.launch().until("前往更新").click("取消");
        assertEquals("请更新获取更佳的体验", phone.newToast());
        phone.back();
        assertTrue(phone.shows("新版本1.2.0"));
        // the mobile-data warning of a forced update cannot be dismissed either
        phone.click("前往更新").click("取消");
        assertEquals("请更新获取更佳的体验", phone.newToast());
        assertTrue(phone.shows("非wifi环境"));
        phone.click("确定");
        // awaitToast waits for the failed download's toast instead of reading it at once.
        assertEquals("下载更新失败。", phone.awaitToast());
    }

    @Test
    public void dailySignInCreditsTheCoinsOnce() {
        logInPastUpdate("13800000001");
        // After login the sign-in prompt offers the coins for today.
        assertTrue(phone.shows("今日还未签到，签到领云币"));
        phone.click("btn_get_coin").until("签到成功，云币已到账");
        assertTrue(phone.shows("签到成功，云币已到账"));
        // Parent 10001's coins go from 35 to 40, so one sign-in credits 5.
        assertEquals(40, parent("10001").get("coins").getAsInt());
        phone.click("关闭").click("我");
        // The me tab then shows the parent as signed in.
        assertTrue(phone.screenText(), phone.shows("已签到"));
    }

    @Test
    public void aSecondSignInTheSameDaySaysAlreadySigned() {
        // signed in today on another phone
        parent("10001").addProperty("signed", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        logInPastUpdate("13800000001").click("btn_get_coin");
        // The server rejects the repeat sign-in, the prompt disappears, and the coins stay at 35.
        assertEquals("今日已签到", phone.awaitToast());
        assertFalse(phone.shows("今日还未签到"));
        assertEquals(35, parent("10001").get("coins").getAsInt());
    }

    @Test
    public void aLostLoginLogsOutToTheLoggedOutTabs() {
        logInPastUpdate("13800000001").click("关闭").click("我");
        // Drops every server session of parent 10001, so the next authenticated request finds no
        // login.
        server.store.closeSessions("10001");   // e.g. the password was reset on another phone
        // The cloud-coin item makes such a request, and the answer logs the app out.
        phone.click("rl_cloud_coin");
        phone.until(() -> !UserSession.getInstance().isLoggedIn());
        phone.current(MainActivity.class);
        // The saved login is cleared, so reading it with an empty default gives the empty string.
        assertEquals("", SharedPreferencesUtils.getUserLoginJson(app(), ""));
        phone.click("我");
        // The me tab is back to its logged-out page.
        assertTrue(phone.screenText(), phone.shows("家校互动更简单，孩子成长不缺席"));
    }
}
