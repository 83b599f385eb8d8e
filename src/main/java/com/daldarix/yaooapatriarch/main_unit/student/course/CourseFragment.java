/*
 * Shows one day's courses as a vertical list. The fragment receives that day's course data as a
 * JSON string in its arguments and parses it once its view exists. It then fills a LinearLayout
 * with a header and one row per course for each of morning, afternoon and evening that has
 * entries. Views are bound in onViewCreated before initView runs, and initView relies on that
 * order. When the string parses to null or no section has courses, a no-record image is shown
 * instead.
 */
package com.daldarix.yaooapatriarch.main_unit.student.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.student.CourseTableJson;

public class CourseFragment extends BaseFragment {
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    /**
     * Raw JSON for a single day, read from the arguments in onViewCreated and parsed by initView.
     */
    private String courseJsonStr;

    @BindView(R.id.ll_course_content)
    LinearLayout ll_course_content;

    /**
     * Becomes true once any of the three sections has at least one course, and decides the
     * no-record image's visibility at the end of initView.
     */
    private boolean hasCourse = false;

    public static final String KEY_COURSE_STRING="KEY_COURSE_STRING";

    /**
     * Passes the JSON through the argument bundle rather than a constructor, so the framework can
     * restore it when it recreates the fragment.
     */
    public static Fragment getInstance(String courseString) {
        Fragment courseFragment = new CourseFragment();

        Bundle bundle=new Bundle();
        bundle.putString(KEY_COURSE_STRING,courseString);
        courseFragment.setArguments(bundle);
        return courseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_course,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which uses ll_course_content and img_no_record.
        ButterKnife.bind(this,view);

        courseJsonStr=getArguments().getString(KEY_COURSE_STRING);
        initView();
    }

    private void initView() {
        // Clearing first keeps rows from being added twice if the list is built again.
        ll_course_content.removeAllViews();
        try {
            CourseTableJson.CurriculumBean courseTableCourseDetail = new Gson().fromJson(courseJsonStr,CourseTableJson.CurriculumBean.class);
            //没有课程数据(空字符串解析为null)
            if (courseTableCourseDetail == null) {
                img_no_record.setVisibility(View.VISIBLE);
                return;
            }
            //上午
            if (courseTableCourseDetail.getCourseMorning().size()!=0) {
                hasCourse = true;
                //添加上午标题
                View titleView = addTitleView(0);

                ll_course_content.addView(titleView);
                for (CourseTableJson.CurriculumBean.CourseBean amCourseDetail : courseTableCourseDetail.getCourseMorning()) {
                    View courseView = addCourseView(amCourseDetail);
                    ll_course_content.addView(courseView);
                }
            }
            //下午
            if (courseTableCourseDetail.getCourseAfternoon().size()!=0) {
                hasCourse = true;
                //添加下午标题
                View titleView = addTitleView(1);
                ll_course_content.addView(titleView);
                for (CourseTableJson.CurriculumBean.CourseBean pmCourseDetail : courseTableCourseDetail.getCourseAfternoon()) {
                    View courseView = addCourseView(pmCourseDetail);
                    ll_course_content.addView(courseView);
                }
            }
            //晚上
            if (courseTableCourseDetail.getCourseEvening().size()!=0) {
                hasCourse = true;
                //添加晚上标题
                View titleView = addTitleView(2);
                ll_course_content.addView(titleView);
                for (CourseTableJson.CurriculumBean.CourseBean eveningCourseDetail : courseTableCourseDetail.getCourseEvening()) {
                    View courseView = addCourseView(eveningCourseDetail);
                    ll_course_content.addView(courseView);
                }
            }

            // Hides the placeholder only when at least one section produced rows.
            if (!hasCourse) {
                img_no_record.setVisibility(View.VISIBLE);
            } else {
                img_no_record.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * pos indexes both arrays in parallel, so 0 gives the morning label with ic_morning, 1
     * afternoon and 2 evening; any other value throws ArrayIndexOutOfBoundsException.
     */
    private View addTitleView(int pos) {
        String[] timeArr = new String[]{"上午", "下午", "晚上"};
        int[] imgArr = new int[]{R.mipmap.ic_morning, R.mipmap.ic_afternoon, R.mipmap.ic_night};
        // Inflating against the list with attachToRoot false gives the row LinearLayout params
        // from its XML but leaves adding it to the caller.
        View timeView = LayoutInflater.from(getContext()).inflate(R.layout.item_time_divider, ll_course_content, false);
        ImageView img_time = (ImageView) timeView.findViewById(R.id.img_time);
        TextView tv_time = (TextView) timeView.findViewById(R.id.tv_time);
        img_time.setImageResource(imgArr[pos]);
        tv_time.setText(timeArr[pos]);
        return timeView;
    }

    /**
     * Builds one course row; the time cell shows the course number on the first line and the time
     * range below, e.g. number 2, start 08:00 and end 08:45 give "2\n08:00~08:45".
     */
    private View addCourseView(CourseTableJson.CurriculumBean.CourseBean courseDetail) {
        View courseView = LayoutInflater.from(getContext()).inflate(R.layout.item_course, ll_course_content, false);
        TextView tv_course_time = (TextView) courseView.findViewById(R.id.tv_course_time);
        TextView tv_course_name = (TextView) courseView.findViewById(R.id.tv_course_name);

        tv_course_time.setText(courseDetail.getNum()+"\n"+courseDetail.getStartTime() + "~" + courseDetail.getEndTime());
        tv_course_name.setText(courseDetail.getSubjectName());
        return courseView;
    }
}
