package com.caldenex.device.common;

public class BloodPresureCommon {

    /**
     * Static and overwritten by each call that matches a band. A call that matches none returns
     * whatever it holds, which is the starting text at first.
     */
    static String result = "血压不太理想";


    /**
     * 
     * @param h  高压
     * @param l  低压
     * @return 血压评估结果
     */
    public static String getTestResult(float h, float l) {
        // Bands are checked in order and either reading alone can match, so the lowest matching
        // band wins. h=150, l=70 stops at the next check as 正常.
        if (h < 90 || l < 60) {
            result = "偏低";
            return result;
        }

        if (h < 120 && h >= 90 || l >= 60 && l < 80) {
            result = "正常";
            return result;
        }

        if (h < 140 && h >= 120 || l >= 80 && l < 90) {
            result = "正常";
            return result;
        }

        if (h < 160 && h >= 140 || l >= 90 && l < 100) {
            result = "轻度高血压";
            return result;
        }
        if (h < 180 && h >= 160 || l >= 100 && l < 110) {
            result = "中度高血压";
            return result;
        }
        if (h >= 180 || l >= 110) {
            result = "重度高血压";
            return result;
        }

        // Reached only when both readings are NaN, since any other float falls in some band above.
        return result;
    }

    /**
     * 高压分级
     *
     * @param h 高压
     * @return 级别，0 到 5，无法分级时为 -1
     */

    @SuppressWarnings("unused")
    private static int getSystolicLevel(float h) {
        if (h < 90) {
            return 0;
        }
        if (90 <= h && h < 120) {
            return 1;
        }
        if (120 <= h && h < 140) {
            return 2;
        }
        if (140 <= h && h < 160) {
            return 3;
        }
        if (160 <= h && h < 180) {
            return 4;
        }
        if (h >= 180) {
            return 5;
        }
        // Returns -1 only for NaN, since every other float meets one of the ranges.
        return -1;

    }

    /**
     * Same thresholds as the diastolic checks in getTestResult. It likewise returns -1 only for
     * NaN.
     */
    @SuppressWarnings("unused")
    private static int getDiastolicLevel(float l) {
        if (l < 60) {
            return 0;
        }
        if (60 <= l && l < 80) {
            return 1;
        }
        if (80 <= l && l < 90) {
            return 2;
        }
        if (90 <= l && l < 100) {
            return 3;
        }
        if (100 <= l && l < 110) {
            return 4;
        }
        if (l >= 110) {
            return 5;
        }
        return -1;
    }

}
