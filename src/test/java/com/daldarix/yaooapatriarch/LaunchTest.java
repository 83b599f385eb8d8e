/*
 * Checks that a fresh launch lands on MainActivity with its four tabs, and that while logged out
 * the Messages, Student and Me tabs each show their own prompt text in place of content.
 */
package com.daldarix.yaooapatriarch;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void startsAtTheMainTabsWithTheLoggedOutPages() {
        phone.launch().waitSeconds(1.5);
        phone.current(MainActivity.class);
        // Cancels the update dialog the launch brings.
        phone.click("取消");
        assertTrue(phone.shows("首页") && phone.shows("消息") && phone.shows("学生") && phone.shows("我"));
        assertFalse(phone.shows("家长老师交流更简单"));
        phone.click("消息");
        assertTrue(phone.screenText(), phone.shows("家长老师交流更简单，共同呵护孩子成长"));
        phone.click("学生");
        assertTrue(phone.shows("孩子在校信息全掌握，见证孩子成长轨迹"));
        phone.click("我");
        assertTrue(phone.shows("家校互动更简单，孩子成长不缺席"));
    }

}
