/*
 * Holds one page of the class feed: a cover image, a paging cursor and flag, and the posts. Each
 * post exposes its author, likers and comments through IDynamics, IUser and IComment, and the
 * likers and comments lists are cast to those interface types without copying. A like is changed
 * locally by editing the list from getRealLikeUsers and calling setIsLike, and the interface view
 * shows the change at once because both share one list. Likers compare by user id, so removing a
 * fresh bean that carries the caller's id removes the caller's like.
 */
package com.daldarix.yaooapatriarch.bean.circle;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IComment;
import com.daldarix.yaooapatriarch.bean.impls.IDynamics;
import com.daldarix.yaooapatriarch.bean.impls.IUser;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the class feed; wallPaperCus is the cover image.
 */
public class DynamicListJson extends StatusWithTsJson {

    private String wallPaperCus;
    /**
     * An opaque cursor passed back for the next page; not parsed here.
     */
    private String start;
    /**
     * An int, so an absent value reads as 0.
     */
    private int more;
    private List<DynamicsBean> dynamics = new ArrayList<>();

    public String getWallPaperCus() {
        return wallPaperCus;
    }

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    /**
     * getLikeUsers is a view of the list getRealLikeUsers returns, so a local like shows at once.
     * upLoadedStatus 1 makes the post tappable.
     */
    public static class DynamicsBean implements IDynamics {
        private String dynamicID;
        private UserBean user;
        private int upLoadedStatus;
        private String ctype;
        /**
         * Starts empty, so a like can be added even when the page brought none.
         */
        private List<LikeUsersBean> likeUsers = new ArrayList<>();
        private String text;
        /**
         * images, urlList and thumbnailList have no initial value and may be null, unlike the
         * lists that start empty.
         */
        private List<String> images;
        /**
         * Starts empty; getComments returns this same list under the IComment type.
         */
        private List<CommentsBean> comments = new ArrayList<>();
        /**
         * Has a setter, so a local like can change it without reloading; set it along with the
         * likeUsers edit so the two agree.
         */
        private int isLike;
        private int isComments;
        private String createTime;
        private List<String> urlList;
        private List<String> thumbnailList;
        private int canDeleteDynamic;

        @Override
        public String getDynamicID() {
            return dynamicID;
        }

        @Override
        public IUser getUser() {
            return user;
        }

        /**
         * Lacks the get prefix because it overrides the IDynamics method of that name.
         */
        @Override
        public int upLoadedStatus() {
            return upLoadedStatus;
        }

        @Override
        public String getCtype() {
            return ctype;
        }

        @Override
        public List<IUser> getLikeUsers() {
            // The same list object as likeUsers under the IUser type; the cast is unchecked, so
            // only LikeUsersBean elements may be added through it, since getRealLikeUsers readers
            // expect that type.
            return (List<IUser>) (List<?>) likeUsers;
        }

        /**
         * Typed access for edits: an add or remove here shows at once through getLikeUsers.
         */
        public List<LikeUsersBean> getRealLikeUsers() {
            return likeUsers;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public List<String> getImages() {
            return images;
        }

        @Override
        public List<IComment> getComments() {
            // The same list object as comments, cast unchecked to IComment without copying.
            return (List<IComment>) (List<?>) comments;
        }

        @Override
        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        @Override
        public int getIsComments() {
            return isComments;
        }

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public List<String> getUrlList() {
            return urlList;
        }

        @Override
        public List<String> getThumbnailList() {
            return thumbnailList;
        }

        @Override
        public int getCanDeleteDynamic() {
            return canDeleteDynamic;
        }

        /**
         * Author of a post or comment; it does not override equals, so two instances compare by
         * identity.
         */
        public static class UserBean implements IUser {
            private String userID;
            private String nick;
            private String avatar;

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
        }

        /**
         * Equal when the userID is equal, so a new instance can remove the caller's like.
         */
        public static class LikeUsersBean implements IUser {
            private String userID;
            private String nick;
            private String avatar;

            @Override
            public String getUserID() {
                return userID;
            }

            /**
             * Setters on id and nick let the app build a bean for the caller's own like; avatar
             * has no setter and stays null on such beans.
             */
            public void setUserID(String userID) {
                this.userID = userID;
            }

            @Override
            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public boolean equals(Object o) {
                // Only userID counts, so a bean with id "u1" and no nick equals a loaded one with
                // id "u1" and a nick; with a null id equals is false, so remove with such a bean
                // removes nothing.
                return o instanceof LikeUsersBean && userID != null && userID.equals(((LikeUsersBean) o).userID);
            }

            @Override
            public int hashCode() {
                // Equal ids give equal hashes, as equals requires, and a null id hashes to 0.
                return userID == null ? 0 : userID.hashCode();
            }
        }

        public static class CommentsBean implements IComment {
            private String commentID;
            private UserBean user;
            /**
             * The same UserBean type as the author, with no default, so its fields are read only
             * after a null check.
             */
            private UserBean refUser;
            private String text;
            /**
             * A string, unlike the post's int canDeleteDynamic, so it is compared as text.
             */
            private String canDeleteComment;
            private String createTime;

            @Override
            public String getCommentID() {
                return commentID;
            }

            @Override
            public IUser getUser() {
                return user;
            }

            @Override
            public IUser getRefUser() {
                return refUser;
            }

            @Override
            public String getText() {
                return text;
            }

            @Override
            public String getCanDeleteComment() {
                return canDeleteComment;
            }

            @Override
            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
