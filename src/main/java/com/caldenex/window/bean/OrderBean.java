/*
 * Serializable order record in which every field is a String behind plain getters and setters,
 * with no logic. Amounts, times, status and ids keep their text form, so any arithmetic, date
 * parsing or status check is left to callers. The sample above shows all-zero timestamps, which a
 * strict date parser rejects, so callers must handle them.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

//bid : 3446
//orderid : 201701061711071519
//productname : 癫痫在线伴侣12个月
//status : 0
//amount : 599.00
//endtime : 0000-00-00 00:00:00
//orderfrom : 1
//parentid : 0
//payment_trade_no :
//servicenum : 13
//docid : 2384
//productid : 767
//ordertime : 2017-01-06 17:11:07
//paytime : 0000-00-00 00:00:00
//discount : 0


//        "id": "37326",
//        "appversion": "150",
//        "orderid": "201705101552261768",
//        "productname": "永洁成功伴侣3个月",
//        "status": "1",  //服务单状态 0已取消  下单未付款   1待审核  付款已经   2待问诊  4问诊结束  5已评价（待审核点评）

public class OrderBean implements Serializable {

    private String appversion;
    private String uid;
    /**
     * Order numbers like the 18-digit samples above exceed the int range, which is one reason to
     * keep them as strings.
     */
    private String orderid;
    private String mobile;
    private String servicenum;
    private String docid;
    private String productid;
    /**
     * Timestamps follow the pattern yyyy-MM-dd HH:mm:ss seen in the sample; parse with a matching
     * pattern and expect the all-zero form.
     */
    private String ordertime;
    /**
     * A text code; compare with equals against values such as "0" or "1". A null status means none
     * was set.
     */
    private String status;
    /**
     * Decimal text such as 599.00; parsing with BigDecimal instead of double keeps cents exact.
     */
    private String amount;
    private String endtime;
    private String parentid; // 0:主服务单,非0:子服务单
    private String docname;
    private String docmobile;
    private String orderfrom;//服务单来源  1微信，2 app
    private String discount;//折扣金额
    private String paytime;
    private String advisorid; //营养列表中参加老师的id
    private String advisorname;//营养师的名字
    /**
     * advisortel and advisormobile are distinct fields with their own accessors; setting one does
     * not fill the other.
     */
    private String advisortel;//营养师的电话
    private String category;//营养的种类
    private String advisormobile;//营养师电话
    private String payment_trade_no;

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getServicenum() {
        return servicenum;
    }

    public void setServicenum(String servicenum) {
        this.servicenum = servicenum;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Returns the raw text; "0".equals(getParentid()) tests for a main order and is also false
     * when the value is null.
     */
    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getDocmobile() {
        return docmobile;
    }

    public void setDocmobile(String docmobile) {
        this.docmobile = docmobile;
    }

    public String getOrderfrom() {
        return orderfrom;
    }

    public void setOrderfrom(String orderfrom) {
        this.orderfrom = orderfrom;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }



    public String getAdvisorid() {
        return advisorid;
    }

    public void setAdvisorid(String advisorid) {
        this.advisorid = advisorid;
    }

    public String getAdvisorname() {
        return advisorname;
    }

    public void setAdvisorname(String advisorname) {
        this.advisorname = advisorname;
    }

    public String getAdvisortel() {
        return advisortel;
    }

    public void setAdvisortel(String advisortel) {
        this.advisortel = advisortel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }



    public String getAdvisormobile() {
        return advisormobile;
    }

    public void setAdvisormobile(String advisormobile) {
        this.advisormobile = advisormobile;
    }

    public String getPayment_trade_no() {
        return payment_trade_no;
    }

    public void setPayment_trade_no(String payment_trade_no) {
        this.payment_trade_no = payment_trade_no;
    }
}
