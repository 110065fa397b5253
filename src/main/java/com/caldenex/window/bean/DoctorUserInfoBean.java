/*
 * Serializable holder for a doctor's profile and counters, all kept as Strings behind plain
 * getters and setters. Numeric values such as starscore, ordernum, commentnum and h_num are stored
 * as text, so callers parse them and must handle null or non-numeric input. Field names keep the
 * underscores of the keys listed in the comment below.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

public class DoctorUserInfoBean implements Serializable {

    /*****
     * id : 123
     username : 000000
     photo :
     hospital : tetete
     subject :
     isonline : 可以问诊
     onlinetime : 可以问诊
     starscore : 4
     ordernum : 0
     commentnum : 0
     h_num : 0
     job :
     words :
     school_name : tetete
     special : tetete
     shortinfo : tetete
     honor : tetete
     specaility
     */
    private String job; // 医生职称
    private String username; // 医生名称
    private String photo;   // 医生照片地址
    private String hospital;
    private String subject;// 科室
    private String isonline;// 是否可以问诊
    private String onlinetime;// 可以问诊
    /**
     * Text such as 4 in the sample; convert with Integer.parseInt before comparing or drawing
     * stars, and guard against null.
     */
    private String starscore;// 医生星级
    /**
     * ordernum, commentnum and h_num start null, so a display expecting 0 must substitute it
     * itself.
     */
    private String ordernum;// 服务次数
    private String commentnum;// 评论次数
    private String h_num ;// 预约次数

    private String words;// 留言

    /**
     * school_name, special, shortinfo and honor are free text with no format rule; the sample
     * shows plain words.
     */
    private String school_name;
    private String special;
    private String shortinfo;
    private String honor;

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getShortinfo() {
        return shortinfo;
    }

    public void setShortinfo(String shortinfo) {
        this.shortinfo = shortinfo;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(String onlinetime) {
        this.onlinetime = onlinetime;
    }

    public String getStarscore() {
        return starscore;
    }

    public void setStarscore(String starscore) {
        this.starscore = starscore;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    /**
     * Accessor names copy the underscored field names, for example getH_num and getSchool_name, so
     * renaming a field means renaming its pair.
     */
    public String getH_num() {
        return h_num;
    }

    public void setH_num(String h_num) {
        this.h_num = h_num;
    }
}
