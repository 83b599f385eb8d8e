/*
 * Part of the local stand-in server (see LocalServer, Platform): children and their binding to school records,
 * family invites, contacts and the class groups (details, members, group cards, group notices).
 */
package localserver;

import static localserver.Platform.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Request;

class Kids {
    static final String[] RELATIONS = {"爸爸", "妈妈", "外婆", "外公", "爷爷", "奶奶"};

    static void register(LocalServer s) {
        s.route(P + "children/list", Kids::list);
        s.route(P + "children/info", Kids::info);
        s.route(P + "children/info/edit", Kids::edit);
        s.route(P + "children/del", Kids::delete);
        s.route(P + "children/add", Kids::add);
        s.route(P + "verify/check", Kids::verifyCheck);
        s.route(P + "verify/view", Kids::verifyView);
        s.route(P + "children/bind", Kids::bind);
        s.route(P + "invite/family", Kids::inviteFamily);
        s.route(P + "invite/associated", Kids::inviteAssociated);
        s.route(P + "contact/list", Kids::contacts);
        s.route(P + "performance/member/list", Kids::members);
        s.route(P + "group/detail", Kids::groupDetail);
        s.route(P + "group/card/update", Kids::updateCard);
        s.route(P + "group/notice/list", Kids::groupNotices);
        s.route(P + "student/complete", Kids::complete);
    }

    static JsonObject list(Request r) throws ApiError {
        Store st = r.server.store;
        JsonArray list = new JsonArray();
        for (JsonObject child : childrenOf(st, s(r.user(), "userID"))) {
            JsonObject student = studentOf(st, child), cls = student == null ? null : classOf(st, student);
            list.add(obj("childID", s(child, "childID"), "childName", s(child, "name"), "childAvatar", s(child, "avatar"),
                    "childSex", s(child, "gender"), "stateStatus", student == null ? 0 : 1, "studentID", s(student, "studentID"),
                    "classID", s(cls, "classID"), "classes", s(cls, "name"), "campusID", s(cls, "campusID"),
                    "schoolName", student == null ? "" : s(campusOf(st, student), "name")));
        }
        return obj("childrens", list, "studentInfoReplenish", s(st.data, "studentInfoReplenish"));
    }

    static JsonObject info(Request r) throws ApiError {
        Store st = r.server.store;
        String me = s(r.user(), "userID");
        JsonObject child = myChild(r, r.p("child_id")), student = studentOf(st, child);
        JsonArray others = new JsonArray();
        for (JsonElement e : arr(child, "parents")) {
            JsonObject link = e.getAsJsonObject(), parent = st.find("parents", "userID", s(link, "userID"));
            if (parent != null && !s(link, "userID").equals(me)) {
                others.add(obj("otherName", s(parent, "name"), "otherAvatar", s(parent, "avatar"), "otherRelationship", s(link, "relationship")));
            }
        }
        JsonObject cls = student == null ? null : classOf(st, student);
        return obj("detail", obj("name", s(child, "name"), "avatar", s(child, "avatar"), "gender", s(child, "gender"),
                        "birthday", s(child, "birthday"), "cardNum", s(child, "cardNum"), "relationship", relation(child, me)),
                "bind", obj("otherParents", others, "schoolStatic", student == null ? 0 : 1,
                        "school", student == null ? "" : s(campusOf(st, student), "name") + s(cls, "name"),
                        "schoolID", s(cls, "campusID"), "studentID", student == null ? null : s(student, "studentID")));
    }

    /** Partial edit: a field not sent or sent empty stays; the relationship is the caller's own. */
    static JsonObject edit(Request r) throws ApiError {
        JsonObject child = myChild(r, r.p("child_id"));
        if (!r.p("card_num").isEmpty()) cardNum(r.p("card_num"));
        String[][] fields = {{"card_num", "cardNum"}, {"avatar", "avatar"}, {"name", "name"}, {"gender", "gender"}, {"birthday", "birthday"}};
        for (String[] f : fields) if (!r.p(f[0]).isEmpty()) child.addProperty(f[1], r.p(f[0]));
        if (!r.p("relationship").isEmpty()) link(child, s(r.user(), "userID")).addProperty("relationship", relationship(r.p("relationship")));
        return null;
    }

    /** A child's ID number: the app shows all but its last four characters. */
    static String cardNum(String value) throws ApiError {
        if (value.length() < 4) throw err("证件号码不正确");
        return value;
    }

    static String relationship(String value) throws ApiError {
        if (!value.matches("[1-6]")) throw err("请选择与孩子的关系");
        return value;
    }

    /** Removes the caller's link to an unbound child; the child goes when no parent is left. */
    static JsonObject delete(Request r) throws ApiError {
        JsonObject child = myChild(r, r.p("child_id"));
        if (!s(child, "studentID").isEmpty()) throw err("已绑定学校的孩子不能删除");
        arr(child, "parents").remove(link(child, s(r.user(), "userID")));
        if (arr(child, "parents").size() == 0) r.server.store.list("children").remove(child);
        return null;
    }

