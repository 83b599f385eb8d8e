package com.daldarix.yaooapatriarch;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * The Messages tab's tests (issues N and O): school staff and other parents send through the IM server as the README's
 * command line does, and the IM client polls it every second, so the tests let real time pass.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ImTest extends AppTest {

    static void staff(String command, String... args) {
        List<String> line = new ArrayList<>(Arrays.asList(command, String.valueOf(server.port())));
        line.addAll(Arrays.asList(args));
        try {
            LocalServer.main(line.toArray(new String[0]));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void text(String from, String type, String target, String text) {
        staff("send", from, type, target, "RC:TxtMsg", "{\"content\":\"" + text + "\"}");
    }

    /** A push (homeworkNotifyMsg, addNoticeMsg, commonPushMsg, offlineMsg) to one parent, sent with flag 0. */
    static void push(String parentId, String objectName, String json) {
        staff("send", "20001", "PRIVATE", parentId, objectName, json, "0");
    }

    static JsonObject lastMessage() {
        return server.store.list("imMessages").get(server.store.list("imMessages").size() - 1).getAsJsonObject();
    }

    /** Lets real time pass until the condition holds. */
    void await(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            sleep(250);
            phone.settle();
        }
        assertTrue(phone.screenText(), condition.getAsBoolean());
    }

    void awaitShows(String text) {
        await(() -> phone.shows(text));
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the views with this id name, in screen order. */
    List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#" + id + " \"([^\"]*)\"").matcher(phone.screenText());
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** Logs in past the first-run tip and the update dialog, whichever came first; opens 消息. */
    Phone logInTo(String phoneNumber) {
        phone.launch();
        await(() -> phone.shows("前往更新") || phone.shows("立即注册"));
        if (phone.shows("立即注册")) phone.click("btn_close");
        awaitShows("前往更新");
        phone.click("取消");
        return logIn(phoneNumber).click("消息");
    }

    Phone messages(String phoneNumber) {
        logInTo(phoneNumber);
        awaitShows("三年级(2)班家长群");
        return phone;
    }
}
