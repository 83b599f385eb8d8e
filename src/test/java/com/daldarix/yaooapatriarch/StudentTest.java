/*
 * Walks the student tab: the current child's card, the module buttons and the screens they open,
 * switching children, reloading the children list after a failure, the school record web form and
 * its server endpoint, homework paging and details, small and big exam scores with a subject's
 * history, and the timetable. Each test logs in through student, which first declines the update
 * dialog, then clicks named items and checks screen text, adapter counts and store records. Native
 * graphics and a fixed 360x640dp xhdpi screen give the views real sizes to lay out and draw, which
 * scrolling and the HomeTest drawing and refresh helpers work on. Several tests change the fake
 * server's store first, so that a load fails, a list is emptied, or a child points at another
 * student.
 */
package com.daldarix.yaooapatriarch;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.main_unit.me_children.MyChildrenActivity;
import com.daldarix.yaooapatriarch.main_unit.student.CompleteDataActivity;
import com.daldarix.yaooapatriarch.main_unit.student.SelectChildActivity;
import com.daldarix.yaooapatriarch.main_unit.student.circle.ClassDynamicActivity;
import com.daldarix.yaooapatriarch.main_unit.student.course.CourseTableActivity;
import com.daldarix.yaooapatriarch.main_unit.student.grade.BigExamFragment;
import com.daldarix.yaooapatriarch.main_unit.student.grade.GradeListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.grade.HistoryGradeActivity;
import com.daldarix.yaooapatriarch.main_unit.student.homework.HomeworkDetialActivity;
import com.daldarix.yaooapatriarch.main_unit.student.homework.HomeworkListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.UnPayBillListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.photo.GrowthPhotoActivity;
import com.daldarix.yaooapatriarch.widget.PictureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the student tab's current child and its modules: homework, grades and exams, timetable. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudentTest extends AppTest {

    /** Logs in (the update dialog declined first, whichever dialog lies on top) and opens the student tab. */
    private Phone student(String phoneNumber) {
        // The 1.5-second wait lets the update dialog come up before it is declined, so it does not
        // cover the login.
        phone.launch().waitSeconds(1.5);
        HomeTest.declineUpdate(phone);
        return logIn(phoneNumber).click("学生");
    }

    /**
     * Each module must open its screen, and back must return to the main screen, so the next
     * module can be clicked from the tab.
     */
    private void opens(String module, Class<? extends Activity> screen) {
        phone.click(module).current(screen);
        phone.back().current(MainActivity.class);
    }

    @Test
    public void theChildsCardAndModulesOpenTheirScreens() {
        student("13800000001");
        assertTrue(phone.shows("张小红") && phone.shows("初一(3)班") && phone.shows("明德中学"));
        opens("成绩", GradeListActivity.class);
        opens("课程表", CourseTableActivity.class);
        opens("成长相册", GrowthPhotoActivity.class);
        opens("班级圈", ClassDynamicActivity.class);
        opens("作业", HomeworkListActivity.class);
        opens("完善资料", CompleteDataActivity.class);
        opens("缴费", UnPayBillListActivity.class);
    }

    @Test
    public void aParentWithNoChildAtSchoolIsLedToBindOne() {
        // Blanking child 40004's studentID leaves parent 13800000002 with no child at a school, so
        // the card shows no name and offers the bind button.
        server.store.find("children", "childID", "40004").addProperty("studentID", "");
        student("13800000002");
        assertFalse(phone.shows("李小华"));
        phone.click("btn_unbind_school").current(MyChildrenActivity.class);
    }

    @Test
    public void switchingTheChildShowsThatChildsDataInTheModules() {
        // Child selection lists only the children who are at a school, so 张小宝 is missing.
        student("13800000001").click("iv_student_icon").current(SelectChildActivity.class);
        assertTrue(phone.shows("张小明") && phone.shows("张小红"));
        assertFalse(phone.shows("张小宝"));
        // Picking 张小明 returns to the tab with his class and school, and the grades and homework
        // screens then show his data.
        phone.click("张小明").current(MainActivity.class);
        assertTrue(phone.shows("三年级(2)班") && phone.shows("阳光实验小学"));
        assertFalse(phone.shows("初一(3)班"));
        phone.click("成绩").current(GradeListActivity.class);
        assertTrue(phone.shows("92") && phone.shows("95") && phone.shows("98"));
        phone.back().click("作业");
        assertTrue(phone.shows("背诵古诗《春晓》，并抄写两遍。"));
    }

    @Test
    public void theShownChildIsStillShownAfterAddingAChildAndARestart() throws Exception {
        // Adds a child through me, my children, the more menu and add child.
        student("13800000001").click("我").click("rl_my_child").click("header_more").click("添加孩子");
        phone.type("et_child_name", "刘洋").type("et_parent_phone", "13900000013").click("btn_get_qr_code");
        phone.click("et_child_relation").click("妈妈");
        // AccountTest.sms returns the code the fake server sent to that number, which verifies the
        // new child.
        phone.type("et_qr_code", AccountTest.sms("13900000013", "verify")).click("btn_save_child_info");
        assertEquals("保存成功", phone.newToast());
        phone.closeAll();
        // Closing every screen and clearing the session stands in for a restart. After it the tab
        // still shows 张小红, not the new child or 张小明.
        UserSession.getInstance().clear();
        phone.launch().waitSeconds(4);
        HomeTest.declineUpdate(phone);
        phone.click("学生");
        assertTrue(phone.screenText(), phone.shows("张小红") && !phone.shows("张小明"));
    }

    @Test
    public void theChildrenAreAskedForAgainAfterAFailedLoad() {
        JsonElement campuses = server.store.data.get("campuses");
        server.store.data.add("campuses", new JsonObject());   // the server fails on the children list
        // After one second the card shows neither a child's name nor the loading text.
        student("13800000001").waitSeconds(1);
        assertFalse(phone.shows("张小红") || phone.shows("正在加载"));
        server.store.data.add("campuses", campuses);
        // With the list restored, the app asks again by itself within three seconds and shows the
        // child.
        phone.waitSeconds(3);
        assertTrue(phone.screenText(), phone.shows("张小红") && !phone.shows("正在加载"));
    }

    @Test
    public void theSchoolRecordFormOpensForTheChildAndKeepsWhatItIsGiven() throws Exception {
        student("13800000001").click("完善资料").current(CompleteDataActivity.class);
        String key = UserSession.getInstance().getUserLogin().get_key();
        // The form's WebView loads complete.html with the child's student id 30005, campus 102 and
        // the session key as query parameters.
        assertTrue(phone.screenText(), phone.shows("WebView #webView " + server.baseUrl()
                + "files/pages/complete.html?_stuId=30005&_campus=102&_key=" + key));
        // the form's page posts its fields with the pupil and the key, then closes the screen through the app's bridge
        String fields = "&address=" + URLEncoder.encode("人民路1号", "UTF-8") + "&contact=13900000099";
        // A post with the right key and student stores the address and answers status 1.
        assertTrue(post("yxy/patriarch/student/complete", "_stuId=30005&_key=" + key + fields).contains("\"status\":1"));
        assertEquals("人民路1号", server.store.find("students", "studentID", "30005").get("address").getAsString());
        // A wrong key is answered as not logged in, and student 30002 is not found for this key.
        assertTrue(post("yxy/patriarch/student/complete", "_stuId=30005&_key=wrong" + fields).contains("未登录"));
        assertTrue(post("yxy/patriarch/student/complete", "_stuId=30002&_key=" + key + fields).contains("没有找到这个学生"));
        // The page reaches the app through the JavaScript interface named android; isBack 1 makes
        // it close the form and return to the main screen.
        Object bridge = shadowOf((WebView) phone.find("webView")).getJavascriptInterface("android");
        ((CompleteDataActivity.Android2Js) bridge).startFunction("{\"isBack\":\"1\"}");
        phone.settle().current(MainActivity.class);
    }

    @Test
    public void homeworkPagesByDateOpensWithPicturesAndSaysWhenDeletedOrWithdrawn() {
        student("13800000002").click("作业");
        RecyclerView list = (RecyclerView) phone.find("rv_history_homework");
        assertTrue(phone.shows("背诵古诗《春晓》，并抄写两遍。") && phone.shows("完成练习册第12页1-6题。"));
        // The first load holds 12 items.
        assertEquals(12, list.getAdapter().getItemCount());
        // Tapping a homework that was deleted only shows a toast and opens nothing.
        phone.click("朗读Unit 3课文三遍，家长签字。");
        assertEquals("该作业已被删除", phone.newToast());
        // Scrolls the item into place so that it is laid out before it is clicked; a withdrawn
        // homework also stays on the list.
        list.scrollToPosition(5);
        phone.settle().click("默写本单元单词。");
        assertEquals("该作业已被撤销", phone.newToast());
        phone.current(HomeworkListActivity.class);
        // Scrolling to the end loads the next page, raising the count from 12 to 15.
        list.scrollBy(0, 100000);
        phone.settle();
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(7);
        phone.settle().click("测量家里三件物品的长度并记录。").current(HomeworkDetialActivity.class);
        // The detail shows the subject, the teacher and the submit time.
        assertTrue(phone.shows("数学") && phone.shows("科任老师: 李老师") && phone.shows("作业提交时间: 2025-03-19 08:00"));
        ((ViewGroup) ((ViewGroup) phone.find("img_multi")).getChildAt(0)).getChildAt(1).performClick();
        // The second of the two pictures opens the viewer at position 2 of 2.
        phone.settle().current(PictureActivity.class);
        assertTrue(phone.shows("查看图片 2/2"));
    }

    @Test
    public void aClassWithoutHomeworkShowsTheEmptyPicture() {
        // Child 40005 is pointed at student 30009, whose class has no homework, so the list shows
        // the empty picture.
        server.store.find("children", "childID", "40005").addProperty("studentID", "30009");
        student("13800000002");
        assertTrue(phone.shows("李小雨") && phone.shows("五年级(1)班"));
        phone.click("作业");
        assertTrue(phone.find("img_no_record").isShown());
    }

    @Test
    public void smallAndBigExamsShowTheChildsScores() {
        JsonElement bigExams = server.store.data.get("bigExams");
        // The empty object makes the big-exam request fail, while the small exams load normally.
        server.store.data.add("bigExams", new JsonObject());   // the big exams fail to load at first
        student("13800000001").click("成绩");
        assertTrue(phone.shows("语文") && phone.shows("84") && phone.shows("87") && phone.shows("90"));
        assertTrue(phone.shows("第三单元测验") && phone.shows("2025-04-02"));
        server.store.data.add("bigExams", bigExams);
        // Drawing after switching to the big-exam tab confirms that the failed load left it
        // without exams.
        HomeTest.drawn(phone.click("大考"));
        assertFalse(phone.shows("期末考试"));
        // pulled down, they load
        for (Fragment page : ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments()) {
            // Pull-to-refresh on the big-exam page asks again, now against the restored data.
            if (page instanceof BigExamFragment) HomeTest.refresh(page.getView().findViewById(R.id.refresh_layout));
        }
        HomeTest.drawn(phone);
        assertTrue(phone.screenText(), phone.shows("期末考试") && phone.shows("期中考试"));
        assertTrue(phone.shows("81") && phone.shows("85") && phone.shows("89") && phone.shows("78"));
    }

    @Test
    public void examListsWithoutScoresShowTheEmptyPicture() {
        // Iterates over a deep copy, since removing from the JsonArray while iterating the same
        // array would throw ConcurrentModificationException; remove matches the copied elements by
        // equality.
        for (JsonElement e : server.store.list("smallExams").deepCopy()) {
            if (e.getAsJsonObject().get("studentID").getAsString().equals("30002")) server.store.list("smallExams").remove(e);
        }
        student("13800000002").click("成绩");
        assertTrue(phone.find("ic_no_record").isShown());
        HomeTest.drawn(phone.click("大考"));
        // Student 30002 then has no small exams, and his big-exam tab also shows the empty
        // picture.
        assertTrue(phone.find("ic_no_record").isShown());
    }

    @Test
    public void aSubjectsGradeHistoryOpensFromTheSmallExamList() {
        // Copies the record scored 83, sets its score to 59.5 and dates it earlier, so the
        // subject's history holds one more entry.
        JsonObject retest = server.store.find("smallExams", "score", "83").deepCopy();   // 张小红's first maths quiz
        retest.addProperty("score", "59.5");   // a score with a half point
        retest.addProperty("examTime", "2025-02-20");
        server.store.list("smallExams").add(retest);
        student("13800000001").click("成绩").click("数学").current(HistoryGradeActivity.class);
        // The history also lists the upcoming exam 2030-04-16 under 备考, and shows the half-point
        // score with the 分 suffix.
        assertTrue(phone.shows("备考") && phone.shows("第四单元测验") && phone.shows("2030-04-16"));
        assertTrue(phone.shows("87") && phone.shows("85") && phone.shows("83") && phone.shows("59.5分"));
    }

    @Test
    public void theTimetableOpensOnTodayAndAnEmptyDayShowsThePicture() {
        student("13800000001").click("课程表").current(CourseTableActivity.class);
        ViewPager days = (ViewPager) phone.find("grade_view_pager");
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // 1 Sunday .. 7 Saturday; the data: Monday first
        // The pager's first page is Sunday: on a Wednesday DAY_OF_WEEK is 4, so page 3 is shown.
        assertEquals(weekday - 1, days.getCurrentItem());
        // The stored days start on Monday, so (weekday + 5) % 7 maps Sunday (1) to 6 and Monday
        // (2) to 0. get(0) then takes the first section's list of courses.
        JsonArray today = server.store.find("timetables", "classID", "1021").getAsJsonArray("days")
                .get((weekday + 5) % 7).getAsJsonArray().get(0).getAsJsonArray();
        // An empty first section shows the empty picture; otherwise the first period, 08:00~08:40,
        // must show the first stored course name.
        assertTrue(today.size() == 0 ? phone.find("img_no_record").isShown()
                : phone.shows("1\n08:00~08:40") && ((TextView) phone.find("tv_course_name")).getText().toString().equals(today.get(0).getAsString()));
        HomeTest.drawn(phone.click("周一"));
        // Monday shows the three sections, and its first period is 物理.
        assertTrue(phone.screenText(), phone.shows("上午") && phone.shows("下午") && phone.shows("晚上"));
        assertTrue(phone.shows("1\n08:00~08:40") && phone.shows("物理"));
        HomeTest.drawn(phone.click("周日"));
        // Sunday has no courses and shows the empty picture.
        assertTrue(phone.find("img_no_record").isShown());
    }
}
