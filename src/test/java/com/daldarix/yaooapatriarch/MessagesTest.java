/*
 * Robolectric tests of the Messages tab build on ImTest: teachers and other parents send through
 * the IM server with text, push and staff, and the tests let real time pass with await until the
 * client shows the result. Each test logs in as parent 10001 through messages or logInTo, then
 * checks the screen with texts and shows, the IM store lists imMessages, imConversations and
 * imInbox, and the DBFlow contact cache. Some tests break a store entry first so that the server
 * fails a request, and then check what the app says.
 */
package com.daldarix.yaooapatriarch;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.daldarix.yaooapatriarch.main_unit.conversation.ConversationActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.GroupInformationActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.ParentListActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.SearchActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.UserInformationActivity;
import com.daldarix.yaooapatriarch.main_unit.conversation.ViewNoticeActivity;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean_Table;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue N: the Messages tab (conversations, chat, address book, teachers, class groups and their notices). */
public class MessagesTest extends ImTest {

    @Test
    public void conversationsShowClassGroupsFirstWithUnreadCounts() {
        // Both messages are sent before the login, so they wait on the IM server for the client's
        // first poll.
        text("20002", "PRIVATE", "10001", "小明今天数学作业忘带了");
        text("20001", "GROUP", "90001", "明天春游");
        messages("13800000001");
        awaitShows("李老师");
        // The class groups come first, then 学校通知, then the private conversations.
        assertEquals(Arrays.asList("初一(3)班家长群", "三年级(2)班家长群", "学校通知", "李老师"), texts("item_message_name"));
        // A group's last message is prefixed by its sender's name; a conversation with none shows
        // 暂无消息.
        assertEquals(Arrays.asList("暂无消息", "王老师:明天春游", "暂无消息", "小明今天数学作业忘带了"), texts("item_message_last_message"));
        // One unread count of 1 for each of the two conversations that received a message.
        assertEquals(Arrays.asList("1", "1"), texts("item_message_unread_count"));
        // The connection status line does not show while the IM link works.
        assertFalse(phone.shows("message_tv_status"));
        // The login's group with no message yet is pinned on the IM server.
        boolean pinned = false;
        // Ors over every conversation record, so any pinned record of 10001 with group 90003
        // passes.
        for (JsonElement e : server.store.list("imConversations")) {
            JsonObject c = e.getAsJsonObject();
            pinned |= c.get("userId").getAsString().equals("10001") && c.get("targetId").getAsString().equals("90003") && c.get("top").getAsBoolean();
        }
        assertTrue(pinned);
    }

    @Test
    public void chatSendsToTheGroupAndReceivesWhileOpenAndInTheList() {
        messages("13800000001").click("三年级(2)班家长群");
        phone.current(ConversationActivity.class);
        assertEquals("三年级(2)班家长群", texts("header_title").get(0));
        assertTrue(phone.find("conversation_group_info").isShown() && phone.find("class_gallery").isShown());
        phone.type("edit", "大家好，我是张小明的爸爸").click("发送");
        // Waits until the store holds exactly one message, the one just sent.
        await(() -> server.store.list("imMessages").size() == 1);
        JsonObject sent = lastMessage();
        assertEquals("10001", sent.get("senderId").getAsString());
        assertEquals("90001", sent.get("targetId").getAsString());
        assertTrue(sent.get("content").getAsString().contains("大家好，我是张小明的爸爸"));
        int inbox = 0;
        // Another member of the group, 10002, gets exactly one inbox entry for it.
        for (JsonElement e : server.store.list("imInbox")) inbox += e.getAsJsonObject().get("userId").getAsString().equals("10002") ? 1 : 0;
        assertEquals(1, inbox);
        text("10002", "GROUP", "90001", "欢迎欢迎");
        awaitShows("欢迎欢迎");
        phone.back();
        awaitShows("李小华妈妈:欢迎欢迎");
        // The reply was read while the chat was open, so the list shows no unread count.
        assertTrue(texts("item_message_unread_count").isEmpty());
        text("20001", "GROUP", "90001", "请带水杯");
        awaitShows("王老师:请带水杯");
        // A message that comes while only the list is open gives an unread count of 1.
        assertEquals(Arrays.asList("1"), texts("item_message_unread_count"));
    }

