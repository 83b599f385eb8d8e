/*
 * Part of the local stand-in server (see LocalServer, Platform): news and sharing, class votes, school notices,
 * cloud coins and feedback.
 */
package localserver;

import static localserver.Platform.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Request;

/**
 * Serves news, shares, banners, class votes, school notices, cloud coins and feedback, reading and
 * changing the Store's JSON records in place. A vote's view counts each option's ballots and marks
 * it closed once its by_the_time sorts before now() as text. voting accepts one ballot per user
 * and refuses unknown options, or more than one option when voteType is "0". School notices are
 * listed once per caller's child on the campus, and a notice counts as read when that child's
 * studentID is in its readBy list. Coin task type "0" is the daily sign-in, tracked by the
 * parent's "signed" date. For other tasks, a state of "2" in the parent's tasks map can be claimed
 * once, which sets it to "1". Each claim adds the task's coins and a coinLog entry, and
 * coinRecords groups those entries by day.
 */
class Notices {
    static void register(LocalServer s) {
        s.route(P + "info/category/list", Notices::categories);
        s.route(P + "information/list", Notices::news);
        s.route(P + "share/info", Notices::shareInfo);
        s.route(P + "share", Notices::share);
        s.route(P + "banner", Notices::banners);
        s.route(P + "vote/list", Notices::votes);
        s.route(P + "vote/detail", Notices::vote);
        s.route(P + "vote/voting", Notices::voting);
        s.route(P + "notice/school/list", Notices::schoolNotices);
        s.route(P + "notice/school/read", Notices::readSchoolNotice);
        s.route(P + "notice/school/detail", Notices::schoolNotice);
        s.route(P + "cloudGold/list", Notices::coinTasks);
        s.route(P + "cloudGold/detailList", Notices::coinRecords);
        s.route(P + "cloudGold/operation", Notices::claimCoins);
        s.route(P + "feedback/entrance", Notices::feedback);
        s.route(P + "feedback/insert", Notices::addFeedback);
    }

    // ---- news ----

    static JsonObject categories(Request r) {
        return obj("categorys", r.server.store.list("categories"));
    }

    static JsonObject newsBean(JsonObject info) {
        JsonObject bean = pick(info, "infoID", "title", "comeFrom", "cover", "infoUrl", "positionRelType", "fromType",
                "cmtCount", "likeCount", "readCount");
        bean.addProperty("createTime", s(info, "time"));
        return bean;
    }

    /** A category's news, paged; the first page also has its banners (tops) and module shortcuts. */
    static JsonObject news(Request r) {
        Store st = r.server.store;
        List<JsonObject> infos = new ArrayList<>();
        JsonArray tops = new JsonArray(), modules = new JsonArray();
        boolean first = r.intParam("start", 0) <= 0;
        for (JsonObject info : newestFirst(all(st, "infos", "categoryID", r.p("category_id")))) {
            if (!s(info, "top").equals("true")) infos.add(newsBean(info));
            else if (first) tops.add(newsBean(info));
        }
        for (JsonObject m : all(st, "newsModules", "categoryID", r.p("category_id"))) if (first) modules.add(pick(m, "proportion", "subModules"));
        JsonObject answer = page(r, infos, "infos");
        answer.add("tops", tops);
        answer.add("modules", modules);
        return answer;
    }

    static JsonObject shareInfo(Request r) throws ApiError {
        JsonObject info = r.server.store.require("infos", "infoID", r.p("id"), "没有找到这篇资讯");
        return obj("share", obj("thumb", s(info, "cover"), "url", s(info, "infoUrl"), "title", s(info, "title"),
                "desc", s(info, "comeFrom") + "：" + s(info, "title")));
    }

