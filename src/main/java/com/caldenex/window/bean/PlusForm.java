package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * desc: 医生问诊单
 */

public class PlusForm implements Serializable {
    public String c_uid;//用户id
    public String city;//所在城市
    public String province;//所在省份
    public String date;//首诊时间
    public String img;//潜水检查照片
    public String expert_id;//问诊专家的id
    public String ill;//病情描述
    public String lastresult;//上次结果
    public String is_new_user;
    public String is_client;//是否是普通问诊单
    public String pnum;//订单号
    public String name;//订单名称
    public String pdid;//服务包id
    public String uname;//用户的真是姓名
    public String mphone;//用户的手机号,后台可以通过获选项是1,手机和0 用户名登录
    public String objective;
    /**
     * Every field is public and starts null; callers fill them directly.
     */
    public PlusForm() {

    }
}