    @Test
    public void pinUnpinAndDeleteAPrivateConversation() {
        text("20002", "PRIVATE", "10001", "李老师的消息");
        text("20003", "PRIVATE", "10001", "张老师的消息");
        messages("13800000001");
        awaitShows("李老师");
        // The private conversations follow the three fixed rows, so they sit at indexes 3 and 4;
        // 张老师 wrote last and is listed first.
        assertEquals(Arrays.asList("张老师", "李老师"), texts("item_message_name").subList(3, 5));
        phone.longClick("李老师").click("置顶会话");
        // Pinning puts 李老师 first; await is used because the change goes through the IM server.
        await(() -> texts("item_message_name").subList(3, 5).equals(Arrays.asList("李老师", "张老师")));
        phone.longClick("李老师").click("移除置顶");
        await(() -> texts("item_message_name").subList(3, 5).equals(Arrays.asList("张老师", "李老师")));
        phone.longClick("张老师").click("删除会话");
        await(() -> !phone.shows("张老师"));
        // Deleting removes the server's conversation record of 10001 with 20003.
        for (JsonElement e : server.store.list("imConversations")) {
            assertFalse(e.getAsJsonObject().get("userId").getAsString().equals("10001") && e.getAsJsonObject().get("targetId").getAsString().equals("20003"));
        }
        // A class group gets no menu.
        phone.longClick("三年级(2)班家长群");
        assertFalse(phone.shows("删除会话"));
    }

    @Test
    public void addressBookListsTheContactsByLetterAndCachesThem() {
        messages("13800000001").click("message_contact");
        awaitShows("陈老师");
        // Contacts are listed in the order of their initial letters, under letter headers.
        assertEquals(Arrays.asList("陈老师", "李老师", "刘老师", "王老师", "张老师"), texts("address_book_nick_name"));
        assertTrue(phone.shows("\"L\"") && phone.shows("\"W\"") && phone.shows("\"Z\""));
        // The loaded contacts are cached in the local DBFlow table; 20005 is 陈老师.
        UserInfoDBBean cached = new Select().from(UserInfoDBBean.class).where(new SQLOperator[]{UserInfoDBBean_Table.id.is("20005")}).querySingle();
        assertEquals("陈老师", cached.getName());
        phone.click("message_btn_msg");
        assertTrue(phone.shows("三年级(2)班家长群"));
    }

