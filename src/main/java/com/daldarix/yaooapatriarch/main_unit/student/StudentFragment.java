/*
 * Shows the current child's card and a grid of feature modules, or a prompt to bind a school when
 * no child is bound. On view creation it loads the module list and takes the current child from
 * the JSON cached in shared preferences, falling back to fetchData, which picks a child from the
 * server list and caches it. Both paths end in initView, which fills the card and builds the grid
 * adapter. Event subscriptions refetch or reload when children change and flag new homework, and
 * both network calls retry every two seconds on any error code except 103.
 */
package com.daldarix.yaooapatriarch.main_unit.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ModuleGridAdapter;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.ChildrenListJson;
import com.daldarix.yaooapatriarch.bean.impls.IChildren;
import com.daldarix.yaooapatriarch.bean.student.IModule;
import com.daldarix.yaooapatriarch.bean.student.ModuleListJson;
import com.daldarix.yaooapatriarch.event.ChildChangedEvent;
import com.daldarix.yaooapatriarch.event.ChildListChangedEvent;
import com.daldarix.yaooapatriarch.event.HomeworkEvent;
import com.daldarix.yaooapatriarch.main_unit.me_children.MyChildrenActivity;
import com.daldarix.yaooapatriarch.main_unit.student.circle.ClassDynamicActivity;
import com.daldarix.yaooapatriarch.main_unit.student.course.CourseTableActivity;
import com.daldarix.yaooapatriarch.main_unit.student.grade.GradeListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.homework.HomeworkListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.payment.UnPayBillListActivity;
import com.daldarix.yaooapatriarch.main_unit.student.photo.GrowthPhotoActivity;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生
 */
