/*
 * A list of weekly health reports, each with an introduction, a creation time and the address of
 * its page. There are only getters, so values come from however the object is built.
 */
package com.caldenex.message.bean;

import java.util.List;

/**
 * 健康周报列表
 */
public class HealthWeekReportBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One report; createtime is kept as the text it arrived in.
     */
    public static class DataBean {
        private String introduction;
        private String createtime;
        private String url;

        public String getIntroduction() {
            return introduction;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getUrl() {
            return url;
        }
    }
}