    /** Records a share of an item (share_type "1" moments, "2" WeChat, "3" QQ, "4" QZone, "0" other). */
    static JsonObject share(Request r) throws ApiError {
        JsonObject info = r.server.store.require("infos", "infoID", r.p("id"), "没有找到这篇资讯");
        info.addProperty("shareCount", (info.has("shareCount") ? info.get("shareCount").getAsInt() : 0) + 1);
        return null;
    }

    static JsonObject banners(Request r) {
        List<String> names = Arrays.asList(r.p("names").split(","));
        JsonArray list = new JsonArray();
        for (JsonObject b : all(r.server.store, "banners", null, null)) {
            if (names.contains(s(b, "name"))) list.add(pick(b, "imageUrl", "imageLinkUrl", "title", "shareUrl"));
        }
        return obj("list", list);
    }

    // ---- votes ----

    static boolean closed(JsonObject vote) {
        return s(vote, "by_the_time").compareTo(now()) < 0;
    }

    /** A vote as the caller sees it (VoteDetialJson.detail, and the items of vote/list). */
    static JsonObject voteBean(Store st, JsonObject vote, String me) {
        JsonArray mine = new JsonArray(), options = new JsonArray();
        int votes = 0;
        for (JsonElement b : arr(vote, "ballots")) {
            if (s(b.getAsJsonObject(), "userID").equals(me)) mine = arr(b.getAsJsonObject(), "options");
        }
        for (JsonElement e : arr(vote, "options")) {
            JsonObject option = e.getAsJsonObject();
            JsonArray users = new JsonArray();
            int count = 0;
            for (JsonElement b : arr(vote, "ballots")) {
                JsonObject ballot = b.getAsJsonObject();
                if (!strings(arr(ballot, "options")).contains(s(option, "optionID"))) continue;
                count++;
                JsonObject p = person(st, s(ballot, "userID"));
                if (s(vote, "isAnonymous").equals("1")) {
                    JsonObject user = userBean(p);
                    user.addProperty("type", "1");
                    user.addProperty("voteTime", s(ballot, "voteTime"));
                    users.add(user);
                }
            }
            votes += count;
            options.add(obj("optionID", s(option, "optionID"), "optionContent", s(option, "optionContent"), "optionNum", count,
                    "check", false, "voteUserList", users));
        }
        JsonObject teacher = userBean(person(st, s(vote, "teacherID")));
        teacher.addProperty("type", "0");
        teacher.addProperty("voteTime", "");
        return obj("voteID", s(vote, "voteID"), "title", s(vote, "title"), "createTime", s(vote, "time"),
                "by_the_time", s(vote, "by_the_time"), "isAnonymous", s(vote, "isAnonymous"), "voteType", s(vote, "voteType"),
                "state", closed(vote) ? "1" : "0", "isVote", mine.size() > 0 ? "0" : "1", "voteNum", votes,
                "voteUserNum", arr(vote, "ballots").size(), "myVoteOption", mine, "options", options, "user", teacher);
    }

