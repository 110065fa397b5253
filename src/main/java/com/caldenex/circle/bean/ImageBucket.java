/*
 * Public fields: a folder name, its images and a count.
 */
package com.caldenex.circle.bean;

import java.util.List;

/**
 * 相册中的一个图片文件夹
 */
public class ImageBucket {

    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
