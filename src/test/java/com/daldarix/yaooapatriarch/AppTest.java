package com.daldarix.yaooapatriarch;

import android.content.Context;

import com.daldarix.yaooapatriarch.im.ContactManager;
import com.daldarix.yaooapatriarch.im.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import io.rong.imkit.RongIM;
import localserver.LocalServer;

/**
 * Runs the app as Android would (its manifest's application and launcher activity) against the local server,
 * started in-process on a free port; each test begins with the server's data as the data file has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LocalServer server;
    protected final Phone phone = new Phone();

    @Before
    public void startServer() throws IOException {
        if (server == null) server = LocalServer.start(0, "stubs/data.json");
        else server.reset();
        // Each of Robolectric's sandboxes (one per graphics mode) has its own server; the settings are the JVM's.
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("upload.host", "127.0.0.1:" + server.port());
    }

    /** From the logged-out tabs, logs in through the login screen (the data's parents all have the password 123456). */
    protected Phone logIn(String phoneNumber) {
        phone.click("我").click("un_login_btn_login");
        phone.type("login_et_user_name", phoneNumber).type("login_et_password", "123456").click("login_btn");
        phone.current(MainActivity.class);
        return phone;
    }

    /** Logs in from the first start and closes the update dialog; the daily sign-in dialog stays open. */
    protected Phone logInPastUpdate(String phoneNumber) {
        phone.launch().until("前往更新").click("取消");
        logIn(phoneNumber);
        return phone.until("前往更新").click("取消");
    }

    /** Posts a form to the local server, as a page or another phone would; the server's answer. */
    static String post(String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Ends the app's process: its screens close (their event subscriptions with them) and what it kept in memory goes. */
    @After
    public void endProcess() {
        phone.closeAll();
        RongIM.getInstance().logout();
        ContactManager.getInstance().reset();
        UserSession.getInstance().clear();
    }
}
