/*
 * Holds a circle and its sub-topics. CircleBaseFragment uses the id as the forum filter and the
 * name as the list's back title.
 */
package com.caldenex.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子(话题分类)：id、名称和它的子话题
 */
public class CirTagInfo implements Serializable {

    private String id;
    private String forum_name;
    private List<SpecificCircleTag> child;

    public String getId() {
        return id;
    }

    /**
     * The lowercase f after get is the name callers use, CircleBaseFragment included.
     */
    public String getforum_name() {
        return forum_name;
    }

    public List<SpecificCircleTag> getChild() {
        return child;
    }
}
