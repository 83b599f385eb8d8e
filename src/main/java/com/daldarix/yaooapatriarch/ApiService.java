/*
 * Declares the parent-side HTTP endpoints as Retrofit methods, each returning an RxJava Observable
 * whose reply Gson maps into a bean, and nests the Factory that builds and hands out the clients.
 * The shared client from getApiService passes every call through one interceptor. It appends the
 * session key and device details as query parameters, logs the exchange with the key masked, and
 * posts UnLoginEvent when the reply mentions not being logged in. Factory also uploads files to
 * Qiniu storage, either as a zipped background batch or behind a progress dialog, using the token
 * and download URL of the logged-in UserSession. ApiUrls holds the base addresses the builders
 * read.
 */
package com.daldarix.yaooapatriarch;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.daldarix.yaooapatriarch.bean.AddChildJson;
import com.daldarix.yaooapatriarch.bean.BannerJson;
import com.daldarix.yaooapatriarch.bean.BindChildJson;
import com.daldarix.yaooapatriarch.bean.BindSchoolJson;
import com.daldarix.yaooapatriarch.bean.CategoryListJson;
import com.daldarix.yaooapatriarch.bean.CheckUpdateJson;
import com.daldarix.yaooapatriarch.bean.ChildInfoJson;
import com.daldarix.yaooapatriarch.bean.ChildrenListJson;
import com.daldarix.yaooapatriarch.bean.ContactListJson;
import com.daldarix.yaooapatriarch.bean.GroupInformationJson;
import com.daldarix.yaooapatriarch.bean.HistoryNoticeJson;
import com.daldarix.yaooapatriarch.bean.InfomationListJson;
import com.daldarix.yaooapatriarch.bean.InviteFamilyJson;
import com.daldarix.yaooapatriarch.bean.ParentListJson;
import com.daldarix.yaooapatriarch.bean.ShareInfoJson;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.TeacherInformation;
import com.daldarix.yaooapatriarch.bean.UploadFileJson;
import com.daldarix.yaooapatriarch.bean.UserInfoJson;
import com.daldarix.yaooapatriarch.bean.UserJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.bean.ViewCampuInfoJson;
import com.daldarix.yaooapatriarch.bean.circle.DynamicListJson;
import com.daldarix.yaooapatriarch.bean.me.CloudCoinDetialJson;
import com.daldarix.yaooapatriarch.bean.me.CloudCoinListJson;
import com.daldarix.yaooapatriarch.bean.me.FeedbackJson;
import com.daldarix.yaooapatriarch.bean.message.ClassVoteListJson;
import com.daldarix.yaooapatriarch.bean.message.VoteDetialJson;
import com.daldarix.yaooapatriarch.bean.school_notice.NoticeDetialJson;
import com.daldarix.yaooapatriarch.bean.school_notice.SchoolNoticeJson;
import com.daldarix.yaooapatriarch.bean.student.BigExamJson;
import com.daldarix.yaooapatriarch.bean.student.BillListJson;
import com.daldarix.yaooapatriarch.bean.student.ClassPictureListJson;
import com.daldarix.yaooapatriarch.bean.student.CourseTableJson;
import com.daldarix.yaooapatriarch.bean.student.FeeBillDetialJson;
import com.daldarix.yaooapatriarch.bean.student.GradeListJson;
import com.daldarix.yaooapatriarch.bean.student.HistoryGradeJson;
import com.daldarix.yaooapatriarch.bean.student.HomeworkDetialJson;
import com.daldarix.yaooapatriarch.bean.student.HomeworkListJson;
import com.daldarix.yaooapatriarch.bean.student.ModuleListJson;
import com.daldarix.yaooapatriarch.bean.student.OrderJson;
import com.daldarix.yaooapatriarch.bean.student.PayJson;
import com.daldarix.yaooapatriarch.bean.student.SmallExamJson;
import com.daldarix.yaooapatriarch.bean.student.UnPayBillListJosn;
import com.daldarix.yaooapatriarch.event.UnLoginEvent;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public interface ApiService {
    //上传文件
    @Multipart
    @POST("/servlet/upload")
    Observable<UploadFileJson> uploadFile(@Part MultipartBody.Part parts);

    /**
     * group_id goes in the form body, while the interceptor adds the shared values such as _key to
     * the URL query, not to this form.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/group/detail")
    Observable<GroupInformationJson> getGroupDetail(@Field("group_id") String groupId);

    /**
     * Carries no parameters of its own; the only user identification sent is the _key the
     * interceptor appends when a UserSession login exists.
     */
    @GET("/yxy/patriarch/detail")
    Observable<UserInfoJson> getUserInfo();

    /**
     * Paging pair: start is passed as text and count as an int, but Retrofit writes both into the
     * form body as strings, so count 20 becomes count=20.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/cloudGold/detailList")
    Observable<CloudCoinDetialJson> getCloudCoinDetails(@Field("start") String start, @Field("count") int count);

    //修改密码
    @FormUrlEncoded
    @POST("/yxy/patriarch/pwd/change")
    Observable<StatusWithTsJson> changePassword(@Field("old") String oldPassword, @Field("new") String newPassword);

    /**
     * Same start and count paging as the other list calls, scoped by student_id.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/feebill/unpay/list")
    Observable<UnPayBillListJosn> getUnpayBills(@Field("student_id") String studentId, @Field("start") String start, @Field("count") int count);

    //支付接口
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/pay")
    Observable<PayJson> payOrder(@Field("order_id") long orderId, @Field("type") int type);

    //获取资讯列表
    @GET("/yxy/patriarch/information/list")
    Observable<InfomationListJson> getInformationList(@Query("category_id") String category_id, @Query("start") String start, @Query("count") int count,@Query("category_type") String categoryType);

    /**
     * Besides the form fields, the ip argument is sent as an X-Real-IP request header; Retrofit
     * leaves out a header whose value is null.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/phone/code/sendmsg")
    Observable<StatusWithTsJson> sendSmsCode(@Field("phone") String phoneNumber, @Field("auth_type") String authType, @Header("X-Real-IP") String ip);

    /**
     * Filters by both class_id and student_id and pages with start and count.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/homework/list")
    Observable<HomeworkListJson> getHomeworkList(@Field("class_id") String classId, @Field("student_id") String studentId, @Field("start") String start, @Field("count") int count);


    /**
     * Answers with the same UserLoginJson type as login.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/register")
    Observable<UserLoginJson> register(@Field("phone") String phone, @Field("auth_str") String authCode, @Field("password") String password, @Field("name") String name);

    //增加孩子信息
    @FormUrlEncoded
    @POST("/yxy/patriarch/children/add")
    Observable<AddChildJson> addChild(@Field("relationship") String relationship, @Field("cardNum") String sfzh, @Field("avatar") String image, @Field("name") String name,@Field("type") String childId);


    /**
     * sys_version, device_code, device_model and platform are sent here as form fields, and the
     * interceptor also appends query parameters with those same names to the URL, so the request
     * carries both copies.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/login")
    Observable<UserLoginJson> login(@Field("login_name") String loginName, @Field("auth_str") String password, @Field("sys_version") String os, @Field("device_code") String deviceId, @Field("device_model") String deviceModel, @Field("platform") String platform);

    /**
     * Like sendSmsCode, this passes ip as an X-Real-IP header alongside the form fields.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/verify/check")
    Observable<BindChildJson> checkBindChild(@Field("mobile") String mobile, @Field("name") String name, @Field("relationship") String relationship, @Field("avatar") String photo, @Field("type") String type, @Field("auth_str") String authCode, @Header("X-Real-IP") String ip);

    @FormUrlEncoded
    @POST("/yxy/patriarch/info/edit")
    Observable<StatusWithTsJson> editUserInfo(@Field("card_id") String cardId, @Field("card_type") String cardType, @Field("work_unit") String workUnit, @Field("resident_city") String city, @Field("minorities") String minzu, @Field("name") String name, @Field("avatar") String photo, @Field("sex") String sex, @Field("schooling") String schooling);

    //查看已绑定孩子的信息
    @GET("/yxy/patriarch/children/list")
    Observable<ChildrenListJson> getChildrenList();

    /**
     * Takes only group_id, and the member list comes back typed as ParentListJson.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/performance/member/list")
    Observable<ParentListJson> getGroupMembers(@Field("group_id") String groupId);

    /**
     * campus_id and student_id scope the list; getHistoryGrades sends the same pair plus
     * subject_id.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/performance/list")
    Observable<GradeListJson> getGradeList(@Field("campus_id") String campusId, @Field("student_id") String studentId);

    /**
     * Paid counterpart of getUnpayBills, with the same student_id and start/count fields.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/feebill/pay/list")
    Observable<BillListJson> getPaidBills(@Field("student_id") String studentId, @Field("start") String start, @Field("count") int count);

    //忘记密码
    @FormUrlEncoded
    @POST("/yxy/patriarch/pwd/forget")
    Observable<StatusWithTsJson> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    //查看孩子认证的学校
    @FormUrlEncoded
    @POST("/yxy/patriarch/verify/view")
    Observable<ViewCampuInfoJson> viewChildVerify(@Field("child_id") String childId, @Field("type") String type, @Field("mobile") String mobile, @Field("auth_str") String authcode);

    //编辑孩子信息
    @FormUrlEncoded
    @POST("/yxy/patriarch/children/info/edit")
    Observable<StatusWithTsJson> editChildInfo(@Field("child_id") String childId, @Field("relationship") String relationship, @Field("card_num") String cardNum, @Field("avatar") String photo, @Field("name") String name, @Field("gender") String sex, @Field("birthday") String birthday);

    @GET("/yxy/patriarch/contact/list")
    Observable<ContactListJson> getContactList();

    /**
     * Single child_id field, the same form name that editChildInfo and deleteChild use.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/children/info")
    Observable<ChildInfoJson> getChildInfo(@Field("child_id") String childId);

    // 获取老师的具体信息
    @FormUrlEncoded
    @POST("/yxy/patriarch/teacher/detail")
    Observable<TeacherInformation> getTeacherDetail(@Field("user_id") String userId, @Field("campus_id") String campusId);

    //显示历史成绩
    @FormUrlEncoded
    @POST("/yxy/patriarch/performance/history")
    Observable<HistoryGradeJson> getHistoryGrades(@Field("campus_id") String campusId, @Field("student_id") String studentId, @Field("subject_id") String subjectId);

    //获取个人相册
    @FormUrlEncoded
    @POST("/yxy/patriarch/photo/student/list")
    Observable<ClassPictureListJson> getStudentPhotos(@Field("campus_id") String campusId, @Field("student_id") String studentId, @Field("start") String start, @Field("count") String count);

    //获取资讯的大类别
    @GET("/yxy/patriarch/info/category/list")
    Observable<CategoryListJson> getCategoryList();

    /**
     * Fetches a group's notices in one call, with no paging fields.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/group/notice/list")
    Observable<HistoryNoticeJson> getGroupNotices(@Field("group_id") String groupId);

    //增加家长个人相册
    @FormUrlEncoded
    @POST("/yxy/patriarch/photo/student/add")
    Observable<StatusWithTsJson> addStudentPhoto(@Field("group_id") String groupId, @Field("file_id") String fileId);


    //申请关联孩子
    @GET("/yxy/patriarch/children/bind")
    Observable<BindSchoolJson> bindChild(@Query("campus_id") String campusId, @Query("student_id") String studentId, @Query("child_id") String childId);

    //分享内容
    @FormUrlEncoded
    @POST("/yxy/patriarch/share/info")
    Observable<ShareInfoJson> getShareInfo(@Field("id") String contentId, @Field("type") String type, @Field("share_type") String share_type, @Field("positionrel_type") String relationType);

    //获取反馈提交入口
    @GET("/yxy/patriarch/feedback/entrance")
    Observable<FeedbackJson> getFeedbackEntrance();

    //删除相片功能
    @FormUrlEncoded
    @POST("/yxy/patriarch/photo/student/del")
    Observable<StatusWithTsJson> deleteStudentPhoto(@Field("file_id") String fileId);

    //查看app是否有新版本
    @FormUrlEncoded
    @POST("/yxy/patriarch/sys/version/check")
    Observable<CheckUpdateJson> checkAppVersion(@Field("device_code") String deviceCode, @Field("device_token") String deviceToken);

    //获取班级相册
    @FormUrlEncoded
    @POST("/yxy/patriarch/photo/class/group/list")
    Observable<ClassPictureListJson> getClassPhotos(@Field("group_id") String groupId, @Field("start") String start, @Field("count") String count);

    @GET("/yxy/patriarch/module/view")
    Observable<ModuleListJson> getModules();

    /**
     * Removes a child by child_id and reports only a status with timestamp bean.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/children/del")
    Observable<StatusWithTsJson> deleteChild(@Field("child_id") String childId);

    /**
     * Small exams and big exams share the campus_id and student_id pair and differ only in
     * endpoint and result bean.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/exam/small")
    Observable<SmallExamJson> getSmallExams(@Field("campus_id") String campusId, @Field("student_id") String studentId);

    //邀请其他人关联孩子信息
    @FormUrlEncoded
    @POST("/yxy/patriarch/invite/family")
    Observable<InviteFamilyJson> inviteFamily(@Field("student_id") String studentId, @Field("campus_id") String campusId, @Field("child_id") String childId);

    //获取云币任务列表
    @GET("/yxy/patriarch/cloudGold/list")
    Observable<CloudCoinListJson> getCloudCoinList();

    //获取首页滚动信息
    @FormUrlEncoded
    @POST("/yxy/patriarch/banner")
    Observable<BannerJson> getBanners(@Field("names") String banners);

    @FormUrlEncoded
    @POST("/yxy/patriarch/exam/big")
    Observable<BigExamJson> getBigExams(@Field("campus_id") String campusId, @Field("student_id") String studentId);


    //邀请关联小孩
    @FormUrlEncoded
    @POST("/yxy/patriarch/invite/associated")
    Observable<BindSchoolJson> inviteAssociated(@Field("relationship") String relationship, @Field("child_id") String childId, @Field("parent_id") String parentId);

    /**
     * Looks up one homework by homework_id.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/homework/detail")
    Observable<HomeworkDetialJson> getHomeworkDetail(@Field("homework_id") String homeworkId);

    @FormUrlEncoded
    @POST("/yxy/patriarch/curriculum/list")
    Observable<CourseTableJson> getCourseTable(@Field("campus_id") String campusId, @Field("student_id") String studentId);


    //获取具体账户信息
    @FormUrlEncoded
    @POST("/yxy/patriarch/user/detail")
    Observable<UserJson> getUserDetail(@Field("user_id") String userId, @Field("campusId") String campusId, @Field("type") String type);

    /**
     * bill_id selects the bill; createOrder and rejectBill send the same form name.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/feebill/detail")
    Observable<FeeBillDetialJson> getFeeBillDetail(@Field("bill_id") String billId);

    /**
     * The parameters are named moduleId and moduleType in Java but go out as dynamic_id and flag;
     * the form names are what the server receives.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/dynamic/teacher/like")
    Observable<StatusWithTsJson> likeDynamic(@Field("dynamic_id") String moduleId, @Field("flag") String moduleType);

    @FormUrlEncoded
    @POST("/yxy/patriarch/share")
    Observable<StatusWithTsJson> shareContent(@Field("id") String new_id, @Field("type") String type, @Field("share_type") String share_type);

    /**
     * payOrder takes an order id as a long, while cancelOrder and checkUnpayOrder take it as a
     * String; Retrofit renders both as plain text.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/feebill/create")
    Observable<OrderJson> createOrder(@Field("bill_id") String billId);

    /**
     * reason travels as a form field next to bill_id.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/feebill/reject")
    Observable<StatusWithTsJson> rejectBill(@Field("bill_id") String billId, @Field("reason") String reason);

    /**
     * count is a String here, unlike the int count of most paged calls; the form body looks the
     * same either way.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/dynamic/teacher/list")
    Observable<DynamicListJson> getDynamicList(@Field("student_id") String studentId, @Field("start") String start, @Field("count") String count);

    /**
     * Answers with the same FeeBillDetialJson bean that getFeeBillDetail returns.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/money/order/unpay/check")
    Observable<FeeBillDetialJson> checkUnpayOrder(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("/yxy/patriarch/vote/voting")
    Observable<StatusWithTsJson> voteOption(@Field("vote_id") String voteId, @Field("option_id") String optionId);

    /**
     * classifyID keeps its camel-case spelling as the form name, unlike the snake_case fields
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/feedback/insert")
    Observable<StatusWithTsJson> submitFeedback(@Field("content") String content, @Field("accessory") String accessory, @Field("classifyID") String classifyID);

    @FormUrlEncoded
    @POST("/yxy/patriarch/money/feebill/cancel")
    Observable<StatusWithTsJson> cancelOrder(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("/yxy/patriarch/group/card/update")
    Observable<StatusWithTsJson> updateGroupCard(@Field("group_id") String groupId, @Field("name") String name);

    /**
     * Paged like getClassPhotos, with start and count both passed as strings.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/vote/list")
    Observable<ClassVoteListJson> getVoteList(@Field("group_id") String groupId, @Field("start") String start,@Field("count") String count);

    @FormUrlEncoded
    @POST("/yxy/patriarch/vote/detail")
    Observable<VoteDetialJson> getVoteDetail(@Field("vote_id") String voteId);


    @FormUrlEncoded
    @POST("/yxy/patriarch/cloudGold/operation")
    Observable<StatusWithTsJson> claimCloudTask(@Field("task_id") String taskId);

    /**
     * count is an int, and screening is a further filter string sent in the same form body.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/notice/school/list")
    Observable<SchoolNoticeJson> getSchoolNotices(@Field("campus_id") String campusId, @Field("start") String start, @Field("count") int count, @Field("screening") String screening);

    /**
     * Marks one notice as read for a specific student_id.
     */
    @FormUrlEncoded
    @POST("/yxy/patriarch/notice/school/read")
    Observable<StatusWithTsJson> readSchoolNotice(@Field("notice_id") String noticeId, @Field("student_id") String studentId);

    @FormUrlEncoded
    @POST("/yxy/patriarch/notice/school/detail")
    Observable<NoticeDetialJson> getSchoolNoticeDetail(@Field("notice_id") String noticeId);


    /**
     * Static holder for shared client state. apiService is built once on demand. uploadManager is
     * created on the first upload or by initUploadManager. tmpCount and flag carry the bookkeeping
     * of uploadWithProgress between its callbacks.
     */
    class Factory {
        /**
         * Cached result of getApiService, null until the first call.
         */
        private static ApiService apiService;
        /**
         * Public and mutable; both upload methods call initUploadManager only while it is still
         * null.
         */
        public static UploadManager uploadManager;

        /**
         * Uploads each path through Qiniu on the io scheduler and reports once. The callback gets
         * onSuccess with a map from path to result only when every upload succeeded, and onFailure
         * otherwise. paths and keys are read by the same index, so keys must hold at least as many
         * entries as paths. A login must be stored in UserSession, since its token and download
         * URL are read per file.
         */
        public static void uploadFiles(List<String> paths, List<String> keys, UploadCallback callback) {
            if (uploadManager == null) {
                initUploadManager();
            }
            // One Observable per path, kept in path order so zip can pair each result back to its
            // path by index.
            List<Observable<UploadFileJson>> uploadObservables = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                // Copied into finals for the anonymous mapper: upPath names the file, and index
                // selects the matching key.
                final String upPath = paths.get(i);
                final int index = i;
                // just(upPath) only triggers the mapper, which reads upPath and index from the
                // loop instead of its argument s.
                uploadObservables.add(Observable.just(upPath).map(new io.reactivex.functions.Function<String, UploadFileJson>() {
                    @Override
                    public UploadFileJson apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // syncPut blocks until Qiniu answers, which is why each inner Observable
                        // subscribes on Schedulers.io(); the session's upload token authorises it,
                        // and no upload options are passed.
                        com.qiniu.android.http.ResponseInfo info = uploadManager.syncPut(upPath, keys.get(index), UserSession.getInstance().getUserLogin().getUptoken(), null);
                        UploadFileJson file;
                        file = new UploadFileJson();
                        // Status 1 marks success and 0 failure; the zip step looks at nothing else
                        // to decide.
                        if (info.isOK()) {
                            file.setStatus(1);
                        } else {
                            file.setStatus(0);
                        }
                        // The address is the session's download base, a slash and the key Qiniu
                        // echoes back, so base B and key k give B/k. This line also runs for
                        // failed uploads; if the response has no key, getString throws and the
                        // error reaches onFailure.
                        file.setUrl(UserSession.getInstance().getUserLogin().getQiniuDownLoadURL() + "/" + info.response.getString("key"));
                        return file;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()));
            }
            // zip waits for one item from every upload and hands them over as Object[] in source
            // order, so objects[i] belongs to paths.get(i).
            Observable.zip(uploadObservables, new io.reactivex.functions.Function<Object[], Map<String, UploadFileJson>>() {
                @Override
                public Map<String, UploadFileJson> apply(Object[] objects) throws Exception {
                    // A plain HashMap, so iteration order does not follow paths, unlike the
                    // LinkedHashMap that uploadWithProgress returns.
                    Map<String, UploadFileJson> resultMap = new HashMap<>();
                    UploadFileJson uploadFileJson;
                    for (int i = 0; i < objects.length; i++) {
                        uploadFileJson = (UploadFileJson) objects[i];
                        // Each successful entry is stored under its own path.
                        if (uploadFileJson.getStatus() == 1) {
                            resultMap.put(paths.get(i), uploadFileJson);
                        } else {
                            // The first failed entry discards all earlier successes and stops the
                            // loop. For example, three paths with the second one failing leave an
                            // empty map, and the size check then reports failure because 0 is not
                            // 3.
                            resultMap = new HashMap<>();
                            break;
                        }
                    }
                    return resultMap;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Map<String, UploadFileJson>>() {
                @Override
                public void accept(Map<String, UploadFileJson> stringUploadFileJsonMap) throws Exception {
                    // Success needs one entry per path. Duplicate paths share a key, so two
                    // identical paths that both succeed give size 1 against 2 and are also
                    // reported as a failure.
                    if (stringUploadFileJsonMap.size() != paths.size()) {
                        callback.onFailure("上传失败");
                    } else {
                        callback.onSuccess(stringUploadFileJsonMap);
                    }
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors from syncPut, a missing key or the casts arrive here, and
                    // getMessage() may be null.
                    callback.onFailure(throwable.getMessage());
                }
            });
        }

        /**
         * Successful completions counted in the current uploadWithProgress batch; it is static, so
         * all calls share it, and each call resets it at the start.
         */
        static int tmpCount = 0;
        /**
         * Set by the first failed upload so the dialog is closed and onFailure is sent only once
         * for that batch.
         */
        static boolean flag = false;

        /**
         * Starts every upload at once with Qiniu's asynchronous put and shows a dialog with one
         * progress bar per file. Completion handlers count successes, and when the count reaches
         * paths.size() the dialog closes and onSuccess gets results ordered like paths. The first
         * reported failure closes the dialog and calls onFailure instead. With an empty list no
         * upload starts, so the dialog opens with no rows and no callback follows.
         */
        public static void uploadWithProgress(final Context context, final List<String> paths, final List<String> keys, final UploadCallback callback) {
            if (uploadManager == null) {
                initUploadManager();
            }
            // Reset before the uploads start, because the completion check compares tmpCount
            // against this call's paths.size().
            tmpCount = 0;
            flag = false;
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.VERTICAL);
            // Its one button, labelled for cancelling, only dismisses the dialog.
            final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("正在上传文件")
                    .setView(ll).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            // Collects successful results keyed by path until every upload has reported.
            final Map<String, UploadFileJson> resultMap = new HashMap<>();
            for (int i = 0; i < paths.size(); i++) {
                final String path = paths.get(i);
                // The last segment after '/' becomes the row label, so /sdcard/DCIM/a.jpg shows
                // a.jpg, and a path without '/' is shown whole.
                String[] tmpPaths = path.split("/");
                String fileName = tmpPaths[tmpPaths.length - 1];
                // Inflated with ll only as the parent for layout parameters; addView below
                // attaches it.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, ll, false);
                TextView tv = (TextView) view.findViewById(R.id.pb_title);
                final ProgressBar pb = (ProgressBar) view.findViewById(R.id.dialog_pb);
                tv.setText(fileName);
                ll.addView(view);
                // put returns at once; the result arrives through the completion handler and
                // progress through the handler in the UploadOptions passed after it.
                uploadManager.put(path, keys.get(i), UserSession.getInstance().getUserLogin().getUptoken(),
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String s, com.qiniu.android.http.ResponseInfo info, JSONObject jsonObject) {
                                // The bar is filled to 100 on every completion, success or
                                // failure.
                                pb.setProgress(100);
                                try {
                                    UploadFileJson file = new UploadFileJson();
                                    if (info.isOK()) {
                                        // The counter rises before the URL is built, from the
                                        // session's download base and the returned key, the same
                                        // way as in uploadFiles.
                                        tmpCount++;
                                        file.setStatus(1);
                                        file.setUrl(UserSession.getInstance().getUserLogin().getQiniuDownLoadURL()+ "/" + jsonObject.getString("key"));
                                        resultMap.put(path, file);
                                    } else {
                                        // Only the first failure in the batch closes the dialog
                                        // and notifies; later failures return quietly. A failed
                                        // upload never raises tmpCount, so onSuccess cannot follow
                                        // it.
                                        if (!flag) {
                                            flag = true;
                                            dialog.dismiss();
                                            callback.onFailure("上传失败");
                                            file.setStatus(0);
                                        }
                                        return;
                                    }
                                } catch (Exception e) {
                                    // Reached when building the result throws, for example on a
                                    // null response object or a missing key. This branch does not
                                    // check flag, so each such completion calls onFailure.
                                    dialog.dismiss();
                                    callback.onFailure("上传失败");
                                    return;
                                }
                                // Completion check: with three paths finishing in the order c, a,
                                // b, the completion of b makes tmpCount 3 and triggers the
                                // hand-off.
                                if (tmpCount == paths.size()) {
                                    dialog.dismiss();
                                    // Rebuilds the result in the order of paths, whatever order
                                    // the uploads finished in, so callers can walk it alongside
                                    // their input list.
                                    Map<String, UploadFileJson> destMap = new LinkedHashMap<>();
                                    for (String tmpPath : paths) {
                                        destMap.put(tmpPath, resultMap.get(tmpPath));
                                    }
                                    callback.onSuccess(destMap);
                                }
                            }
                        }, new com.qiniu.android.storage.UploadOptions(null, null, false, new com.qiniu.android.storage.UpProgressHandler() {
                    @Override
                    public void progress(String s, double v) {
                        // The handler's fraction is scaled to the 0 to 100 range of the bar, so
                        // 0.42 becomes 42 once the int cast truncates.
                        pb.setProgress((int) (v * 100));
                    }
                },
                        new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // Always reports not cancelled, so the SDK runs each upload to its
                                // end.
                                return false;
                            }
                        }));
            }
            // Shown after every upload is queued, and it stays up until a completion closes it or
            // the button is pressed.
            dialog.show();
        }


        /**
         * Receives the outcome of both upload methods: onFailure with a message, or onSuccess with
         * a map from each local path to its UploadFileJson carrying the remote URL.
         */
        public interface UploadCallback {
            void onFailure(String message);
            void onSuccess(Map<String, UploadFileJson> jsons);
        }

        /**
         * Builds the shared ApiService on the first call and returns that same instance
         * afterwards.
         */
        public static ApiService getApiService() {
            if (apiService == null) {
                // The client has one application interceptor that rewrites every outgoing URL and
                // buffers every response.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                //retrofit调用请求中心。这里可以做一些关于retrofit请求的统一修改
                                Request request = chain.request();
                                // The shared values go on the URL query for every method, GET or
                                // POST, and any form body is left untouched.
                                HttpUrl.Builder url = request.url().newBuilder();
                                // _key is added only while a login is stored, so requests made
                                // before login, such as login and register themselves, go without
                                // it.
                                if (UserSession.getInstance().getUserLogin() != null) {
                                    url.addEncodedQueryParameter("_key", UserSession.getInstance().getUserLogin().get_key());//添加一些必要的参数如_key
                                }
                                // The remaining parameters are per build or device: the app
                                // version name, the constants api_version, market_id and platform,
                                // then the device id, model and OS release.
                                url.addEncodedQueryParameter("app_version", getAppVersionName());
                                url.addEncodedQueryParameter("api_version", "5");
                                url.addEncodedQueryParameter("market_id", "1001a");
                                url.addEncodedQueryParameter("platform", "2");
                                // Reads MainApplication.appContext, so the application must have
                                // set it before the first request.
                                url.addEncodedQueryParameter("device_code", AndroidUtil.getDeviceId(MainApplication.appContext));
                                url.addEncodedQueryParameter("device_model", Build.MODEL);
                                url.addEncodedQueryParameter("sys_version", Build.VERSION.RELEASE);
                                //动态绑定参数
                                request = request.newBuilder().method(request.method(), request.body()).url(url.build()).build();
                                //打印出实际的请求地址（隐藏_key）
                                String loggedRequest = request.toString().replaceAll("_key=[^&,}\\s]*", "_key=***");
                                // Sends the rewritten request; an IOException from the network
                                // propagates to the calling Observable as an error.
                                Response response = chain.proceed(request);
                                // A response body can be read only once, so its media type is kept
                                // and the whole text is read into memory before the body is
                                // rebuilt.
                                MediaType mediaType = response.body().contentType();
                                String content = response.body().string();
                                // A body containing the not-logged-in text anywhere posts
                                // UnLoginEvent through EventBus; the response is still passed on
                                // to the caller as usual.
                                if (content.contains("未登录")) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new UnLoginEvent());
                                }
                                // The masked request is logged with the raw reply. The regex
                                // replaces the _key value up to the next &, comma, brace or
                                // whitespace, so _key=abc&app_version=3 logs as
                                // _key=***&app_version=3.
                                com.orhanobut.logger.Logger.i(loggedRequest + "\n" + content);
                                // Wraps the saved text in a fresh body with the original media
                                // type, so Gson can still read it downstream.
                                return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
                            }
                        })
                        .build();
                // The api.base.url system property, when set, replaces ApiUrls.API_BASE_URL. The
                // RxJava2 adapter lets methods return Observable, and the Gson converter maps
                // bodies into the beans.
                apiService = new Retrofit.Builder()
                        .client(client)
                        .baseUrl(System.getProperty("api.base.url", ApiUrls.API_BASE_URL))
                        .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                        .build()
                        .create(ApiService.class);
            }
            return apiService;
        }

        /**
         * Builds a new instance on every call against DEV_BASE_URL with Retrofit's default client.
         * None of the interceptor's query parameters, logging or UnLoginEvent handling apply to
         * it.
         */
        public static ApiService getDevApiService() {
            return new Retrofit.Builder()
                    .baseUrl(ApiUrls.DEV_BASE_URL)
                    .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }

        /**
         * Replaces uploadManager unconditionally. When upload.host is set, uploads go to that
         * single host over plain HTTP through a fixed zone; otherwise the SDK's default
         * configuration is used.
         */
        public static void initUploadManager() {
            String host = System.getProperty("upload.host");
            uploadManager = host == null ? new UploadManager() : new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(new com.qiniu.android.common.FixedZone(new String[]{host})).useHttps(false).build());
        }

        /**
         * Builds a new instance on each call, aimed at UPLOAD_BASE_URL, whose TLS trusts only the
         * two embedded certificates. It has no interceptor, so no shared parameters are added. If
         * loading the certificates fails, the builder keeps its default trust.
         */
        public static ApiService getCertPinnedApiService() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // okio buffers turn each PEM string into an InputStream; the primary is stored under
            // alias 0 and the backup under alias 1.
            addTrustedCertificates(builder, new okio.Buffer().writeUtf8(primaryCertPem).inputStream(), new okio.Buffer().writeUtf8(backupCertPem).inputStream());

            return new Retrofit.Builder()
                    .baseUrl(ApiUrls.UPLOAD_BASE_URL)
                    .client(builder.build())
                    .addCallAdapterFactory(com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }

        /**
         * PEM text read only by getCertPinnedApiService; changing it changes which servers that
         * service accepts.
         */
        static String primaryCertPem = "-----BEGIN CERTIFICATE-----\n" +
                "MIIFiTCCBHGgAwIBAgIQLB7F4PD6g672AaRx2kCmCTANBgkqhkiG9w0BAQsFADCB\n" +
                "lDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\n" +
                "HQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\n" +
                "VmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\n" +
                "IC0gRzEwHhcNMTcwMjA4MDAwMDAwWhcNMTgwMjA4MjM1OTU5WjAhMR8wHQYDVQQD\n" +
                "DBZ1cGxvYWQuc2VuZG9uZ3dhbmcuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8A\n" +
                "MIIBCgKCAQEAjykIKa/vjWoFHmNGmHW3WC6m6h00DP7kse6Vh/DAvyvHohRhkKhv\n" +
                "65ctO+UX1olkRyZtkaskxIInlEVYFvavFxgOKKA8QvVpPU6/caNRbbT+fVAWju3y\n" +
                "nsDeO+zFs0Dn9eFqxqOlofSpCfecj2odOZ5+KlwFGRkwLORaB3hYSrY5emKRVByC\n" +
                "CYvr4KJO5fe5NcoY+qu0VwC6Gpvq3Y1G+r1x6lx9ZLtYA5936iwZ6IepSGw/6HEM\n" +
                "RmUICzaYvFZiTjPb9Z606c2etfUqPhKtCb3mZ9B9MnCICfvtoLsuTvwVMcOhTTdj\n" +
                "YEZY2lmM/E4v3pJWL9ON6Z9v5JkdTuyfmQIDAQABo4ICRzCCAkMwIQYDVR0RBBow\n" +
                "GIIWdXBsb2FkLnNlbmRvbmd3YW5nLmNvbTAJBgNVHRMEAjAAMGEGA1UdIARaMFgw\n" +
                "VgYGZ4EMAQIBMEwwIwYIKwYBBQUHAgEWF2h0dHBzOi8vZC5zeW1jYi5jb20vY3Bz\n" +
                "MCUGCCsGAQUFBwICMBkMF2h0dHBzOi8vZC5zeW1jYi5jb20vcnBhMB8GA1UdIwQY\n" +
                "MBaAFFxhnrB2QalqqkML4cduMClusc02MA4GA1UdDwEB/wQEAwIFoDAdBgNVHSUE\n" +
                "FjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwVwYIKwYBBQUHAQEESzBJMB8GCCsGAQUF\n" +
                "BzABhhNodHRwOi8vaGMuc3ltY2QuY29tMCYGCCsGAQUFBzAChhpodHRwOi8vaGMu\n" +
                "c3ltY2IuY29tL2hjLmNydDCCAQUGCisGAQQB1nkCBAIEgfYEgfMA8QB3AN3rHSt6\n" +
                "DU+mIIuBrYFocH4ujp0B1VyIjT0RxM227L7MAAABWhu/AV8AAAQDAEgwRgIhALJr\n" +
                "4xkmc5LxlfVadZvK5dpSgTnCVkwURqTIhPkVQvepAiEAwAEEICTjaOVo1Ht7sXyt\n" +
                "NfxkZ7MoAUMi2Q2CA74WBI8AdgCkuQmQtBhYFIe7E6LMZ3AKPDWYBPkb37jjd80O\n" +
                "yA3cEAAAAVobvwGaAAAEAwBHMEUCIFIE5qXUt+2Y0U8kX9PSRlGe9cMz0rucs5Kd\n" +
                "drVs9ixkAiEAvPYMQlLS+dvGtVCYoCTD0hnAMdNmBJUwRoZMWcThAH4wDQYJKoZI\n" +
                "hvcNAQELBQADggEBAFpomoznhvM7F5o4drJCE1Sg/FtD9gJu6Z8arsEY73OG0UCY\n" +
                "Bwe7QKbvDN/CiA7P0QUkeQecNVIxm3KDx2YjndCCaOCV4pKT6vxTGZ2bB0pXlk7c\n" +
                "NGxwuAlGKEkH36ej0S446QTqmKr90oo0qOgJ+9JpslPBoT/DDZVGczU2578Juy/2\n" +
                "I+YW/PP1ds7UcsVhvfT9wHh6WdJqXyNd2Hw0b0OukVdmrWs+rJkApx9mMR5z8vSi\n" +
                "jU71T6Rjyo0Jj3nyEKz3MT+zFgWk7OTRpiScdCJ5egDoHZvnh9FSZqGW19G1IQXB\n" +
                "aP8XqoG3RSA5RGEOHsBEA/rAQLutYVKYieaFzDc=\n" +
                "-----END CERTIFICATE-----\n";

        /**
         * Second trust entry next to primaryCertPem; a server chain that validates against either
         * entry is accepted.
         */
        static String backupCertPem = "-----BEGIN CERTIFICATE-----\n" +
                "MIIFYjCCBEqgAwIBAgIQTEzYoPxP6q4VVKh/CQ7ahzANBgkqhkiG9w0BAQsFADCB\n" +
                "yjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\n" +
                "ExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJp\n" +
                "U2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxW\n" +
                "ZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0\n" +
                "aG9yaXR5IC0gRzUwHhcNMTYwNjA3MDAwMDAwWhcNMjYwNjA2MjM1OTU5WjCBlDEL\n" +
                "MAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8wHQYD\n" +
                "VQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4gVmFs\n" +
                "aWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENBIC0g\n" +
                "RzEwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkN8hYylrZCZihZgN2\n" +
                "5FsiT+qfOv8rKi3MbRIsZ2TUqsS5e1eDLPXI8IP4XXUZLWt9hlqmDpqiZa5mLSBj\n" +
                "KDX3iWq/FaOc8l1AsbeOhr9ZESCoEorqm6S9wAL+HX7hLY/7p03SSNSAO+/gr2o7\n" +
                "ciWu3jhd+H4dzGNNDN0nCuRIOX7rTGYI5mOb8QWJRC6H/3MlUYpBt9VV+l2FVNhB\n" +
                "LJuofF3TNJojVHximZnTEkybg/r9AZc2TkDHJX1BA6rNjXG8l5iSCL9ICJCBUPB5\n" +
                "z/s3hQBQkOALXN88QTIrlj53XpWpqxYdQJrOFbtWi18WW3ZAnGAscd8vZ5UIg3KL\n" +
                "AmoBAgMBAAGjggF2MIIBcjASBgNVHRMBAf8ECDAGAQH/AgEAMC8GA1UdHwQoMCYw\n" +
                "JKAioCCGHmh0dHA6Ly9zLnN5bWNiLmNvbS9wY2EzLWc1LmNybDAOBgNVHQ8BAf8E\n" +
                "BAMCAQYwLgYIKwYBBQUHAQEEIjAgMB4GCCsGAQUFBzABhhJodHRwOi8vcy5zeW1j\n" +
                "ZC5jb20wYQYDVR0gBFowWDBWBgZngQwBAgEwTDAjBggrBgEFBQcCARYXaHR0cHM6\n" +
                "Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGRoXaHR0cHM6Ly9kLnN5bWNi\n" +
                "LmNvbS9ycGEwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMCkGA1UdEQQi\n" +
                "MCCkHjAcMRowGAYDVQQDExFTeW1hbnRlY1BLSS0yLTU1NTAdBgNVHQ4EFgQUXGGe\n" +
                "sHZBqWqqQwvhx24wKW6xzTYwHwYDVR0jBBgwFoAUf9Nlp8Ld7LvwMAnzQzn6Aq8z\n" +
                "MTMwDQYJKoZIhvcNAQELBQADggEBAGHqRXEvjeE/CpuVSPHyPKJYFsqWxP/a4quX\n" +
                "cRCRsy+ki4EP8qT7NfPnkEogxZvlMctHsWgdtTbp9ShXbqCnqXPCw575BZH2rEKN\n" +
                "xI30CWr6U47n4h2hSnaJxJeeA+xKsA1Vk4v8eLu7xwRlBwhZEsYNFAVpD3YEToek\n" +
                "H877QzZrZ6EdG/3Vg6sdtHDQ4i/U87syTmyM2l8vXOGIZDd1Wr6dqee2FtCfhvAc\n" +
                "WMbvh/J6sBOHMq0Vn5G8Tp6iUwsRlY1z7LaQKAlnlOiiZVhhe+1gvzJBHC0t+Hr2\n" +
                "2YHwaoKDLhSB0F/gGkziNQ+py1hFne4MEOuvzOxJpjn0+wRIbBk=\n" +
                "-----END CERTIFICATE-----\n";


        /**
         * Replaces the builder's socket factory with one whose trust store holds only the
         * certificates read from ins, parsing each stream as X.509 and closing it. On any
         * exception the stack trace is printed and the builder is left unchanged, because the
         * factory is set only as the last step.
         */
        public static void addTrustedCertificates(
                OkHttpClient.Builder builder, InputStream... ins) {
            try {
                // Create a KeyStore containing our trusted CAs
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) initialises an empty store, so no system certificates are trusted
                // through it.
                keyStore.load(null);
                int index = 0;
                for (InputStream in : ins) {
                    // Aliases are the stream positions as text, which keeps the entries distinct.
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(in));

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }

                // Create a TrustManager that trusts the CAs in our KeyStore
                String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
                // The factory's trust managers validate server chains only against the entries in
                // this store.
                trustManagerFactory.init(keyStore);

                // Create an SSLSocketFactory that uses our TrustManager
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers are given, so no client certificate is offered and only the
                // trust side changes.
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Reads versionName through the package manager of MainApplication.appContext; if the
         * package lookup fails, the placeholder set on the next line is returned.
         */
        public static String getAppVersionName() {
            String versionName = "unknow";
            try {
                PackageInfo pkgInfo = MainApplication.appContext.getPackageManager().getPackageInfo(MainApplication.appContext.getPackageName(), 0);
                versionName = pkgInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return versionName;
        }
    }

    //服务端地址信息
    class ApiUrls {
        /**
         * Final default for getApiService, used unless api.base.url is set; it uses plain HTTP on
         * port 80.
         */
        public static final String API_BASE_URL = "http://api.parent-app.example:80/";
        /**
         * Mutable static, read by getCertPinnedApiService each time it builds a service.
         */
        public static String UPLOAD_BASE_URL = "https://upload.parent-app.example/";
        /**
         * Mutable static, read by getDevApiService on each call.
         */
        public static String DEV_BASE_URL = "http://192.168.20.111:8341/";
    }


}
