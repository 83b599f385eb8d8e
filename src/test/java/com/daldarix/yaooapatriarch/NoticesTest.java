/*
 * Drives the app through its school notices, class votes, pushed messages and notifications on the
 * simulated phone. Each test starts from a login or the message list through inherited helpers. It
 * then taps through `phone` and checks both the screens and the records in `server.store`. Two
 * local helpers count shown views by id and join the texts of active notifications.
 * tapNotification fires a notification's content intent the way a user's tap would.
 */
package com.daldarix.yaooapatriarch;

import org.robolectric.shadows.ShadowPowerManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.ConversationActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.NoticeDetialActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.SchoolNoticeActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.vote.ClassVoteListActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.vote.ViewOptionActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.vote.VoteDetialActivity;
import com.daldarix.yaooapatriarch.main_unit.student.homework.HomeworkListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.UnPayBillListActivity;
import com.daldarix.yaooapatriarch.receiver.ProgrammeReceiver;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue O: school notices, class votes, pushed messages and notifications. */
public class NoticesTest extends ImTest {

    /** How many views with this id are shown on the current screen. */
    int shown(int id) {
        // Counts only within the current activity's window, so views in a dialog or popup above it
        // are not counted.
        return shown(phone.current().getWindow().getDecorView(), id);
    }

