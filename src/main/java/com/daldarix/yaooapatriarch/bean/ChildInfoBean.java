/*
 * Mutable holder for a child's edit fields. Child id, relationship, card number, avatar and name
 * can be set and read. Gender and birthday have getters only, so here they stay null unless filled
 * some other way.
 */
package com.daldarix.yaooapatriarch.bean;

/**
 * The fields of a child-info edit request. Fields left null are not sent.
 */
public class ChildInfoBean {

    /**
     * Snake-case names differ from the camelCase in ChildInfoJson.DetailBean, for example card_num
     * against cardNum, so values copied between them are mapped one field at a time.
     */
    private String child_id;
    private String relationship;
    private String card_num;
    private String avatar;
    private String name;
    private String gender;
    private String birthday;

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
