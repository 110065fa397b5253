/*
 * Serializable record for a doctor in a phone-consultation list: string profile fields plus two
 * nested lists, fee entries as PhoneDoctFee and weekly working times as ServicesTime. It can be
 * created empty and filled through setters, or built in one step with the nineteen-argument
 * constructor. That constructor takes many adjacent String parameters, so arguments passed in the
 * wrong order still compile. toString adds nothing over Object's version.
 */
package com.caldenex.window.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "id" : "1",
 * "doctor_id" : "1",
 * "name" : "测试医生1",
 * "hospital" : "卢阿斯拉的咖啡店",
 * "depart" : "妇科",
 * "title" : "学士",
 * "teach" : "233",
 * "goodat" : "23",
 * "info" : "4324",
 * "uuidHospital" : "de8d99553f66809b4b8d5385f59a2d0c",
 *  "uuidDepart" : "de8d99553f66809b4b8d5385f59a2d0c",
 * "is_plus" : "0",
 * "is_promotion" : "0",
 * "depart" : "12",
 * "fee" : [
 *      {
 * "pdid" : "8",
 * "pname" : "基础服务单(直接电话问诊)",
 * "version" : "1.1",
 * "price" : "250.00",
 * "introduce" : "都可以",
 * "days" : "1",
 * "denlpeport" : "1",
 * "onlineTest" : "1",
 * "phoneCom" : "1",
 * "phoneRec" : "1",
 * "quick" : "1",
 * "recheck" : "1",
 * "oldPrice" : "250.00",
 * "number" : "4",
 * "status" : "1",
 * "is_default" : "1",
 * "starttime" : "1477846671",
 * "vtime" : "1477846664",
 * "preferential" : "350.00"
 *      }
 * ],
 * "time" : [
 * {
 * "week" : "周四",
 * "start_week" : "4",
 * "end_time" : "0"
 * },
 * {
 * "week" : "周五",
 * "start_week" : "5",
 * "end_time" : "0"
 * }
 * ]
 * }
 */

public class PhoneDocListBean implements Serializable {
    /**
     * id and doctor_id are separate fields; the sample above has both as 1, but nothing here ties
     * them together.
     */
    private String id;   // 医生id 主id
    private String doctor_id;
    private String name;        //医生姓名
    private String hospital;        //医院
    /**
     * state is not among the keys listed above; it is set only through the constructor or
     * setState.
     */
    private String state;
    private String depart;       //科室
    private String title;         //医院称号
    private String docimage;       //图片路径
    private String teach;
    private String goodat;
    private String info;
    private String uuidHospital;          //医院id
    private String uuidDepart;           //科室id
    private String expert_pic;
    /**
     * Flags kept as text; testing with "1".equals(value) treats null the same as 0. The same holds
     * for is_promotion.
     */
    private String is_plus;           //是否推荐  1 0
    private String help;              //求助一次
    private String is_promotion;     //是否为 是否为查询的特级医生 1 0
    /**
     * Null until set, so code that iterates fee or time must check for null first.
     */
    private List<PhoneDoctFee> fee;     //医生服务套餐
    private List<ServicesTime> time;     //上班时间

    @Override
    public String toString() {
        // Returns Object's class-and-hash string, so logging shows no field values.
        return super.toString();
    }

    public PhoneDocListBean() {
        super();
    }

    /**
     * Assigns each argument to the same-named field without copying, so the fee and time lists are
     * shared with the caller and later changes to them show through here.
     */
    public PhoneDocListBean(String id, String doctor_id, String name, String hospital, String state, String depart, String title, String docimage, String teach, String goodat, String info, String uuidHospital, String uuidDepart, String expert_pic, String is_plus, String help, String is_promotion, List<PhoneDoctFee> fee, List<ServicesTime> time) {
        this.id = id;
        this.doctor_id = doctor_id;
        this.name = name;
        this.hospital = hospital;
        this.state = state;
        this.depart = depart;
        this.title = title;
        this.docimage = docimage;
        this.teach = teach;
        this.goodat = goodat;
        this.info = info;
        this.uuidHospital = uuidHospital;
        this.uuidDepart = uuidDepart;
        this.expert_pic = expert_pic;
        this.is_plus = is_plus;
        this.help = help;
        this.is_promotion = is_promotion;
        this.fee = fee;
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocimage() {
        return docimage;
    }

    public void setDocimage(String docimage) {
        this.docimage = docimage;
    }

    public String getTeach() {
        return teach;
    }

    public void setTeach(String teach) {
        this.teach = teach;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUuidHospital() {
        return uuidHospital;
    }

    public void setUuidHospital(String uuidHospital) {
        this.uuidHospital = uuidHospital;
    }

    public String getUuidDepart() {
        return uuidDepart;
    }

    public void setUuidDepart(String uuidDepart) {
        this.uuidDepart = uuidDepart;
    }

    public String getExpert_pic() {
        return expert_pic;
    }

    public void setExpert_pic(String expert_pic) {
        this.expert_pic = expert_pic;
    }

    public String getIs_plus() {
        return is_plus;
    }

    public void setIs_plus(String is_plus) {
        this.is_plus = is_plus;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<PhoneDoctFee> getFee() {
        return fee;
    }

    public void setFee(List<PhoneDoctFee> fee) {
        this.fee = fee;
    }

    public List<ServicesTime> getTime() {
        return time;
    }

    public void setTime(List<ServicesTime> time) {
        this.time = time;
    }
}
