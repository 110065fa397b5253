/*
 * Serializable holder of doctor profile data, with a getter and setter per field and no other
 * logic. Every value, ids included, is a String. Since only the default constructor exists, fields
 * stay null until a setter runs.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * "doctor_id": "1",
 * "doctor_position": "医生",
 * "doctor_section": "外科",
 * "doctor_work": "1月12日-17时",
 * "doctor_skilled": "nnn",
 * "doctor_require": "33",
 * "doctor_intro": "333",
 */

public class DoctorInfo implements Serializable {

    private String doctorName;
    /**
     * doctorId and expertId are separate fields with their own accessors; nothing here keeps them
     * in step.
     */
    private String doctorId;
    private String doctorPosition;
    private String doctorSection;
    private String doctorWork;
    private String doctorSkilled;
    private String doctorRequire;
    /**
     * Values are stored as given, with no trimming or length limit; long intro text goes in
     * unchanged.
     */
    private String doctorIntro;
    private String doctorPhoto;
    /**
     * workAddress and expertId are not among the keys listed in the comment above, so they may be
     * absent wherever that shape is the source.
     */
    private String workAddress;
    private String expertId;

    /**
     * Accessors are plain pass-throughs without validation or defaults, so callers must check for
     * null before display or comparison.
     */
    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPosition() {
        return doctorPosition;
    }

    public void setDoctorPosition(String doctorPosition) {
        this.doctorPosition = doctorPosition;
    }

    public String getDoctorSection() {
        return doctorSection;
    }

    public void setDoctorSection(String doctorSection) {
        this.doctorSection = doctorSection;
    }

    public String getDoctorWork() {
        return doctorWork;
    }

    public void setDoctorWork(String doctorWork) {
        this.doctorWork = doctorWork;
    }

    public String getDoctorSkilled() {
        return doctorSkilled;
    }

    public void setDoctorSkilled(String doctorSkilled) {
        this.doctorSkilled = doctorSkilled;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public String getDoctorRequire() {
        return doctorRequire;
    }

    public void setDoctorRequire(String doctorRequire) {
        this.doctorRequire = doctorRequire;
    }

    public String getDoctorIntro() {
        return doctorIntro;
    }

    public void setDoctorIntro(String doctorIntro) {
        this.doctorIntro = doctorIntro;
    }
    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }


    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }
}
