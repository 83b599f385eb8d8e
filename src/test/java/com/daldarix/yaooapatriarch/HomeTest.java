/*
 * Robolectric tests of the home tab drive the app through the shared phone helper against a local
 * server whose JSON store each test edits before or during the run. Most tests begin with home(),
 * which launches the app, waits for the update dialog and declines it, then closes the register
 * tip. Banner tests stop the ImageCycleView's own timer and draw the window by hand, because a
 * ViewPager finishes a page switch only while it is drawn. pull fakes a finger's drag on a
 * SwipeRefreshLayout and ends its spinner's animation by reflection, so the refresh the release
 * started can go on.
 */
package com.daldarix.yaooapatriarch;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.main_unit.news.ClickReadActivity;
import com.daldarix.yaooapatriarch.main_unit.news.NewsDetialActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.RegisterActivity;
import com.daldarix.yaooapatriarch.widget.ImageCycleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 9: the home tab's categories, news, articles, web pages and sharing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends AppTest {
    /**
     * The register tip's text, which the first-open test expects to see once.
     */
    private static final String TIP = "注册账号，家校沟通更简单";

    /** Starts the app and closes its update dialog and the register tip. */
    private Phone home() {
        // The 1.5 seconds let the launch reach the main tabs before any dialog is looked for.
        phone.launch().waitSeconds(1.5);
        declineUpdate(phone);
        // Closing the register tip returns the phone, so callers can chain their next click.
        return phone.click("btn_close");
    }

    /** Waits for the update dialog, which comes with the server's answer, and declines it. */
    static void declineUpdate(Phone phone) {
        // Polls at most 20 times, 0.2 seconds apart, so about four seconds in all; if the dialog
        // never comes, shown returns null and the click on the next line cannot be made.
        for (int i = 0; i < 20 && !showing(R.id.version_update_cancel); i++) phone.waitSeconds(0.2);
        shown(R.id.version_update_cancel).performClick();
        // Settling runs the dismissal queued by the click before the caller goes on.
        phone.settle();
    }

    /**
     * True when some dialog that is showing right now holds a view with this id.
     */
    static boolean showing(int viewId) {
        return shown(viewId) != null;
    }

    /** The view in any dialog shown now (one may lie under another). */
    private static View shown(int viewId) {
        // The isShowing check skips dialogs in the shown list that are no longer on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog.findViewById(viewId);
        }
        // No showing dialog holds the view.
        return null;
    }

    @Test
    public void categoriesShowOnePageEachAndRetryAfterAFailedLoad() {
        // Keeps the real category array so it can be put back, with one more entry, for the retry.
        JsonArray categories = server.store.data.getAsJsonArray("categories");
        // Replacing the array with an object makes the server's category request fail, so the
        // first load must show the failure toast and the retry row.
        server.store.data.add("categories", new JsonObject()); // the server fails on it
        home();
        assertEquals("获取数据失败。", phone.newToast());
        assertTrue(phone.find("rl_refresh").isShown());
        assertFalse(phone.shows("教育资讯"));
        // A ninth category, type 1, that has no news, so its page must show the empty picture.
        JsonObject empty = new JsonObject();
        empty.addProperty("categoryID", "9");
        empty.addProperty("name", "空栏目");
        empty.addProperty("categoryType", "1");
        categories.add(empty);
        // Restores the array, now with the empty category, so the retry through rl_refresh
        // succeeds.
        server.store.data.add("categories", categories);
        phone.click("rl_refresh");
        assertTrue(phone.shows("推荐") && phone.shows("教育资讯") && phone.shows("亲子时光"));
        assertTrue(phone.shows("如何培养孩子的阅读习惯"));
        // A category tab switches ViewPager pages, so drawn is needed before that page's news can
        // be seen.
        drawn(phone.click("教育资讯"));
        assertTrue(phone.screenText(), phone.shows("教育部发布义务教育新课标") && phone.shows("全市中小学课后服务全面开展"));
        // The first tab's article is gone, so each page shows only its own category's news.
        assertFalse(phone.shows("如何培养孩子的阅读习惯"));
        drawn(phone.click("空栏目"));
        assertTrue(phone.find("ic_no_record").isShown());
    }

    @Test
    public void aCategoryHasBannersModulesAndNewsThatRefreshAndLoadMore() throws Exception {
        home();
        ImageCycleView cycle = (ImageCycleView) phone.find("news_image_cycle");
        // With the cycle task removed the banners no longer advance on their own, so the count and
        // the current page stay as this test sets them.
        cycle.removeCallbacks(ReflectionHelpers.getField(cycle, "cycleTask")); // the banners stay on the page set here
        ViewPager banners = (ViewPager) cycle.getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        ViewGroup modules = (ViewGroup) phone.find("ll_modules");
        // Two module rows, the second holding three entries.
        assertEquals(2, modules.getChildCount());
        assertEquals(3, ((ViewGroup) modules.getChildAt(1)).getChildCount());
        RecyclerView list = (RecyclerView) phone.find("fragment_recycler_view");
        // One header row plus a first page of ten news items.
        assertEquals(1 + 10, list.getAdapter().getItemCount());

        // A copy of an existing item under a new id, title and time gives the refresh something
        // new to show.
        JsonObject fresh = server.store.find("infos", "infoID", "5001").deepCopy();
        fresh.addProperty("infoID", "5099");
        fresh.addProperty("title", "今日新闻：春游安全提示");
        fresh.addProperty("time", "2025-03-22 08:00");
        server.store.list("infos").add(fresh);
        pull("fragment_recycler_view_swipe");
        assertTrue(phone.screenText(), phone.shows("今日新闻：春游安全提示"));
        // The count stays at 1 + 10 after the refresh, so a refresh replaces the list with a new
        // first page instead of appending to it.
        assertEquals(1 + 10, list.getAdapter().getItemCount());

        // Scrolling far past the end triggers a load of the next page, which adds five items.
        list.scrollBy(0, 100000);
        phone.settle();
        assertEquals(1 + 15, list.getAdapter().getItemCount());
        // A second scroll to the end loads nothing more: the count stays at 16 and the last item
        // shows.
        list.scrollBy(0, 100000);
        phone.settle();
        assertTrue(phone.shows("开学季准备指南"));
        assertEquals(1 + 15, list.getAdapter().getItemCount());
    }

    @Test
    public void anArticleOpensInTheAppEvenWhenItsAddressLacksHttp() {
        home().click("如何培养孩子的阅读习惯");
        phone.current(NewsDetialActivity.class);
        assertTrue(phone.shows("如何培养孩子的阅读习惯"));
        // The article opens in the in-app WebView at the local server's base URL followed by the
        // file's path.
        assertTrue(phone.screenText(), phone.shows("WebView #webView " + server.baseUrl() + "files/news/n1.html"));
        phone.back();
        phone.current(MainActivity.class);
        ((RecyclerView) phone.find("fragment_recycler_view")).scrollBy(0, 1000);
        // The list was just scrolled by 1000 px so that this lower item is on screen to be
        // clicked.
        phone.click("数学思维从生活中来");
        assertTrue(phone.screenText(), phone.shows("WebView #webView " + server.baseUrl() + "files/news/n4.html"));
    }

    @Test
    public void sharingAnArticleIsNotCompletedHereAndAFailedShareInfoIsSaid() {
        home().click("小学生每天睡多久才够");
        // header_more starts sharing; as no share completes in the test, the app says it was
        // cancelled.
        phone.click("header_more");
        assertEquals("分享取消", phone.newToast());
        // A cancelled share leaves the article with no shareCount in the store.
        assertFalse(server.store.find("infos", "infoID", "5002").has("shareCount"));
        // Removing the article from the store makes the share-info request fail, so the next tap
        // gives the failure toast.
        server.store.list("infos").remove(server.store.find("infos", "infoID", "5002"));
        phone.click("header_more");
        assertEquals("获取失败，请重新获取！", phone.newToast());
    }

    @Test
    public void bannersAndModulesOpenClickReadOrWebPages() {
        home();
        ImageCycleView cycle = (ImageCycleView) phone.find("news_image_cycle");
        cycle.removeCallbacks(ReflectionHelpers.getField(cycle, "cycleTask")); // the banners stay on the page set here
        ViewPager banners = (ViewPager) cycle.getChildAt(0);
        // Jumps to banner 1 with no animation; drawn then lets the pager finish the switch.
        banners.setCurrentItem(1, false);
        drawn(phone);
        // The page shown is the child whose left edge matches the pager's scroll, found by
        // currentPage.
        currentPage(banners).performClick();
        phone.settle();
        phone.current(ClickReadActivity.class);
        assertTrue(phone.shows("WebView #webView " + server.baseUrl() + "files/pages/clickread.html"));
        phone.back();
        banners.setCurrentItem(2, false);
        drawn(phone);
        currentPage(banners).performClick();
        phone.settle();
        // Banner 2 opens a news article instead of the click-read page banner 1 opened.
        phone.current(NewsDetialActivity.class);
        assertTrue(phone.shows("校园安全教育周"));
        phone.back();

        // The first module row's first entry opens a titled web page; its second entry opens
        // click-read.
        ViewGroup modules = (ViewGroup) phone.find("ll_modules");
        ((ViewGroup) modules.getChildAt(0)).getChildAt(0).performClick();
        phone.settle();
        phone.current(CommonWebActivity.class);
        assertTrue(phone.shows("学习资源"));
        assertTrue(phone.shows("WebView #webView " + server.baseUrl() + "files/pages/resources.html"));
        phone.back();
        ((ViewGroup) ((ViewGroup) phone.find("ll_modules")).getChildAt(0)).getChildAt(1).performClick();
        phone.settle();
        phone.current(ClickReadActivity.class);
    }

    @Test
    public void theFirstOpenInvitesToRegisterOnlyOnce() {
        // Launches without home(), so the register tip is still open to be checked.
        phone.launch().waitSeconds(1.5);
        declineUpdate(phone);
        assertTrue(phone.shows(TIP));
        phone.click("btn_register");
        phone.current(RegisterActivity.class);
        phone.back();
        // After logging in the update dialog comes again and is declined; the register button is
        // then in no showing dialog, so the tip came only on the first open.
        logIn("13800000001");
        declineUpdate(phone);
        assertFalse(showing(R.id.btn_register));
    }

    /**
     * The shown page is the child whose left edge equals the pager's scrollX; at 360dp and xhdpi
     * the pager is 720 px wide, so with no page margin page 2 sits at left 1440 and is found after
     * setCurrentItem(2) once scrollX reaches 1440.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // No child lines up, for example when the switch has not yet been drawn.
        throw new AssertionError("no page shown");
    }

    /** Starts a SwipeRefreshLayout's refresh as a pull would: through the listener its screen set. */
    static void refresh(View layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Lets a page switch end: a ViewPager scrolls as it is drawn, and Robolectric draws nothing by itself. */
    static Phone drawn(Phone phone) {
        // Waits a second, then draws the current window's decor view into an off-screen bitmap of
        // the same size.
        View decor = phone.waitSeconds(1).current().getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Settling runs whatever the drawing queued, such as the pager's finished scroll.
        return phone.settle();
    }

    /**
     * Pulls the list down from its top, as a finger would; the spinner's animation is then ended at once, as
     * Robolectric calls no view's onAnimationEnd.
     */
    private void pull(String id) throws Exception {
        ViewGroup layout = (ViewGroup) phone.find(id);
        // All events share one timestamp; only their positions matter to the layout.
        long t = SystemClock.uptimeMillis();
        // The drag starts at (300, 200) inside the list's top.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // Twenty moves, y from 220 to 980 in 40 px steps, then the release at 1000, an 800 px pull
        // in all.
        for (int y = 220; y <= 1000; y += 40) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 1000, 0));
        // onAnimationEnd is protected in View, so reflection with setAccessible is needed to call
        // it from here.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The spinner is matched by its class's simple name, not by type; ending its animation
            // lets the refresh the release started go on.
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(layout.getChildAt(i));
        }
        // Settling runs the refresh request and the list's update before the caller checks the
        // screen.
        phone.settle();
    }
}
