/*
 * Part of the local stand-in server (see LocalServer, Platform): accounts — SMS codes, register, login, passwords,
 * the parent's profile, user and teacher cards — and the app version check.
 */
package localserver;

import static localserver.Platform.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Request;

class Account {
    static void register(LocalServer s) {
        s.route(P + "phone/code/sendmsg", Account::sendCode);
        s.route(P + "register", Account::registerParent);
        s.route(P + "login", Account::login);
        s.route(P + "pwd/forget", Account::forgetPassword);
        s.route(P + "pwd/change", Account::changePassword);
        s.route(P + "detail", Account::detail);
        s.route(P + "info/edit", Account::editInfo);
        s.route(P + "user/detail", Account::userDetail);
        s.route(P + "teacher/detail", Account::teacherDetail);
        s.route(P + "sys/version/check", Account::checkVersion);
        s.route("/school/account/stop", Account::stop);
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    static void checkPassword(String password) throws ApiError {
        if (password.length() < 6 || password.length() > 16) throw err("密码长度为6-16位");
    }

    /** auth_type "1" register, "3" reset password. */
    static JsonObject sendCode(Request r) throws ApiError {
        String phone = r.p("phone"), type = r.p("auth_type");
        if (!isPhone(phone)) throw err("手机号格式不正确");
        boolean known = r.server.store.find("parents", "phone", phone) != null;
        if (type.equals("1") && known) throw err("该手机号已注册");
        if (type.equals("3") && !known) throw err("该手机号尚未注册");
        if (!type.equals("1") && !type.equals("3")) throw err("验证码类型不正确");
        r.server.store.sendCode(phone, type.equals("1") ? "register" : "reset");
        return null;
    }

    static JsonObject registerParent(Request r) throws ApiError {
        Store st = r.server.store;
        String phone = r.p("phone");
        if (!isPhone(phone)) throw err("手机号格式不正确");
        if (st.find("parents", "phone", phone) != null) throw err("该手机号已注册");
        checkPassword(r.p("password"));
        if (!st.checkCode(phone, "register", r.p("auth_str"))) throw err("验证码错误");
        JsonObject parent = obj("userID", st.newId("1"), "phone", phone, "password", r.p("password"), "name", r.p("name"),
                "avatar", "", "sex", "", "schooling", "", "workUnit", "", "status", 0, "coins", 0);
        st.list("parents").add(parent);
        return loginAnswer(r, parent);
    }

    static JsonObject login(Request r) throws ApiError {
        JsonObject parent = r.server.store.find("parents", "phone", r.p("login_name"));
        if (parent == null || !s(parent, "password").equals(r.p("auth_str"))) throw err("手机号或密码错误");
        if (!s(parent, "status").equals("0")) throw err("该账号已被停用");
        return loginAnswer(r, parent);
    }

    /** UserLoginJson: a new session, the upload token, the download URL, the IM token, the help page, user and groups. */
    static JsonObject loginAnswer(Request r, JsonObject parent) {
        Store st = r.server.store;
        if (s(parent, "imToken").isEmpty()) parent.addProperty("imToken", UUID.randomUUID().toString());
        String policy = Base64.getUrlEncoder().encodeToString(obj("scope", BUCKET, "deadline",
                System.currentTimeMillis() / 1000 + 86400).toString().getBytes(StandardCharsets.UTF_8));
        return obj("_key", st.openSession(s(parent, "userID")), "uptoken", AK + ":" + sign(policy) + ":" + policy,
                "qiniuDownLoadURL", "{base}files", "token", s(parent, "imToken"), "parentUserHelpURL", s(st.data, "helpURL"),
                "user", profile(parent), "groups", groupsOf(st, s(parent, "userID")));
    }

    static JsonObject profile(JsonObject parent) {
        return pick(parent, "userID", "phone", "name", "avatar", "sex", "schooling", "workUnit", "cardID", "cardType",
                "residentCity", "minorities", "status");
    }

    /** The school stops a parent's account (the command line's "stop"): login is refused, the detail tells the app. */
    static JsonObject stop(Request r) throws ApiError {
        r.server.store.require("parents", "userID", r.p("userID"), "没有这个家长").addProperty("status", 1);
        return null;
    }

    static JsonObject forgetPassword(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject parent = st.require("parents", "phone", r.p("phone"), "该手机号尚未注册");
        checkPassword(r.p("password"));
        if (!st.checkCode(r.p("phone"), "reset", r.p("code"))) throw err("验证码错误");
        parent.addProperty("password", r.p("password"));
        st.closeSessions(s(parent, "userID"));
        return null;
    }

    static JsonObject changePassword(Request r) throws ApiError {
        JsonObject parent = r.user();
        if (!s(parent, "password").equals(r.p("old"))) throw err("原密码错误");
        checkPassword(r.p("new"));
        parent.addProperty("password", r.p("new"));
        return null;
    }

    static JsonObject detail(Request r) throws ApiError {
        return obj("user", profile(r.user()));
    }

    /** Profile edit: a field sent empty (or not sent) stays as it is. */
    static JsonObject editInfo(Request r) throws ApiError {
        JsonObject parent = r.user();
        String[][] fields = {{"card_id", "cardID"}, {"card_type", "cardType"}, {"work_unit", "workUnit"},
                {"resident_city", "residentCity"}, {"minorities", "minorities"}, {"name", "name"}, {"avatar", "avatar"},
                {"sex", "sex"}, {"schooling", "schooling"}};
        for (String[] f : fields) if (!r.p(f[0]).isEmpty()) parent.addProperty(f[1], r.p(f[0]));
        return null;
    }

    static JsonObject userDetail(Request r) throws ApiError {
        r.user();
        JsonObject person = person(r.server.store, r.p("user_id"));
        if (person == null) throw err("没有找到这个用户");
        return obj("user", obj("userID", s(person, "userID"), "name", nameOf(person), "avatar", s(person, "avatar")));
    }

    static JsonObject teacherDetail(Request r) throws ApiError {
        r.user();
        JsonObject teacher = r.server.store.require("teachers", "userID", r.p("user_id"), "没有找到这位老师");
        return obj("teacher", Kids.teacherBean(teacher));
    }

    /** Compares the app's version (the app_version parameter) with the releases in the data. */
    static JsonObject checkVersion(Request r) {
        JsonObject version = r.server.store.data.getAsJsonObject("version");
        JsonObject latest = null;
        int updateType = 0;
        for (JsonElement e : arr(version, "releases")) {
            JsonObject release = e.getAsJsonObject();
            if (compare(s(release, "version"), r.p("app_version")) <= 0) continue;
            updateType = Math.max(updateType, release.get("updateType").getAsInt());
            if (latest == null || compare(s(release, "version"), s(latest, "version")) > 0) latest = release;
        }
        return obj("updateType", updateType, "newVersion", s(latest, "version"), "message", s(latest, "message"),
                "address", latest == null ? "" : s(version, "address").replace("{version}", s(latest, "version")),
                "coopens", arr(version, "coopens"));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
