/*
 * Serializable, read-only holder of one doctor's id, name, position, hospital and department. uid
 * is the only field that can be set after the object is built, through setUid; the rest keep
 * whatever values deserialisation gave them.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * One doctor of the family-doctor list (see WindowBaseBean). uid is set instead of id when the
 * doctor is known only by the id of an order.
 */
public class DoctorListBean implements Serializable {
    private String id;
    private String name;
    private String position;
    private String hospital;
    private String department;
    private String uid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