    /**
     * Depth-first count: the view itself scores 1 when its id matches and it is shown, then each
     * child's count is added, so a matching parent and a matching child both count.
     */
    static int shown(View view, int id) {
        // isShown also requires every ancestor to be visible, so a badge inside a GONE row scores
        // 0 even if its own visibility is VISIBLE.
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    /**
     * Both notices start unread with a badge each. Opening one records the reader on the server,
     * downloads its attachment and drops the badge count to one. The unread filter then hides the
     * read notice.
     */
    @Test
    public void schoolNoticesAllOrUnreadOneMarkedReadWhenOpenedWithItsAttachment() throws Exception {
        messages("13800000001");
        awaitShows("学校通知");
        phone.click("学校通知");
        phone.current(SchoolNoticeActivity.class);
        awaitShows("住宿费缴费通知");
        assertEquals("明德中学", texts("header_title").get(0));
        assertEquals(Arrays.asList("期中考试安排", "住宿费缴费通知"), texts("tv_notice_title"));
        // One tv_new badge per unread notice, so 2 before any is opened and 1 after one has been
        // read.
        assertEquals(2, shown(R.id.tv_new));
        phone.click("期中考试安排");
        phone.current(NoticeDetialActivity.class);
        awaitShows("明德中学教务处");
        assertTrue(phone.shows("期中考试时间为4月15日至16日。"));
        // The notice's readBy array is checked as JSON text, so this is a substring test for the
        // reader id.
        assertTrue(server.store.find("schoolNotices", "notifyID", "n05").getAsJsonArray("readBy").toString().contains("30005"));
        phone.click("下载附件").click("考试安排.txt");
        byte[] expected = Files.readAllBytes(Paths.get("stubs/files/notice/schedule.txt"));
        // Waits until the download folder holds exactly one file of the stub file's length; only
        // sizes are compared, not bytes.
        await(() -> {
            File[] files = new File(FileUtils.saveFilePath).listFiles();
            return files != null && files.length == 1 && files[0].length() == expected.length;
        });
        phone.back();
        assertEquals(1, shown(R.id.tv_new));
        phone.click("header_more");
        // The header menu is a PopupWindow, so its unread item is reached through the shadow's
        // latest popup and clicked directly rather than through phone.click.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_unread).performClick();
        await(() -> !phone.shows("期中考试安排"));
        assertEquals(Arrays.asList("住宿费缴费通知"), texts("tv_notice_title"));
        phone.click("住宿费缴费通知");
        // A fee notice opens the unpaid bill list instead of a notice detail page.
        phone.current(UnPayBillListActivity.class);
    }

    /**
     * Opens the class group chat's vote entry and waits for the list to load; returns the phone so
     * callers can chain taps.
     */
    Phone voteList(String phoneNumber) {
        messages(phoneNumber).click("三年级(2)班家长群").click("投票");
        phone.current(ClassVoteListActivity.class);
        awaitShows("春游地点投票");
        return phone;
    }

    @Test
    public void classVotesFromTheGroupChatAndAVoteMessageThere() {
        voteList("13800000001");
        // Only the order of the first two rows is checked; more rows may follow.
        assertEquals(Arrays.asList("春游地点投票", "家长志愿者活动（可多选）"), texts("tv_vote_content").subList(0, 2));
        phone.back();
        // The inherited staff helper sends a vote message into group 90001. Its JSON carries
        // voteID v01, which the detail screen is expected to load.
        staff("send", "20001", "GROUP", "90001", "voteMsg", "{\"title\":\"春游地点投票\",\"options\":\"植物园、动物园、科技馆\",\"voteID\":\"v01\"}");
        awaitShows("发起了一个投票：春游地点投票");
        phone.click("发起了一个投票：春游地点投票");
        phone.current(VoteDetialActivity.class);
        awaitShows("截止时间:2030-12-31 18:00");
        assertEquals("春游地点投票", texts("tv_vote_content").get(0));
        // Two back presses leave the vote detail and then the chat, where the list preview is
        // awaited.
        phone.back().back();
        awaitShows("王老师发起了一个投票");
    }

    @Test
    public void voteInASingleChoicePollAndSeeTheResults() {
        voteList("13800000001").click("立即投票");
        phone.current(VoteDetialActivity.class);
        // The poll holds 2 votes before this user's ballot.
        awaitShows("共2票");
        // Voting with nothing selected only raises a toast.
        phone.click("btn_vote");
        assertTrue(ShadowToast.showedToast("请先选择选项"));
        // In a single-choice poll the second tap replaces the first. The stored ballot is
        // therefore only v01-2 and the counts become 1, 2 and 0, for 3 in all.
        phone.click("植物园").click("动物园").click("btn_vote");
        awaitShows("共3票");
        assertTrue(ShadowToast.showedToast("投票成功"));
        assertEquals(Arrays.asList("1票", "2票", "0票"), texts("tv_option_value"));
        // Once voted, the vote button is hidden.
        assertFalse(phone.current().findViewById(R.id.btn_vote).isShown());
        String ballot = null;
        // Picks user 10001's ballot out of v01's ballots; if there is none, ballot stays null and
        // the assertion below fails.
        for (JsonElement b : server.store.find("votes", "voteID", "v01").getAsJsonArray("ballots")) {
            if (b.getAsJsonObject().get("userID").getAsString().equals("10001")) ballot = b.getAsJsonObject().get("options").toString();
        }
        assertEquals("[\"v01-2\"]", ballot);
        phone.back();
        // The list row shows the new total after going back.
        awaitShows("3票");
    }

    @Test
    public void anAnonymousMultipleChoicePollTakesSeveralOptionsAndHidesItsVoters() {
        voteList("13800000001");
        // The title text is found, then walked up to the row that is a direct RecyclerView child.
        // This makes the button clicked the one in that row, not the first match on screen.
        View row = phone.find("家长志愿者活动（可多选）");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.btn_vote_or_see_result).performClick();
        // performClick bypasses Phone.click, so settle is called here to start the detail screen.
        phone.settle();
        phone.current(VoteDetialActivity.class);
        awaitShows("多选");
        // Both options count: the total goes from 2 to 4, split 2, 1, 1.
        phone.click("护学岗").click("图书角整理").click("btn_vote");
        awaitShows("共4票");
        assertEquals(Arrays.asList("2票", "1票", "1票"), texts("tv_option_value"));
        assertTrue(phone.shows("多选(匿名投票)"));
        assertFalse(phone.current().findViewById(R.id.btn_vote).isShown());
        // In an anonymous poll tapping an option opens no voter list, so the screen stays on the
        // detail.
        phone.click("护学岗");
        phone.current(VoteDetialActivity.class);
    }

