package com.daldarix.yaooapatriarch.bean.push;

/**
 * Payload of the account push; versionId 1 with type 1 asks the app to recheck the account.
 */
public class OffLineMsgJson {

    private int versionId;
    private int type;

    public int getVersionId() {
        return versionId;
    }

    public int getType() {
        return type;
    }
}
