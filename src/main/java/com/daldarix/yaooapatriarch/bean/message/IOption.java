package com.daldarix.yaooapatriarch.bean.message;

import java.util.List;

/**
 * One choice in a vote. The voters, the count and the current user's pick are kept per option.
 */
public interface IOption {
    /**
     * 是否是用户选中的选项
     * @return
     */
    boolean isCheck();

    /**
     * 参与投票选择这个选项的人
     * @return
     */
    List<IVoteUser> getVoteUserList();
    /**
     * 投票选项的唯一标识
     * @return
     */
    String getOptionID();

    /**
     * 投票项名称
     * @return
     */
    String getOptionContent();
    /**
     * 选择这个选项的人数
     * @return
     */
    int getOptionNum();
}
