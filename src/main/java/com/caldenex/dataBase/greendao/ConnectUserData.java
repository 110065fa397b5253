/*
 * Holds one row of connect_user_data as three nullable strings. userid is the table's primary key,
 * so it must be set before ConnectUserDataDao inserts the object; the other two fields may stay
 * null.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "connect_user_data".
 */
public class ConnectUserData {

    private String userid;
    private String accountstr;
    private String relation;

    public ConnectUserData() {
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

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

}
