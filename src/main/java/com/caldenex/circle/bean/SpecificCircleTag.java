/*
 * Holds a sub-topic tag. flag marks the selected one and drives the activated highlight in
 * SpicalCirTagAdapter. The setters let CircleBaseFragment.tagsOf build the "全部" entry.
 */
package com.caldenex.circle.bean;

import java.io.Serializable;

/**
 * 圈子下的子话题；flag 表示当前选中
 */
public class SpecificCircleTag implements Serializable {

    private String id;
    private String forum_name;
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
