/*
 * Holds one row of device_info_data as nullable fields. id mirrors the integer primary key and, if
 * left null, is filled in by DeviceInfoDataDao after an insert. connected is kept as a Boolean,
 * which the table stores as 1 or 0.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "device_info_data".
 */
public class DeviceInfoData {

    /**
     * Null before the first insert. A value set here is written as the row's key instead of
     * letting SQLite choose one.
     */
    private Long id;
    private String userid;
    private String deviceName;
    private String deviceAddress;
    private Boolean connected;
    private Long connectTime;

    public DeviceInfoData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public Long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(Long connectTime) {
        this.connectTime = connectTime;
    }

}
