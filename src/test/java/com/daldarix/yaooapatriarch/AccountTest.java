/*
 * Drives the app's account screens with the Phone helper against the local server, and checks both
 * what the screens show and what the server stores. Verification codes are read straight from the
 * server's memory by sms, so the tap that requests a code must come before the sms call for that
 * phone and purpose. register is shared by the tests that need a new account and stops on the
 * first-child screen, where a test either skips to the main tabs or links a child. The tests cover
 * each successful path and the toast text given for each rejected input.
 */
package com.daldarix.yaooapatriarch;

import com.daldarix.yaooapatriarch.main_unit.user_control.ChangePasswordActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.ForgetPasswordActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.PasswordLoginActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.RegisterActivity;
import com.daldarix.yaooapatriarch.main_unit.user_control.SetUserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Issue G: log in, register, link the first child, forgotten and changed password. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest extends AppTest {

    /** The SMS code the server sent to the phone for the purpose (register, reset, verify), as the phone receives it. */
    @SuppressWarnings("unchecked")
    static String sms(String phone, String purpose) throws Exception {
        // Reads the Store's private smsCodes map by reflection. Keys are the purpose, a colon,
        // then the number, for example "register:13812345678"; the lookup gives null if no code
        // was requested for that pair.
        Field codes = Store.class.getDeclaredField("smsCodes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(server.store)).get(purpose + ":" + phone);
    }

    private void openLogin() {
        // Waits 1.5 seconds after launch, then opens the 我 tab and taps its logged-out login
        // button.
        phone.launch().waitSeconds(1.5).click("我").click("un_login_btn_login");
        phone.current(PasswordLoginActivity.class);
    }

    private void logInAs(String number, String password) {
        // Only fills in the form and submits; each caller checks the outcome itself, either the
        // next screen or a toast.
        phone.type("login_et_user_name", number).type("login_et_password", password).click("login_btn");
    }

    /** Registers 赵六 on 13812345678 with the password 654321 and reaches the first-child step. */
    private void register() throws Exception {
        phone.launch().waitSeconds(1.5).click("我").click("un_login_btn_register");
        phone.type("register_et_user_name", "赵六").type("register_et_user_phone", "13812345678");
        // Requests the code first, since sms can only find one after the server has issued it.
        phone.click("register_btn_get_qr_code");
        phone.type("register_et_qr_code", sms("13812345678", "register")).type("register_et_password", "654321");
        phone.click("btn_register");
        phone.current(SetUserInfoActivity.class);
    }

    private void logOut() {
        phone.click("我").click("rl_setting").click("退出登录");
        phone.current(MainActivity.class);
        phone.click("我");
    }

    @Test
    public void logsInAndARestartKeepsTheLogin() {
        openLogin();
        logInAs("13800000001", "123456");
        phone.current(MainActivity.class);
        phone.click("我");
        assertTrue(phone.shows("张伟") && phone.shows("138****0001"));

        phone.closeAll();
        phone.launch().waitSeconds(1.5);
        // On a restart the guide screen may come first, and it is skipped only when it is the
        // current screen.
        if (phone.current() instanceof GuideActivity) phone.click("tv_skip_ad"); // the opening ad saved by the first start
        phone.current(MainActivity.class);
        phone.click("我");
        // The user name still shows after every screen has closed and the app has restarted, so
        // the login has to be kept somewhere other than the screens.
        assertTrue(phone.screenText(), phone.shows("张伟"));
    }

    @Test
    public void registersAnAccountThatCanLogIn() throws Exception {
        register();
        // Skips linking a child; the 我 tab then shows the new name and the number masked as
        // 138****5678.
        phone.click("tv_jump_set");
        phone.current(MainActivity.class);
        phone.click("我");
        assertTrue(phone.shows("赵六") && phone.shows("138****5678"));
        // logOut leaves the app logged out on the 我 tab, so the login button is there to tap next.
        logOut();
        phone.click("un_login_btn_login");
        logInAs("13812345678", "654321");
        phone.current(MainActivity.class);
        phone.click("我");
        assertTrue(phone.shows("赵六"));
    }

    @Test
    public void linksTheFirstChildAfterRegistering() throws Exception {
        register();
        phone.type("et_child_name", "陈晨").type("et_phone", "13900000011").click("register_btn_get_qr_code");
        // The child's phone gets its own code under the purpose "verify"; on success the server
        // holds a child record with studentID 30003.
        phone.type("register_et_qr_code", sms("13900000011", "verify")).click("btn_confirm");
        phone.current(MainActivity.class);
        phone.click("学生");
        assertTrue(phone.screenText(), phone.shows("陈晨") && phone.shows("三年级(2)班"));
        JsonObject child = server.store.find("children", "studentID", "30003");
        assertNotNull(child);
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        openLogin();
        phone.click("password_forget").current(ForgetPasswordActivity.class);
        phone.type("et_user_phone", "13800000002").click("btn_get_qr_code");
        phone.type("et_qr_code", sms("13800000002", "reset")).type("et_password", "abcdef").click("btn_confirm");
        assertEquals("修改成功。", phone.newToast());
        phone.current(PasswordLoginActivity.class);
        // After the reset the old password 123456 is refused and the new one, abcdef, is accepted.
        logInAs("13800000002", "123456");
        assertEquals("手机号或密码错误", phone.newToast());
        logInAs("13800000002", "abcdef");
        phone.current(MainActivity.class);
    }

    @Test
    public void changesThePasswordWhileLoggedIn() {
        openLogin();
        logInAs("13800000001", "123456");
        phone.click("我").click("rl_setting").click("修改密码").current(ChangePasswordActivity.class);
        // The three checks run in order: a new password equal to the old one, then a confirmation
        // that doesn't match, then success.
        phone.type("old_password_et", "123456").type("new_password_et", "123456").type("re_input_password_et", "123456");
        phone.click("ensure_change_btn");
        assertEquals("新旧密码不能相同，请重新输入", phone.newToast());
        phone.type("new_password_et", "abc1234").click("ensure_change_btn");
        assertEquals("密码不一致，请重新输入", phone.newToast());
        phone.type("re_input_password_et", "abc1234").click("ensure_change_btn");
        assertEquals("修改成功", phone.newToast());

        phone.click("退出登录").click("我");
        phone.click("un_login_btn_login");
        // The login screen fills in the last account's number, so only the password is typed from
        // here on.
        assertTrue("last account prefilled", phone.shows("13800000001"));
        phone.type("login_et_password", "123456").click("login_btn");
        assertEquals("手机号或密码错误", phone.newToast());
        phone.type("login_et_password", "abc1234").click("login_btn");
        phone.current(MainActivity.class);
    }

    @Test
    public void loggedOutTabsLeadToLoginAndRegister() {
        phone.launch().waitSeconds(1.5);
        // Each logged-out tab leads to login or register, and each of those screens can be left
        // again with back or the header's back button.
        phone.click("消息").click("un_login_btn_login").current(PasswordLoginActivity.class);
        phone.back();
        phone.click("学生").click("un_login_btn_register").current(RegisterActivity.class);
        phone.click("header_back");
        phone.click("我").click("un_login_btn_login").current(PasswordLoginActivity.class);
    }

    @Test
    public void mistakesGetTheirMessages() throws Exception {
        openLogin();
        phone.click("login_btn");
        assertEquals("请输入登录信息", phone.newToast());
        phone.type("login_et_user_name", "13800000001").click("login_btn");
        assertEquals("请输入登录信息", phone.newToast());

        phone.click("password_login_register").current(RegisterActivity.class);
        // A seven-digit number is refused as malformed, and an already registered number is
        // refused before any code is sent.
        phone.type("register_et_user_phone", "1380000").click("register_btn_get_qr_code");
        assertEquals("请输入正确的手机号码。", phone.newToast());
        phone.type("register_et_user_phone", "13800000002").click("register_btn_get_qr_code");
        assertEquals("该手机号已注册", phone.newToast());
        phone.type("register_et_user_name", "赵六").type("register_et_user_phone", "13812345678").click("register_btn_get_qr_code");
        phone.type("register_et_qr_code", sms("13812345678", "register")).type("register_et_password", "12345");
        phone.click("btn_register");
        // Passwords of 5 and 17 characters both get the length message, which gives the allowed
        // range as 6 to 16.
        assertEquals("请输入6～16位的密码", phone.newToast());
        phone.type("register_et_password", "12345678901234567").click("btn_register");
        assertEquals("请输入6～16位的密码", phone.newToast());
        // A wrong code is refused even when the password is valid.
        phone.type("register_et_qr_code", "000000").type("register_et_password", "123456").click("btn_register");
        assertEquals("验证码错误", phone.newToast());
        // Reads the code again, getting whatever the server last stored for this phone and
        // purpose.
        phone.type("register_et_qr_code", sms("13812345678", "register")).click("btn_register");

        // the first child: a phone that isn't the child's guardian on the school's records
        phone.current(SetUserInfoActivity.class);
        // The child's school record doesn't list this number as guardian, so the link is refused.
        // The screen stays on the first-child step and no record with studentID 30003 is created.
        phone.type("et_child_name", "陈晨").type("et_phone", "13900000012").click("register_btn_get_qr_code");
        phone.type("register_et_qr_code", sms("13900000012", "verify")).click("btn_confirm");
        assertEquals("该手机号与学生在校监护人手机号不匹配，请与班主任联系", phone.newToast());
        phone.current(SetUserInfoActivity.class);
        assertEquals(null, server.store.find("children", "studentID", "30003"));
    }
}
