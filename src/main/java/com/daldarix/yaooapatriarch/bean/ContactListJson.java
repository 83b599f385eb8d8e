/*
 * Holds two lists: per-child sections, each with a label, a campus id and its teachers, and the
 * parent's groups with id, title, avatar and student name. Teachers implement UserInfoBean,
 * exposing their user id through getIds, their role name, and a (nick, avatar) pair for headers.
 * Because teacher equality goes by user id, a set or distinct pass over all sections keeps a
 * teacher met under several children only once.
 */
package com.daldarix.yaooapatriarch.bean;

import android.util.Pair;

import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers of each bound child's class, plus all of the parent's class groups.
 */
public class ContactListJson extends StatusWithTsJson {

    /**
     * Both lists start empty, so the getters return empty lists rather than null unless replaced.
     */
    private List<ListBean> list = new ArrayList<>();
    private List<GroupsBean> groups = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    /**
     * One section: childBelong is its label, the child's name.
     */
    public static class ListBean {
        private String childBelong;
        private String campusID;
        private List<TeachersBean> teachers = new ArrayList<>();

        public String getChildBelong() {
            return childBelong;
        }

        public String getCampusID() {
            return campusID;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        /**
         * Equal when the userID is equal, so one teacher of two children counts once.
         */
        public static class TeachersBean implements UserInfoBean {
            private String userID;
            private String nick;
            private String avatar;
            private String subject;
            private String position;
            private String phone;
            private String roleName;

            public String getUserID() {
                return userID;
            }

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getSubject() {
                return subject;
            }

            public String getPosition() {
                return position;
            }

            public String getPhone() {
                return phone;
            }

            @Override
            public String getIds() {
                return userID;
            }

            @Override
            public String getRoleName() {
                return roleName;
            }

            @Override
            public Pair<String, String> getHeaderIconWithName() {
                // Builds a new Pair on each call, with the nick first and the avatar second, so
                // readers take first as the name.
                return new Pair<>(nick, avatar);
            }

            @Override
            public boolean equals(Object o) {
                // Only userID counts, so "u1" equals "u1" whatever the nick or subject; a null
                // userID makes equals false, so such teachers are never merged with another entry.
                return o instanceof TeachersBean && userID != null && userID.equals(((TeachersBean) o).userID);
            }

            @Override
            public int hashCode() {
                // Equal ids give equal hashes, as equals requires, and a null id hashes to 0.
                return userID == null ? 0 : userID.hashCode();
            }
        }
    }

    /**
     * Has the same four fields as UserLoginJson.GroupsBean but is a separate type without setters,
     * so one does not convert to the other.
     */
    public static class GroupsBean {
        private String GID;
        private String title;
        private String avatar;
        private String studentName;

        public String getGID() {
            return GID;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStudentName() {
            return studentName;
        }
    }
}
