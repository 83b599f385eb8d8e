/*
 * Runs the app under Robolectric and carries out one-line commands read from standard input on a
 * single Phone, until quit or the end of input. Each line is split into a command word and an
 * argument. A command that fails with an assertion or runtime error prints its message, and the
 * loop goes on. After every non-blank line that doesn't quit, any new toast is printed.
 */
package com.daldarix.yaooapatriarch;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's start under Robolectric (see AppMain): the manifest's application and launcher activity, then the
 * commands read from standard input stand in for the phone's screen and touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Numbers the screenshots so that each screen command writes a new name: screen-1,
        // screen-2, and so on.
        int screens = 0;
        System.out.println("ready: screen | click <id or text> | longclick <id or text> | type <id> <text> | back"
                + " | start <activity class> [key=value ...] | wait <seconds> | quit");
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting into at most two parts keeps spaces inside the argument. For "type
            // login_et_password 123456" the argument is "login_et_password 123456", which the type
            // case splits again into the id and the text. An empty line gives the command word "".
            String[] words = line.trim().split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "screen":
                        System.out.print(phone.screenText());
                        System.out.println("  (picture: " + phone.screenshot("screen-" + ++screens) + ")");
                        break;
                    case "click":
                        phone.click(arg);
                        break;
                    case "longclick":
                        phone.longClick(arg);
                        break;
                    case "type":
                        String[] field = arg.split("\\s+", 2);
                        phone.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "start":
                        String[] parts = arg.split("\\s+");
                        // A class name starting with a dot is taken relative to the application
                        // id, so ".MainActivity" becomes applicationId + ".MainActivity". Each
                        // key=value pair after it is put as a string extra, and a pair with no "="
                        // gets an empty string.
                        Intent intent = new Intent().setClassName(AppBuildInfo.applicationId, parts[0].startsWith(".")
                                ? AppBuildInfo.applicationId + parts[0] : parts[0]);
                        for (int i = 1; i < parts.length; i++) {
                            String[] kv = parts[i].split("=", 2);
                            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                        phone.start(intent);
                        break;
                    case "wait": // real time too, as the IM client polls on the clock
                        // Waits in steps of 0.1 seconds until the wall clock reaches the deadline,
                        // so both the phone's time and real time move forward.
                        long until = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000);
                        while (System.currentTimeMillis() < until) phone.waitSeconds(0.1);
                        break;
                    case "quit":
                        return;
                    case "":
                        // A blank line goes straight to the next line and skips the toast check.
                        continue;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            // null means no toast to report.
            String toast = phone.newToast();
            if (toast != null) System.out.println("  toast: " + toast);
        }
    }

}
