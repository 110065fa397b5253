/*
 * Holds one family member's row of family_user_data as plain fields that FamilyUserDataDao fills
 * when reading and reads when writing. Every field is a boxed type, so a missing value stays null
 * and maps to SQL NULL rather than to zero or false. Because it is Serializable, a whole record
 * can be put into an Intent or Bundle.
 */
package com.caldenex.dataBase.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "family_user_data".
 */
public class FamilyUserData implements Serializable {

    /**
     * A fixed serial version lets serialized copies still be read after the class changes, as long
     * as the field types stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The table's primary key and the DAO's entity key, so it must be set and unique before
     * insert.
     */
    private String userid;
    private String accountstr;
    private String avatar;
    private Long birthday;
    private Float height;
    private Integer sex;
    private Integer relation;
    private String phonenum;
    /**
     * Stored as INTEGER 1 or 0; null stays NULL.
     */
    private Boolean is_current;

    public FamilyUserData() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccountstr() {
        return accountstr;
    }

    public void setAccountstr(String accountstr) {
        this.accountstr = accountstr;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public Boolean getIs_current() {
        return is_current;
    }

    public void setIs_current(Boolean is_current) {
        this.is_current = is_current;
    }

}
