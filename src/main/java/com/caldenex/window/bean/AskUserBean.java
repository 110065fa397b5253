package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * Only nickName, birthday and sex are kept; cityname and age in the sample are dropped.
 */
public class AskUserBean implements Serializable {

    public String nickName;
    public String birthday;
    public int sex;
//            "sex": "2", //性别   1男  2女
//            "birthday": "1911-11-11",可以是0003-03-03,或者 0000-00-00
//            "cityname": "广州", //城市
//            "age": "106"
}
