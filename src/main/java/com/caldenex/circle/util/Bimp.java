/*
 * Holds the chosen photos of the post being written in static fields, so every screen in the
 * process sees the same lists.
 */
package com.caldenex.circle.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表帖子时选中的相片：drr 是路径，bmp 是已解码的缩略图，max 是已解码的个数
 */
public class Bimp {

    public static int max = 0;
    public static boolean act_bool = true;
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<String> drr = new ArrayList<String>();
}
