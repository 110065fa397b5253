/*
 * Holds one image path with its selection flag, which is false by default.
 */
package com.caldenex.circle.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {

    public String imagePath;
    public boolean isSelected = false;
}
