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
        // Either reading alone below its normal range rates 偏低. Otherwise each reading is graded
        // on its own and the higher grade decides the band: h=150, l=70 is rated 轻度高血压.
        int level = Math.max(getSystolicLevel(h), getDiastolicLevel(l));
        if (h < 90 || l < 60) {
            result = "偏低";
            return result;
        }

        if (level == 1) {
            result = "正常";
            return result;
        }

        if (level == 2) {
            result = "正常";
            return result;
        }

        if (level == 3) {
            result = "轻度高血压";
            return result;
        }
        if (level == 4) {
            result = "中度高血压";
            return result;
        }
        if (level == 5) {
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
     * 低压分级, 0 to 5 like getSystolicLevel. It likewise returns -1 only for NaN.
     */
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
