/*
 * Holds the timing and state shared by workers: durations for the Meizi, ad and dispatch stages,
 * the ad joint status, a one-way destroyed flag, and whether ads are enabled, which defaults to
 * true.
 */
package com.lecloud.dispatcher.worker;

public abstract class BaseWorkerRequestUseTime {

    /**
     * 正常
     */
    protected static final int ADJOINT_STATUS_NO    = 0;
    /**
     * 拼接
     */
    protected static final int ADJOINT_STATUS_PINJIE = 1;
    /**
     * 美资耗时
     */
    protected long             requestMeiziTime;
    /**
     * 广告耗时
     */
    protected long             requestAdTime;
    /**
     * 后台鉴权耗时
     */
    protected long             requestDispacherTime;
    /**
     * 开始美资请求时间
     */
    protected long             startRequestMeiziTime;
    /**
     * 开始后台请求时间
     */
    protected long             startRequestDispacherTime;
    /**
     * 广告请求开始
     */
    private long               adRequestStartTime;
    /**
     * 是否拼接
     */
    protected int              adJoint;

    private boolean            destroyed;

    private boolean            adEnabled    = true;


    public boolean isDestoryed() {
        return destroyed;
    }

    /**
     * Nothing resets the flag, so a destroyed worker stays destroyed.
     */
    public void destory() {
        this.destroyed = true;
    }


    public void startRequestAd() {
        adRequestStartTime = System.currentTimeMillis();
    }

    public long getAdRequestUseTime() {
        return requestAdTime;
    }

    public void setRequestAdTime(long requestAdtime) {
        this.requestAdTime = requestAdtime;
    }

    public int getAdJoint() {
        return adJoint;
    }

    /**
     * Any int is stored unchecked; ADJOINT_STATUS_NO and ADJOINT_STATUS_PINJIE name the values 0
     * and 1.
     */
    public void setAdJoint(int adJoint) {
        this.adJoint = adJoint;
    }

    public void setAD(boolean isAD) {
        this.adEnabled = isAD;
    }

    public boolean getAd() {
        return adEnabled;
    }

    public void requestMeiziDone() {
        // Elapsed time since startRequestMeiziTime: a request started at 2000 ms and done at 2600
        // ms gives 600.
        requestMeiziTime = System.currentTimeMillis() - startRequestMeiziTime;
    }

    public long getRequestMeiziTime() {
        return requestMeiziTime;
    }

    public long getRequestDispacherTime() {
        return requestDispacherTime;
    }

    public void playAdDone() {
        // Measures from the last startRequestAd, so that call must come first. For example, a
        // start at 5000 ms and a finish at 5800 ms give 800, and calling this again overwrites the
        // value.
        requestAdTime = System.currentTimeMillis() - adRequestStartTime;
    }
}
