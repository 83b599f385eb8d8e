/*
 * Mutable holder for a vote's title, options, extra options and vote ID, each a string. The public
 * fields and the getter/setter pairs touch the same state, so a write through either is seen by
 * both.
 */
package com.daldarix.yaooapatriarch.bean.message;

public class VoteMessageJson {
    public String title;
    public String options;
    public String optionsOther;
    public String voteID;


    /**
     * Stores the four strings as given, with no checks; a null stays null.
     */
    public VoteMessageJson(String title, String options, String optionsOther, String voteID) {
        this.title = title;
        this.options = options;
        this.optionsOther = optionsOther;
        this.voteID = voteID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptionsOther() {
        return optionsOther;
    }

    public void setOptionsOther(String optionsOther) {
        this.optionsOther = optionsOther;
    }

    public String getVoteID() {
        return voteID;
    }

    public void setVoteID(String voteID) {
        this.voteID = voteID;
    }
}
