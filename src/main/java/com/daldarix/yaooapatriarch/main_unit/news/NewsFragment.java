/*
 * Shows the news screen as one tab per news category. onViewCreated binds the views and then
 * requests the category list, because both request callbacks use the bound views. Each result,
 * success or failure, goes through initPager, which rebuilds the tab titles and the NewsInOfficial
 * pages from titleList and attaches a new adapter. When the list is empty, a retry panel replaces
 * the content, and tapping it repeats the request. On a first visit, a centred dialog offers
 * registration.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.CategoryListJson;
import com.daldarix.yaooapatriarch.bean.impls.IBanner;
import com.daldarix.yaooapatriarch.main_unit.user_control.RegisterActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_refresh)
    RelativeLayout rl_refresh;
    @BindView(R.id.mews_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.new_view_pager)
    ViewPager mViewPager;
    /**
     * fragmentList and title are filled side by side in initPager, so index i in both refers to
     * the same category; MyPagerAdapter reads both by position.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the last successful category list; a failed request leaves it as it was, so initPager
     * rebuilds from the earlier contents.
     */
    List<CategoryListJson.CategorysBean> titleList = new ArrayList<>();
    List<String> title = new ArrayList<>();
    List<IBanner> imageBean = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before fetchTitleBar, since its callbacks touch ll_content, rl_refresh and the
        // tab views.
        ButterKnife.bind(this, view);
        fetchTitleBar();
        initView();
    }

    private void initView() {
        // The stored flag defaults to false, so it is saved as true before the dialog opens, and
        // later visits skip the dialog.
        if (!SharedPreferencesUtils.getIsFirstLogin(getContext(), false)) {
            SharedPreferencesUtils.saveIsFirstLogin(getContext(), true);
            showCenterDialog();
        }
    }

    private void fetchTitleBar() {
        // Both callbacks dismiss this progress dialog before doing anything else.
        showProgressingDialog(false, "正在获取");

        ApiClient.getCategoryList(new ApiClient.Callback<CategoryListJson>() {
            @Override
            public void onSuccess(CategoryListJson bean) {
                dismissProgressingDialog();
                // Cleared before adding so that a retry replaces the list instead of appending to
                // it.
                titleList.clear();
                titleList.addAll(bean.getCategorys());
                initPager();
            }

            @Override
            public void onError(String strError, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(strError);
                // Still builds the pager, so with no earlier success the empty list brings up the
                // retry panel.
                initPager();
            }
        });
    }

    private void initPager() {
        // With zero categories the loop below adds nothing, the adapter reports zero pages, and
        // the retry panel is the only visible part.
        if (titleList.size() == 0) {
            ll_content.setVisibility(View.GONE);
            rl_refresh.setVisibility(View.VISIBLE);
            rl_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchTitleBar();
                }
            });
        } else {
            ll_content.setVisibility(View.VISIBLE);
            rl_refresh.setVisibility(View.GONE);
        }
        // Cleared so that repeated calls after a retry do not duplicate titles or pages.
        title.clear();
        fragmentList.clear();

        for (CategoryListJson.CategorysBean bean : titleList) {
            title.add(bean.getName());
            fragmentList.add(NewsInOfficial.getInstance(bean.getCategoryID(), bean.getCategoryType()));
        }

        // Six or more tabs scroll sideways, for example 6 categories; five or fewer share the
        // width as fixed tabs.
        if (fragmentList.size() >= 6) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Uses the child fragment manager because the pages live inside this fragment; a new
        // adapter is made on every rebuild.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the page count keeps every created page alive, so switching tabs does
        // not recreate them or refetch.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
    }


    /**
     * Kept as a field so that the button listeners can dismiss the dialog.
     */
    Dialog centerDialog;

    // 中间弹出
    private void showCenterDialog() {
        centerDialog = new Dialog(getContext(), R.style.my_dialog);

        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_tip_register, null);
        ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
        ImageView btn_register = (ImageView) view.findViewById(R.id.btn_register);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), RegisterActivity.class));
                centerDialog.dismiss();
            }
        });

        centerDialog.setCanceledOnTouchOutside(true);
        centerDialog.setContentView(view);
        Window dialogWindow = centerDialog.getWindow();

        // The window is sized from the display and truncated by the int cast; for example, a
        // 1080x1920 display gives 864 wide and 768 high.
        Display d = getActivity().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

        dialogWindow.setAttributes(lp);

        centerDialog.show();
    }


    /**
     * Reads the outer fragmentList and title lists live, so it shows whatever initPager last put
     * in them.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }
}
