/*
 * Holds a class group's details: the school and class names, the caller's card, and the notice
 * text and time. A nested group carries the avatar and a leader with user id, nick and avatar.
 * Every field is a string or a nested object with a getter only.
 */
package com.daldarix.yaooapatriarch.bean;

/**
 * A class group's details. group.leader, the head teacher, may be null; groupCard is the caller's
 * name card in the group.
 */
public class GroupInformationJson extends StatusWithTsJson {

    private GroupBean group;
    private String belongSchool;
    private String belongClass;
    private String groupCard;
    private String notice;
    /**
     * A string, shown as given; no time format is enforced here.
     */
    private String noticeTime;

    public GroupBean getGroup() {
        return group;
    }

    public String getBelongSchool() {
        return belongSchool;
    }

    public String getBelongClass() {
        return belongClass;
    }

    public String getGroupCard() {
        return groupCard;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public static class GroupBean {
        private String avatar;
        /**
         * Nothing here gives it a default, so its fields are read only after a null check.
         */
        private LeaderBean leader;

        public String getAvatar() {
            return avatar;
        }

        public LeaderBean getLeader() {
            return leader;
        }

        public static class LeaderBean {
            private String userID;
            private String nick;
            private String avatar;

            public String getUserID() {
                return userID;
            }

            public String getNick() {
                return nick;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
