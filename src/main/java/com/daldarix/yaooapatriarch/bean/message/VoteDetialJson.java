/*
 * Holds one parsed class vote: the detail bean with its options, the caller's own choices and the
 * author. DetailBean, OptionsBean and UserBean only store values. Their list getters return the
 * backing lists viewed through IOption and IVoteUser, so callers work with interfaces while the
 * fields keep the concrete types. The only mutable state is each option's check flag, changed
 * through setCheck.
 */
package com.daldarix.yaooapatriarch.bean.message;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One class vote as seen by the caller. DetailBean is also the item of ClassVoteListJson.
 */
public class VoteDetialJson extends StatusWithTsJson {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * isAnonymous "0" anonymous, "1" named; voteType "0" single, "1" multiple choice; state "0"
     * open, "1" ended; isVote "0" already voted, "1" may vote; myVoteOption holds option ids.
     */
    public static class DetailBean implements IVote {
        private String voteID;
        private String title;
        private String isAnonymous;
        /**
         * Starts empty, so a vote without options iterates as zero options instead of null.
         */
        private List<OptionsBean> options = new ArrayList<>();
        /**
         * Starts empty, so a caller who has not voted reads as an empty list, not null.
         */
        private List<String> myVoteOption = new ArrayList<>();
        /**
         * Kept apart from voteUserNum; nothing here checks that either value equals the sum of the
         * options' optionNum.
         */
        private int voteNum;
        private int voteUserNum;
        private String isVote;
        private String state;
        private String voteType;
        /**
         * Kept as raw text under its wire name, with no parsing into a date.
         */
        private String by_the_time;
        private String createTime;
        /**
         * Has no initializer, so it is null when the vote has no author object.
         */
        private UserBean user;

        @Override
        public String getVoteID() {
            return voteID;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getIsAnonymous() {
            return isAnonymous;
        }

        /**
         * The double cast through List<?> reinterprets the same list without copying. Changes made
         * through the result reach this bean, and only OptionsBean elements belong in it because
         * the field is declared that way.
         */
        @Override
        public List<IOption> getOptions() {
            return (List<IOption>) (List<?>) options;
        }

        @Override
        public List<String> getMyVoteOption() {
            return myVoteOption;
        }

        @Override
        public int getVoteNum() {
            return voteNum;
        }

        @Override
        public int getVoteUserNum() {
            return voteUserNum;
        }

        @Override
        public String getIsVote() {
            return isVote;
        }

        @Override
        public String getState() {
            return state;
        }

        @Override
        public String getVoteType() {
            return voteType;
        }

        @Override
        public String getBy_the_time() {
            return by_the_time;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public IVoteUser getUser() {
            return user;
        }

        /**
         * check is the option's selection on screen, false as parsed.
         */
        public static class OptionsBean implements IOption {
            private String optionID;
            private String optionContent;
            private int optionNum;
            /**
             * setCheck changes only this option; clearing the other options for a single-choice
             * vote is left to the caller.
             */
            private boolean check;
            /**
             * Starts empty, so an option without listed voters reads as an empty list.
             */
            private List<UserBean> voteUserList = new ArrayList<>();

            @Override
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            @Override
            public List<IVoteUser> getVoteUserList() {
                // Uses the same cast as getOptions: it returns the backing voter list itself,
                // typed as IVoteUser, and only UserBean elements belong in it.
                return (List<IVoteUser>) (List<?>) voteUserList;
            }

            @Override
            public String getOptionID() {
                return optionID;
            }

            @Override
            public String getOptionContent() {
                return optionContent;
            }

            @Override
            public int getOptionNum() {
                return optionNum;
            }
        }

        /**
         * The vote's author, or one voter of an option (voteTime set).
         */
        public static class UserBean implements IVoteUser {
            private String userID;
            private String nick;
            private String avatar;
            private String type;
            private String voteTime;

            @Override
            public String getUserID() {
                return userID;
            }

            @Override
            public String getNick() {
                return nick;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public String getType() {
                return type;
            }

            @Override
            public String getVoteTime() {
                return voteTime;
            }
        }
    }
}
