/*
 * Holds the avatar of one user who praised a post.
 */
package com.caldenex.circle.bean;

import java.io.Serializable;

/**
 * 点赞的用户
 */
public class DianzanInfo implements Serializable {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
