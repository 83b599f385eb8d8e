/*
 * Read-only view of one vote: ID, title, candidate options as IOption objects, the user's chosen
 * options as strings, counts and the publisher as an IVoteUser. Anonymity, eligibility, state,
 * type and both times come back as strings, not booleans or dates.
 */
package com.daldarix.yaooapatriarch.bean.message;

import java.util.List;

public interface IVote {
    /**
     * 投票id
     */
    public String getVoteID();
    /**
     * 投票名称
     */
    public String getTitle();
    /**
     * 是否是匿名投票
     */
    public String getIsAnonymous();
    /**
     * 候选项
     */
    public List<IOption> getOptions();
    /**
     * 用户选择的候选项
     */
    public List<String> getMyVoteOption();

    /**
     * 投票人数
     */
    public int getVoteNum();
    /**
     * 参加投票的用户
     */
    public int getVoteUserNum();
    /**
     * 用户是否可以参加此次投票
     */
    public String getIsVote();
    /**
     * 状态
     */
    public String getState();
    /**
     * 投票类型
     */
    public String getVoteType();
    /**
     * 截至时间
     */
    public String getBy_the_time();
    /**
     * 创建时间
     */
    public String getCreateTime();
    /**
     * 发布人
     */
    public IVoteUser getUser();
}
