/*
 * Hosts a student's grades as two swipeable tabs: the first is built by SmallExamFragment, the
 * second by BigExamFragment, and both get the campus and student ids taken from the launching
 * intent. titles, fragmentList, selectBg and unselectBg are all read by the same tab index, so
 * they must stay in the same order. initView wires up the pager, scales pages as they slide,
 * replaces each tab with a custom icon-and-text view and swaps the icon and colour as the
 * selection changes.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GradeListActivity extends BaseActivity {
    @BindView(R.id.grade_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.grade_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.header_title)
    TextView tv_title;

    private String[] titles = {"小考", "大考"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private int[] selectBg = {R.mipmap.ic_small_exam_select, R.mipmap.ic_big_exam_select};
    private int[] unselectBg = {R.mipmap.ic_small_exam, R.mipmap.ic_big_exam};

    String campus_id;
    String student_id;


    /**
     * Builds the launch intent. onCreate reads back the same two extra keys, so the key strings in
     * both places must match.
     */
    public static Intent getGradeList(Context context, String campus_id, String student_id){
        Intent intent = new Intent(context, GradeListActivity.class);
        intent.putExtra("KEY_STUDENT_ID", student_id);
        intent.putExtra("KEY_CAMPUS_ID", campus_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_list);
        ButterKnife.bind(this);

        student_id = getIntent().getStringExtra("KEY_STUDENT_ID");
        campus_id = getIntent().getStringExtra("KEY_CAMPUS_ID");

        initView();
    }

    private void initView() {
        tv_title.setText("成绩");
        fragmentList.add(SmallExamFragment.getInstance(campus_id, student_id));
        fragmentList.add(BigExamFragment.getInstance(campus_id, student_id));
        final MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps one page on each side of the current one alive; with two pages, that means both.
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the centred page and -1 or 1 for a page one width away. The
                // scale shrinks linearly with distance: at -0.5 the page is 0.95 wide and 0.9
                // tall, and at ±1 it reaches 0.9 by 0.8.
                if (position >= -1 && position<=0) {
                    page.setScaleX(1 + 0.1f*position);
                    page.setScaleY(1 + 0.2f*position);
                } else if(position > 0 && position<=1){
                    page.setScaleX(1 - 0.1f*position);
                    page.setScaleY(1 - 0.2f*position);
                } else {
                    // Pages farther than one width away keep the smallest scale. These are the
                    // same values reached at ±1, so the size does not jump at the boundary.
                    page.setScaleX(0.9f);
                    page.setScaleY(0.8f);
                }
            }
        });

        // setupWithViewPager has already created one tab per page. Tab 0 starts selected, so it is
        // drawn with the selected icon and colour by hand; the listener added below reacts only to
        // later changes.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_grade_tab);
            ImageView imgTab =  (ImageView) tab.getCustomView().findViewById(R.id.img_tab);
            TextView txtTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == 0) {
                imgTab.setImageResource(selectBg[i]);
                txtTab.setTextColor(0xff18b6f9);
            } else {
                // Here tab.getPosition() equals i, so this uses the same index that selectBg[i]
                // uses above.
                imgTab.setImageResource(unselectBg[tab.getPosition()]);
                txtTab.setTextColor(0xff8d9ba3);
            }
            txtTab.setText(titles[i]);
        }

        // Swaps the icon and text colour by tab position on each change. Reselecting the tab that
        // is already selected changes nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ImageView imgTab =  (ImageView) tab.getCustomView().findViewById(R.id.img_tab);
                TextView txtTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                imgTab.setImageResource(selectBg[tab.getPosition()]);
                txtTab.setTextColor(0xff18b6f9);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ImageView imgTab =  (ImageView) tab.getCustomView().findViewById(R.id.img_tab);
                TextView txtTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                imgTab.setImageResource(unselectBg[tab.getPosition()]);
                txtTab.setTextColor(0xff8d9ba3);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }



    /**
     * Serves the fragments from fragmentList by index. They are all built in initView before the
     * adapter is set, not on demand.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
