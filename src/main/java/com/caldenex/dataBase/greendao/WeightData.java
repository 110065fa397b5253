/*
 * Holds one body-measurement record in boxed fields, so every value may be null, and passes it
 * between components as an Android Parcelable. writeToParcel writes the seventeen fields in a
 * fixed order, and the private Parcel constructor reads them back in exactly that order;
 * reordering only one side shifts every later field. The field order also matches the column order
 * of weight_scale_data used by WeightDataDao. clone returns a field-by-field copy of the record.
 */
package com.caldenex.dataBase.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.WeightDataCreator;

/**
 * Entity mapped to table "weight_scale_data".
 */
public class WeightData implements Parcelable ,Cloneable{

    /**
     * The Parcelable framework looks up this static CREATOR field by name to rebuild WeightData
     * objects from a Parcel.
     */
    public static final Creator<WeightData> CREATOR = new WeightDataCreator();
    private Long id;
    private Long addtime;
    private Long datatime;
    private String xywy_userid;
    private String app_user_id;
    private Float weight;
    private Float bmidata;
    private Float fat;
    private Float water;
    private Float muscle;
    private Float bone;
    private Float bmrh;
    private Float sfat;
    private Float infat;
    private Float bodyage;
    private String app_data;
    private String shou_data;

    /**
     * Delegates to the private Parcel constructor, so reading follows the field order of
     * writeToParcel; the creator argument itself is not read.
     */
    public WeightData(Parcel in, WeightDataCreator creator) {
        this(in);
    }

    public WeightData() {
    }

    public WeightData(Long id) {
        this.id = id;
    }

    /**
     * The argument order is column order 0 to 16, which WeightDataDao.readEntity relies on when it
     * builds an entity from a cursor row.
     */
    public WeightData(Long id, Long addtime, Long datatime, String xywy_userid, String app_user_id, Float weight, Float bmidata, Float fat, Float water, Float muscle, Float bone, Float bmrh, Float sfat, Float infat, Float bodyage, String app_data, String shou_data) {
        this.id = id;
        this.addtime = addtime;
        this.datatime = datatime;
        this.xywy_userid = xywy_userid;
        this.app_user_id = app_user_id;
        this.weight = weight;
        this.bmidata = bmidata;
        this.fat = fat;
        this.water = water;
        this.muscle = muscle;
        this.bone = bone;
        this.bmrh = bmrh;
        this.sfat = sfat;
        this.infat = infat;
        this.bodyage = bodyage;
        this.app_data = app_data;
        this.shou_data = shou_data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Long getDatatime() {
        return datatime;
    }

    public void setDatatime(Long datatime) {
        this.datatime = datatime;
    }

    public String getXywy_userid() {
        return xywy_userid;
    }

    public void setXywy_userid(String xywy_userid) {
        this.xywy_userid = xywy_userid;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getBmidata() {
        return bmidata;
    }

    public void setBmidata(Float bmidata) {
        this.bmidata = bmidata;
    }

    public Float getFat() {
        return fat;
    }

    public void setFat(Float fat) {
        this.fat = fat;
    }

    public Float getWater() {
        return water;
    }

    public void setWater(Float water) {
        this.water = water;
    }

    public Float getMuscle() {
        return muscle;
    }

    public void setMuscle(Float muscle) {
        this.muscle = muscle;
    }

    public Float getBone() {
        return bone;
    }

    public void setBone(Float bone) {
        this.bone = bone;
    }

    public Float getBmrh() {
        return bmrh;
    }

    public void setBmrh(Float bmrh) {
        this.bmrh = bmrh;
    }

    public Float getSfat() {
        return sfat;
    }

    public void setSfat(Float sfat) {
        this.sfat = sfat;
    }

    public Float getInfat() {
        return infat;
    }

    public void setInfat(Float infat) {
        this.infat = infat;
    }

    public Float getBodyage() {
        return bodyage;
    }

    public void setBodyage(Float bodyage) {
        this.bodyage = bodyage;
    }

    public String getApp_data() {
        return app_data;
    }

    public void setApp_data(String app_data) {
        this.app_data = app_data;
    }

    public String getShou_data() {
        return shou_data;
    }

    public void setShou_data(String shou_data) {
        this.shou_data = shou_data;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each boxed number and a null tag for null, so a
        // missing weight comes back as null rather than 0.
        dest.writeValue(id);
        dest.writeValue(addtime);
        dest.writeValue(datatime);
        // writeString also records null, so null strings survive the round trip.
        dest.writeString(xywy_userid);
        dest.writeString(app_user_id);
        dest.writeValue(weight);
        dest.writeValue(bmidata);
        dest.writeValue(fat);
        dest.writeValue(water);
        dest.writeValue(muscle);
        dest.writeValue(bone);
        dest.writeValue(bmrh);
        dest.writeValue(sfat);
        dest.writeValue(infat);
        dest.writeValue(bodyage);
        dest.writeString(app_data);
        dest.writeString(shou_data);
    }

    private WeightData(Parcel in) {
        // readValue returns the boxed Long or Float written by writeToParcel, or null; the casts
        // hold only while this read order matches that write order.
        id = (Long) in.readValue(Long.class.getClassLoader());
        addtime = (Long) in.readValue(Long.class.getClassLoader());
        datatime = (Long) in.readValue(Long.class.getClassLoader());
        xywy_userid = in.readString();
        app_user_id = in.readString();
        weight = (Float) in.readValue(Float.class.getClassLoader());
        bmidata = (Float) in.readValue(Float.class.getClassLoader());
        fat = (Float) in.readValue(Float.class.getClassLoader());
        water = (Float) in.readValue(Float.class.getClassLoader());
        muscle = (Float) in.readValue(Float.class.getClassLoader());
        bone = (Float) in.readValue(Float.class.getClassLoader());
        bmrh = (Float) in.readValue(Float.class.getClassLoader());
        sfat = (Float) in.readValue(Float.class.getClassLoader());
        infat = (Float) in.readValue(Float.class.getClassLoader());
        bodyage = (Float) in.readValue(Float.class.getClassLoader());
        app_data = in.readString();
        shou_data = in.readString();
    }

    @Override
    public String toString() {
        // Prints all seventeen fields, with string fields in single quotes; null values print as
        // null.
        return "WeightData{" +
                "id=" + id + ", addtime=" + addtime +
                ", datatime=" + datatime + ", xywy_userid='" + xywy_userid + '\'' +
                ", app_user_id='" + app_user_id + '\'' + ", weight=" + weight +
                ", bmidata=" + bmidata + ", fat=" + fat +
                ", water=" + water + ", muscle=" + muscle + ", bone=" + bone +
                ", bmrh=" + bmrh + ", sfat=" + sfat +
                ", infat=" + infat + ", bodyage=" + bodyage +
                ", app_data='" + app_data + '\'' + ", shou_data='" + shou_data + '\'' + '}';
    }

    @Override
    public WeightData clone() {

        // Object.clone copies each field reference; because Long, Float and String are immutable,
        // setting a field on the copy does not affect the original.
        WeightData weightDatatemp = null;
        try {
            weightDatatemp = (WeightData) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            // If super.clone throws, the method returns this same instance, so a caller cannot
            // count on getting a separate object.
            weightDatatemp = this;
        }

        return weightDatatemp;
    }

}
