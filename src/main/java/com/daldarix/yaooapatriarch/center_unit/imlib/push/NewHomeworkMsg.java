package com.daldarix.yaooapatriarch.center_unit.imlib.push;

import io.rong.imlib.MessageTag;

/**
 * 新作业推送 (HomeworkPushJson): a signal handled by ImManager, neither kept in a conversation nor counted. The content is the JSON text.
 */
@MessageTag(value = "homeworkNotifyMsg", flag = MessageTag.NONE)
public class NewHomeworkMsg extends JsonTextMsg {
    public NewHomeworkMsg(byte[] data) {
        super(data);
    }
}