    static JsonObject votes(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject cls = myGroup(r, r.p("group_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : newestFirst(all(st, "votes", "GID", s(cls, "GID")))) list.add(voteBean(st, v, s(r.user(), "userID")));
        return page(r, list, "list");
    }

    static JsonObject myVote(Request r) throws ApiError {
        JsonObject vote = r.server.store.require("votes", "voteID", r.p("vote_id"), "没有找到这个投票");
        myGroup(r, s(vote, "GID"));
        return vote;
    }

    static JsonObject vote(Request r) throws ApiError {
        return obj("detail", voteBean(r.server.store, myVote(r), s(r.user(), "userID")));
    }

    /** Records the caller's choice (option_id: comma-separated ids; one only for a single-choice vote), once. */
    static JsonObject voting(Request r) throws ApiError {
        JsonObject vote = myVote(r);
        String me = s(r.user(), "userID");
        if (closed(vote)) throw err("投票已结束");
        for (JsonElement b : arr(vote, "ballots")) if (s(b.getAsJsonObject(), "userID").equals(me)) throw err("你已经投过票了");
        List<String> chosen = new ArrayList<>(), ids = new ArrayList<>();
        for (JsonElement e : arr(vote, "options")) ids.add(s(e.getAsJsonObject(), "optionID"));
        for (String id : r.p("option_id").split(",")) {
            if (!id.trim().isEmpty() && !chosen.contains(id.trim())) chosen.add(id.trim());
        }
        if (chosen.isEmpty()) throw err("请先选择选项");
        if (!ids.containsAll(chosen)) throw err("选项不存在");
        if (s(vote, "voteType").equals("0") && chosen.size() > 1) throw err("单选投票只能选择一个选项");
        arr(vote, "ballots").add(obj("userID", me, "options", chosen, "voteTime", now()));
        return null;
    }

    // ---- school notices ----

    /** The notices of a campus for each of the caller's children there (screening "0": unread only), newest first. */
    static JsonObject schoolNotices(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject campus = st.find("campuses", "campusID", r.p("campus_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject child : childrenOf(st, s(r.user(), "userID"))) {
            JsonObject student = studentOf(st, child);
            if (student == null || !s(classOf(st, student), "campusID").equals(r.p("campus_id"))) continue;
            for (JsonObject n : all(st, "schoolNotices", "campusID", r.p("campus_id"))) {
                if (!s(n, "studentID").isEmpty() && !s(n, "studentID").equals(s(student, "studentID"))) continue;
                String read = strings(arr(n, "readBy")).contains(s(student, "studentID")) ? "1" : "0";
                if (r.p("screening").equals("0") && read.equals("1")) continue;
                JsonObject item = pick(n, "notifyID", "campusID", "officeID", "officeName", "title", "content", "type", "typeValue");
                item.addProperty("studentID", s(student, "studentID"));
                item.addProperty("studentName", s(child, "name"));
                item.addProperty("campusName", s(campus, "name"));
                item.addProperty("readFlag", read);
                item.addProperty("createTime", s(n, "time"));
                list.add(item);
            }
        }
        list.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return page(r, list, "notices");
    }

    static JsonObject readSchoolNotice(Request r) throws ApiError {
        JsonObject student = myStudent(r, r.p("student_id"));
        JsonObject n = r.server.store.find("schoolNotices", "notifyID", r.p("notice_id"));
        if (n == null || !s(n, "campusID").equals(s(classOf(r.server.store, student), "campusID"))) throw err("没有找到这条通知");
        if (!strings(arr(n, "readBy")).contains(s(student, "studentID"))) arr(n, "readBy").add(s(student, "studentID"));
        return null;
    }

    static JsonObject schoolNotice(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject n = st.find("schoolNotices", "notifyID", r.p("notice_id"));
        boolean mine = false;
        for (JsonObject child : childrenOf(st, s(r.user(), "userID"))) {
            JsonObject student = studentOf(st, child);
            mine |= n != null && student != null && s(classOf(st, student), "campusID").equals(s(n, "campusID"));
        }
        if (!mine) throw err("没有找到这条通知");
        return obj("notice", obj("title", s(n, "title"), "content", s(n, "content"), "createTime", s(n, "time"),
                "campusName", s(st.find("campuses", "campusID", s(n, "campusID")), "name"), "officeName", s(n, "officeName"),
                "files", arr(n, "files")));
    }

    // ---- cloud coins ----

    /** A task's state for the parent: "0" to do, "1" done, "2" done and waiting to be claimed. */
    static String taskState(JsonObject parent, JsonObject task) {
        if (s(task, "type").equals("0")) return s(parent, "signed").equals(today()) ? "1" : "0";
        String state = s(sub(parent, "tasks"), s(task, "id"));
        return state.isEmpty() ? "0" : state;
    }

    static JsonObject coinTasks(Request r) throws ApiError {
        JsonObject me = r.user();
        JsonArray list = new JsonArray();
        for (JsonObject task : all(r.server.store, "coinTasks", null, null)) {
            JsonObject bean = pick(task, "id", "title", "type", "taskGold", "taskUrl", "icon");
            bean.addProperty("isComplete", taskState(me, task));
            list.add(bean);
        }
        return obj("list", list, "gold", me.has("coins") ? me.get("coins").getAsInt() : 0);
    }

    /** The parent's coin records by day, newest first: income, spending and the day's entries. */
    static JsonObject coinRecords(Request r) throws ApiError {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        List<JsonElement> log = new ArrayList<>();
        arr(r.user(), "coinLog").forEach(log::add);
        for (JsonElement e : newestFirst(log)) {
            JsonObject record = e.getAsJsonObject();
            String day = s(record, "time").substring(0, 10);
            JsonObject bean = days.computeIfAbsent(day, d -> obj("tIncome", 0, "tSpending", 0, "recordDate", ms(d), "records", new JsonArray()));
            int gold = record.get("taskGold").getAsInt();
            String sum = gold >= 0 ? "tIncome" : "tSpending";
            bean.addProperty(sum, bean.get(sum).getAsInt() + Math.abs(gold));
            arr(bean, "records").add(pick(record, "title", "icon", "taskGold"));
        }
        return page(r, new ArrayList<>(days.values()), "list");
    }

    /** task "0": the daily sign-in, once a day (code 107 after); other tasks: claims a finished task's coins once. */
    static JsonObject claimCoins(Request r) throws ApiError {
        JsonObject me = r.user();
        JsonObject task = r.server.store.require("coinTasks", "id", r.p("task_id"), "没有这个任务");
        String state = taskState(me, task);
        if (s(task, "type").equals("0")) {
            if (state.equals("1")) throw new ApiError(107, "今日已签到");
            me.addProperty("signed", today());
        } else {
            if (state.equals("0")) throw err("任务尚未完成");
            if (state.equals("1")) throw err("奖励已领取");
            sub(me, "tasks").addProperty(s(task, "id"), "1");
        }
        int gold = task.get("taskGold").getAsInt();
        me.addProperty("coins", (me.has("coins") ? me.get("coins").getAsInt() : 0) + gold);
        arr(me, "coinLog").add(obj("time", now(), "title", s(task, "title"), "icon", s(task, "icon"), "taskGold", gold));
        return obj("gold", me.get("coins").getAsInt());
    }

    // ---- feedback ----

    static JsonObject feedback(Request r) throws ApiError {
        Store st = r.server.store;
        JsonArray list = new JsonArray();
        for (JsonObject f : newestFirst(all(st, "feedback", "userID", s(r.user(), "userID")))) {
            list.add(obj("feedbackID", s(f, "feedbackID"), "classifyName", s(st.find("feedbackClassify", "id", s(f, "classifyID")), "name"),
                    "content", s(f, "content"), "createTime", s(f, "time"), "respondStatus", s(f, "serverContent").isEmpty() ? "1" : "0",
                    "serverName", s(f, "serverName"), "serverContent", s(f, "serverContent"), "urlList", arr(f, "urls"), "thumbnailList", arr(f, "urls")));
        }
        return obj("classify", st.list("feedbackClassify"), "list", list);
    }

    static JsonObject addFeedback(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject me = r.user();
        if (st.find("feedbackClassify", "id", r.p("classifyID")) == null) throw err("请选择反馈类型");
        if (r.p("content").trim().isEmpty()) throw err("请输入您的反馈意见");
        List<String> urls = new ArrayList<>();
        for (String url : r.p("accessory").split(",")) if (!url.trim().isEmpty()) urls.add(url.trim());
        st.list("feedback").add(obj("feedbackID", st.newId("fb"), "userID", s(me, "userID"), "classifyID", r.p("classifyID"),
                "content", r.p("content").trim(), "urls", urls, "time", now(), "serverName", "", "serverContent", ""));
        return null;
    }
}
