/*
 * Part of the local stand-in server (see LocalServer, Platform): a pupil's school modules — homework, exams and
 * grades, timetable, growth and class albums, and the teachers' class posts with their likes.
 */
package localserver;

import static localserver.Platform.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer.ApiError;
import localserver.LocalServer.Request;

class Classroom {
    static void register(LocalServer s) {
        s.route(P + "module/view", Classroom::modules);
        s.route(P + "homework/list", Classroom::homeworkList);
        s.route(P + "homework/detail", Classroom::homeworkDetail);
        s.route(P + "exam/small", Classroom::smallExams);
        s.route(P + "exam/big", Classroom::bigExams);
        s.route(P + "performance/history", Classroom::history);
        s.route(P + "performance/list", Classroom::grades);
        s.route(P + "curriculum/list", Classroom::timetable);
        s.route(P + "photo/student/list", Classroom::growthPhotos);
        s.route(P + "photo/student/del", Classroom::deleteGrowthPhoto);
        s.route(P + "photo/student/add", Classroom::addGrowthPhoto);
        s.route(P + "photo/class/group/list", Classroom::classPhotos);
        s.route(P + "dynamic/teacher/list", Classroom::dynamics);
        s.route(P + "dynamic/teacher/like", Classroom::like);
    }

    static JsonObject modules(Request r) throws ApiError {
        r.user();
        return obj("list", r.server.store.list("modules"));
    }

    static JsonObject homeworkList(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject student = myStudent(r, r.p("student_id"));
        if (!s(student, "classID").equals(r.p("class_id"))) throw err("该学生不在这个班级");
        String className = s(classOf(st, student), "name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : newestFirst(all(st, "homework", "classID", r.p("class_id")))) {
            JsonObject item = pick(h, "homeworkID", "subjectName", "content", "status");
            item.addProperty("classes", className);
            item.addProperty("uploadTime", ms(s(h, "time")));
            list.add(item);
        }
        return page(r, list, "list");
    }

    static JsonObject homeworkDetail(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject h = st.find("homework", "homeworkID", r.p("homework_id"));
        if (!inMyClass(st, s(r.user(), "userID"), h)) throw err("没有找到这份作业");
        if (s(h, "status").equals("1")) throw err("该作业已被删除");
        if (s(h, "status").equals("2")) throw err("该作业已被撤销");
        return obj("detail", obj("subjectName", s(h, "subjectName"), "createTime", s(h, "time"), "content", s(h, "content"),
                "teacherName", nameOf(person(st, s(h, "teacherID"))), "finishTime", s(h, "finishTime"), "pictureUrl", arr(h, "pictures")));
    }

    static JsonObject subject(JsonObject exam) {
        return pick(exam, "subjectID", "subjectName", "score", "examName", "examTime", "semester");
    }

    /** The latest scored quiz of each subject. */
    static JsonObject smallExams(Request r) throws ApiError {
        return obj("majorSubject", latestPerSubject(r));
    }

