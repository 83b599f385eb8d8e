/*
 * Lets the user filter contacts by name as they type. realFetchDatas asks ContactManager for
 * contacts grouped in a map, then flattens and de-duplicates them into contacts, copies them into
 * searchBean and shows them. Each text change rebuilds searchBean from contacts through doSearch
 * and replaces the list adapter. Tapping a row opens that contact's detail screen.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ContactAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ContactListJson;
import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;
import com.daldarix.yaooapatriarch.im.ContactManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchActivity extends BaseActivity {


    /**
     * The header title view serves as the search input, so the layout must put an EditText at that
     * id.
     */
    @BindView(R.id.header_title)
    EditText et_content;
    @BindView(R.id.search_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.search_letter_bar)
    LetterBar mLetterBar;

    /**
     * contacts holds the full de-duplicated list; searchBean holds the subset currently shown and
     * is the list the adapter wraps.
     */
    List<UserInfoBean>contacts = new ArrayList<>();
    List<UserInfoBean>searchBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        fetchDatas();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    private void fetchDatas(){

        showProgressingDialog(false,"正在获取联系人");
        realFetchDatas();

    }

    private void realFetchDatas(){
        ContactManager.getInstance().loadContacts(new ContactManager.ContactsCallback() {
            @Override
            public void callback(boolean success, Map<String, List<UserInfoBean>> map) {

                // Only a null map ends the load early, with a toast.
                if(map==null){
                    dismissProgressingDialog();
                    showToast("没有找到联系人。");
                    return;
                }
                if(contacts!=null){
                    contacts.clear();
                }
                // Flattens the map's groups; a contact listed under several keys is added once per
                // key, and the set below collapses those copies.
                for(List<UserInfoBean> beenList : map.values()){
                    contacts.addAll(beenList);
                }

                //contacts 去重
                List<ContactListJson.ListBean.TeachersBean> temp = new ArrayList<ContactListJson.ListBean.TeachersBean>();
                for(UserInfoBean teachersBean : contacts){
                    // Every loaded UserInfoBean must be a TeachersBean, or this cast throws
                    // ClassCastException.
                    temp.add(((ContactListJson.ListBean.TeachersBean)teachersBean));
                }

                // Duplicates are removed by TeachersBean's equals and hashCode; a HashSet keeps no
                // order, so contacts comes back in set iteration order.
                Set<ContactListJson.ListBean.TeachersBean> listSet = new HashSet<>(temp);
                contacts.clear();
                contacts.addAll(listSet);

                //同步初始化searchBean
                searchBean.addAll(contacts);

                //初始化显示
                initRcv();

                //设置Edittext
                initViews();

                //显示RecyclerView
                mRecyclerView.setVisibility(View.VISIBLE);

                dismissProgressingDialog();

            }
        });
    }

    private void initViews() {//查询框

        // The watcher is attached only after the contacts have loaded, so text typed earlier
        // filters nothing until the next change.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                doSearch(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void doSearch(CharSequence s) {//实时查询
        // searchBean is rebuilt from contacts on every change, so deleting characters widens the
        // result again.
        searchBean.clear();
        String temp = "";
        for (UserInfoBean bean : contacts) {
            temp = bean.getHeaderIconWithName().first;
            // String.contains is case-sensitive and matches anywhere in the text. Typing "an"
            // keeps "Jan" and "Dana" but not "Ann", and empty input keeps every contact.
            if (temp.contains(s))
                searchBean.add(bean);
        }

        initRcv();
    }


    private void initRcv() {

        mRecyclerView.setVisibility(View.VISIBLE);

        // A fresh adapter over searchBean is set each time, so the list shows the latest filter.
        final ContactAdapter adapter = new ContactAdapter(searchBean);

        adapter.setListener(new ContactAdapter.ContactListener() {
            @Override
            public void onClick(View v, int position, UserInfoBean data) {

                // The id is turned into a string by concatenation before it is passed to the
                // detail screen.
                Intent intent = UserInformationActivity.getCallingIntent(getContext(), data.getIds() + "");
                startActivity(intent);
            }

            @Override
            public void onAvatarClick(UserInfoBean data) {

            }

            @Override
            public boolean onLongClick(View v, int position, UserInfoBean data) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);

        initLetterBar();
    }

    private void initLetterBar() {
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String letter, boolean isVisibleInList) {
                // Scrolls the list to the position the letter bar reports for the chosen letter.
                mRecyclerView.onScrrowToPosition(position);
            }
        });
    }

}
