/*
 * Plain data holder for a person entry with relation, age, sex and two selection flags.
 */
package com.caldenex.window.bean;

public class AskPersonBean{
    public boolean canAdd;
    public boolean isSelect;
    public String realtion;
    public int age;
    public int sex;
//    "realtion": "妻子",
//            "sex": "2",
//            "age": 10
}
