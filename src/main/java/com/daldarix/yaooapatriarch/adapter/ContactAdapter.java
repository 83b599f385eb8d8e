/*
 * Contact list grouped by the first pinyin letter of each name, for an indexed sectioned
 * RecyclerView. The constructor sorts the given list in place by that letter and groups it into
 * sectionMap. buildSections then turns the groups into Section entries with their starting
 * positions, which getSections exposes to the sectioned adapter. Rows bind straight from the
 * sorted list, so section start offsets match adapter positions.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dundunwen.indexablerecyclerview.HanziToPinyin;
import com.dundunwen.indexablerecyclerview.SectionedRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ContactAdapter extends RecyclerView.Adapter
        implements SectionedRecyclerAdapter.SectionedRecyclerDelegate {

    /**
     * Sorted in place by the constructor, so the caller's list is reordered too.
     */
    List<UserInfoBean> contacts;

    ContactListener listener;

    /**
     * Maps each section letter to its contacts, in sorted list order; buildSections reads it to
     * find group sizes.
     */
    LinkedHashMap<String, List<UserInfoBean>> sectionMap;

    /**
     * Rebuilt by groupContacts; each Section pairs a starting adapter position with its letter.
     */
    List<SectionedRecyclerAdapter.Section> mSections = new ArrayList<>();

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }

    public ContactAdapter(List<UserInfoBean> contacts) {
        this.contacts = contacts;

        groupContacts();

    }

    private void groupContacts() {
        sectionMap = new LinkedHashMap<>();

        // Sorts by section letter only. Collections.sort is stable, so contacts sharing a letter
        // keep their original relative order.
        Collections.sort(contacts, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareContacts((UserInfoBean) lhs, (UserInfoBean) rhs);
            }

            public int compareContacts(UserInfoBean aT, UserInfoBean anotherT) {
                if (aT != null && anotherT != null) {
                    return sectionLetter(aT).compareTo(sectionLetter(anotherT));
                } else {
                    return -1;
                }
            }
        });

        // Cleared before regrouping so a repeated call does not append duplicate sections.
        mSections.clear();

        for (int i = 0; i < contacts.size(); i++) {
            String firstLetter = sectionLetter(contacts.get(i));

            // A letter's group is created on its first contact; later contacts with the same
            // letter are appended to it.
            List<UserInfoBean> groupMember = sectionMap.get(firstLetter);
            if (groupMember == null) {
                groupMember = new ArrayList<>();
            }

            groupMember.add(contacts.get(i));

            sectionMap.put(firstLetter, groupMember);
        }

        buildSections();
    }

    /**
     * A missing first letter, an empty one, or one that is not an uppercase letter puts the
     * contact under '#'. The sort uses the same letter, so the order matches the sections.
     */
    private static String sectionLetter(UserInfoBean contact) {
        String firstLetter = HanziToPinyin.getFirstPinYinChar(contact.getHeaderIconWithName().first);
        if (firstLetter == null || firstLetter.isEmpty() || !Character.isUpperCase(firstLetter.codePointAt(0))) {
            return "#";
        }
        return firstLetter;
    }

    /**
     * Running position total; after buildSections it equals the number of grouped contacts.
     */
    private int itemCount = 0;

    /**
     * Sorts the section keys with the same String ordering as the contact sort, so '#' comes
     * before the uppercase letters in both. Example: groups # (1), A (2), C (3) give sections
     * starting at 0, 1 and 3.
     */
    private void buildSections() {
        Set<String> keys = sectionMap.keySet();
        String[] tmpSections = new String[keys.size()];
        keys.toArray(tmpSections);
        Arrays.sort(tmpSections);

        // Reset so each rebuild starts offsets at position 0.
        itemCount = 0;

        for (String section : tmpSections) {
            mSections.add(new SectionedRecyclerAdapter.Section(itemCount, section));

            List<UserInfoBean> groupMember = sectionMap.get(section);
            itemCount += groupMember.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).bind(position, contacts.get(position), listener);
    }


    @Override
    public int getItemCount() {
        // Counts contacts, not sections; section labels are supplied separately through
        // getSections.
        return contacts.size();
    }


    @Override
    public List<SectionedRecyclerAdapter.Section> getSections() {
        return mSections;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        TextView nickView;

        TextView roleView;

        ImageView startConversationView;

        View rootView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = (ImageView) itemView.findViewById(R.id.address_book_head_icon);
            nickView = (TextView) itemView.findViewById(R.id.address_book_nick_name);
            roleView = (TextView) itemView.findViewById(R.id.address_book_role_name);
            startConversationView = (ImageView) itemView.findViewById(R.id.address_book_start_conversation);
        }

        public void bind(final int position, final UserInfoBean contact, final ContactListener listener) {
            // Tap, long-press and avatar handlers are attached only when a listener is set.
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, contact);
                    }
                });

                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick(v, position, contact);
                        // Returning true consumes the long press so no ordinary click follows it.
                        return true;
                    }
                });

                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAvatarClick(contact);
                    }
                });
            }

            // Name and avatar come from one pair; a null avatar falls back to the default user
            // icon instead of calling the image loader.
            String name = contact.getHeaderIconWithName().first;
            String avatar = contact.getHeaderIconWithName().second;
            if (avatar == null) {
                avatarView.setImageResource(R.mipmap.ic_default_user_icon);
            } else {
                ImageLoader.getInstance().displayImage(avatar, avatarView, LoadPictureUtil.getNoRoundRadisOptions());
            }
            nickView.setText(name);
            roleView.setText(contact.getRoleName());
        }

    }

    public interface ContactListener extends ItemClickListener<UserInfoBean> {
        void onAvatarClick(UserInfoBean contact);
    }
}
