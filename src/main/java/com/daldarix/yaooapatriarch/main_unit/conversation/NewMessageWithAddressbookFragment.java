/*
 * Hosts two swipeable pages, messages first and the address book second, under a pair of top tabs,
 * plus search and add buttons whose clicks are wired through ButterKnife. A tab click calls
 * clickTop to restyle the tabs and then moves the pager. A swipe reaches clickTop through
 * onPageSelected, so both routes keep the tab styling and the page in step. The views are looked
 * up in onViewCreated before initTopTabs and initPager run, because both methods use them.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.FragmentAdapter;
import com.daldarix.yaooapatriarch.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 包含消息通讯录fragment
 */

public class NewMessageWithAddressbookFragment extends BaseFragment {

    /**
     * Tab codes start at 1, and the pager page for a code is the code minus one: SELECT_MESSAGE is
     * page 0 and SELECT_ADDRESS_BOOK is page 1.
     */
    private static final int SELECT_MESSAGE=1;
    private static final int SELECT_ADDRESS_BOOK=SELECT_MESSAGE+1;

    TextView tv_addressBook;
    TextView tv_msg;

    ViewPager mViewPager;

    /**
     * Drawable that clickTop gives to the tab it styles with the tab look rather than the solid
     * primary colour.
     */
    int tabBg = R.drawable.talk_select;
    int currentSelect = SELECT_MESSAGE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_message_with_address_book, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attaches the search and add click handlers from the matching _ViewBinding class; the
        // tabs and the pager below are looked up by id instead.
        ButterKnife.bind(this,view);

        tv_addressBook=(TextView)findViewById(R.id.message_btn_address_book);
        tv_msg=(TextView)findViewById(R.id.message_btn_msg);
        mViewPager=(ViewPager) findViewById(R.id.mseeage_content);

        initTopTabs();
        initPager();
    }

    @OnClick(R.id.message_ll_search)
    public void onClickSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.message_white_add)
    public void onClickAdd() {
        final String[] des = {"创建讨论组"};
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("请选择")
                .setItems(des, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Restyles both tabs for the given code. SELECT_MESSAGE gives the address-book tab a
     * primary-colour fill with white text, and gives the message tab the tabBg drawable with
     * primary-colour text. Any other value, such as SELECT_ADDRESS_BOOK, applies the reverse.
     */
    private void clickTop(int index){
        if(index==SELECT_MESSAGE){
            tv_addressBook.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_addressBook.setTextColor(Color.WHITE);
            tv_msg.setBackgroundResource(tabBg);
            tv_msg.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            tv_msg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_msg.setTextColor(Color.WHITE);
            tv_addressBook.setBackgroundResource(tabBg);
            tv_addressBook.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void initTopTabs(){
        tv_addressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTop(SELECT_ADDRESS_BOOK);
                // Jumps straight to page 1 (2 minus 1) without the slide animation; if the page
                // changes, onPageSelected calls clickTop again with the same code.
                mViewPager.setCurrentItem(SELECT_ADDRESS_BOOK-1,false);
            }
        });

        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTop(SELECT_MESSAGE);
                mViewPager.setCurrentItem(SELECT_MESSAGE-1,false);
            }
        });
    }

    private void initPager(){
        // The order of insertion fixes the page indices: MessageFragment is page 0 and
        // AddressbookFragment is page 1, matching the tab codes minus one and the cases in
        // onPageSelected.
        List<Fragment> fragmentList = new ArrayList<>(2);
        MessageFragment messageFragment = new MessageFragment();
        AddressbookFragment addressbookFragment = new AddressbookFragment();
        fragmentList.add(messageFragment);
        fragmentList.add(addressbookFragment);
        // The child fragment manager makes the two pages nested fragments owned by this fragment.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(pagerAdapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page a swipe lands on back to its tab code so the tab styling follows
                // swipes; any position other than 0 or 1 leaves the tabs unchanged.
                switch (position) {
                    case 0:
                        clickTop(SELECT_MESSAGE);
                        break;

                    case 1:
                        clickTop(SELECT_ADDRESS_BOOK);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
