/*
 * Holds a group's member list, which starts empty. Each member implements UserInfoBean, exposing
 * its user id through getIds, its role name, and a (nick, avatar) pair.
 */
package com.daldarix.yaooapatriarch.bean;

import android.util.Pair;

import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a class group; roleName is each member's group card.
 */
public class ParentListJson extends StatusWithTsJson {

    private List<CommonMembersBean> commonMembers = new ArrayList<>();

    public List<CommonMembersBean> getCommonMembers() {
        return commonMembers;
    }

    public static class CommonMembersBean implements UserInfoBean {
        private String userID;
        private String nick;
        private String avatar;
        private String roleName;

        public String getUserID() {
            return userID;
        }

        @Override
        public String getIds() {
            return userID;
        }

        @Override
        public String getRoleName() {
            return roleName;
        }

        /**
         * The only setter, so callers can replace the shown role name in place while the other
         * fields keep their loaded values.
         */
        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        @Override
        public Pair<String, String> getHeaderIconWithName() {
            // Builds a new pair on each call, with the nick first and the avatar second.
            return new Pair<>(nick, avatar);
        }
    }
}
