/*
 * Shows the address book as an indexed list. loadContacts asks ContactManager for its contacts,
 * which arrive grouped in a map, and the callback flattens the groups into one list without
 * repeated ids and then rebuilds the adapter. The letter bar scrolls the list to a chosen letter,
 * and a tap on a row opens that person's information. Each ContactListRefreshEvent reloads the
 * list. The fragment listens on EventBus from onViewCreated until onDestroyView.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ContactAdapter;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;
import com.daldarix.yaooapatriarch.event.ContactListRefreshEvent;
import com.daldarix.yaooapatriarch.im.ContactManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通讯录: the contacts from ContactManager in letter sections. Tapping one opens their information.
 */
public class AddressbookFragment extends BaseFragment {

    @BindView(R.id.address_book_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.search_letter_bar)
    LetterBar mLetterBar;

    /**
     * Reused across loads: cleared and refilled in the callback, then handed to a new adapter.
     */
    List<UserInfoBean> contacts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_book, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String letter, boolean isVisibleInList) {
                // Scrolls to the position the letter bar reports for the selected letter.
                mRecyclerView.onScrrowToPosition(position);
            }
        });
        // Shows whatever ContactManager holds at this moment, which may be nothing yet.
        loadContacts();
        // The login clears the contacts: fetch them again (ContactListRefreshEvent follows).
        if (!ContactManager.getInstance().isLoaded()) {
            ContactManager.getInstance().refreshContacts();
        }
    }

    private void loadContacts() {
        ContactManager.getInstance().loadContacts(new ContactManager.ContactsCallback() {
            @Override
            public void callback(boolean ok, Map<String, List<UserInfoBean>> contactMap) {
                // Does nothing when there is no map or the view is already gone, so a late
                // callback does not touch a destroyed view.
                if (contactMap == null || getView() == null) {
                    return;
                }
                // A teacher of several children is listed once.
                contacts.clear();
                Set<String> ids = new HashSet<>();
                for (List<UserInfoBean> group : contactMap.values()) {
                    for (UserInfoBean user : group) {
                        // Set.add returns false for an id already seen, so only the first entry
                        // for each id is kept. For example, groups [A(1), B(2)] and [C(1)] give
                        // the list A, B. Which duplicate wins depends on the map's iteration
                        // order.
                        if (ids.add(user.getIds())) {
                            contacts.add(user);
                        }
                    }
                }
                // Builds a fresh adapter on every load rather than updating the old one.
                initRcv();
            }
        });
    }

    private void initRcv() {
        ContactAdapter adapter = new ContactAdapter(contacts);
        adapter.setListener(new ContactAdapter.ContactListener() {
            @Override
            public void onClick(View v, int position, UserInfoBean data) {
                // The + "" turns the id into its string form for the intent.
                startActivity(UserInformationActivity.getCallingIntent(getContext(), data.getIds() + ""));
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactListRefresh(ContactListRefreshEvent event) {
        // Reloads from ContactManager, which replaces the list and the adapter.
        loadContacts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. Without it, the fragment would keep
        // receiving events after its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
