/*
 * Stand-in for the IM SDK (io.rong): the kit's caches of users, groups, group members' nicknames and discussions,
 * filled through RongIM.refresh*Cache. A discussion not yet cached is asked of the IM server and answered null
 * until it arrives. The instance sits in SingletonHolder.sInstance, which a logout replaces to drop the caches.
 */
package io.rong.imkit.userInfoCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private final Map<String, UserInfo> users = Collections.synchronizedMap(new HashMap<String, UserInfo>());
    private final Map<String, Group> groups = Collections.synchronizedMap(new HashMap<String, Group>());
    private final Map<String, GroupUserInfo> groupUsers = Collections.synchronizedMap(new HashMap<String, GroupUserInfo>());
    private final Map<String, Discussion> discussions = Collections.synchronizedMap(new HashMap<String, Discussion>());

    private RongUserInfoManager() {
    }

    private static class SingletonHolder {
        static RongUserInfoManager sInstance = new RongUserInfoManager();
    }

    public static RongUserInfoManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public UserInfo getUserInfo(String userId) {
        return users.get(userId);
    }

    public Group getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + "/" + userId);
    }

    public Discussion getDiscussionInfo(String discussionId) {
        Discussion discussion = discussions.get(discussionId);
        if (discussion == null) {
            RongIMClient.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion result) {
                    discussions.put(result.getId(), result);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        return discussion;
    }

    public void setUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public void setGroupUserInfo(GroupUserInfo groupUserInfo) {
        groupUsers.put(groupUserInfo.getGroupId() + "/" + groupUserInfo.getUserId(), groupUserInfo);
    }

    /** The caches live in memory only, so there is no store to switch on or off. */
    public void setIsCacheUserInfo(boolean cache) {
    }

    /** As setIsCacheUserInfo. */
    public void setIsCacheGroupUserInfo(boolean cache) {
    }
}
