/*
 * Keeps player-wide settings in one lazily created instance whose setters return that same
 * instance, so calls can be chained. The device-type setters always change spf and cf as a pair,
 * so the two stay one of three matching combinations, with the app pair as the default.
 * CDEParamsUtils reads the SSL auth value and developer mode when it builds CDE start-up
 * parameters, and CDEHelper does that only in its constructor, so these settings must be made
 * before that helper is first created.
 */
package com.lecloud.config;

public class LeCloudPlayerConfig {

    public static final String CF_PAD = "android-pad";
    public static final String CF_TV = "android-tv";
    public static final String CF_APP = "android-app";

    public static final String SPF_PAD = "2";
    public static final String SPF_TV = "1";
    public static final String SPF_APP = "0";

    /**
     * Defaults to true; while set, the CDE start-up parameters ask for a log file.
     */
    private boolean developerMode = true;
    private boolean printSdcardLog = false;
    private int sslAuth = 1;

    private String spf = SPF_APP;
    private String cf = CF_APP;

    private boolean useLiveToVod;

    private static LeCloudPlayerConfig instance;

    private LeCloudPlayerConfig() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; the instance is never
     * cleared afterwards.
     */
    public synchronized static LeCloudPlayerConfig getInstance() {
        if (instance == null) {
            instance = new LeCloudPlayerConfig();

        }
        return instance;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public boolean isPrintSdcardLog() {
        return printSdcardLog;
    }

    public LeCloudPlayerConfig setPrintSdcardLog(boolean printSdcardLog) {
        this.printSdcardLog = printSdcardLog;
        return this;
    }

    public String getSpf() {
        return spf;
    }

    public LeCloudPlayerConfig setIsApp() {
        spf = LeCloudPlayerConfig.SPF_APP;
        cf = LeCloudPlayerConfig.CF_APP;
        return this;
    }

    public LeCloudPlayerConfig setIsTv() {
        spf = SPF_TV;
        cf = CF_TV;
        return this;
    }

    public LeCloudPlayerConfig setIsPad() {
        spf = SPF_PAD;
        cf = CF_PAD;
        return this;
    }

    public boolean isUseLiveToVod() {
        return useLiveToVod;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        this.useLiveToVod = useLiveToVod;
        return this;
    }

    public int getSSL_AUTH() {
        return sslAuth;
    }

    public LeCloudPlayerConfig setSSL_AUTH(int sslAuth) {
        this.sslAuth = sslAuth;
        return this;
    }


    public String getCf() {
        return cf;
    }


}