    @Test
    public void whoChoseAnOptionOfANamedPoll() {
        // Uses an account that has already voted: no vote button, and one marker on its chosen
        // option.
        voteList("13800000002").click("立即投票");
        awaitShows("共2票");
        assertFalse(phone.current().findViewById(R.id.btn_vote).isShown());
        assertEquals(1, shown(R.id.img_have_vote));
        // In a named poll tapping an option lists who chose it and when.
        phone.click("动物园");
        phone.current(ViewOptionActivity.class);
        assertTrue(phone.shows("选项: 动物园") && phone.shows("共有1人选此项"));
        assertEquals(Arrays.asList("李娜"), texts("address_book_nick_name"));
        assertEquals(Arrays.asList("2025-03-10 12:00"), texts("tv_vote_time"));
    }

    /**
     * Joins the EXTRA_TEXT of every active notification, one per line. A notification with no text
     * adds "null", since StringBuilder appends null that way. Callers match with contains.
     */
    String notifications() {
        StringBuilder out = new StringBuilder();
        for (StatusBarNotification n : ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            out.append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    /**
     * Reads the tv_new view in the module's cell, which is the parent of its label. A
     * ColorDrawable background counts as no dot; any other drawable, or none at all, counts as a
     * dot.
     */
    boolean homeworkDot() {
        View cell = (View) phone.find("作业").getParent();
        return !(cell.findViewById(R.id.tv_new).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void newHomeworkPushNotifiesAndMarksTheHomeworkModuleUntilOpened() {
        logInTo("13800000001").click("学生");
        awaitShows("张小红");
        assertFalse(homeworkDot());
        push("10001", "homeworkNotifyMsg", "{\"versionID\":\"1\",\"childID\":\"40002\",\"content\":\"语文作业：背诵古诗两首\"}");
        await(() -> notifications().contains("语文作业：背诵古诗两首"));
        assertTrue(homeworkDot());
        // Four simulated seconds pass so the wake lock taken for the notice is let go.
        phone.waitSeconds(4);   // the screen lit for the notice goes dark again
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        phone.click("作业");
        phone.current(HomeworkListActivity.class);
        phone.back();
        // Opening the homework list clears the module's dot.
        assertFalse(homeworkDot());
    }

    @Test
    public void groupNoticePushNotifiesAndShowsOnTheGroupsNoticeBar() {
        messages("13800000001").click("三年级(2)班家长群");
        // screenText lists id names of views with visible text, so this asks whether the notice
        // bar shows any text.
        assertFalse(phone.shows("conversation_tv_notice_content"));
        push("10001", "addNoticeMsg", "{\"versionId\":2,\"GID\":\"90001\",\"groupName\":\"三年级(2)班家长群\",\"content\":\"明天上午9点开运动会\"}");
        await(() -> !texts("conversation_tv_notice_content").isEmpty());
        // The notification text is the group name, a colon, then the content.
        assertTrue(notifications().contains("三年级(2)班家长群:明天上午9点开运动会"));
        // Hiding clears the bar for now; reopening the chat shows the notice again below.
        phone.click("隐藏");
        assertTrue(texts("conversation_tv_notice_content").isEmpty());
        phone.back().click("三年级(2)班家长群");
        phone.current(ConversationActivity.class);
        assertEquals(Arrays.asList("明天上午9点开运动会"), texts("conversation_tv_notice_content"));
    }

    @Test
    public void operatorPushShowsItsDialogAndPage() {
        logInTo("13800000001");
        // A type 1 push with forceIn 1 and a page on the stub server: its dialog stays through a
        // back press and leads to the web page.
        push("10001", "commonPushMsg", "{\"type\":1,\"content\":{\"infoType\":1,\"info\":{\"title\":\"春季亲子阅读节\",\"content\":\"活动报名开始啦\","
                + "\"url\":\"" + server.baseUrl() + "files/pages/ad.html\",\"contentType\":0,\"forceIn\":1}}}");
        awaitShows("活动报名开始啦");
        phone.back();
        assertTrue(phone.shows("活动报名开始啦"));
        phone.click("前往");
        phone.current(CommonWebActivity.class);
        // The WebView's loaded URL appears in screenText, so shows matches it.
        assertTrue(phone.shows(server.baseUrl() + "files/pages/ad.html"));
        phone.back();
        // A type 4 push shows a notice dialog that a back press closes.
        push("10001", "commonPushMsg", "{\"type\":4,\"content\":{\"info\":{\"title\":\"系统通知\",\"content\":\"今晚系统维护\"}}}");
        awaitShows("今晚系统维护");
        assertTrue(phone.shows("我知道了"));
        phone.back();
        assertFalse(phone.shows("今晚系统维护"));
    }

    @Test
    public void anAccountDisabledByTheSchoolIsLoggedOut() {
        messages("13800000001");
        // While the account is still active, an offline push must leave the session logged in. The
        // 2.5 s real sleep plus settle gives the app time to act on it.
        push("10001", "offlineMsg", "{\"versionId\":1,\"type\":1}");
        sleep(2500);
        phone.settle();
        assertTrue(UserSession.getInstance().isLoggedIn());
        // After the account is stopped through the staff helper, the same push logs the user out.
        staff("stop", "10001");
        push("10001", "offlineMsg", "{\"versionId\":1,\"type\":1}");
        await(() -> !UserSession.getInstance().isLoggedIn());
        phone.current(MainActivity.class);
        phone.click("消息");
        assertTrue(phone.shows("家长老师交流更简单，共同呵护孩子成长"));
        phone.click("我");
        assertTrue(phone.screenText(), phone.shows("家校互动更简单，孩子成长不缺席"));
        phone.click("un_login_btn_login").type("login_et_user_name", "13800000001").type("login_et_password", "123456").click("login_btn");
        // Logging in again with the stopped account is refused with a toast.
        assertEquals("该账号已被停用", phone.awaitToast());
    }

    /** Taps the notification of a chat message that came while the app was in the background. */
    void tapNotification(String text) throws Exception {
        // Waits for the text, then sends the content intent of each notification whose text equals
        // it exactly.
        await(() -> notifications().contains(text));
        for (StatusBarNotification n : ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (text.contentEquals(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT))) n.getNotification().contentIntent.send();
        }
        // settle lets followActivities open what the intent started; the tap must land on
        // MainActivity.
        phone.settle().current(MainActivity.class);
    }

    @Test
    public void imPushOpensTheConversationListAndTheReminderAndShareReturnArrive() throws Exception {
        // Leaves the message tab and presses home, so the conversation list is not on screen
        // before the tap.
        messages("13800000001").click("我").home();
        assertFalse(phone.shows("三年级(2)班家长群"));
        text("20002", "PRIVATE", "10001", "请回电话");
        tapNotification("请回电话");
        awaitShows("三年级(2)班家长群");
        // The second tap happens with every screen closed, so the app must rebuild its stack from
        // the notification alone.
        phone.closeAll();
        text("20002", "PRIVATE", "10001", "明天见");
        tapNotification("明天见");
        awaitShows("三年级(2)班家长群");

        // An explicit broadcast to the receiver with title and content extras must post a
        // notification with that content.
        app().sendBroadcast(new Intent(app(), ProgrammeReceiver.class).putExtra(ProgrammeReceiver.TITLE_KEY, "课程提醒")
                .putExtra(ProgrammeReceiver.ALARM_CONTENT_KEY, "明天第一节是数学"));
        phone.settle();
        assertTrue(notifications().contains("明天第一节是数学"));

        // Starting the wxapi entry activity by class name must end on MainActivity.
        phone.start(new Intent().setClassName(app(), "com.daldarix.yaooapatriarch.wxapi.WXEntryActivity"));
        phone.current(MainActivity.class);
    }
}
