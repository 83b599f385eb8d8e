/*
 * Shows a student's timetable as swipeable day pages under a tab strip. onCreate reads the campus
 * and student IDs from the launching intent and starts a request. On a non-null success result,
 * initView turns each curriculum entry into a CourseFragment carrying that entry as JSON, gives
 * the list to a FragmentPagerAdapter and opens today's tab. A progress dialog covers the request,
 * and an error shows its message as a toast.
 */
package com.daldarix.yaooapatriarch.main_unit.student.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.student.CourseTableJson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseTableActivity extends BaseActivity {
    /**
     * Intent extra keys, written by getCallingIntent and read back in onCreate.
     */
    public static final String CAMPUS_ID = "CAMPUS_ID";
    public static final String STUDENT_ID = "STUDENT_ID";

    @BindView(R.id.grade_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.grade_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.header_title)
    TextView tv_title;

    /**
     * Pages shown by the adapter; initView clears and refills this list before setting a new
     * adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles from Sunday to Saturday; getPageTitle indexes this by page position, so page 0 is
     * titled Sunday.
     */
    private String[] mTitle = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private String campus_id;
    private String student_id;

    public static Intent getCallingIntent(Context context, String campus_id, String student_id) {
        Intent intent = new Intent(context, CourseTableActivity.class);
        intent.putExtra(CAMPUS_ID, campus_id);
        intent.putExtra(STUDENT_ID, student_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_table);
        ButterKnife.bind(this);

        tv_title.setText("课程表");

        campus_id = getIntent().getStringExtra(CAMPUS_ID);
        student_id = getIntent().getStringExtra(STUDENT_ID);
        fetchData();
    }

    private void fetchData() {
        showProgressingDialog(false, "正在获取课程表");
        Disposable requestDisposable = ApiClient.getCourseTable(campus_id, student_id, new ApiClient.Callback<CourseTableJson>() {
            @Override
            public void onSuccess(CourseTableJson courseTableJson) {
                dismissProgressingDialog();
                // With a null result the dialog still closes, but no pages are built.
                if(courseTableJson!=null) {
                    initView(courseTableJson);
                }
            }

            @Override
            public void onError(String errorMsg, int code, Throwable t) {
                dismissProgressingDialog();
                showToast(errorMsg);
            }
        });

        // Keeps the request's disposable in the list inherited from BaseActivity.
        disposableList.add(requestDisposable);
    }

    private void initView(CourseTableJson courseTableJson) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        if(courseTableJson.getCurriculum()!=null && !courseTableJson.getCurriculum().isEmpty()) {
            mFragmentList.clear();
            // The last curriculum entry becomes page 0 and the others follow in order; with seven
            // entries, entry 6 becomes page 0 and entries 0 to 5 become pages 1 to 6.
            mFragmentList.add(CourseFragment.getInstance(new Gson().toJson(courseTableJson.getCurriculum().get(courseTableJson.getCurriculum().size() - 1))));
            for (int i = 0; i < courseTableJson.getCurriculum().size() - 1; i++) {
                mFragmentList.add(CourseFragment.getInstance(new Gson().toJson(courseTableJson.getCurriculum().get(i))));
            }
        }else {
            mFragmentList.clear();
            // Without curriculum data, seven fragments get an empty string, one per title, and
            // each shows its no-record image.
            for (int i = 0; i < 7; i++) {
                mFragmentList.add(CourseFragment.getInstance(""));
            }
        }

        CourseTablePagerAdapter adapter = new CourseTablePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // A limit of size minus one keeps every page created, so swiping between days never
        // rebuilds a page.
        mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
        // matching page; Wednesday gives 4 - 1 = 3.
        mViewPager.setCurrentItem(calendar.get(Calendar.DAY_OF_WEEK) - 1);

        // Pages shrink as they move away from the centre: at position -0.5 the scale is 0.95 wide
        // by 0.9 high, and at ±1 it reaches 0.9 by 0.8, the same values the last branch holds for
        // farther pages, so there is no jump.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position >= -1 && position <= 0) {
                    page.setScaleX(1 + 0.1f * position);
                    page.setScaleY(1 + 0.2f * position);
                } else if (position > 0 && position <= 1) {
                    page.setScaleX(1 - 0.1f * position);
                    page.setScaleY(1 - 0.2f * position);
                } else {
                    page.setScaleX(0.9f);
                    page.setScaleY(0.8f);
                }
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Reads the activity's fragment list and title array directly, so both must be filled before
     * it is set on the pager.
     */
    class CourseTablePagerAdapter extends FragmentPagerAdapter {
        public CourseTablePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }


}
