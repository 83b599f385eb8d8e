package com.daldarix.yaooapatriarch.bean.message;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a class group's votes; each item has the shape of a vote detail.
 */
public class ClassVoteListJson extends StatusWithTsJson {

    private String start;
    private int more;
    private List<VoteDetialJson.DetailBean> list = new ArrayList<>();

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<VoteDetialJson.DetailBean> getList() {
        return list;
    }
}