    static JsonArray latestPerSubject(Request r) throws ApiError {
        JsonObject student = myStudent(r, r.p("student_id"));
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject e : all(r.server.store, "smallExams", "studentID", s(student, "studentID"))) {
            JsonObject seen = latest.get(s(e, "subjectID"));
            if (!s(e, "score").isEmpty() && (seen == null || s(e, "examTime").compareTo(s(seen, "examTime")) > 0)) latest.put(s(e, "subjectID"), e);
        }
        JsonArray list = new JsonArray();
        for (JsonObject e : latest.values()) list.add(subject(e));
        return list;
    }

    static JsonObject bigExams(Request r) throws ApiError {
        JsonObject student = myStudent(r, r.p("student_id"));
        List<JsonObject> exams = all(r.server.store, "bigExams", "studentID", s(student, "studentID"));
        exams.sort((a, b) -> s(b, "bigExamTime").compareTo(s(a, "bigExamTime")));
        JsonArray list = new JsonArray();
        for (JsonObject e : exams) {
            JsonArray subjects = new JsonArray();
            for (JsonElement score : arr(e, "scores")) {
                JsonArray x = score.getAsJsonArray();
                subjects.add(obj("subjectID", x.get(0), "subjectName", x.get(1), "score", x.get(2), "examName", s(e, "bigExamName"),
                        "examTime", s(e, "bigExamTime"), "semester", s(e, "semester")));
            }
            list.add(obj("bigExamName", s(e, "bigExamName"), "bigExamTime", s(e, "bigExamTime"), "majorSubject", subjects));
        }
        return obj("exam", list);
    }

    /** One subject's quizzes, newest first; an upcoming one has the score "". */
    static JsonObject history(Request r) throws ApiError {
        JsonObject student = myStudent(r, r.p("student_id"));
        List<JsonObject> exams = all(r.server.store, "smallExams", "studentID", s(student, "studentID"));
        exams.removeIf(e -> !s(e, "subjectID").equals(r.p("subject_id")));
        exams.sort((a, b) -> s(b, "examTime").compareTo(s(a, "examTime")));
        JsonArray list = new JsonArray();
        for (JsonObject e : exams) list.add(subject(e));
        return obj("performances", list);
    }

    static JsonObject grades(Request r) throws ApiError {
        return obj("list", latestPerSubject(r));
    }

    /** The class timetable: 7 days Monday..Sunday, each with morning, afternoon and evening lessons. */
    static JsonObject timetable(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject student = myStudent(r, r.p("student_id"));
        JsonObject table = st.find("timetables", "classID", s(student, "classID"));
        JsonArray times = st.data.getAsJsonArray("lessonTimes"), days = new JsonArray();
        String[] parts = {"courseMorning", "courseAfternoon", "courseEvening"};
        for (int d = 0; d < 7; d++) {
            JsonObject day = new JsonObject();
            int num = 0;
            for (int p = 0; p < 3; p++) {
                JsonArray lessons = new JsonArray();
                JsonArray subjects = table == null ? new JsonArray() : arr(table, "days").get(d).getAsJsonArray().get(p).getAsJsonArray();
                for (int i = 0; i < subjects.size(); i++) {
                    JsonArray time = times.get(p).getAsJsonArray().get(i).getAsJsonArray();
                    lessons.add(obj("num", String.valueOf(++num), "startTime", time.get(0), "endTime", time.get(1), "subjectName", subjects.get(i)));
                }
                day.add(parts[p], lessons);
            }
            days.add(day);
        }
        return obj("curriculum", days);
    }

    static JsonObject photo(JsonObject p) {
        return obj("fileID", s(p, "fileID"), "fileUrl", s(p, "fileUrl"), "thumbnail", s(p, "fileUrl"),
                "md5", s(p, "fileID").hashCode() & 0x7fffffff, "uploadTime", ms(s(p, "time")));
    }

    static JsonObject photos(Request r, List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : newestFirst(records)) list.add(photo(p));
        return page(r, list, "list");
    }

    static JsonObject growthPhotos(Request r) throws ApiError {
        return photos(r, all(r.server.store, "growthPhotos", "studentID", s(myStudent(r, r.p("student_id")), "studentID")));
    }

    static JsonObject deleteGrowthPhoto(Request r) throws ApiError {
        JsonObject p = r.server.store.require("growthPhotos", "fileID", r.p("file_id"), "照片不存在");
        myStudent(r, s(p, "studentID"));
        r.server.store.list("growthPhotos").remove(p);
        return null;
    }

    /** Copies a class photo into the growth album of the caller's child in that class. */
    static JsonObject addGrowthPhoto(Request r) throws ApiError {
        Store st = r.server.store;
        JsonObject cls = myGroup(r, r.p("group_id"));
        JsonObject p = st.find("classPhotos", "fileID", r.p("file_id"));
        if (p == null || !s(p, "GID").equals(s(cls, "GID"))) throw err("照片不存在");
        for (JsonObject child : childrenOf(st, s(r.user(), "userID"))) {
            JsonObject student = studentOf(st, child);
            if (student == null || !s(student, "classID").equals(s(cls, "classID"))) continue;
            for (JsonObject g : all(st, "growthPhotos", "studentID", s(student, "studentID"))) {
                if (s(g, "from").equals(s(p, "fileID"))) throw err("该照片已在成长相册中");
            }
            st.list("growthPhotos").add(obj("fileID", st.newId("gp"), "studentID", s(student, "studentID"), "fileUrl", s(p, "fileUrl"),
                    "time", now(), "from", s(p, "fileID")));
            return null;
        }
        throw err("你的孩子不在这个班级");
    }

    static JsonObject classPhotos(Request r) throws ApiError {
        return photos(r, all(r.server.store, "classPhotos", "GID", s(myGroup(r, r.p("group_id")), "GID")));
    }

    /** The class feed of the pupil's class, newest first; isLike and likeUsers as the caller sees them. */
    static JsonObject dynamics(Request r) throws ApiError {
        Store st = r.server.store;
        String me = s(r.user(), "userID");
        JsonObject cls = classOf(st, myStudent(r, r.p("student_id")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : newestFirst(all(st, "dynamics", "classID", s(cls, "classID")))) {
            JsonArray likeUsers = new JsonArray();
            for (String id : strings(arr(d, "likes"))) {
                likeUsers.add(userBean(person(st, id)));
            }
            list.add(obj("dynamicID", s(d, "dynamicID"), "ctype", "1", "text", s(d, "text"), "createTime", s(d, "time"),
                    "user", userBean(person(st, s(d, "teacherID"))), "upLoadedStatus", 1, "likeUsers", likeUsers,
                    "images", arr(d, "images"), "urlList", arr(d, "images"), "thumbnailList", arr(d, "images"),
                    "comments", new JsonArray(), "isLike", strings(arr(d, "likes")).contains(me) ? 1 : 0,
                    "isComments", 0, "canDeleteDynamic", 0));
        }
        JsonObject answer = page(r, list, "dynamics");
        answer.addProperty("wallPaperCus", s(cls, "wallPaper"));
        return answer;
    }

    /** flag "1" likes the post, "2" takes the like back. */
    static JsonObject like(Request r) throws ApiError {
        Store st = r.server.store;
        String me = s(r.user(), "userID");
        JsonObject d = st.find("dynamics", "dynamicID", r.p("dynamic_id"));
        if (!inMyClass(st, me, d)) throw err("没有找到这条动态");
        JsonArray likes = arr(d, "likes");
        likes.remove(json(me));
        if (r.p("flag").equals("1")) {
            JsonArray updated = new JsonArray();
            updated.add(me);
            updated.addAll(likes);
            d.add("likes", updated);
        } else if (!r.p("flag").equals("2")) {
            throw err("操作不正确");
        }
        return null;
    }
}
