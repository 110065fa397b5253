package com.caldenex.window.bean;

import java.util.List;

/**
 * desc: 窗口服务bean
 */

public class WindowBaseBean {


    /**
     * code : 200
     * msg : 请求成功
     * total : 23
     */

    public int code;
    public String msg;
    /**
     * total arrives as a string such as "23" while code is an int; parse total before using it as
     * a count.
     */
    public String total;
    /**
     * id : 1420
     * name : 张三
     * position : 科主任
     * photo : null
     * hospital : 华中科技
     * department : null
     * intro : 所属医院：null <p>个人简介：null</p><p>专业擅长：null</p>
     * parent_id : 0
     */

    public List<DoctorListBean> data;


}
