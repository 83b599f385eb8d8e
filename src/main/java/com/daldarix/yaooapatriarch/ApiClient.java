/*
 * Wraps each remote request of ApiService in a static method that runs the request on RxJava's io
 * scheduler, delivers the outcome on the Android main thread and turns it into a two-method
 * Callback. Every public method takes the same path: ApiService.Factory.getApiService() supplies
 * the service, the matching service call builds the request stream, and two anonymous Consumers
 * subscribe to it. The first casts the emitted object to the method's response type, sends a null
 * body to onError through checkNotNull, and otherwise calls onSuccess only when getStatus() is 1;
 * any other status goes to onError with the server's msg and code. The second turns any stream
 * error into onError with the fixed code -1 and the original Throwable. The class keeps no state
 * between calls, and each call returns the Disposable of its own subscription, which is the
 * caller's only handle for stopping delivery.
 */
package com.daldarix.yaooapatriarch;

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

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Holds only static request methods, the shared Callback type and the private checkNotNull helper;
 * nothing here is per-instance, so every method can be called without setup and in any order.
 */
public class ApiClient {
    /**
     * Private and empty, so the class cannot be instantiated; every member is used through the
     * class name.
     */
    private ApiClient() {
    }

    /**
     * Receives the outcome of one request on the Android main thread. For each response that
     * reaches handleResponse, exactly one of the two methods is called: onSuccess when the status
     * is 1, onError for a null body or any other status. A stream error leads to onError as well.
     */
    public interface Callback<T> {
        /**
         * Gets the parsed response object itself, and only after its getStatus() returned 1, so a
         * caller can read payload fields straight from o without checking the status again.
         */
        void onSuccess(T o);

        /**
         * msg is the server's message for a rejected request, or a fixed local text for a null
         * body or a stream error. code is the server's code in the first case and -1 in both local
         * cases. t is never null: it is the stream's own error, or a new empty Throwable
         * otherwise.
         */
        void onError(String msg, int code, Throwable t);
    }

    /**
     * Logs in with the credentials plus os, deviceId, deviceModel and platform, passed to ApiService.login in
     * that order. All seven arguments are Strings, so the compiler will not catch a swap. Reorder
     * them here only together with the service method's parameters.
     */
    public static io.reactivex.disposables.Disposable login(String loginName, String password,
                                   String os, String deviceId, String deviceModel, String platform, final Callback<UserLoginJson> callback) {
        // The factory is asked for the service again on each call, and each call builds its own
        // subscription. subscribeOn(io) applies to the whole upstream wherever it sits in the
        // chain, so the request runs on an io thread, while observeOn(mainThread) moves both
        // consumers below it onto the Android main thread. Without observeOn the callback would
        // run on the io thread; without subscribeOn the request would run on the calling thread.
        return ApiService.Factory.getApiService()
                .login(loginName, password, os, deviceId, deviceModel, platform)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    // The Consumer is raw, so RxJava hands the emission over as Object. The cast
                    // in the next step assumes ApiService.login emits a UserLoginJson; any other
                    // type throws ClassCastException out of this consumer instead of calling the
                    // callback.
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((UserLoginJson) t);
                    }

