/*
 * Drives the app through a simulated phone and checks both the screens and the fake server's store
 * for four features: the child's growth album, the class album reached from the class group chat,
 * the picture viewer with its save button, and the teachers' class posts with paging, likes and
 * enlarged pictures. Each test opens a module, acts with clicks, long clicks or scrolls, then
 * reads what is on screen through views and count, and reads stored records through server.store.
 * Because views walks the live view tree of the current activity, a count reflects only what is
 * visible at that moment. Several tests edit the store before or during a run, so that the server
 * fails, or a record is missing when the app reaches it.
 */
package com.daldarix.yaooapatriarch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldarix.yaooapatriarch.main_unit.conversation.UserInformationActivity;
import com.daldarix.yaooapatriarch.main_unit.student.circle.ClassDynamicActivity;
import com.daldarix.yaooapatriarch.main_unit.student.photo.ClassPhotoActivity;
import com.daldarix.yaooapatriarch.main_unit.student.photo.GrowthPhotoActivity;
import com.daldarix.yaooapatriarch.widget.PictureActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue J: the growth and class albums, the photo viewer and its save, the teachers' class posts and likes. */
public class PhotosAndPostsTest extends ChildModuleTest {

    /** The views with this id name that the current screen shows. */
    private List<View> views(String id) {
        // Resolves the id name to a resource id in the current activity's own package, then
        // gathers the matching views from the window's decor view downwards.
        List<View> found = new ArrayList<>();
        collect(phone.current().getWindow().getDecorView(), phone.current().getResources().getIdentifier(id, "id", phone.current().getPackageName()), found);
        return found;
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree, so
     * children of hidden or gone pages are never counted. A group that matches is still searched
     * for matching children.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Number of visible views carrying the id; for example, the five thumbnails of 30001's growth
     * album give 5.
     */
    private int count(String id) {
        return views(id).size();
    }

    /**
     * Adds 1 for each growth-photo record whose studentID equals the given one. Every record must
     * carry a studentID, since get would return null and getAsString would then throw.
     */
    private int growthPhotos(String studentID) {
        int n = 0;
        for (JsonElement e : server.store.list("growthPhotos")) n += e.getAsJsonObject().get("studentID").getAsString().equals(studentID) ? 1 : 0;
        return n;
    }

    /** Opens the class album the way the program does: the class-gallery button of the class group's chat. */
    private void openClassAlbum() {
        // The two-second wait lets the message list load before the group's name is clicked;
        // current then checks that the class album is the screen on top.
        openModule("消息").waitSeconds(2).click("三年级(2)班家长群").click("class_gallery").current(ClassPhotoActivity.class);
    }

    @Test
    public void browsesTheGrowthAlbumByDayAndEnlargesAPhoto() {
        // The album groups its photos under day headings: three dates and five thumbnails in all.
        openModule("成长相册").current(GrowthPhotoActivity.class);
        assertTrue(phone.shows("2025-03-15") && phone.shows("2025-03-08") && phone.shows("2025-03-01"));
        assertEquals(5, count("gallery_view_iv"));
        // The first thumbnail opens the viewer at position 1 of 5, matching the five thumbnails
        // counted above.
        phone.click("gallery_view_iv").current(PictureActivity.class);
        assertTrue(phone.shows("查看图片 1/5"));
        // 张小红's album is empty
        phone.back().back().click("iv_student_icon").click("张小红").click("成长相册");
        // Two backs return to the student tab, where switching to the other child reloads the
        // album with that child's records, of which there are none.
        assertTrue(phone.shows("暂无成长相册"));
        assertEquals(0, count("gallery_view_iv"));
    }

    @Test
    public void deletesAGrowthPhoto() {
        // A long press on the first thumbnail asks to delete it; cancelling must leave all five
        // thumbnails in place.
        openModule("成长相册").longClick("gallery_view_iv");
        assertTrue(phone.shows("删除该成长照片吗？"));
        phone.click("取消");
        assertEquals(5, count("gallery_view_iv"));
        phone.longClick("gallery_view_iv").click("确定");
        assertEquals("删除成功", phone.newToast());
        assertEquals(4, count("gallery_view_iv"));
        // Confirming removes both the thumbnail and the store record with fileID 7005.
        assertNull(server.store.find("growthPhotos", "fileID", "7005"));
        // one already gone from the server
        server.store.list("growthPhotos").remove(server.store.find("growthPhotos", "fileID", "7004"));
        // The record this next long press reaches was removed from the store behind the app's
        // back, so the server answers that the photo does not exist.
        phone.longClick("gallery_view_iv").click("确定");
        assertEquals("照片不存在", phone.newToast());
    }

    @Test
    public void browsesTheClassAlbumFromTheGroupChat() {
        openClassAlbum();
        assertTrue(phone.shows("班级相册") && phone.shows("2025-03-07") && phone.shows("2025-03-06") && phone.shows("2025-03-05"));
        // The class album shows three day headings and eight thumbnails, and the viewer counts the
        // same eight.
        assertEquals(8, count("gallery_view_iv"));
        phone.click("gallery_view_iv").current(PictureActivity.class);
        assertTrue(phone.shows("查看图片 1/8"));
    }

    @Test
    public void savesAClassPhotoToThePhoneAndTheGrowthAlbum() {
        openClassAlbum();
        // Saving the first class photo from the viewer also adds it to the child's growth album:
        // 30001's records go from 5 to 6.
        phone.click("gallery_view_iv").click("保存");
        assertEquals("保存成功", phone.newToast());
        assertEquals(6, growthPhotos("30001"));
        // The new growth record's from field holds 8008, tying it to the class photo it was copied
        // from.
        assertEquals("8008", server.store.find("growthPhotos", "from", "8008").get("from").getAsString());
        // saved again: already there
        phone.click("保存");
        // A second save of the same photo is refused, and the count stays at 6.
        assertEquals("该照片已在成长相册中", phone.newToast());
        // Four backs leave the viewer, the album, the chat and the message list, ending on the
        // main screen.
        phone.back().back().back().back().click("学生").click("成长相册");
        assertEquals(6, count("gallery_view_iv"));
        // The copied photo is filed under today's date, in the yyyy-MM-dd form the album uses for
        // its headings.
        assertTrue(phone.shows(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void savesAGrowthPhotoToThePhoneOrSaysItFailed() {
        // Points record 7004 at a file the server lacks; the test relies on it being the second
        // thumbnail, whose save must then fail while the first one succeeds.
        server.store.find("growthPhotos", "fileID", "7004").addProperty("fileUrl", "{base}files/img/gone.png");
        openModule("成长相册").click("gallery_view_iv").click("保存");
        String toast = phone.newToast();
        // The toast is the four-character prefix followed by the saved file's path; substring(4)
        // cuts the prefix off, and the file must exist with at least one byte.
        assertTrue(toast, toast.startsWith("图片位于") && new File(toast.substring(4)).length() > 0);
        // Saving a growth photo only writes to the phone, so the growth record count stays at 5.
        assertEquals(5, growthPhotos("30001"));
        phone.back();
        // A click by id would hit the first thumbnail, so the second one is clicked directly, and
        // settle lets the viewer open before saving.
        views("gallery_view_iv").get(1).performClick();
        phone.settle().click("保存");
        assertEquals("保存图片失败", phone.newToast());
    }

    @Test
    public void browsesTheTeachersPostsPageByPage() {
        openModule("班级圈").current(ClassDynamicActivity.class);
        assertTrue(phone.shows("王老师") && phone.shows("今天的升旗仪式，同学们精神饱满！"));
        RecyclerView posts = (RecyclerView) phone.find("rcv_circle");
        // The item count after the first load is the baseline for the paging checks below.
        int firstPage = posts.getAdapter().getItemCount();
        // a page that fails to load is asked for again on the next scroll
        JsonElement dynamics = server.store.data.get("dynamics");
        // Replacing the posts collection with an empty object makes the server fail the next page
        // request.
        server.store.data.add("dynamics", new JsonObject());   // the server fails on it
        // Scrolling far past the end asks for the next page.
        posts.scrollBy(0, 100000);
        phone.settle();
        assertEquals("获取数据失败。", phone.newToast());
        server.store.data.add("dynamics", dynamics);
        // Scrolling back a little and then to the end again gives the list a fresh reach of the
        // bottom, so it asks again for the page that failed.
        posts.scrollBy(0, -300);
        posts.scrollBy(0, 100000);
        phone.settle();
        // The second page adds two posts.
        assertEquals(firstPage + 2, posts.getAdapter().getItemCount());
        posts.scrollBy(0, 100000);
        phone.settle();
        assertTrue(phone.shows("班级大扫除，大家都很积极。"));
        // Once every post is loaded, further scrolls add nothing, and the count stays at the first
        // page plus two.
        posts.scrollBy(0, 100000);
        phone.settle();
        assertEquals(firstPage + 2, posts.getAdapter().getItemCount());
        // pull to refresh: the first page again
        HomeTest.refresh(phone.find("swf_refresh"));
        // A refresh replaces the list with the first page only, so the count falls back to the
        // baseline.
        phone.settle();
        assertEquals(firstPage, posts.getAdapter().getItemCount());
    }

    @Test
    public void likesAndUnlikesAPost() {
        openModule("班级圈");
        // The first post's like count reads 0 before any tap.
        assertEquals("0", ((android.widget.TextView) phone.find("tv_parise_num")).getText().toString());
        phone.click("img_parise");
        assertEquals("1", ((android.widget.TextView) phone.find("tv_parise_num")).getText().toString());
        // The tap raises the count to 1 and stores parent 10001 in post 9001's likes array.
        assertEquals("[\"10001\"]", server.store.find("dynamics", "dynamicID", "9001").get("likes").toString());
        // Leaving and reopening the module reloads the posts from the server, and the like is
        // still counted.
        phone.back().click("班级圈");
        assertEquals("1", ((android.widget.TextView) phone.find("tv_parise_num")).getText().toString());
        // A second tap on a liked post removes the like, both on screen and from the stored array.
        phone.click("img_parise");
        assertEquals("0", ((android.widget.TextView) phone.find("tv_parise_num")).getText().toString());
        assertEquals("[]", server.store.find("dynamics", "dynamicID", "9001").get("likes").toString());
    }

    @Test
    public void enlargesAPostsPicturesAndOpensTheTeachersCard() {
        openModule("班级圈");
        // The first post's picture grid holds row groups, so its first picture is the first child
        // of the first row.
        ViewGroup pictures = (ViewGroup) views("img_multi").get(0);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
        phone.settle().current(PictureActivity.class);
        assertTrue(phone.shows("查看图片 1/1"));
        // Tapping the teacher's head opens the user card for user 20001, and the card must stay
        // open rather than finish itself.
        phone.back().click("headIv").current(UserInformationActivity.class);
        assertEquals("20001", phone.current().getIntent().getStringExtra(UserInformationActivity.KEY_USER_ID));
        assertFalse(phone.current().isFinishing());
    }
}
