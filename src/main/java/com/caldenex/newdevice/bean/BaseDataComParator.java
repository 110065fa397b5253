/*
 * Uses Float.compare, so equal values tie, -0.0 sorts before 0.0, and NaN sorts after every
 * number.
 */
package com.caldenex.newdevice.bean;

import java.util.Comparator;

/**
 * Orders points by value, smallest first, so the charts take the first as minimum and the last as
 * maximum.
 */
public class BaseDataComParator implements Comparator<BaseData> {

    @Override
    public int compare(BaseData lhs, BaseData rhs) {
        return Float.compare(lhs.data, rhs.data);
    }
}
