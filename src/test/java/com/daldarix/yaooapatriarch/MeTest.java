/*
 * Robolectric tests of the Me tab log in as parent 10001 through meTab, then drive sign-in, the
 * information and edit screens, feedback, cloud coins, settings, about and help. Each test checks
 * the screen and also the local server's JSON store, read through me() and edited by some tests
 * beforehand to set up a case. tipSeen sets the first-login preference before each test. picture
 * puts fixture images into the media store so the app's album pickers can list them.
 */
package com.daldarix.yaooapatriarch;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.me.EditMeInfoActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: the Me tab and the screens it opens (on the screen tools/app.sh gives the app). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTest extends AppTest {

    /**
     * Runs before every test, ahead of the login each test makes.
     */
    @Before
    public void tipSeen() {
        SharedPreferencesUtils.saveIsFirstLogin(app(), true);
    }

    /**
     * Returns the store's own object for 张伟, so edits made on it reach the server and reads see
     * what the server wrote.
     */
    private JsonObject me() {
        return server.store.find("parents", "userID", "10001");
    }

    /** Logs in as 张伟, closes the start-up dialogs and opens the Me tab. */
    private Phone meTab() {
        // 关闭 closes the dialog that follows the login before the Me tab is opened.
        return logInPastUpdate("13800000001").click("关闭").click("我");
    }

    /** Puts a picture of the data into the phone's album (the media store), as the camera would. */
    private static File picture(String name) throws Exception {
        // The media store assigns the row a DATA path, which the query reads back to learn where
        // the file belongs.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The album directory may not exist yet, so it is created before the copy.
            file.getParentFile().mkdirs();
            // Copies the fixture image from stubs/files/img so the row points at real picture
            // bytes.
            Files.copy(Paths.get("stubs/files/img/" + name), file.toPath());
            return file;
        }
    }

    @Test
    public void theMeTabShowsMyProfileAndSignsInForToday() {
        meTab();
        assertTrue(phone.screenText(), phone.shows("张伟") && phone.shows("138****0001") && phone.shows("签到"));
        phone.click("btn_sign").until("已签到");
        assertTrue(phone.shows("已签到"));
        // Coins reach 40 here but stay at 35 when already signed, so a sign-in adds five.
        assertEquals(40, me().get("coins").getAsInt());
    }

    @Test
    public void signingInOnTheMeTabWhenAlreadySignedSaysSo() {
        // Today's date in yyyy-MM-dd marks the parent as signed, so the server refuses a second
        // sign-in.
        me().addProperty("signed", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        meTab().click("btn_sign");
        assertEquals("今日已签到", phone.awaitToast());
        assertTrue(phone.shows("已签到"));
        assertEquals(35, me().get("coins").getAsInt());
    }

    @Test
    public void myInformationShowsWhatTheServerKeeps() {
        meTab().click("rl_user_info");
        assertTrue(phone.screenText(), phone.shows("我的信息") && phone.shows("张伟") && phone.shows("138****0001")
                && phone.shows("男") && phone.shows("本科") && phone.shows("阳光科技有限公司"));
    }

    @Test
    public void editingMyInformationSavesItAndShowsItEverywhere() throws Exception {
        meTab().click("rl_user_info").click("btn_edit_user_info");
        // Choosing 从相册选择 starts a picker; answer then hands EditMeInfoActivity a RESULT_OK with
        // the album file's URI, as the picker would.
        phone.click("ll_header_icon").click("从相册选择");
        phone.current(EditMeInfoActivity.class);
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("child2.png"))));
        // Waits until the upload dialog has gone before editing the other fields.
        phone.until(() -> !phone.shows("正在修改头像"));
        phone.type("et_name", "张大伟").type("et_work_unit", "星光小学").click("ll_sex").click("女");
        phone.click("ll_education").click("硕士").click("header_more");
        assertEquals("保存成功", phone.awaitToast());
        assertTrue(phone.screenText(), phone.shows("张大伟") && phone.shows("女") && phone.shows("硕士") && phone.shows("星光小学"));
        assertEquals("张大伟", me().get("name").getAsString());
        // The store keeps 女 as "1" and 硕士 as "4".
        assertEquals("1", me().get("sex").getAsString());
        assertEquals("4", me().get("schooling").getAsString());
        assertEquals("星光小学", me().get("workUnit").getAsString());
        String avatar = me().get("avatar").getAsString();
        // The uploaded avatar is stored under files/avatarfile/10001/ on the server.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/avatarfile/10001/"));
        // Stripping the base URL and "files/" gives the path under which the store must hold the
        // file.
        assertNotNull(server.store.file(avatar.substring((server.baseUrl() + "files/").length())));
        phone.click("header_back");
        assertTrue(phone.screenText(), phone.shows("张大伟"));
    }

    @Test
    public void aNameAndAWorkUnitMustBeGiven() {
        meTab().click("rl_user_info").click("btn_edit_user_info");
        // A name of one space is refused as empty, so the name is trimmed before the check.
        phone.type("et_name", " ").click("header_more");
        assertEquals("名字不能为空", phone.newToast());
        phone.type("et_name", "张大伟").type("et_work_unit", "").click("header_more");
        assertEquals("工作单位不能为空", phone.newToast());
        // Both refusals leave the edit screen open and the stored name unchanged.
        phone.current(EditMeInfoActivity.class);
        assertEquals("张伟", me().get("name").getAsString());
    }

    @Test
    public void feedbackIsSentWithPicturesAndTheRepliesShow() throws Exception {
        // Two images are put in the album first, so the picker grid lists them at positions 0 and
        // 1.
        picture("photo3.png");
        picture("dyn1.png");
        meTab().click("rl_feedback");
        phone.until("感谢您的建议，我们会在后续版本中考虑。");
        assertTrue(phone.screenText(), phone.shows("希望能在作业页面看到老师的批改。") && phone.shows("课程表周日显示为空。"));

        // 程序错误 is stored as classifyID "2".
        phone.click("ll_feedback_tpye").click("程序错误");
        phone.type("et_content", "班级圈图片加载慢").click("img_pic");
        GridView grid = (GridView) phone.find("select_pic_grid");
        // Clicks the first two grid cells by position; no view is needed for the click.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        phone.click("select_pic_confirm").click("btn_submit");
        phone.until("班级圈图片加载慢");
        JsonArray all = server.store.list("feedback");
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("班级圈图片加载慢", sent.get("content").getAsString());
        assertEquals("2", sent.get("classifyID").getAsString());
        assertEquals(2, sent.getAsJsonArray("urls").size());
        for (int i = 0; i < 2; i++) {
            String url = sent.getAsJsonArray("urls").get(i).getAsString();
            // Each uploaded picture's URL maps to a file the store holds.
            assertNotNull(url, server.store.file(url.substring((server.baseUrl() + "files/").length())));
        }
        assertTrue(phone.screenText(), phone.shows("班级圈图片加载慢") && phone.shows("课程表周日显示为空。"));
    }

    @Test
    public void feedbackNeedsATypeAndText() {
        meTab().click("rl_feedback");
        // A type shows as chosen, but with no text the submit is refused.
        phone.until("功能建议").click("btn_submit");
        assertEquals("请输入您的反馈意见", phone.newToast());
        phone.back();
        while (server.store.list("feedbackClassify").size() > 0) server.store.list("feedbackClassify").remove(0);
        phone.click("rl_feedback");
        phone.until("课程表周日显示为空。").type("et_content", "没有类型").click("btn_submit");
        assertEquals("请选择反馈类型", phone.newToast());
        // The store still holds two feedback entries, so neither refused submission reached the
        // server.
        assertEquals(2, server.store.list("feedback").size());
    }

    @Test
    public void cloudCoinsListTasksAndRecordsAndAClaimIsCreditedOnce() {
        meTab().click("rl_cloud_coin");
        phone.until("邀请家人加入");
        assertTrue(phone.screenText(), phone.shows("每日签到") && phone.shows("完善个人资料") && phone.shows("分享一篇资讯")
                && phone.shows("待领取") && phone.shows("已完成") && phone.shows("做任务") && phone.shows("+30云币"));
        phone.click("待领取");
        phone.until("今天  获得:30");
        // Claiming the pending 30-coin task raises the coins from 35 to 65 and marks task 2 as
        // "1".
        assertEquals(65, me().get("coins").getAsInt());
        assertEquals("1", me().getAsJsonObject("tasks").get("2").getAsString());
        // With no pending task left, the reward cannot be claimed a second time.
        assertFalse(phone.shows("待领取"));
        phone.click("tv_tab_record");
        assertTrue(phone.screenText(), phone.shows("邀请家人加入") && phone.shows("+30") && phone.shows("2025-03-05  获得:20  消费:0"));
    }

    @Test
    public void settingsChecksForANewVersion() {
        meTab().click("rl_setting");
        // The app's own version as settings shows it.
        assertTrue(phone.screenText(), phone.shows("app版本：1.1.1"));
        // The newest release, 1.2.0, is offered; cancelling closes the offer.
        phone.click("rl_version").until("新版本1.2.0").click("取消");
        JsonArray releases = server.store.data.getAsJsonObject("version").getAsJsonArray("releases");
        // a forced update's mobile-data warning cannot be dismissed
        releases.get(releases.size() - 1).getAsJsonObject().addProperty("updateType", 2);
        // After going to update, cancelling the warning toasts and leaves the warning showing, as
        // the update is forced.
        phone.click("rl_version").until("新版本1.2.0").click("前往更新").click("取消");
        assertEquals("请更新获取更佳的体验", phone.awaitToast());
        assertTrue(phone.shows("非wifi环境"));
        // Dropping the newest release leaves nothing newer than the app, so the check says there
        // is no update.
        releases.remove(releases.size() - 1);
        phone.click("rl_version");
        assertEquals("暂无更新", phone.awaitToast());
    }

    @Test
    public void loggingOutFromSettingsShowsTheLoggedOutTabs() {
        meTab().click("rl_setting").click("rl_logout");
        phone.current(MainActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The saved login JSON reads back as the empty default.
        assertEquals("", SharedPreferencesUtils.getUserLoginJson(app(), ""));
        phone.click("我");
        assertTrue(phone.screenText(), phone.shows("家校互动更简单，孩子成长不缺席"));
    }

    @Test
    public void theAboutPageOpensTheWebsiteAndHelpShowsTheHelpPage() {
        meTab().click("rl_setting").click("rl_about_us");
        assertTrue(phone.screenText(), phone.shows("公司介绍") && phone.shows("www.company.example"));
        TextView link = (TextView) phone.find("about_us_url");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Clicking the link's span starts a VIEW intent, recorded by Robolectric instead of
        // opened.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.company.example", browser.getDataString());
        // Two backs return to the Me tab, from where help opens its page at the local server.
        phone.back().back().click("rl_help");
        assertTrue(phone.screenText(), phone.shows(server.baseUrl() + "files/pages/help.html"));
    }
}
