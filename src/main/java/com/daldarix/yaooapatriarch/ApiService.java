package com.daldarix.yaooapatriarch;

import a.ac;
import a.ae;
import a.af;
import a.v;
import a.w;
import a.x;
import a.z;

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

import c.c.f;
import c.c.i;
import c.c.l;
import c.c.o;
import c.c.q;
import c.c.t;
import c.n;

import com.g.a.f.g;
import com.g.a.f.h;
import com.g.a.f.k;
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
import com.daldarix.yaooapatriarch.event.NotLoginEvent;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;

import io.b.y;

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
    @l
    @o(a = "/servlet/upload")
    y<UploadFileJson> uploadFile(@q a.y.b_2 parts);

    @c.c.e
    @o(a = "/yxy/patriarch/group/detail")
    y<GroupInformationJson> getGroupDetail(@c.c.c_2(a = "group_id") String groupId);

    @f(a = "/yxy/patriarch/detail")
    y<UserInfoJson> getUserInfo();

    @c.c.e
    @o(a = "/yxy/patriarch/cloudGold/detailList")
    y<CloudCoinDetialJson> getCloudCoinDetails(@c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") int count);

    //修改密码
    @c.c.e
    @o(a = "/yxy/patriarch/pwd/change")
    y<StatusWithTsJson> changePassword(@c.c.c_2(a = "old") String oldPassword, @c.c.c_2(a = "new") String newPassword);

    @c.c.e
    @o(a = "/yxy/patriarch/money/feebill/unpay/list")
    y<UnPayBillListJosn> getUnpayBills(@c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") int count);

    //支付接口
    @c.c.e
    @o(a = "/yxy/patriarch/money/pay")
    y<PayJson> payOrder(@c.c.c_2(a = "order_id") long orderId, @c.c.c_2(a = "type") int type);

    //获取资讯列表
    @f(a = "/yxy/patriarch/information/list")
    y<InfomationListJson> getInformationList(@t(a = "category_id") String category_id, @t(a = "start") String start, @t(a = "count") int count,@t(a = "category_type") String categoryType);

    @c.c.e
    @o(a = "/yxy/patriarch/phone/code/sendmsg")
    y<StatusWithTsJson> sendSmsCode(@c.c.c_2(a = "phone") String phoneNumber, @c.c.c_2(a = "auth_type") String authType, @i(a = "X-Real-IP") String ip);

    @c.c.e
    @o(a = "/yxy/patriarch/homework/list")
    y<HomeworkListJson> getHomeworkList(@c.c.c_2(a = "class_id") String classId, @c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") int count);


    @c.c.e
    @o(a = "/yxy/patriarch/register")
    y<UserLoginJson> register(@c.c.c_2(a = "phone") String phone, @c.c.c_2(a = "auth_str") String authCode, @c.c.c_2(a = "password") String password, @c.c.c_2(a = "name") String name);

    //增加孩子信息
    @c.c.e
    @o(a = "/yxy/patriarch/children/add")
    y<AddChildJson> addChild(@c.c.c_2(a = "relationship") String relationship, @c.c.c_2(a = "cardNum") String sfzh, @c.c.c_2(a = "avatar") String image, @c.c.c_2(a = "name") String name,@c.c.c_2(a = "type") String childId);


    @c.c.e
    @o(a = "/yxy/patriarch/login")
    y<UserLoginJson> login(@c.c.c_2(a = "login_name") String loginName, @c.c.c_2(a = "auth_str") String password, @c.c.c_2(a = "sys_version") String os, @c.c.c_2(a = "device_code") String deviceId, @c.c.c_2(a = "device_model") String deviceModel, @c.c.c_2(a = "platform") String platform);

    @c.c.e
    @o(a = "/yxy/patriarch/verify/check")
    y<BindChildJson> checkBindChild(@c.c.c_2(a = "mobile") String mobile, @c.c.c_2(a = "name") String name, @c.c.c_2(a = "relationship") String relationship, @c.c.c_2(a = "avatar") String photo, @c.c.c_2(a = "type") String type, @c.c.c_2(a = "auth_str") String authCode, @i(a = "X-Real-IP") String ip);

    @c.c.e
    @o(a = "/yxy/patriarch/info/edit")
    y<StatusWithTsJson> editUserInfo(@c.c.c_2(a = "card_id") String cardId, @c.c.c_2(a = "card_type") String cardType, @c.c.c_2(a = "work_unit") String workUnit, @c.c.c_2(a = "resident_city") String city, @c.c.c_2(a = "minorities") String minzu, @c.c.c_2(a = "name") String name, @c.c.c_2(a = "avatar") String photo, @c.c.c_2(a = "sex") String sex, @c.c.c_2(a = "schooling") String schooling);

    //查看已绑定孩子的信息
    @f(a = "/yxy/patriarch/children/list")
    y<ChildrenListJson> getChildrenList();

    @c.c.e
    @o(a = "/yxy/patriarch/performance/member/list")
    y<ParentListJson> getGroupMembers(@c.c.c_2(a = "group_id") String groupId);

    @c.c.e
    @o(a = "/yxy/patriarch/performance/list")
    y<GradeListJson> getGradeList(@c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "student_id") String studentId);

    @c.c.e
    @o(a = "/yxy/patriarch/money/feebill/pay/list")
    y<BillListJson> getPaidBills(@c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") int count);

    //忘记密码
    @c.c.e
    @o(a = "/yxy/patriarch/pwd/forget")
    y<StatusWithTsJson> resetPassword(@c.c.c_2(a = "phone") String phone, @c.c.c_2(a = "code") String code, @c.c.c_2(a = "password") String password);

    //查看孩子认证的学校
    @c.c.e
    @o(a = "/yxy/patriarch/verify/view")
    y<ViewCampuInfoJson> viewChildVerify(@c.c.c_2(a = "child_id") String childId, @c.c.c_2(a = "type") String type, @c.c.c_2(a = "mobile") String mobile, @c.c.c_2(a = "auth_str") String authcode);

    //编辑孩子信息
    @c.c.e
    @o(a = "/yxy/patriarch/children/info/edit")
    y<StatusWithTsJson> editChildInfo(@c.c.c_2(a = "child_id") String childId, @c.c.c_2(a = "relationship") String relationship, @c.c.c_2(a = "card_num") String cardNum, @c.c.c_2(a = "avatar") String photo, @c.c.c_2(a = "name") String name, @c.c.c_2(a = "gender") String sex, @c.c.c_2(a = "birthday") String birthday);

    @f(a = "/yxy/patriarch/contact/list")
    y<ContactListJson> getContactList();

    @c.c.e
    @o(a = "/yxy/patriarch/children/info")
    y<ChildInfoJson> getChildInfo(@c.c.c_2(a = "child_id") String childId);

    // 获取老师的具体信息
    @c.c.e
    @o(a = "/yxy/patriarch/teacher/detail")
    y<TeacherInformation> getTeacherDetail(@c.c.c_2(a = "user_id") String userId, @c.c.c_2(a = "campus_id") String campusId);

    //显示历史成绩
    @c.c.e
    @o(a = "/yxy/patriarch/performance/history")
    y<HistoryGradeJson> getHistoryGrades(@c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "subject_id") String subjectId);

    //获取个人相册
    @c.c.e
    @o(a = "/yxy/patriarch/photo/student/list")
    y<ClassPictureListJson> getStudentPhotos(@c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") String count);

    //获取资讯的大类别
    @f(a = "/yxy/patriarch/info/category/list")
    y<CategoryListJson> getCategoryList();

    @c.c.e
    @o(a = "/yxy/patriarch/group/notice/list")
    y<HistoryNoticeJson> getGroupNotices(@c.c.c_2(a = "group_id") String groupId);

    //增加家长个人相册
    @c.c.e
    @o(a = "/yxy/patriarch/photo/student/add")
    y<StatusWithTsJson> addStudentPhoto(@c.c.c_2(a = "group_id") String groupId, @c.c.c_2(a = "file_id") String fileId);


    //申请关联孩子
    @f(a = "/yxy/patriarch/children/bind")
    y<BindSchoolJson> bindChild(@t(a = "campus_id") String campusId, @t(a = "student_id") String studentId, @t(a = "child_id") String childId);

    //分享内容
    @c.c.e
    @o(a = "/yxy/patriarch/share/info")
    y<ShareInfoJson> getShareInfo(@c.c.c_2(a = "id") String contentId, @c.c.c_2(a = "type") String type, @c.c.c_2(a = "share_type") String share_type, @c.c.c_2(a = "positionrel_type") String relationType);

    //获取反馈提交入口
    @f(a = "/yxy/patriarch/feedback/entrance")
    y<FeedbackJson> getFeedbackEntrance();

    //删除相片功能
    @c.c.e
    @o(a = "/yxy/patriarch/photo/student/del")
    y<StatusWithTsJson> deleteStudentPhoto(@c.c.c_2(a = "file_id") String fileId);

    //查看app是否有新版本
    @c.c.e
    @o(a = "/yxy/patriarch/sys/version/check")
    y<CheckUpdateJson> checkAppVersion(@c.c.c_2(a = "device_code") String deviceCode, @c.c.c_2(a = "device_token") String deviceToken);

    //获取班级相册
    @c.c.e
    @o(a = "/yxy/patriarch/photo/class/group/list")
    y<ClassPictureListJson> getClassPhotos(@c.c.c_2(a = "group_id") String groupId, @c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") String count);

    @f(a = "/yxy/patriarch/module/view")
    y<ModuleListJson> getModules();

    @c.c.e
    @o(a = "/yxy/patriarch/children/del")
    y<StatusWithTsJson> deleteChild(@c.c.c_2(a = "child_id") String childId);

    @c.c.e
    @o(a = "/yxy/patriarch/exam/small")
    y<SmallExamJson> getSmallExams(@c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "student_id") String studentId);

    //邀请其他人关联孩子信息
    @c.c.e
    @o(a = "/yxy/patriarch/invite/family")
    y<InviteFamilyJson> inviteFamily(@c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "child_id") String childId);

    //获取云币任务列表
    @f(a = "/yxy/patriarch/cloudGold/list")
    y<CloudCoinListJson> getCloudCoinList();

    //获取首页滚动信息
    @c.c.e
    @o(a = "/yxy/patriarch/banner")
    y<BannerJson> getBanners(@c.c.c_2(a = "names") String banners);

    @c.c.e
    @o(a = "/yxy/patriarch/exam/big")
    y<BigExamJson> getBigExams(@c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "student_id") String studentId);


    //邀请关联小孩
    @c.c.e
    @o(a = "/yxy/patriarch/invite/associated")
    y<BindSchoolJson> inviteAssociated(@c.c.c_2(a = "relationship") String relationship, @c.c.c_2(a = "child_id") String childId, @c.c.c_2(a = "parent_id") String parentId);

    @c.c.e
    @o(a = "/yxy/patriarch/homework/detail")
    y<HomeworkDetialJson> getHomeworkDetail(@c.c.c_2(a = "homework_id") String homeworkId);

    @c.c.e
    @o(a = "/yxy/patriarch/curriculum/list")
    y<CourseTableJson> getCourseTable(@c.c.c_2(a = "campus_id") String campusId, @c.c.c_2(a = "student_id") String studentId);


    //获取具体账户信息
    @c.c.e
    @o(a = "/yxy/patriarch/user/detail")
    y<UserJson> getUserDetail(@c.c.c_2(a = "user_id") String userId, @c.c.c_2(a = "campusId") String campusId, @c.c.c_2(a = "type") String type);

    @c.c.e
    @o(a = "/yxy/patriarch/money/feebill/detail")
    y<FeeBillDetialJson> getFeeBillDetail(@c.c.c_2(a = "bill_id") String billId);

    @c.c.e
    @o(a = "/yxy/patriarch/dynamic/teacher/like")
    y<StatusWithTsJson> likeDynamic(@c.c.c_2(a = "dynamic_id") String moduleId, @c.c.c_2(a = "flag") String moduleType);

    @c.c.e
    @o(a = "/yxy/patriarch/share")
    y<StatusWithTsJson> shareContent(@c.c.c_2(a = "id") String new_id, @c.c.c_2(a = "type") String type, @c.c.c_2(a = "share_type") String share_type);

    @c.c.e
    @o(a = "/yxy/patriarch/money/feebill/create")
    y<OrderJson> createOrder(@c.c.c_2(a = "bill_id") String billId);

    @c.c.e
    @o(a = "/yxy/patriarch/money/feebill/reject")
    y<StatusWithTsJson> rejectBill(@c.c.c_2(a = "bill_id") String billId, @c.c.c_2(a = "reason") String reason);

    @c.c.e
    @o(a = "/yxy/patriarch/dynamic/teacher/list")
    y<DynamicListJson> getDynamicList(@c.c.c_2(a = "student_id") String studentId, @c.c.c_2(a = "start") String start, @c.c.c_2(a = "count") String count);

    @c.c.e
    @o(a = "/yxy/patriarch/money/order/unpay/check")
    y<FeeBillDetialJson> checkUnpayOrder(@c.c.c_2(a = "order_id") String orderId);

    @c.c.e
    @o(a = "/yxy/patriarch/vote/voting")
    y<StatusWithTsJson> voteOption(@c.c.c_2(a = "vote_id") String voteId, @c.c.c_2(a = "option_id") String optionId);

    @c.c.e
    @o(a = "/yxy/patriarch/feedback/insert")
    y<StatusWithTsJson> submitFeedback(@c.c.c_2(a = "content") String content, @c.c.c_2(a = "accessory") String accessory, @c.c.c_2(a = "classifyID") String classifyID);

    @c.c.e
    @o(a = "/yxy/patriarch/money/feebill/cancel")
    y<StatusWithTsJson> cancelOrder(@c.c.c_2(a = "order_id") String orderId);

    @c.c.e
    @o(a = "/yxy/patriarch/group/card/update")
    y<StatusWithTsJson> updateGroupCard(@c.c.c_2(a = "group_id") String groupId, @c.c.c_2(a = "name") String name);

    @c.c.e
    @o(a = "/yxy/patriarch/vote/list")
    y<ClassVoteListJson> getVoteList(@c.c.c_2(a = "group_id") String groupId, @c.c.c_2(a = "start") String start,@c.c.c_2(a = "count") String count);

    @c.c.e
    @o(a = "/yxy/patriarch/vote/detail")
    y<VoteDetialJson> getVoteDetail(@c.c.c_2(a = "vote_id") String voteId);


    @c.c.e
    @o(a = "/yxy/patriarch/cloudGold/operation")
    y<StatusWithTsJson> claimCloudTask(@c.c.c_2(a = "task_id") String taskId);


    class ApiClient {
        private static ApiService apiService;
        public static k uploadManager;

        public static void uploadFiles(List<String> paths, List<String> keys, UploadCallback callback) {
            if (uploadManager == null) {
                initUploadManager();
            }
            List<y<UploadFileJson>> crouploadObservables = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                final String upPath = paths.get(i);
                final int index = i;
                crouploadObservables.add(y.a(upPath).o(new io.b.f.h<String, UploadFileJson>() {
                    @Override
                    public UploadFileJson apply(@io.b.b.f String s) throws Exception {
                        com.g.a.e.h info = uploadManager.a(upPath, keys.get(index), UserSession.getInstance().getUserLogin().getUptoken(), null);
                        UploadFileJson file;
                        file = new UploadFileJson();
                        if (info.b()) {
                            file.setStatus(1);
                        } else {
                            file.setStatus(0);
                        }
                        file.setUrl(UserSession.getInstance().getUserLogin().getQiniuDownLoadURL() + "/" + info.A.getString("key"));
                        return file;
                    }
                }).c(io.b.m.a_2.b()).a(io.b.a.b.a_2.a()));
            }
            y.c(crouploadObservables, new io.b.f.h<Object[], Map<String, UploadFileJson>>() {
                @Override
                public Map<String, UploadFileJson> apply(Object[] objects) throws Exception {
                    Map<String, UploadFileJson> resultMap = new HashMap<>();
                    UploadFileJson uploadFileJson;
                    for (final Object[] i = {0}; (int) i[0] < objects.length; i[0] = (int) i[0] + 1) {
                        uploadFileJson = (UploadFileJson) objects[(int) i[0]];
                        if (uploadFileJson.getStatus() == 1) {
                            resultMap.put(paths.get((int) i[0]), uploadFileJson);
                        } else {
                            resultMap = new HashMap<>();
                            break;
                        }
                    }
                    return resultMap;
                }
            }).c(io.b.m.a_2.b()).a(io.b.a.b.a_2.a()).b(new io.b.f.g<Map<String, UploadFileJson>>() {
                @Override
                public void accept(Map<String, UploadFileJson> stringUploadFileJsonMap) throws Exception {
                    if (stringUploadFileJsonMap.size() != paths.size()) {
                        callback.onFailure("上传失败");
                    } else {
                        callback.onSuccess(stringUploadFileJsonMap);
                    }
                }
            }, new io.b.f.g<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    callback.onFailure(throwable.getMessage());
                }
            });
        }

        static int tmpCount = 0;
        static boolean flag = false;

        public static void uploadWithProgress(final Context context, final List<String> paths, final List<String> keys, final UploadCallback callback) {
            if (uploadManager == null) {
                initUploadManager();
            }
            tmpCount = 0;
            flag = false;
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.VERTICAL);
            final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("正在上传文件")
                    .setView(ll).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            final Map<String, UploadFileJson> resultMap = new HashMap<>();
            for (int i = 0; i < paths.size(); i++) {
                final String path = paths.get(i);
                String[] tmpPaths = path.split("/");
                String fileName = tmpPaths[tmpPaths.length - 1];
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, ll, false);
                TextView tv = (TextView) view.findViewById(R.id.pb_title);
                final ProgressBar pb = (ProgressBar) view.findViewById(R.id.dialog_pb);
                tv.setText(fileName);
                ll.addView(view);
                uploadManager.a(path, keys.get(i), UserSession.getInstance().getUserLogin().getUptoken(),
                        new h() {
                            @Override
                            public void a(String s, com.g.a.e.h h, JSONObject jsonObject) {
                                pb.setProgress(100);
                                try {
                                    UploadFileJson file = new UploadFileJson();
                                    if (h.b()) {
                                        tmpCount++;
                                        file.setStatus(1);
                                        file.setUrl(UserSession.getInstance().getUserLogin().getQiniuDownLoadURL()+ "/" + jsonObject.getString("key"));
                                        resultMap.put(path, file);
                                    } else {
                                        if (!flag) {
                                            flag = true;
                                            dialog.dismiss();
                                            callback.onFailure("上传失败");
                                            file.setStatus(0);
                                        }
                                        return;
                                    }
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    callback.onFailure("上传失败");
                                    return;
                                }
                                if (tmpCount == paths.size()) {
                                    dialog.dismiss();
                                    Map<String, UploadFileJson> destMap = new LinkedHashMap<>();
                                    for (String tmpPath : paths) {
                                        destMap.put(tmpPath, resultMap.get(tmpPath));
                                    }
                                    callback.onSuccess(destMap);
                                }
                            }
                        }, new com.g.a.f.l(null, null, false, new com.g.a.f.i() {
                    @Override
                    public void a(String s, double v) {
                        pb.setProgress((int) (v * 100));
                    }
                },
                        new g() {
                            @Override
                            public boolean a() {
                                return false;
                            }
                        }));
            }
            dialog.show();
        }


        public interface UploadCallback {
            void onFailure(String message);
            void onSuccess(Map<String, UploadFileJson> jsons);
        }

        public static ApiService getApiService() {
            if (apiService == null) {
                z client = new z.a_2()
                        .a(new w() {
                            @Override
                            public ae a(w.a_2 chain) throws IOException {
                                //retrofit调用请求中心。这里可以做一些关于retrofit请求的统一修改
                                ac request = chain.a();
                                v.a_2 url = request.a().v();
                                if (UserSession.getInstance().getUserLogin() != null) {
                                    url.b("_key", UserSession.getInstance().getUserLogin().get_key());//添加一些必要的参数如_key
                                }
                                url.b("app_version", getAppVersionName());
                                url.b("api_version", "5");
                                url.b("market_id", "1001a");
                                url.b("platform", "2");
                                url.b("device_code", AndroidUtil.getDeviceId(MainApplication.appContext));
                                url.b("device_model", Build.MODEL);
                                url.b("sys_version", Build.VERSION.RELEASE);
                                //动态绑定参数
                                request = request.f().a(request.b(), request.d()).a(url.c()).d();
                                //打印出实际的请求地址（隐藏_key）
                                String u = request.toString().replaceAll("_key=[^&,}\\s]*", "_key=***");
                                ae response = chain.a(request);
                                x mediaType = response.h().a();
                                String content = response.h().g();
                                if (content.contains("未登录")) {
                                    org.greenrobot.eventbus.c_2.a().d(new NotLoginEvent());
                                }
                                com.f.a.f.c(u + "\n" + content, new Object[0]);
                                return response.i().a(af.a(mediaType, content)).a();
                            }
                        })
                        .c();
                apiService = new n.a_2()
                        .a(client)
                        .a("http://api.parent-app.example:80/")
                        .a(com.d.a.a.a.g.a())
                        .a(c.b.a.a_2.a())
                        .a()
                        .a(ApiService.class);
            }
            return apiService;
        }

        public static ApiService getDevApiService() {
            return new n.a_2()
                    .a(ApiUrls.DEV_BASE_URL)
                    .a(com.d.a.a.a.g.a())
                    .a(c.b.a.a_2.a())
                    .a()
                    .a(ApiService.class);
        }

        public static void initUploadManager() {
            uploadManager = new k();
        }

        public static ApiService getCertPinnedApiService() {
            z.a_2 builder = new z.a_2();
            addTrustedCertificates(builder, new b.c_2().a(primaryCertPem).h(), new b.c_2().a(backupCertPem).h());

            return new n.a_2()
                    .a(ApiUrls.UPLOAD_BASE_URL)
                    .a(builder.c())
                    .a(com.d.a.a.a.g.a())
                    .a(c.b.a.a_2.a())
                    .a()
                    .a(ApiService.class);
        }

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


        public static void addTrustedCertificates(
                z.a_2 builder, InputStream... ins) {
            try {
                // Create a KeyStore containing our trusted CAs
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);
                int index = 0;
                for (InputStream in : ins) {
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
                trustManagerFactory.init(keyStore);

                // Create an SSLSocketFactory that uses our TrustManager
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                builder.a(sslContext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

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
        public static final String API_BASE_URL = "http://api.parent-app.example:80/";
        public static String UPLOAD_BASE_URL = "https://upload.parent-app.example/";
        public static String DEV_BASE_URL = "http://192.168.20.111:8341/";
    }


}
