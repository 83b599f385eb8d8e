/*
 * Serializable picture record whose identity is fileID alone: two items with the same fileID are
 * equal and hash alike, whatever their URLs or times.
 */
package com.daldarix.yaooapatriarch.bean;

import java.io.Serializable;

public class PicItem implements Serializable {
    public long uploadTime;
    public String thumbnail;
    public String fileUrl;
    public String fileID;
    public String md5;

    /**
     * fileID must be set before the item is hashed or compared, because both methods dereference
     * it.
     */
    @Override
    public int hashCode() {
        return fileID.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PicItem && ((PicItem) obj).fileID.equals(fileID);
    }
}