    static JsonObject newChild(Request r, String name, String relationship, String avatar, String cardNum) throws ApiError {
        if (name.isEmpty()) throw err("请输入孩子的姓名");
        JsonArray parents = new JsonArray();
        parents.add(obj("userID", s(r.user(), "userID"), "relationship", relationship));
        JsonObject child = obj("childID", r.server.store.newId("4"), "name", name, "avatar", avatar, "gender", "", "birthday", "",
                "cardNum", cardNum, "studentID", "", "mobiles", new JsonArray(), "parents", parents);
        r.server.store.list("children").add(child);
        return child;
    }

    static JsonObject add(Request r) throws ApiError {
        JsonObject child = newChild(r, r.p("name"), relationship(r.p("relationship")), r.p("avatar"), cardNum(r.p("cardNum")));
        return obj("childID", s(child, "childID"));
    }

    /** The school records with this name whose guardian phones include the mobile. */
    static List<JsonObject> records(Store st, String name, String mobile) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject student : all(st, "students", "name", name)) {
            if (strings(arr(student, "guardians")).contains(mobile)) found.add(student);
        }
        return found;
    }

    /**
     * type "0": sends an SMS code to the guardian mobile. type "2": checks it; the child must be on a school's records
     * with that guardian mobile; the caller is linked to the child of that record (made now if the record has none).
     */
    static JsonObject verifyCheck(Request r) throws ApiError {
        Store st = r.server.store;
        String mobile = r.p("mobile"), name = r.p("name");
        JsonObject me = r.user();
        if (!Account.isPhone(mobile)) throw err("手机号格式不正确");
        if (r.p("type").equals("0")) {
            st.sendCode(mobile, "verify");
            return obj("group", null);
        }
        if (!r.p("type").equals("2")) throw err("验证类型不正确");
        if (!st.checkCode(mobile, "verify", r.p("auth_str"))) throw err("验证码错误");
        List<JsonObject> found = records(st, name, mobile);
        if (found.isEmpty()) throw err("该手机号与学生在校监护人手机号不匹配");
        JsonObject student = found.get(0), child = st.find("children", "studentID", s(student, "studentID"));
        String rel = r.p("relationship").isEmpty() ? "1" : relationship(r.p("relationship"));
        if (child == null) {
            child = newChild(r, name, rel, r.p("avatar"), s(student, "cardNum"));
            child.addProperty("studentID", s(student, "studentID"));
            child.addProperty("gender", s(student, "gender"));
            child.addProperty("birthday", s(student, "birthday"));
        } else {
            join(child, s(me, "userID"), rel);
        }
        if (!strings(arr(child, "mobiles")).contains(mobile)) arr(child, "mobiles").add(mobile);
        return obj("group", groupBean(classOf(st, student), s(child, "name")));
    }

    /** Links a parent to an existing child: at most two parents. */
    static void join(JsonObject child, String userID, String relationship) throws ApiError {
        if (relation(child, userID) != null) throw err("你已经关联了这个孩子");
        if (arr(child, "parents").size() >= 2) throw err("该孩子已关联两位家长，不能再关联");
        arr(child, "parents").add(obj("userID", userID, "relationship", relationship));
    }

    /** type "0": the school records matching the child; type "1": verifies a guardian mobile with the code sent to it. */
    static JsonObject verifyView(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject child = myChild(r, r.p("child_id"));
        if (r.p("type").equals("1")) {
            if (!st.checkCode(r.p("mobile"), "verify", r.p("auth_str"))) throw err("验证码错误");
            if (!strings(arr(child, "mobiles")).contains(r.p("mobile"))) arr(child, "mobiles").add(r.p("mobile"));
        }
        JsonArray list = new JsonArray();
        for (String mobile : strings(arr(child, "mobiles"))) {
            for (JsonObject student : records(st, s(child, "name"), mobile)) {
                JsonObject cls = classOf(st, student);
                list.add(obj("campusID", s(cls, "campusID"), "studentID", s(student, "studentID"), "classes", s(cls, "name"),
                        "schoolName", s(campusOf(st, student), "name"),
                        "bindingStatus", s(student, "studentID").equals(s(child, "studentID")) ? 1 : 0));
            }
        }
        return obj("list", list);
    }

    /** Binds the child to a school record it matches (by name and a verified guardian mobile). */
    static JsonObject bind(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject child = myChild(r, r.p("child_id"));
        JsonObject student = st.find("students", "studentID", r.p("student_id"));
        JsonObject cls = student == null ? null : classOf(st, student);
        boolean verified = false;
        for (String mobile : strings(arr(child, "mobiles"))) verified |= student != null && records(st, s(child, "name"), mobile).contains(student);
        if (!verified || !s(cls, "campusID").equals(r.p("campus_id"))) throw err("该学生信息与孩子不匹配");
        JsonObject other = st.find("children", "studentID", s(student, "studentID"));
        if (other != null && other != child) throw err("该学生已被其他孩子绑定");
        child.addProperty("studentID", s(student, "studentID"));
        return obj("group", groupBean(cls, s(child, "name")));
    }

    /** The school-record form (files/pages/complete.html): what it asks for is kept on the caller's child's record. */
    static JsonObject complete(Request r) throws ApiError {
        JsonObject student = myStudent(r, r.p("_stuId"));
        student.addProperty("address", r.p("address"));
        student.addProperty("contact", r.p("contact"));
        return obj("student", pick(student, "studentID", "address", "contact"));
    }

    /** The QR code a family member scans: the text is {childID, parentID, childName, avatar, num}. */
    static JsonObject inviteFamily(Request r) throws ApiError {
        JsonObject child = myChild(r, r.p("child_id"));
        if (s(child, "studentID").isEmpty()) throw err("请先为孩子绑定学校");
        String text = obj("childID", s(child, "childID"), "parentID", s(r.user(), "userID"), "childName", s(child, "name"),
                "avatar", s(child, "avatar").replace("{base}", r.base()), "num", arr(child, "parents").size()).toString();
        return obj("qr", Base64.getEncoder().encodeToString(Qr.png(text)));
    }

    static JsonObject inviteAssociated(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject me = r.user();
        JsonObject child = st.find("children", "childID", r.p("child_id"));
        if (child == null || relation(child, r.p("parent_id")) == null) throw err("二维码无效");
        JsonObject student = studentOf(st, child);
        if (student == null) throw err("该孩子尚未绑定学校");
        join(child, s(me, "userID"), relationship(r.p("relationship")));
        return obj("group", groupBean(classOf(st, student), s(child, "name")));
    }

    static JsonObject teacherBean(JsonObject t) {
        JsonObject bean = pick(t, "userID", "nick", "avatar", "phone", "subject", "position");
        bean.addProperty("ids", s(t, "userID"));
        bean.addProperty("roleName", s(t, "position"));
        return bean;
    }

    static JsonObject contacts(Request r) throws ApiError {
        Store st = r.server.store;
        String me = s(r.user(), "userID");
        JsonArray list = new JsonArray();
        for (JsonObject child : childrenOf(st, me)) {
            JsonObject student = studentOf(st, child);
            if (student == null) continue;
            JsonArray teachers = new JsonArray();
            JsonObject cls = classOf(st, student);
            for (String id : strings(arr(cls, "teachers"))) teachers.add(teacherBean(st.find("teachers", "userID", id)));
            list.add(obj("childBelong", s(child, "name"), "campusID", s(cls, "campusID"), "teachers", teachers));
        }
        return obj("list", list, "groups", groupsOf(st, me));
    }

    /** A parent's card in a group: the one set, else the name of their child in the class and their relationship. */
    static String card(Store st, JsonObject parent, JsonObject cls) {
        String set = s(sub(parent, "cards"), s(cls, "GID"));
        if (!set.isEmpty()) return set;
        for (JsonObject child : childrenOf(st, s(parent, "userID"))) {
            JsonObject student = studentOf(st, child);
            if (student != null && s(student, "classID").equals(s(cls, "classID"))) {
                return s(child, "name") + RELATIONS[Integer.parseInt(relation(child, s(parent, "userID"))) - 1];
            }
        }
        return s(parent, "name");
    }

    static JsonObject members(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject cls = myGroup(r, r.p("group_id"));
        JsonArray members = new JsonArray();
        for (String id : groupMemberIds(st, s(cls, "GID"))) {
            JsonObject person = person(st, id);
            boolean parent = st.find("parents", "userID", id) != null;
            members.add(obj("userID", id, "ids", id, "name", nameOf(person), "nick", nameOf(person), "avatar", s(person, "avatar"),
                    "roleName", parent ? card(st, person, cls) : nameOf(person)));
        }
        return obj("commonMembers", members);
    }

    static JsonObject groupDetail(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject cls = myGroup(r, r.p("group_id"));
        JsonObject leader = st.find("teachers", "userID", s(cls, "leader"));
        List<JsonObject> notices = newestFirst(all(st, "groupNotices", "GID", s(cls, "GID")));
        JsonObject latest = notices.isEmpty() ? null : notices.get(0);
        return obj("group", obj("GID", s(cls, "GID"), "title", s(cls, "title"), "avatar", s(cls, "avatar"),
                        "leader", leader == null ? null : userBean(leader)),
                "belongSchool", s(st.find("campuses", "campusID", s(cls, "campusID")), "name"), "belongClass", s(cls, "name"),
                "groupCard", card(st, r.user(), cls), "notice", s(latest, "content"), "noticeTime", s(latest, "time"));
    }

    static JsonObject updateCard(Request r) throws ApiError {
        JsonObject cls = myGroup(r, r.p("group_id"));
        if (r.p("name").trim().isEmpty()) throw err("群名片不能为空");
        sub(r.user(), "cards").addProperty(s(cls, "GID"), r.p("name").trim());
        return null;
    }

    static JsonObject groupNotices(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject cls = myGroup(r, r.p("group_id"));
        JsonArray notices = new JsonArray();
        for (JsonObject n : newestFirst(all(st, "groupNotices", "GID", s(cls, "GID")))) {
            notices.add(obj("userName", nameOf(person(st, s(n, "userID"))), "content", s(n, "content"),
                    "createDate", s(n, "time"), "createTime", ms(s(n, "time"))));
        }
        return obj("notices", notices);
    }
}
