/*
 * Part of the local stand-in server (see LocalServer): the school platform's endpoints and the upload host.
 * This file registers them all and holds the shared helpers; the handlers are grouped by area in Account, Kids,
 * Classroom, Money and Notices.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Request;

public class Platform {
    static final String P = "/yxy/patriarch/";
    /** The upload host's access key, secret key and bucket: the upload tokens login hands out are signed with them. */
    static final String AK = "local-access-key", SK = "local-secret-key", BUCKET = "parent-app";

    static void register(LocalServer server) {
        Account.register(server);
        Kids.register(server);
        Classroom.register(server);
        Money.register(server);
        Notices.register(server);
        server.route("/", Platform::upload);
        server.route("/servlet/upload", Platform::servletUpload);
    }

    /** The Qiniu form upload: a multipart POST of token, key and file to the host root. */
    static JsonObject upload(Request r) throws ApiError {
        r.answerHeader("X-Reqid", r.server.store.newId("req"));
        String[] token = r.p("token").split(":");
        long deadline = 0;
        try {
            deadline = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("deadline").getAsLong();
        } catch (RuntimeException e) {
            // a token of another shape is refused below
        }
        if (token.length != 3 || !token[0].equals(AK) || !token[1].equals(sign(token[2])) || deadline * 1000 < System.currentTimeMillis()) {
            r.httpStatus = 401;
            throw new ApiError(401, "invalid upload token");
        }
        byte[] file = r.parts.get("file");
        if (file == null) {
            r.httpStatus = 400;
            throw new ApiError(400, "file is missing");
        }
        String hash = Base64.getUrlEncoder().encodeToString(digest("SHA-1", file));
        String key = r.p("key").isEmpty() ? hash : r.p("key");
        r.server.store.putFile(key, file);
        return obj("key", key, "hash", hash);
    }

    /** POST /servlet/upload: one multipart file, stored and answered with its URL. */
    static JsonObject servletUpload(Request r) throws ApiError {
        r.user();
        if (r.parts.isEmpty()) throw err("没有上传的文件");
        String key = "upload/" + r.server.store.newId("f");
        r.server.store.putFile(key, r.parts.values().iterator().next());
        return obj("url", "{base}files/" + key);
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The userIDs of a class group's members: the parents of the children bound in its class, and its teachers. */
    public static List<String> groupMemberIds(Store store, String groupId) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject cls = store.find("classes", "GID", groupId);
        if (cls == null) return new ArrayList<>(ids);
        for (JsonObject child : all(store, "children", null, null)) {
            JsonObject student = studentOf(store, child);
            if (student != null && s(student, "classID").equals(s(cls, "classID"))) {
                for (JsonElement p : arr(child, "parents")) ids.add(s(p.getAsJsonObject(), "userID"));
            }
        }
        ids.addAll(strings(arr(cls, "teachers")));
        return new ArrayList<>(ids);
    }

    // ---- records ----

    static List<JsonObject> all(Store store, String kind, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list(kind)) {
            if (field == null || s(e.getAsJsonObject(), field).equals(value)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The children the parent is linked to. */
    static List<JsonObject> childrenOf(Store store, String userID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject child : all(store, "children", null, null)) if (relation(child, userID) != null) list.add(child);
        return list;
    }

    /** The parent's relationship to the child ("1".."6"), or null when not linked. */
    static String relation(JsonObject child, String userID) {
        JsonObject link = link(child, userID);
        return link == null ? null : s(link, "relationship");
    }

    /** The child's entry for the parent in its "parents" list, or null when not linked. */
    static JsonObject link(JsonObject child, String userID) {
        for (JsonElement e : arr(child, "parents")) if (s(e.getAsJsonObject(), "userID").equals(userID)) return e.getAsJsonObject();
        return null;
    }

    /** True when the record (homework, a class post) is of a class one of the parent's children is in. */
    static boolean inMyClass(Store store, String userID, JsonObject record) {
        for (JsonObject child : childrenOf(store, userID)) {
            if (record != null && s(studentOf(store, child), "classID").equals(s(record, "classID"))) return true;
        }
        return false;
    }

    /** The school record a child is bound to, or null. */
    static JsonObject studentOf(Store store, JsonObject child) {
        return s(child, "studentID").isEmpty() ? null : store.find("students", "studentID", s(child, "studentID"));
    }

    static JsonObject classOf(Store store, JsonObject student) {
        return store.find("classes", "classID", s(student, "classID"));
    }

    static JsonObject campusOf(Store store, JsonObject student) {
        return store.find("campuses", "campusID", s(classOf(store, student), "campusID"));
    }

    /** One of the caller's children. */
    static JsonObject myChild(Request r, String childID) throws ApiError {
        JsonObject child = r.server.store.find("children", "childID", childID);
        if (child == null || relation(child, s(r.user(), "userID")) == null) throw err("没有找到这个孩子");
        return child;
    }

    /** The caller's child bound to this school record. */
    static JsonObject childOfStudent(Request r, String studentID) throws ApiError {
        for (JsonObject child : childrenOf(r.server.store, s(r.user(), "userID"))) {
            if (!studentID.isEmpty() && s(child, "studentID").equals(studentID)) return child;
        }
        throw err("没有找到这个学生");
    }

    /** The school record of one of the caller's children. */
    static JsonObject myStudent(Request r, String studentID) throws ApiError {
        return studentOf(r.server.store, childOfStudent(r, studentID));
    }

    /** A class group the caller belongs to (by its GID). */
    static JsonObject myGroup(Request r, String gid) throws ApiError {
        JsonObject cls = r.server.store.find("classes", "GID", gid);
        if (cls == null || !groupMemberIds(r.server.store, gid).contains(s(r.user(), "userID"))) throw err("你不在这个群里");
        return cls;
    }

    /** A class chat group as login, contact/list and the binding calls answer it (UserLoginJson.GroupsBean). */
    static JsonObject groupBean(JsonObject cls, String studentName) {
        return obj("GID", s(cls, "GID"), "title", s(cls, "title"), "avatar", s(cls, "avatar"), "studentName", studentName);
    }

    /** The class groups of the parent's bound children. */
    static JsonArray groupsOf(Store store, String userID) {
        JsonArray groups = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject child : childrenOf(store, userID)) {
            JsonObject student = studentOf(store, child);
            JsonObject cls = student == null ? null : classOf(store, student);
            if (cls != null && seen.add(s(cls, "GID"))) groups.add(groupBean(cls, s(child, "name")));
        }
        return groups;
    }

    /** A parent or teacher by userID, or null. */
    static JsonObject person(Store store, String userID) {
        JsonObject p = store.find("parents", "userID", userID);
        return p != null ? p : store.find("teachers", "userID", userID);
    }

    static String nameOf(JsonObject person) {
        return person.has("nick") ? s(person, "nick") : s(person, "name");
    }

    static JsonObject userBean(JsonObject person) {
        return obj("userID", s(person, "userID"), "nick", nameOf(person), "avatar", s(person, "avatar"));
    }

    // ---- JSON ----

    static ApiError err(String msg) {
        return new ApiError(0, msg);
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A copy of the named fields the record has. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    /** A field as a string, "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An array field, created empty when absent. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** An object field, created empty when absent. */
    static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsString());
        return list;
    }

    /** One page of a list: start is a decimal offset ("" or missing = 0); answers the next start and more=1 when more remain. */
    static JsonObject page(Request r, List<?> items, String key) {
        int start = Math.max(0, r.intParam("start", 0));
        int count = r.intParam("count", 10);
        if (count <= 0) count = 10;
        int end = (int) Math.min(items.size(), (long) start + count);
        return obj("start", String.valueOf(Math.max(start, end)), "more", end < items.size() ? 1 : 0,
                key, start < end ? items.subList(start, end) : new ArrayList<>());
    }

    /** Sorts records newest first by their "time" field ("yyyy-MM-dd HH:mm"). */
    static <T extends JsonElement> List<T> newestFirst(List<T> list) {
        list.sort((a, b) -> s(b.getAsJsonObject(), "time").compareTo(s(a.getAsJsonObject(), "time")));
        return list;
    }

    // ---- time: the data writes times as "yyyy-MM-dd HH:mm" ----

    static long ms(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }
}