public class StudentFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.header_back)
    ImageView iv_back;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.iv_student_icon)
    ImageView iv_child_icon;
    @BindView(R.id.tv_student_class)
    TextView tv_student_class;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_student_school)
    TextView tv_student_school;
    @BindView(R.id.gv_view)
    GridView gv_view;
    @BindView(R.id.ll_child_info)
    View ll_child_info;
    @BindView(R.id.ll_unbind_child)
    View ll_unbind_child;
    @BindView(R.id.btn_unbind_school)
    Button btn_unbind_school;

    List<IChildren> childrenList = new ArrayList<>();
    /**
     * Backs the grid adapter; getModuleList replaces its content in place, so an adapter built
     * earlier shows the new modules after notifyDataSetChanged.
     */
    private List<IModule> mModuleList = new ArrayList<>();

    /**
     * The child the card and every module launch use; set from the cache or by fetchData, and set
     * to null when the server reports no bound child.
     */
    IChildren child;
    ModuleGridAdapter adapter;
    /**
     * initView chooses between the child card with grid and the unbound prompt by this flag.
     */
    boolean isBind = false;//是否绑定孩子

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_student, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, matching the view's lifetime.
        EventBus.getDefault().register(this);
        getModuleList();
        getCacheChilcInfo();
    }

    private void getModuleList() {
        ApiClient.getModuleList(new ApiClient.Callback<ModuleListJson>() {
            @Override
            public void onSuccess(ModuleListJson data) {
                mModuleList.clear();
                mModuleList.addAll(data.getList());
                // adapter stays null until initView has run with a bound child, so the module list
                // may arrive first and is then shown when the adapter is created.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                // Any error code other than 103 schedules the same request again after 2 seconds
                // on the main thread, repeating until a success or code 103.
                if (code != 103) {
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            getModuleList();
                        }
                    }, 2L, TimeUnit.SECONDS);
                }
            }
        });
    }

    /**
     * 新作业
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newHomeworkEvent(HomeworkEvent event) {
        // The new-homework flag is saved for whichever child the homework belongs to, so switching
        // to that child later shows it; grid position 4 is marked at once only when that child is
        // the current one.
        SharedPreferencesUtils.saveNewHomeworkStatus(getContext(), event.homework.getChildID(), true);
        if (child != null && event.homework.getChildID().equals(child.getChildID())) {
            adapter.setSelected(4, true);
        }
    }

    /**
     * 切换孩子
     */
    @Subscribe
    public void onSelectChild(ChildListChangedEvent event) {
        // With no thread mode given, this runs on the posting thread; the whole child list is
        // fetched again and the current child chosen anew.
        fetchData();
    }

    /**
     * 添加孩子
     */
    @Subscribe
    public void onAddChild(ChildChangedEvent event) {
        // SelectChildActivity saves the chosen child before posting ChildChangedEvent, so the
        // cache read here picks up the new choice without a server call when the complete-data url
        // is cached too.
        getModuleList();
        getCacheChilcInfo();
    }

    private void getCacheChilcInfo() {
        String childInfoJson = SharedPreferencesUtils.getCurrentChildInfoJson(getContext(), "");
        String completeDataUrl = SharedPreferencesUtils.getCompleteDataUrl(getContext(), "");
        // Both the child JSON and the complete-data url must be cached; if either is empty the
        // server list is fetched, which stores both again when a child is bound.
        if (!"".equals(childInfoJson) && !"".equals(completeDataUrl)) {//有缓存数据
            isBind = true;
            // Deserializes the cached child as ChildrensBean; a stored value that is not valid
            // JSON makes Gson throw here.
            child = new Gson().fromJson(childInfoJson, ChildrenListJson.ChildrensBean.class);
            initView();
        } else {
            fetchData();
        }
    }


    private void fetchData() {
        // The dialog is shown again on every retry and dismissed on both success and error.
        showProgressingDialog(false, "正在加载");
        ApiClient.getChildrenList(new ApiClient.Callback<ChildrenListJson>() {
            @Override
            public void onSuccess(ChildrenListJson data) {
                dismissProgressingDialog();
                String currentChildId = SharedPreferencesUtils.getCurrentSelectChildId(getContext(), "");//当前选择的孩子Id
                isBind = false;
                // Walks the bound children (stateStatus 1), making each the current child in turn
                // and stopping at the one whose id matches the saved selection; with bound
                // children A, B, C and saved id B the loop stops at B, while with no saved id or
                // one not in the list child ends as C.
                if (data.getChildrens() != null && data.getChildrens().size() > 0) {
                    for (ChildrenListJson.ChildrensBean bean : data.getChildrens()) {
                        if (bean.getStateStatus() == 1) {
                            isBind = true;
                            childrenList.add(bean);
                            child = bean;
                            if (!TextUtils.isEmpty(currentChildId) && currentChildId.equals(bean.getChildID())) {
                                break;
                            }
                        }
                    }
                }
                // A bound child is cached together with the complete-data url, the pair
                // getCacheChilcInfo checks on the next start.
                if (isBind) {
                    // 存储当前选择的孩子信息
                    SharedPreferencesUtils.saveCurrentChildInfoJson(getContext(), new Gson().toJson(child));
                    // 个人资料完善链接
                    SharedPreferencesUtils.saveCompleteDataUrl(getContext(), data.getStudentInfoReplenish());
                } else {
                    // With no bound child left, the cached child goes too, so the next start fetches again.
                    child = null;
                    SharedPreferencesUtils.saveCurrentChildInfoJson(getContext(), "");
                }
                // Runs in both branches to switch between the child card and the unbound prompt.
                initView();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                if (code != 103) {
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            fetchData();
                        }
                    }, 2L, TimeUnit.SECONDS);
                }
            }
        });
    }

    private void initView() {
        tv_title.setText("学生");
        // Listeners are set on each call whether or not a child is bound, so the bind-school
        // button works from the unbound prompt.
        iv_child_icon.setOnClickListener(this);
        btn_unbind_school.setOnClickListener(this);
        // With a bound child, its id is saved as the current selection, so the next fetchData
        // stops at this same child.
        if (isBind) {
            // 存储当前选择的孩子id
            SharedPreferencesUtils.saveCurrentSelectChildId(getContext(), child.getChildID());
            ll_child_info.setVisibility(View.VISIBLE);
            gv_view.setVisibility(View.VISIBLE);
            ll_unbind_child.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(child.getChildAvatar())) {
                ImageLoader.getInstance().displayImage(child.getChildAvatar(), iv_child_icon, LoadPictureUtil.getNoRoundRadisOptions());
            }
            tv_student_name.setText(child.getChildName());
            tv_student_school.setText(child.getSchoolName());
            tv_student_class.setText(child.getClasses());
            // A new adapter is created on every bound initView over the shared mModuleList, and
            // getModuleList notifies whichever adapter is current.
            adapter = new ModuleGridAdapter(getContext(), mModuleList);
            gv_view.setAdapter(adapter);
            gv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Module ids arrive as strings and are compared with "1" to "7"; any other id
                    // does nothing.
                    String moduleID = mModuleList.get(position).getModuleID();
                    if ("1".equals(moduleID)) {//成绩单
                        startActivity(GradeListActivity.getGradeList(getContext(), child.getCampusID(), child.getStudentID()));
                    } else if ("2".equals(moduleID)) {//课表
                        startActivity(CourseTableActivity.getCallingIntent(getContext(), child.getCampusID(), child.getStudentID()));
                    } else if ("3".equals(moduleID)) {
                        startActivity(GrowthPhotoActivity.getGrowthPicListIntent(getContext(), child.getCampusID(), child.getStudentID()));
                    } else if ("4".equals(moduleID)) {//班级
                        startActivity(ClassDynamicActivity.getCallingIntent(getContext(), child.getStudentID()));
                    } else if ("5".equals(moduleID)) {//作业
                        // Opening homework clears this child's saved flag and unmarks grid
                        // position 4 before the list opens.
                        SharedPreferencesUtils.saveNewHomeworkStatus(getContext(), child.getChildID(), false);
                        adapter.setSelected(4, false);
                        startActivity(HomeworkListActivity.getCallingIntent(getContext(), child.getClassID(), child.getStudentID()));
                    } else if ("6".equals(moduleID)) {//补全资料
                        // The url cached by fetchData is passed on; CompleteDataActivity appends
                        // the student, campus and user key to it.
                        String url = SharedPreferencesUtils.getCompleteDataUrl(getContext(), "");
                        startActivity(CompleteDataActivity.getCallingIntent(getContext(), url, child.getStudentID(), child.getCampusID()));
                    } else if ("7".equals(moduleID)) {//缴费账单
                        startActivity(UnPayBillListActivity.getCallingIntent(getContext(), child.getStudentID()));
                    }
                }
            });
            // Restores the new-homework mark for the current child from preferences each time the
            // adapter is rebuilt.
            adapter.setSelected(4, SharedPreferencesUtils.getNewHomeworkStatus(getContext(), child.getChildID()));
        } else {//未绑定
            ll_child_info.setVisibility(View.GONE);
            gv_view.setVisibility(View.GONE);
            ll_unbind_child.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and the bind-school button are routed here; each opens another screen on
        // top of this one.
        switch (v.getId()) {
            case R.id.iv_student_icon://切换孩子
                startActivity(new Intent(getContext(), SelectChildActivity.class));
                break;
            case R.id.btn_unbind_school://绑定学校
                startActivity(new Intent(getContext(), MyChildrenActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
