/*
 * Holds the four string fields read from one ad JSON object; AdParser builds it, and callers read
 * or overwrite the fields through the getters and setters.
 */
package com.lecloud.ad;

import org.json.JSONObject;

public class AdModel {
    private String ahs;
    private String vs;
    private String ats;
    private String muri;

    /**
     * optString gives an empty string rather than null for a missing key, so right after
     * construction no getter returns null.
     */
    public AdModel(JSONObject jsonObj) {
        ahs = jsonObj.optString("ahs");
        vs = jsonObj.optString("vs");
        ats = jsonObj.optString("ats");
        muri = jsonObj.optString("muri");
    }

    public String getAhs() {
        return ahs;
    }

    public void setAhs(String ahs) {
        this.ahs = ahs;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getAts() {
        return ats;
    }

    public void setAts(String ats) {
        this.ats = ats;
    }

    public String getMuri() {
        return muri;
    }

    public void setMuri(String muri) {
        this.muri = muri;
    }
}