    @Test
    public void searchATeacherThenCallOrChatFromTheCard() {
        text("20002", "PRIVATE", "10001", "请回电话");
        messages("13800000001");
        awaitShows("请回电话");
        phone.click("message_search");
        phone.current(SearchActivity.class);
        awaitShows("王老师");
        // Typing 李 in the search field filters the list to one teacher.
        phone.type("header_title", "李");
        assertEquals(Arrays.asList("李老师"), texts("address_book_nick_name"));
        phone.click("李老师");
        awaitShows("13700000002");
        assertTrue(phone.shows("数学") && phone.shows("任课老师"));
        phone.click("user_information_btn_phone");
        assertTrue(phone.shows("拨打电话？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click start the call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
        phone.click("发消息");
        phone.current(ConversationActivity.class);
        assertEquals("李老师", texts("header_title").get(0));
        // A private chat shows no group-information button.
        assertFalse(phone.current().findViewById(R.id.conversation_group_info).isShown());
        awaitShows("请回电话");
        phone.type("edit", "李老师您好").click("发送");
        // Two messages now: the 请回电话 sent before the login and this answer.
        await(() -> server.store.list("imMessages").size() == 2);
        assertEquals("20002", lastMessage().get("targetId").getAsString());
        // Back at the list, the conversation read in the chat has no unread count.
        phone.back().back().back();
        awaitShows("李老师您好");
        assertTrue(texts("item_message_unread_count").isEmpty());
    }

    @Test
    public void aTeacherNotInTheContactsIsNotFound() {
        // 陈老师 left 张小红's class, but the class posts keep her post.
        server.store.find("classes", "classID", "1021").getAsJsonArray("teachers").remove(0);
        messages("13800000001").click("学生").click("班级圈");
        awaitShows("篮球赛我班获得第二名！");
        // Her avatar on the class post opens a card that cannot find her.
        phone.click("headIv");
        phone.current(UserInformationActivity.class);
        await(() -> ShadowToast.showedToast("没有找到联系人。"));
    }

    @Test
    public void withoutAContactListTheSearchAndATeachersCardSaySo() {
        // An empty object among the teachers makes the server fail the contact list.
        server.store.find("classes", "classID", "1021").getAsJsonArray("teachers").add(new JsonObject());   // the server fails on the contact list
        messages("13800000001").click("message_search");
        phone.current(SearchActivity.class);
        assertEquals("没有找到联系人。", phone.awaitToast());
        // The loading dialog is closed once the failure is said.
        assertFalse(phone.shows("正在获取联系人"));
        // Opens 20002's card directly, which also needs the failed list.
        phone.start(UserInformationActivity.getCallingIntent(app(), "20002"));
        assertEquals("没有找到联系人。", phone.awaitToast());
        assertFalse(phone.shows("正在获取数据"));
    }

    /**
     * Opens group 90001's information and waits until its member list has loaded.
     */
    Phone groupInformation() {
        messages("13800000001").click("三年级(2)班家长群").click("conversation_group_info");
        phone.current(GroupInformationActivity.class);
        awaitShows("张小明爸爸");
        return phone;
    }

    @Test
    public void groupInformationAndMyNicknameInTheGroup() {
        groupInformation();
        assertTrue(phone.shows("阳光实验小学") && phone.shows("三年级(2)班") && phone.shows("王老师(班主任)"));
        assertTrue(phone.shows("春游时间定为3月20日，请准备好午餐和饮用水。"));
        JsonObject me = server.store.find("parents", "userID", "10001");
        // A nickname equal to the current one after trimming its spaces saves no card.
        phone.click("ll_group_nick").type("et_group_nick", " 张小明爸爸 ").click("确定");
        assertFalse(me.getAsJsonObject("cards").has("90001"));
        // A new nickname is stored under cards.90001 for this parent.
        phone.click("ll_group_nick").type("et_group_nick", "小明爸爸张伟").click("确定");
        awaitShows("小明爸爸张伟");
        assertEquals("小明爸爸张伟", me.getAsJsonObject("cards").get("90001").getAsString());
        // while the group's information is not loaded, its rows open nothing
        phone.back();
        // An object in place of the notice list makes loading the group information fail, so the
        // rows clicked next stay on this screen.
        server.store.data.add("groupNotices", new JsonObject());   // the server fails on it
        phone.click("conversation_group_info").click("ll_group_nick").click("ll_leader");
        phone.current(GroupInformationActivity.class);
    }

    @Test
    public void allMembersOfTheGroupAndMentionOneInTheChat() {
        groupInformation().click("查看全部成员");
        phone.current(ParentListActivity.class);
        awaitShows("李小华妈妈");
        // Members are listed by name in the order of their initial letters.
        assertEquals(Arrays.asList("李娜", "李老师", "王芳", "王老师", "张伟", "张老师"), texts("address_book_nick_name"));
        assertTrue(phone.shows("张小明妈妈"));
        phone.back().back();
        // Typing @ in the chat opens the member list to pick from.
        phone.type("edit", "@");
        phone.current(ParentListActivity.class);
        awaitShows("李娜");
        phone.click("李娜");
        phone.current(ConversationActivity.class);
        // Picking a member inserts "@" plus the name and one space.
        assertEquals("@李娜 ", ((EditText) phone.find("edit")).getText().toString());
    }

    @Test
    public void historyOfTheGroupNotices() {
        groupInformation().click("group_info_class_notice");
        phone.current(ViewNoticeActivity.class);
        awaitShows("数学练习册第5单元请在周三前完成。");
        // Notices are grouped under month headers, newest first, with dates as MM-dd.
        assertEquals(Arrays.asList("3月", "2月"), texts("item_notice_header"));
        assertEquals(Arrays.asList("03-10", "03-03", "02-25"), texts("item_notice_data"));
        assertFalse(phone.current().findViewById(R.id.ic_no_record).isShown());
    }

    @Test
    public void aGroupWithoutNoticesShowsTheEmptyPicture() {
        // 张小宝 is linked to his school record in 五年级(1)班, whose group has no notices.
        server.store.find("children", "childID", "40003").addProperty("studentID", "30007");
        messages("13800000001");
        awaitShows("五年级(1)班家长群");
        phone.click("五年级(1)班家长群").click("conversation_group_info");
        awaitShows("五年级(1)班");
        phone.click("group_info_class_notice");
        phone.current(ViewNoticeActivity.class);
        await(() -> phone.find("ic_no_record").isShown());
    }

    @Test
    public void aRecalledMessageShowsAsRecalled() {
        messages("13800000001").click("三年级(2)班家长群");
        text("20001", "GROUP", "90001", "发错了");
        awaitShows("发错了");
        // Recalls the message just sent by its store id.
        staff("recall", "20001", lastMessage().get("id").getAsString());
        awaitShows("撤回了一条消息");
        assertFalse(phone.shows("发错了"));
        phone.back();
        // The list shows the recall under the name of the teacher who recalled it.
        awaitShows("王老师撤回了一条消息");
    }

    @Test
    public void loggedInOnAnotherPhoneLogsOut() throws Exception {
        messages("13800000001");
        // The same parent's IM connection from another phone ends this one's.
        post("im/connect", "token=" + server.store.find("parents", "userID", "10001").get("imToken").getAsString());
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertTrue(ShadowToast.showedToast("账号在其他设备登录"));
        phone.click("消息");
        assertTrue(phone.shows("家长老师交流更简单，共同呵护孩子成长"));
        phone.click("我");
        assertTrue(phone.screenText(), phone.shows("家校互动更简单，孩子成长不缺席"));
    }

    @Test
    public void withoutTheImServerTheStatusLineSaysSo() {
        // Points the IM client at port 1 on the local host, where no IM server answers.
        System.setProperty("im.server.url", "http://127.0.0.1:1/");
        try {
            // Eight seconds give the client time to fail to connect and update its status line.
            logInTo("13800000001").waitSeconds(8);
            assertNotNull(phone.find("网络不可用"));
        } finally {
            // Cleared even on failure, so later tests reach the real IM server.
            System.clearProperty("im.server.url");
        }
    }
}
