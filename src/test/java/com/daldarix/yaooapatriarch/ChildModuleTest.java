package com.daldarix.yaooapatriarch;

import org.robolectric.annotation.Config;

/** Tests that start at a module of 张伟's child 张小明 on the 学生 tab, on a common phone screen. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ChildModuleTest extends AppTest {

    /**
     * Logs in as 张伟 (the opening dialogs, update and register tip, come in either order and stay
     * open), picks 张小明 and opens the module.
     */
    protected Phone openModule(String module) {
        phone.launch().waitSeconds(1.5);
        return logIn("13800000001").click("学生").click("iv_student_icon").click("张小明").click(module);
    }
}