                    // Decides the outcome in three steps: a null body goes to onError through
                    // checkNotNull, a status of 1 goes to onSuccess, and any other status, for
                    // example 0 or 2, goes to onError with the server's own msg and code.
                    public void handleResponse(UserLoginJson b) throws Exception {
                        // checkNotNull already calls onError when b is null. Because this if has
                        // no else, a false result ends handleResponse, so the callback hears about
                        // a null body exactly once.
                        if (checkNotNull(b, callback)) {
                            // Only the exact value 1 counts as success. A body with status 0 still
                            // reaches onError, even if it carries a login payload.
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                // The code is passed on unchanged from the body. The new Throwable
                                // has no message and no cause; it is there only so that onError
                                // always receives a non-null third argument.
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    // Receives the error that ends the stream, for example a failure of the
                    // request itself. It runs on the main thread because observeOn sits above
                    // subscribe.
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports the failure in two steps: first to standard error, then to the
                    // callback.
                    public void handleError(Throwable e) throws Exception {
                        // Writes the full stack trace to standard error. Several later methods
                        // skip this step and only report to the callback, so not every failure
                        // leaves a trace in the log.
                        e.printStackTrace();
                        // The message is a fixed local text and the code is -1, so the real cause
                        // travels only in e. A caller that wants to tell a timeout from a parse
                        // failure has to inspect e itself; msg and code are the same for both.
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends ApiService.sendSmsCode with phoneNumber, authType and ip
     * in that order. Success and failure are routed exactly as in login.
     */
    public static io.reactivex.disposables.Disposable sendSmsCode(String phoneNumber, String authType, String ip,
                                                    final Callback<StatusWithTsJson> callback) {
        // phoneNumber, authType and ip are forwarded untouched. This method does not check the
        // phone number's format or work out the ip, so the caller supplies both exactly as the
        // service expects them.
        return ApiService.Factory.getApiService()
                .sendSmsCode(phoneNumber, authType, ip)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    // @NonNull here is RxJava's annotation and only documents intent. It does no
                    // check at run time, which is why handleResponse still passes the body through
                    // checkNotNull.
                    @Override
                    public void accept(@NonNull Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // A rejected send is a normal reply with a status other than 1. It reaches
                    // onError with the server's msg and code, not the fixed local text, so the
                    // caller can show the server's reason directly.
                    public void handleResponse(@NonNull StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(@NonNull Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Same reporting as in login: the stack trace goes to standard error, and the
                    // callback gets code -1 with the original exception as t.
                    public void handleError(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.resetPassword(phone, code, password).
     */
    public static io.reactivex.disposables.Disposable resetPassword(String phone, String code, String password,
                                                       final Callback<StatusWithTsJson> callback) {
        // phone, code and password are all Strings, so a swapped argument still compiles. The
        // order has to match ApiService.resetPassword exactly, or the server receives the code in
        // the password field.
        return ApiService.Factory.getApiService()
                .resetPassword(phone, code, password)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(@NonNull Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Cast and routing match login, but the success type is StatusWithTsJson. A
                    // caller gets no UserLoginJson back from a reset and has to call login
                    // afterwards if it needs one.
                    public void handleResponse(@NonNull StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                // The server's code is handed on unchanged, so a caller can branch
                                // on it, for example to tell a wrong verification code from some
                                // other rejection, as far as the server sets distinct codes.
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(@NonNull Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Network or stream failures end here with code -1. That value cannot be
                    // confused with a server reply unless the server itself also uses -1 as a
                    // code.
                    public void handleError(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Calls ApiService.changePassword with oldPassword first and newPassword second. Both are Strings, so the
     * compiler does not check their order.
     */
    public static io.reactivex.disposables.Disposable changePassword(String oldPassword, String newPassword,
                                                  final Callback<StatusWithTsJson> callback) {
        // Only the two passwords are sent; this method passes no phone number or user id. Whatever
        // identifies the user has to travel outside these arguments.
        return ApiService.Factory.getApiService()
                .changePassword(oldPassword, newPassword)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(@NonNull Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // The status check is the only sign of whether the change was accepted. A
                    // StatusWithTsJson with status 1 goes to onSuccess; a wrong old password comes
                    // back as a non-1 status with the server's msg.
                    public void handleResponse(@NonNull StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(@NonNull Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // A failed request leaves the caller unable to tell whether the server applied
                    // the change before the stream failed. The callback only sees code -1 and the
                    // exception.
                    public void handleError(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.register with phone, authCode, password and name. Unlike the other code and
     * password requests, success reports a UserLoginJson rather than a StatusWithTsJson.
     */
    public static io.reactivex.disposables.Disposable register(String phone, String authCode, String password, String name,
                                                   final Callback<UserLoginJson> callback) {
        // authCode comes second, directly after phone, as the code does in resetPassword. The four
        // Strings are not type-checked against each other, so a swap of password and name
        // compiles.
        return ApiService.Factory.getApiService()
                .register(phone, authCode, password, name)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(@NonNull Object t) throws Exception {
                        handleResponse((UserLoginJson) t);
                    }

                    // Uses the same routing as login and delivers the same UserLoginJson type, so
                    // one success handler can serve both register and login.
                    public void handleResponse(@NonNull UserLoginJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(@NonNull Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // The error path matches login: the stack trace is printed, then onError gets
                    // code -1 and the exception.
                    public void handleError(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Fetches the current user's info. Unlike editUserInfo, it takes no token argument.
     */
    public static io.reactivex.disposables.Disposable getUserInfo(final Callback<UserInfoJson> callback) {
        // The service call takes no parameters at all, so nothing from the caller goes into this
        // request; the result arrives as a UserInfoJson.
        return ApiService.Factory.getApiService()
                .getUserInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((UserInfoJson) t);
                    }

                    // A UserInfoJson with status 1 goes to onSuccess. Any other status goes to
                    // onError, and the caller gets no partial user data through onSuccess.
                    public void handleResponse(UserInfoJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace, then reports code -1. Whatever the caller shows on
                    // failure has to come from msg or its own text, since no body exists here.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.editUserInfo with nine String fields in the order cardId, cardType, workUnit,
     * city, minorities, name, avatar, sex, schooling. Any reordering compiles, so keep this list aligned
     * with the service signature.
     */
    public static io.reactivex.disposables.Disposable editUserInfo(String cardId, String cardType,
                                                   String workUnit, String city, String minorities, String name,
                                                   String avatar, String sex, String schooling, final Callback<StatusWithTsJson> callback) {
        // This method forwards all nine fields on every call and has no notion of changing only
        // one. Whether a null or empty value leaves a field on the server unchanged is decided by
        // ApiService, not here.
        return ApiService.Factory.getApiService()
                .editUserInfo(cardId, cardType, workUnit, city, minorities, name, avatar, sex, schooling)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Success yields only a StatusWithTsJson, not the edited profile. A caller
                    // that shows the profile has to call getUserInfo again to see the stored
                    // values.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Same failure reporting as the other requests: stack trace first, then code
                    // -1 with the original exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Fetches the list of children through ApiService.getChildrenList, which takes no arguments,
     * and reports a ChildrenListJson through the same cast, null check and status check as login.
     */
    public static io.reactivex.disposables.Disposable getChildrenList(final Callback<ChildrenListJson> callback) {
        return ApiService.Factory.getApiService()
                .getChildrenList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ChildrenListJson) t);
                    }

                    // A null body reaches onError with the fixed text; a non-1 status reaches
                    // onError with the server's msg. Only status 1 hands the list to the caller.
                    public void handleResponse(ChildrenListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // On a stream error the caller gets no list at all, only code -1 and the
                    // exception, so an existing list on screen is left as it was.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends groudid, spelled as it stands, to ApiService.getGroupDetail and reports a
     * GroupInformationJson. The names differ between the two layers, so search for getGroupDetail
     * when tracing this request.
     */
    public static io.reactivex.disposables.Disposable getGroupInformation(String groudid, final Callback<GroupInformationJson> callback) {
        return ApiService.Factory.getApiService()
                .getGroupDetail(groudid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((GroupInformationJson) t);
                    }

                    // The cast above expects GroupInformationJson; a different emitted type would
                    // throw before reaching this check.
                    public void handleResponse(GroupInformationJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getGroupMembers with groudid and reports a ParentListJson. It takes the
     * same group id as getGroupInformation, so one value can feed both requests.
     */
    public static io.reactivex.disposables.Disposable getParentList(String groudid,
                                           final Callback<ParentListJson> callback) {
        return ApiService.Factory.getApiService()
                .getGroupMembers(groudid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ParentListJson) t);
                    }

                    // Status 1 hands the ParentListJson to onSuccess; any other status is reported
                    // with the server's msg and code.
                    public void handleResponse(ParentListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures of the member request are reported like every other: stack trace,
                    // then code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getTeacherDetail with userId first and campusId second.
     */
    public static io.reactivex.disposables.Disposable getTeacherInformation(String userId,
                                                   String campusId,
                                                   final Callback<TeacherInformation> callback) {
        // The response class is TeacherInformation, without the Json suffix the other types carry;
        // the cast in accept has to name exactly that class.
        return ApiService.Factory.getApiService()
                .getTeacherDetail(userId, campusId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((TeacherInformation) t);
                    }

                    // Only status 1 delivers the teacher data; a non-1 status reaches onError with
                    // the server's code unchanged.
                    public void handleResponse(TeacherInformation b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // On failure the stack trace is printed and onError gets code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getGradeList(campusId, studentId).
     */
    public static io.reactivex.disposables.Disposable getGradeList(String campusId,
                                          String studentId,
                                          final Callback<GradeListJson> callback) {
        // Shares the campusId-then-studentId order with getHistoryGrade, getSmallExam, getBigExam,
        // getCourseTable and getStudentPhotos, so one pair of ids can be passed to all of them in
        // the same order.
        return ApiService.Factory.getApiService()
                .getGradeList(campusId, studentId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((GradeListJson) t);
                    }

                    // A GradeListJson with status 1 goes to onSuccess; every other status, and a
                    // null body, goes to onError.
                    public void handleResponse(GradeListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // A stream error is reported with code -1 and the original exception after the
                    // stack trace is printed.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getHistoryGrades with campusId first, then studentId and subjectId.
     */
    public static io.reactivex.disposables.Disposable getHistoryGrade(String campusId, String studentId,
                                             String subjectId,
                                             final Callback<HistoryGradeJson> callback) {
        // subjectId is forwarded unchanged after the two ids. No default is applied here when it
        // is null or empty; the service decides what such a value means.
        return ApiService.Factory.getApiService()
                .getHistoryGrades(campusId, studentId, subjectId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((HistoryGradeJson) t);
                    }

                    // The HistoryGradeJson reaches onSuccess only with status 1.
                    public void handleResponse(HistoryGradeJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace, then reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Looks up a child by userCheckInfoId through ApiService.getChildInfo and reports a
     * ChildInfoJson. This id is named differently from the childId that editChildInfo and
     * deleteChild take, so check which id the caller holds before passing it.
     */
    public static io.reactivex.disposables.Disposable getChildInfo(String userCheckInfoId,
                                          final Callback<ChildInfoJson> callback) {
        return ApiService.Factory.getApiService()
                .getChildInfo(userCheckInfoId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ChildInfoJson) t);
                    }

                    // Null body, non-1 status and status 1 are routed exactly as in login; only
                    // the response type differs.
                    public void handleResponse(ChildInfoJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Stream failures of the lookup are printed and reported with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.addChild(relationship, cardNum, avatar, name, type). Success yields an
     * AddChildJson.
     */
    public static io.reactivex.disposables.Disposable addChild(String relationship,
                                      String cardNum,
                                      String avatar,
                                      String name,
                                      String type,
                                      final Callback<AddChildJson> callback) {
        // No childId is sent; the five Strings describe the child. The AddChildJson handed to
        // onSuccess is the only result the caller gets back from this request.
        return ApiService.Factory.getApiService()
                .addChild(relationship, cardNum, avatar, name, type)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((AddChildJson) t);
                    }

                    // A rejected add, status other than 1, goes to onError with the server's msg,
                    // and the caller receives no AddChildJson through onSuccess.
                    public void handleResponse(AddChildJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // If the request fails, onError gets code -1 with the exception. From this
                    // result alone the caller cannot tell whether the server stored the child
                    // before the failure.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.viewChildVerify(childId, type, mobile, authCode).
     */
    public static io.reactivex.disposables.Disposable getViewCampusInfo(String childId,
                                               String type,
                                               String mobile,
                                               String authCode,
                                               final Callback<ViewCampuInfoJson> callback) {
        // The method name and the service call differ: getViewCampusInfo sends viewChildVerify,
        // and the response type is ViewCampuInfoJson as spelled. authCode comes last, after
        // mobile.
        return ApiService.Factory.getApiService()
                .viewChildVerify(childId, type, mobile, authCode)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ViewCampuInfoJson) t);
                    }

                    // Only status 1 passes the ViewCampuInfoJson on; any other status, including a
                    // rejected authCode as the server reports it, goes to onError.
                    public void handleResponse(ViewCampuInfoJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.checkBindChild, not ApiService.bindChild. The seven String arguments keep
     * the order mobile, name, relationship, avatar, type, authCode, ip.
     */
    public static io.reactivex.disposables.Disposable bindChild(String mobile,
                                       String name,
                                       String relationship,
                                       String avatar,
                                       String type,
                                       String authCode,
                                       String ip,
                                       final Callback<BindChildJson> callback) {
        // All seven arguments are forwarded in one call to checkBindChild; nothing is checked or
        // trimmed here first, so an empty authCode or ip is sent as it is.
        return ApiService.Factory.getApiService()
                .checkBindChild(mobile, name, relationship, avatar, type, authCode, ip)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((BindChildJson) t);
                    }

                    // On success the caller gets a BindChildJson. Compare bindSchool, which calls
                    // the service's bindChild and yields a BindSchoolJson instead.
                    public void handleResponse(BindChildJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // A failure reports code -1 with the exception after printing the stack trace.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Fetches the contact list through ApiService.getContactList, with no arguments, and reports a
     * ContactListJson. The returned Disposable is the only way to stop delivery if the caller no
     * longer wants the result.
     */
    public static io.reactivex.disposables.Disposable getContactList(final Callback<ContactListJson> callback) {
        return ApiService.Factory.getApiService()
                .getContactList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ContactListJson) t);
                    }

                    // The ContactListJson goes to onSuccess only with status 1; otherwise onError
                    // gets the server's msg and code.
                    public void handleResponse(ContactListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // On a stream error the stack trace is printed and onError gets code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Named bindSchool but sends ApiService.bindChild with pid, uname and bname in that order.
     * bindChild in this class goes to checkBindChild instead, so the two names cross over between
     * the layers.
     */
    public static io.reactivex.disposables.Disposable bindSchool(String pid,
                                        String uname,
                                        String bname,
                                        final Callback<BindSchoolJson> callback) {
        return ApiService.Factory.getApiService()
                .bindChild(pid, uname, bname)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((BindSchoolJson) t);
                    }

                    // A BindSchoolJson with status 1 goes to onSuccess; the same type is also what
                    // inviteAssociated delivers.
                    public void handleResponse(BindSchoolJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports failure with code -1 and the exception after printing the stack
                    // trace.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.editChildInfo with childId, relationship, cardNum, avatar, name, gender and birthday
     * in that order. Success reports only a StatusWithTsJson.
     */
    public static io.reactivex.disposables.Disposable editChildInfo(String childId,
                                               String relationship,
                                               String cardNum,
                                               String avatar,
                                               String name,
                                               String gender,
                                               String birthday,
                                               final Callback<StatusWithTsJson> callback) {
        // birthday is a plain String forwarded unchanged; no date parsing or formatting happens
        // here, so it has to arrive already in the form ApiService expects.
        return ApiService.Factory.getApiService()
                .editChildInfo(childId, relationship, cardNum, avatar, name, gender, birthday)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Success yields only a StatusWithTsJson, so the updated child record has to
                    // be fetched again, for example through getChildInfo, if the caller needs it.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends groupId to ApiService.getGroupNotices and reports a HistoryNoticeJson. The parameter
     * here is groupId, while getGroupInformation and getParentList name theirs groudid; all three
     * are plain Strings.
     */
    public static io.reactivex.disposables.Disposable getHistoryNotice(String groupId, final Callback<HistoryNoticeJson> callback) {
        return ApiService.Factory.getApiService()
                .getGroupNotices(groupId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((HistoryNoticeJson) t);
                    }

                    // Status 1 hands the notices to onSuccess; any other status is reported with
                    // the server's msg and code.
                    public void handleResponse(HistoryNoticeJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * page and pageSize are Strings passed straight to ApiService.getClassPhotos. No number check
     * is done, so a non-numeric value is forwarded as it is, and any page arithmetic belongs to
     * the caller.
     */
    public static io.reactivex.disposables.Disposable getClassPictureList(String classId,
                                                 String page,
                                                 String pageSize,
                                                 final Callback<ClassPictureListJson> callback) {
        return ApiService.Factory.getApiService()
                .getClassPhotos(classId, page, pageSize)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ClassPictureListJson) t);
                    }

                    // The ClassPictureListJson reaches onSuccess only with status 1.
                    public void handleResponse(ClassPictureListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getStudentPhotos(campusId, studentId, start, count). It reports the same
     * ClassPictureListJson type as getClassPictureList.
     */
    public static io.reactivex.disposables.Disposable getStudentPhotos(String campusId,
                                                         String studentId,
                                                         String start,
                                                         String count,
                                                         final Callback<ClassPictureListJson> callback) {
        // Pages by start and count, unlike the page and pageSize of getClassPictureList, even
        // though both deliver the same response type; the two take different paging parameters.
        return ApiService.Factory.getApiService()
                .getStudentPhotos(campusId, studentId, start, count)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ClassPictureListJson) t);
                    }

                    // Cast to the same ClassPictureListJson as getClassPictureList, so one adapter
                    // can consume both results after the status check.
                    public void handleResponse(ClassPictureListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports failure with code -1 and the exception after printing the stack
                    // trace.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.addStudentPhoto(groupId, fileId).
     */
    public static io.reactivex.disposables.Disposable addStudentPhoto(String groupId,
                                            String fileId,
                                            final Callback<StatusWithTsJson> callback) {
        // Only the two ids are sent; this method transfers no file data itself.
        return ApiService.Factory.getApiService()
                .addStudentPhoto(groupId, fileId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // A StatusWithTsJson with status 1 is the only sign the photo was added; the
                    // list from getStudentPhotos is not refreshed by this call.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.deleteStudentPhoto(fileId), the opposite request to addStudentPhoto.
     */
    public static io.reactivex.disposables.Disposable deleteStudentPhoto(String fileId, final Callback<StatusWithTsJson> callback) {
        // Takes only fileId, without the groupId that addStudentPhoto also needs.
        return ApiService.Factory.getApiService()
                .deleteStudentPhoto(fileId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Status 1 goes to onSuccess; a refusal comes back through onError with the
                    // server's msg and code.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.deleteChild(childId).
     */
    public static io.reactivex.disposables.Disposable deleteChild(String childId, final Callback<StatusWithTsJson> callback) {
        // Sends only childId. A children list obtained earlier from getChildrenList is not
        // refreshed here, so the caller has to request it again to see the removal.
        return ApiService.Factory.getApiService()
                .deleteChild(childId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Only status 1 counts as a completed delete; any other status reaches onError
                    // with the server's code.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // On a stream error the caller cannot tell from code -1 whether the delete
                    // reached the server.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends bname, pname and pphone to ApiService.inviteFamily in that order and reports an
     * InviteFamilyJson. All three are Strings, so the compiler does not check their order.
     */
    public static io.reactivex.disposables.Disposable inviteFamily(String bname, String pname, String pphone, final Callback<InviteFamilyJson> callback) {
        return ApiService.Factory.getApiService()
                .inviteFamily(bname, pname, pphone)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((InviteFamilyJson) t);
                    }

                    // An InviteFamilyJson with status 1 goes to onSuccess; any other status goes
                    // to onError.
                    public void handleResponse(InviteFamilyJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends username, newbaName and pid to ApiService.inviteAssociated. Its result type is
     * BindSchoolJson, the same one bindSchool reports, so one success handler can read both.
     */
    public static io.reactivex.disposables.Disposable inviteAssociated(String username,
                                          String newbaName,
                                          String pid, final Callback<BindSchoolJson> callback) {
        return ApiService.Factory.getApiService()
                .inviteAssociated(username, newbaName, pid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((BindSchoolJson) t);
                    }

                    // Status 1 hands the BindSchoolJson to onSuccess; other statuses carry the
                    // server's msg and code to onError.
                    public void handleResponse(BindSchoolJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getUserDetail with type last, after userId and campusId.
     */
    public static io.reactivex.disposables.Disposable getUser(String userId,
                                     String campusId,
                                     String type, final Callback<UserJson> callback) {
        // type is sent last after the two ids; all three are Strings, so a swap with campusId
        // compiles. The result arrives as a UserJson.
        return ApiService.Factory.getApiService()
                .getUserDetail(userId, campusId, type)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((UserJson) t);
                    }

                    // The UserJson reaches onSuccess only with status 1.
                    public void handleResponse(UserJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Unlike the methods before it, this handler prints no stack trace; the error
                    // reaches only the callback's third argument, so a caller that wants a log
                    // entry has to write one itself.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Sends objtype to ApiService.getBanners and reports a BannerJson. objtype is passed as given,
     * with no check for null or empty.
     */
    public static io.reactivex.disposables.Disposable getBanners(String objtype, final Callback<BannerJson> callback) {
        return ApiService.Factory.getApiService()
                .getBanners(objtype)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((BannerJson) t);
                    }

                    // Null body and non-1 status both go to onError; only status 1 hands the
                    // banners on.
                    public void handleResponse(BannerJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // No stack trace is printed here; the exception is only passed on as t with
                    // code -1.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * pindex and psize are Strings, topType is an int and catid a String. Passing topType as a
     * String does not compile, but swapping pindex and psize does, so keep the paging pair in this
     * order.
     */
    public static io.reactivex.disposables.Disposable getInformationList(String pindex,
                                                String psize,
                                                int topType,
                                                String catid, final Callback<InfomationListJson> callback) {
        return ApiService.Factory.getApiService()
                .getInformationList(pindex, psize, topType, catid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((InfomationListJson) t);
                    }

                    // Status 1 hands the InfomationListJson, spelled as it stands, to onSuccess;
                    // other statuses go to onError.
                    public void handleResponse(InfomationListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports only to the callback, with code -1 and the exception; nothing is
                    // printed.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Sends type and version to ApiService.checkAppVersion. version is a String and no comparison
     * is made in this method; the CheckUpdateJson the server returns carries the answer.
     */
    public static io.reactivex.disposables.Disposable checkUpdate(String type, String version, final Callback<CheckUpdateJson> callback) {
        return ApiService.Factory.getApiService()
                .checkAppVersion(type, version)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((CheckUpdateJson) t);
                    }

                    // The CheckUpdateJson goes to onSuccess only with status 1; a non-1 status
                    // reaches onError with the server's msg.
                    public void handleResponse(CheckUpdateJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // No stack trace is printed; onError gets code -1 and the exception.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Takes no arguments and reports a CategoryListJson fetched through
     * ApiService.getCategoryList.
     */
    public static io.reactivex.disposables.Disposable getCategoryList(final Callback<CategoryListJson> callback) {
        return ApiService.Factory.getApiService()
                .getCategoryList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((CategoryListJson) t);
                    }

                    // Only status 1 delivers the categories; any other status goes to onError with
                    // the server's code.
                    public void handleResponse(CategoryListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports the failure only to the callback, with code -1; nothing is logged
                    // here.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getShareInfo(contentId, type, shareType, relationType).
     */
    public static io.reactivex.disposables.Disposable getShareInfo(String contentId,
                                          String type,
                                          String shareType,
                                          String relationType, final Callback<ShareInfoJson> callback) {
        // Four Strings in a row: type, shareType and relationType can be swapped without a compile
        // error, so keep the order of ApiService.getShareInfo.
        return ApiService.Factory.getApiService()
                .getShareInfo(contentId, type, shareType, relationType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ShareInfoJson) t);
                    }

                    // The ShareInfoJson reaches onSuccess only with status 1.
                    public void handleResponse(ShareInfoJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // No stack trace is printed; the exception travels only as t with code -1.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends ccode, msg and imgs to ApiService.shareContent. imgs is one String passed unchanged;
     * this method builds no list from it and does not split it.
     */
    public static io.reactivex.disposables.Disposable shareContent(String ccode,
                                          String msg,
                                          String imgs, final Callback<StatusWithTsJson> callback) {
        return ApiService.Factory.getApiService()
                .shareContent(ccode, msg, imgs)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Success yields only a StatusWithTsJson; a non-1 status goes to onError. The
                    // msg argument of this method is request data and has nothing to do with the
                    // msg that onError receives.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports only to the callback with code -1; nothing is printed here.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getSmallExams with campusId first and studentId second.
     */
    public static io.reactivex.disposables.Disposable getSmallExam(String campusId,
                                          String studentId,
                                          final Callback<SmallExamJson> callback) {
        // Same two ids in the same order as getBigExam, so a screen showing both can pass one pair
        // to each.
        return ApiService.Factory.getApiService()
                .getSmallExams(campusId, studentId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((SmallExamJson) t);
                    }

                    // The SmallExamJson reaches onSuccess only with status 1.
                    public void handleResponse(SmallExamJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // No stack trace is printed; onError gets code -1 and the exception.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getBigExams with campusId first and studentId second.
     */
    public static io.reactivex.disposables.Disposable getBigExam(String campusId, String studentId,
                                        final Callback<BigExamJson> callback) {
        // Mirrors getSmallExam with ApiService.getBigExams and a BigExamJson result; only the
        // service call and the cast differ.
        return ApiService.Factory.getApiService()
                .getBigExams(campusId, studentId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((BigExamJson) t);
                    }

                    // Status 1 hands the BigExamJson on; anything else goes to onError with the
                    // server's msg and code.
                    public void handleResponse(BigExamJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports only to the callback with code -1; nothing is logged.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getCourseTable(campusId, studentId).
     */
    public static io.reactivex.disposables.Disposable getCourseTable(String campusId,
                                            String studentId,
                                            final Callback<CourseTableJson> callback) {
        // The two ids go to ApiService.getCourseTable in the same order as to the grade and exam
        // requests.
        return ApiService.Factory.getApiService()
                .getCourseTable(campusId, studentId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((CourseTableJson) t);
                    }

                    // The CourseTableJson reaches onSuccess only with status 1.
                    public void handleResponse(CourseTableJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // No stack trace is printed; the exception is passed on as t with code -1.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getDynamicList(studentId, start, count).
     */
    public static io.reactivex.disposables.Disposable getDynamicList(String studentId,
                                            String start,
                                            String count,
                                            final Callback<DynamicListJson> callback) {
        // start and count are both Strings here, whereas getHomeworkList and the bill lists take
        // count as an int; convert to match each signature.
        return ApiService.Factory.getApiService()
                .getDynamicList(studentId, start, count)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((DynamicListJson) t);
                    }

                    // The DynamicListJson goes to onSuccess only with status 1; other statuses go
                    // to onError.
                    public void handleResponse(DynamicListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Reports only to the callback with code -1; nothing is printed.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.likeDynamic(dynamicId, flag).
     */
    public static io.reactivex.disposables.Disposable likeDynamic(String dynamicId, String flag,
                                             final Callback<StatusWithTsJson> callback) {
        // flag is a String forwarded unchanged. This method neither toggles nor remembers it, so
        // the caller decides which value to send on each call.
        return ApiService.Factory.getApiService()
                .likeDynamic(dynamicId, flag)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Success yields only a StatusWithTsJson; the caller has to update any shown
                    // like state itself after onSuccess.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // No stack trace is printed; onError gets code -1 and the exception.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getHomeworkList(classId, studentId, start, count).
     */
    public static io.reactivex.disposables.Disposable getHomeworkList(String classId,
                                             String studentId,
                                             String start,
                                             int count,
                                             final Callback<HomeworkListJson> callback) {
        // start is a String but count an int; getUnpaidBillList, getBillList and
        // getSchoolNoticeList use the same mix of types.
        return ApiService.Factory.getApiService()
                .getHomeworkList(classId, studentId, start, count)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((HomeworkListJson) t);
                    }

                    // The HomeworkListJson reaches onSuccess only with status 1.
                    public void handleResponse(HomeworkListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // This is the last handler without a stack trace print; the exception goes to
                    // the callback alone with code -1.
                    public void handleError(Throwable e) throws Exception {
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends vid to ApiService.getHomeworkDetail and reports a HomeworkDetialJson, spelled as it
     * stands. Its error handler prints the stack trace again, as the later methods in this class
     * do.
     */
    public static io.reactivex.disposables.Disposable getHomeworkDetail(String vid, final Callback<HomeworkDetialJson> callback) {
        return ApiService.Factory.getApiService()
                .getHomeworkDetail(vid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((HomeworkDetialJson) t);
                    }

                    // Only status 1 delivers the detail; any other status reaches onError with the
                    // server's code.
                    public void handleResponse(HomeworkDetialJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace, then reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getUnpayBills(studentId, start, count). Success yields an UnPayBillListJosn.
     */
    public static io.reactivex.disposables.Disposable getUnpaidBillList(String studentId,
                                               String start,
                                               int count,
                                               final Callback<UnPayBillListJosn> callback) {
        // Pairs with getBillList: the same studentId, start and count go to getUnpayBills here and
        // to getPaidBills there.
        return ApiService.Factory.getApiService()
                .getUnpayBills(studentId, start, count)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((UnPayBillListJosn) t);
                    }

                    // The UnPayBillListJosn reaches onSuccess only with status 1.
                    public void handleResponse(UnPayBillListJosn b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getPaidBills, the counterpart of getUnpayBills, with the same three
     * arguments in the same order, and reports a BillListJson.
     */
    public static io.reactivex.disposables.Disposable getBillList(String studentId,
                                         String start,
                                         int count,
                                         final Callback<BillListJson> callback) {
        return ApiService.Factory.getApiService()
                .getPaidBills(studentId, start, count)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((BillListJson) t);
                    }

                    // Status 1 hands the BillListJson to onSuccess; any other status goes to
                    // onError.
                    public void handleResponse(BillListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Fetches a bill by its String oid through ApiService.getFeeBillDetail. getFeeBill reports the
     * same FeeBillDetialJson type but goes through checkUnpayOrder.
     */
    public static io.reactivex.disposables.Disposable getFeeBillDetail(String oid, final Callback<FeeBillDetialJson> callback) {
        return ApiService.Factory.getApiService()
                .getFeeBillDetail(oid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((FeeBillDetialJson) t);
                    }

                    // The FeeBillDetialJson reaches onSuccess only with status 1.
                    public void handleResponse(FeeBillDetialJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.payOrder. oid is a long here, unlike the String oid taken by
     * getFeeBillDetail, getFeeBill and cancelOrder, so a caller holding a String id must convert it
     * first. paymentType is an int sent unchanged.
     */
    public static io.reactivex.disposables.Disposable pay(long oid,
                                 int paymentType,
                                 final Callback<PayJson> callback) {
        // Both arguments are primitives and are sent unchanged; this method does not check that
        // paymentType is one the server accepts.
        return ApiService.Factory.getApiService()
                .payOrder(oid, paymentType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((PayJson) t);
                    }

                    // Status 1 only means the server accepted the request and returned a PayJson.
                    // This method does nothing further with it; any follow-up step is left to the
                    // caller.
                    public void handleResponse(PayJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // On a stream error the caller cannot tell from code -1 whether a payment was
                    // started, so it has to check the order state separately.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Calls ApiService.createOrder with iocids.
     */
    public static io.reactivex.disposables.Disposable createOrder(String iocids,
                                      final Callback<OrderJson> callback) {
        // iocids is sent as one String; this method neither splits nor joins ids. The OrderJson
        // handed to onSuccess is what the caller gets back.
        return ApiService.Factory.getApiService()
                .createOrder(iocids)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((OrderJson) t);
                    }

                    // Only status 1 hands the OrderJson on; a refused order goes to onError with
                    // the server's msg and code.
                    public void handleResponse(OrderJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Named getFeeBill but sends ApiService.checkUnpayOrder with the String oid. It reports the
     * same FeeBillDetialJson type as getFeeBillDetail, so the same view code can handle both
     * results.
     */
    public static io.reactivex.disposables.Disposable getFeeBill(String oid, final Callback<FeeBillDetialJson> callback) {
        return ApiService.Factory.getApiService()
                .checkUnpayOrder(oid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((FeeBillDetialJson) t);
                    }

                    // The FeeBillDetialJson from checkUnpayOrder reaches onSuccess only with
                    // status 1.
                    public void handleResponse(FeeBillDetialJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends the String oid to ApiService.cancelOrder. pay takes the order id as a long, so a
     * caller using both keeps one id in two forms.
     */
    public static io.reactivex.disposables.Disposable cancelOrder(String oid, final Callback<StatusWithTsJson> callback) {
        return ApiService.Factory.getApiService()
                .cancelOrder(oid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Status 1 goes to onSuccess with a StatusWithTsJson; a refused cancel goes to
                    // onError with the server's code.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.rejectBill(billId, reason).
     */
    public static io.reactivex.disposables.Disposable rejectBill(String billId, String reason, final Callback<StatusWithTsJson> callback) {
        // reason is sent as given; an empty reason is not refused here, so the server's status
        // alone decides.
        return ApiService.Factory.getApiService()
                .rejectBill(billId, reason)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // A StatusWithTsJson with status 1 goes to onSuccess; other statuses go to
                    // onError.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.submitFeedback(content, accessory, classifyId).
     */
    public static io.reactivex.disposables.Disposable submitFeedback(String content,
                                                        String accessory,
                                                        String classifyId, final Callback<StatusWithTsJson> callback) {
        // All three are Strings in the order content, accessory, classifyId; nothing is checked or
        // trimmed here before sending.
        return ApiService.Factory.getApiService()
                .submitFeedback(content, accessory, classifyId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Only status 1 counts as a submitted feedback; other statuses reach onError
                    // with the server's msg.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Named getFeedback but calls ApiService.getFeedbackEntrance, which takes no arguments, and
     * reports a FeedbackJson.
     */
    public static io.reactivex.disposables.Disposable getFeedback(final Callback<FeedbackJson> callback) {
        return ApiService.Factory.getApiService()
                .getFeedbackEntrance()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((FeedbackJson) t);
                    }

                    // The FeedbackJson reaches onSuccess only with status 1.
                    public void handleResponse(FeedbackJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getModules with no arguments and reports a ModuleListJson.
     */
    public static io.reactivex.disposables.Disposable getModuleList(final Callback<ModuleListJson> callback) {
        return ApiService.Factory.getApiService()
                .getModules()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ModuleListJson) t);
                    }

                    // Status 1 hands the ModuleListJson on; any other status goes to onError.
                    public void handleResponse(ModuleListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Pages with String pindex and psize, as getInformationList does, followed by code. It sends
     * ApiService.getVoteList and reports a ClassVoteListJson.
     */
    public static io.reactivex.disposables.Disposable getClassVoteList(String pindex,
                                              String psize,
                                              String code, final Callback<ClassVoteListJson> callback) {
        return ApiService.Factory.getApiService()
                .getVoteList(pindex, psize, code)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((ClassVoteListJson) t);
                    }

                    // The ClassVoteListJson reaches onSuccess only with status 1.
                    public void handleResponse(ClassVoteListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends voteid to ApiService.getVoteDetail and reports a VoteDetialJson, spelled as it stands.
     * submitVote takes the same voteid as its first argument.
     */
    public static io.reactivex.disposables.Disposable getVoteDetail(String voteid, final Callback<VoteDetialJson> callback) {
        return ApiService.Factory.getApiService()
                .getVoteDetail(voteid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((VoteDetialJson) t);
                    }

                    // Only status 1 delivers the vote detail; other statuses go to onError with
                    // the server's code.
                    public void handleResponse(VoteDetialJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Named submitVote but calls ApiService.voteOption with voteid first and optid second. Both
     * are Strings, so swapping them compiles.
     */
    public static io.reactivex.disposables.Disposable submitVote(String voteid, String optid,
                                        final Callback<StatusWithTsJson> callback) {
        return ApiService.Factory.getApiService()
                .voteOption(voteid, optid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Success yields only a StatusWithTsJson; new counts need another
                    // getVoteDetail call.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // On a stream error the caller cannot tell from code -1 whether the vote was
                    // recorded.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.updateGroupCard(groupId, name).
     */
    public static io.reactivex.disposables.Disposable updateGroupCard(String groupId, String name,
                                           final Callback<StatusWithTsJson> callback) {
        // groupId comes before name, both Strings forwarded unchanged; an empty name is sent as it
        // is.
        return ApiService.Factory.getApiService()
                .updateGroupCard(groupId, name)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // A StatusWithTsJson with status 1 goes to onSuccess; a refused change goes to
                    // onError with the server's msg.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Takes no arguments and reports a CloudCoinListJson fetched through
     * ApiService.getCloudCoinList.
     */
    public static io.reactivex.disposables.Disposable getCloudCoinList(final Callback<CloudCoinListJson> callback) {
        return ApiService.Factory.getApiService()
                .getCloudCoinList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((CloudCoinListJson) t);
                    }

                    // The CloudCoinListJson reaches onSuccess only with status 1.
                    public void handleResponse(CloudCoinListJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }

    /**
     * Named redeemCoin but sends ApiService.claimCloudTask with tid. Success yields only a
     * StatusWithTsJson, so a list already shown from getCloudCoinList is not updated by this call.
     */
    public static io.reactivex.disposables.Disposable redeemCoin(String tid,
                                        final Callback<StatusWithTsJson> callback) {
        return ApiService.Factory.getApiService()
                .claimCloudTask(tid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Status 1 goes to onSuccess; a refused claim goes to onError with the
                    // server's msg and code.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Sends accountId and the int outType to ApiService.getCloudCoinDetails, note the plural.
     * outType goes out as the int given, with no range check here.
     */
    public static io.reactivex.disposables.Disposable getCloudCoinDetail(String accountId,
                                                int outType,
                                                final Callback<CloudCoinDetialJson> callback) {
        return ApiService.Factory.getApiService()
                .getCloudCoinDetails(accountId, outType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((CloudCoinDetialJson) t);
                    }

                    // The CloudCoinDetialJson, spelled as it stands, reaches onSuccess only with
                    // status 1.
                    public void handleResponse(CloudCoinDetialJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getSchoolNotices(campusId, start, count, screening).
     */
    public static io.reactivex.disposables.Disposable getSchoolNoticeList(String campusId, String start, int count, String screening,
                                                final Callback<SchoolNoticeJson> callback) {
        // count is an int and start a String, as in getHomeworkList; screening comes last and is
        // forwarded as given.
        return ApiService.Factory.getApiService()
                .getSchoolNotices(campusId, start, count, screening)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((SchoolNoticeJson) t);
                    }

                    // Only status 1 hands the SchoolNoticeJson to onSuccess; other statuses go to
                    // onError.
                    public void handleResponse(SchoolNoticeJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.readSchoolNotice(noticeId, studentId).
     */
    public static io.reactivex.disposables.Disposable setSchoolNoticeRead(String noticeId, String studentId,
                                                final Callback<StatusWithTsJson> callback) {
        // Named setSchoolNoticeRead but calls ApiService.readSchoolNotice. noticeId comes before
        // studentId, both Strings, so a swap compiles.
        return ApiService.Factory.getApiService()
                .readSchoolNotice(noticeId, studentId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((StatusWithTsJson) t);
                    }

                    // Success yields only a StatusWithTsJson; the caller marks the notice as read
                    // in its own data after onSuccess.
                    public void handleResponse(StatusWithTsJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Prints the stack trace and reports code -1 with the exception.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    /**
     * Calls ApiService.getSchoolNoticeDetail(noticeId).
     */
    public static io.reactivex.disposables.Disposable getSchoolNoticeDetail(String noticeId,
                                                final Callback<NoticeDetialJson> callback) {
        // Sends noticeId alone to the service method of the same name and reports a
        // NoticeDetialJson, spelled as it stands.
        return ApiService.Factory.getApiService()
                .getSchoolNoticeDetail(noticeId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        handleResponse((NoticeDetialJson) t);
                    }

                    // The NoticeDetialJson reaches onSuccess only with status 1.
                    public void handleResponse(NoticeDetialJson b) throws Exception {
                        if (checkNotNull(b, callback)) {
                            if (b.getStatus() == 1) {
                                callback.onSuccess(b);
                            } else {
                                callback.onError(b.getMsg(), b.getCode(), new Throwable());
                            }
                        }
                    }
                }), new Consumer() {
                    @Override
                    public void accept(Object e) throws Exception {
                        handleError((Throwable) e);
                    }

                    // Failures print the stack trace and reach onError with code -1.
                    public void handleError(Throwable e) throws Exception {
                        e.printStackTrace();
                        callback.onError("获取数据失败。", -1, e);
                    }
                });
    }


    // Reports a failure to the callback when the response is null.
    private static boolean checkNotNull(Object obj, Callback callback) {
        // Takes the raw Callback type, so one helper serves every response type. Its message has
        // no trailing full stop, unlike the text in the error handlers, so a null body and a
        // stream error differ in msg only by that character, and otherwise by t.
        if (obj == null) {
            // Code -1 matches the stream-error path. The new Throwable has no message or cause, so
            // t gives no further detail for a null body.
            callback.onError("获取数据失败", -1, new Throwable());
            // Returning false makes handleResponse skip the status check; calling getStatus() on a
            // null body would throw NullPointerException.
            return false;
        } else
            return true;
    }
}
