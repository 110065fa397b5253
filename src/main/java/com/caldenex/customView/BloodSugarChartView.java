/*
 * Draws blood-sugar readings as a line chart with a shaded area under the line, two horizontal
 * value lines and time labels along a bottom axis. A caller passes readings and one of four modes
 * to setGaveWorth, which drops nulls, sorts by time, finds the min and max values, fills the date
 * label arrays and asks for a redraw. onDraw then sets the layout through updateLayout, turns each
 * reading into a point in buildPoints, paints the fill, line and markers, then the value labels,
 * and last drawAxisLabels. The layout fields xStep, scale, rowHeight and bottomY are shared state
 * that updateLayout must fill before buildPoints reads them.
 */
package com.caldenex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.caldenex.dataBase.greendao.BloodSugarInfoData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BloodSugarChartView extends View {

    /**
     * Width of a fixed placeholder string in textPaint, reset in updateLayout; it is the x origin
     * for day-mode points and for every axis label.
     */
    private int leftPadding;
    /**
     * Width of a fixed placeholder string in labelPaint; non-day points are placed leftward from
     * viewWidth minus this value.
     */
    private int rightPadding;
    private Paint textPaint;

    private Paint labelPaint;

    private Paint gridPaint;

    private Paint linePaint;
    private Paint pointFillPaint;
    private Paint areaPaint;

    private int viewWidth;
    /**
     * Replaced in updateLayout by the measured width minus both paddings before any drawing reads
     * it.
     */
    private int plotWidth = 200;
    /**
     * One third of the measured height, set at the top of onDraw; the band below the axis line
     * that holds the time labels.
     */
    private int footerHeight;

    /**
     * A third of the height above the footer; the two value lines sit at one and two rows down.
     */
    private float rowHeight;

    /**
     * layout
     */
    private float plotTop = 200;
    /**
     * Smallest y among the built points (the highest point on screen), where the area gradient
     * begins.
     */
    private float topY;
    private float bottomY;
    /**
     * Pixels per unit of reading, so that minValue maps to bottomY - rowHeight and maxValue maps
     * to rowHeight.
     */
    private float scale;
    private float minValue;
    private float maxValue;
    /**
     * Width of the top value label; grid lines and the axis line start at this x so they don't run
     * through the text.
     */
    private float textWidth;
    private float xStep;
    private List<BloodSugarInfoData> records;
    /**
     * Each entry is {x, y} in view pixels, in the same time order as records; cleared and rebuilt
     * on each draw.
     */
    private List<Float[]> points = new ArrayList<Float[]>();

    public BloodSugarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public BloodSugarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BloodSugarChartView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // Created here because setGaveWorth and buildPoints reuse this one instance and reset its
        // time before each use.
        calendar = Calendar.getInstance();

        textPaint = new Paint();
        Typeface tfRegular = Typeface.create(Typeface.SANS_SERIF, 0);
        textPaint.setTypeface(tfRegular);

        textPaint.setTextSize(40);
        textPaint.setColor(0xFF989696);
        labelPaint = new Paint();
        labelPaint.setTypeface(tfRegular);

        labelPaint.setTextSize(30);
        labelPaint.setColor(0xFF989696);

        gridPaint = new Paint();

        gridPaint.setStrokeWidth(2);
        gridPaint.setColor(0xFFDEDEDE);
        gridPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();

        linePaint.setColor(0xFFFE8F7D);
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);

        pointFillPaint = new Paint();
        pointFillPaint.setColor(0xFFFFFFFF);
        pointFillPaint.setStrokeWidth(2);
        pointFillPaint.setStyle(Paint.Style.FILL);

        areaPaint = new Paint();
        areaPaint.setStrokeWidth(3);
        areaPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set first because updateLayout reads footerHeight when computing rowHeight, plotTop and
        // bottomY.
        footerHeight = getMeasuredHeight() / 3;
        if (records != null && records.size() > 0) {
            // The padding widths come from these placeholder strings, not from the real labels.
            updateLayout("0000", "00");
            points.clear();
            canvas.drawColor(Color.WHITE);
            // Must follow updateLayout, since point positions read xStep, scale, bottomY and
            // rowHeight.
            buildPoints();

            // plotTop + footerHeight equals bottomY, so the gradient runs from the highest point
            // down to the axis line.
            LinearGradient m = new LinearGradient(0, topY, 0, plotTop + footerHeight, 0xFFFE8F7D, Color.WHITE,
                    Shader.TileMode.MIRROR);
            areaPaint.setShader(m);
            for (int i = 0; i < points.size() - 1; i++) {
                Float[] f1 = points.get(i);
                Float[] f2 = points.get(i + 1);
                // Each pair of neighbouring points gives one closed trapezoid from the axis up to
                // the line segment, so the union shades the whole area under the line.
                Path path = new Path();
                path.moveTo(f1[0], plotTop + footerHeight);
                path.lineTo(f1[0], f1[1]);
                path.lineTo(f2[0], f2[1]);
                path.lineTo(f2[0], plotTop + footerHeight);
                path.close();
                canvas.drawPath(path, areaPaint);
            }

            for (int i = 0; i < points.size() - 1; i++) {
                Float[] f1 = points.get(i);
                Float[] f2 = points.get(i + 1);
                canvas.drawLine(f1[0], f1[1], f2[0], f2[1], linePaint);
            }

            // White discs are drawn first and stroked rings after, so each marker hides the line
            // ends inside it and keeps a visible outline.
            for (int i = 0; i < points.size(); i++) {
                Float[] f1 = points.get(i);
                canvas.drawCircle(f1[0], f1[1], 8, pointFillPaint);
            }

            for (int i = 0; i < points.size(); i++) {
                Float[] f1 = points.get(i);
                canvas.drawCircle(f1[0], f1[1], 8, linePaint);
            }

            // The string built from maxValue is the one drawn at the upper line, the one from
            // minValue at the lower line.
            String maxValueStr = "" + this.minValue;
            String minValueStr = "" + this.maxValue;

            FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;

            textWidth = textPaint.measureText(minValueStr, 0, minValueStr.length());
            // With one reading the value lines sit at fixed rows, labelled 10 above and 10 below
            // the reading; the lower label is blank when minValue is 0.
            if (this.records.size() == 1) {
                DecimalFormat df = new DecimalFormat("0.0");
                maxValueStr = "" + df.format(minValue - 10);
                minValueStr = "" + df.format(maxValue + 10);
                maxValueStr = minValue == 0 ? "" : maxValueStr;
                textWidth = textPaint.measureText(minValueStr, 0, minValueStr.length());
                float y1 = rowHeight;
                float y2 = rowHeight * 2;

                canvas.drawLine(textWidth, y1, getMeasuredWidth(), y1, gridPaint);

                canvas.drawText(minValueStr, 0, y1 + fontTotalHeight / 4, textPaint);
                canvas.drawLine(textWidth, y2, getMeasuredWidth(), y2, gridPaint);
                canvas.drawText(maxValueStr, 0, y2 + fontTotalHeight / 4, textPaint);

            } else if (this.records.size() > 1) {

                // When max differs from min, (maxValue - minValue) * scale equals bottomY - 2 *
                // rowHeight, so this y reduces to rowHeight; with max equal to min, scale is 0 and
                // both lines fall on bottomY - rowHeight.
                canvas.drawLine(textWidth, bottomY - (maxValue - minValue) * scale - rowHeight, getMeasuredWidth(),
                        bottomY - (maxValue - minValue) * scale - rowHeight, gridPaint);

                canvas.drawText(minValueStr, 0, bottomY - (maxValue - minValue) * scale - rowHeight
                        + fontTotalHeight / 4, textPaint);
                canvas.drawLine(textWidth, bottomY - rowHeight, getMeasuredWidth(), bottomY - rowHeight, gridPaint);
                canvas.drawText(maxValueStr, 0, bottomY - rowHeight + fontTotalHeight / 4, textPaint);
            }

        } else {
            FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
            // The no-data text is centred horizontally and placed near the vertical middle of the
            // area above the footer.
            canvas.drawText(
                    "暂无数据",
                    getMeasuredWidth() / 2
                            - textPaint.measureText("暂无数据") / 2,
                    (getMeasuredHeight() - footerHeight) / 2
                            + fontTotalHeight / 4, textPaint);
            // Runs after drawing here, so the axis labels below use the paddings from this call.
            updateLayout("000", "00");

        }

        // Runs in both branches, so the axis line and the time labels appear even without data.
        drawAxisLabels(canvas);
    }

    private void buildPoints() {
        topY = plotTop;
        Calendar current = Calendar.getInstance();
        // Holds the current year, which decides whether a reading's index uses the same-year or
        // cross-year formula.
        long currentMonth = current.get(Calendar.YEAR);
        for (int i = 0; i < this.records.size(); i++) {
            // Skipped entries add no point, so points can be shorter than records.
            if (records.get(i) == null) {
                continue;
            }
            Float[] f = new Float[2];
            Long datetime = records.get(i).getDatetime();
            calendar.setTimeInMillis(datetime);
            long currentMonth2 = calendar.get(Calendar.YEAR);
            long index = 0;
            switch (mode) {
                // The index is the hour 0–23. xStep is plotWidth / 24, so each hour sits under its
                // place on the 0 to 24 hour labels.
                case MODE_DAY:
                    index = calendar.get(Calendar.HOUR_OF_DAY);
                    break;
                // Index counts days back from today, e.g. today day 100 and reading on day 97
                // gives 3.
                case MODE_WEEK:
                    if (currentMonth2 == currentMonth) {
                        index = current.get(Calendar.DAY_OF_YEAR)
                                - calendar.get(Calendar.DAY_OF_YEAR);
                    } else {
                        index = current.get(Calendar.DAY_OF_YEAR) + 31
                                - calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    break;
                case MODE_MOUNTH:
                    if (currentMonth2 == currentMonth) {
                        index = current.get(Calendar.DAY_OF_YEAR)
                                - calendar.get(Calendar.DAY_OF_YEAR);
                    } else {
                        index = current.get(Calendar.DAY_OF_YEAR) + 31
                                - calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    break;
                // Index counts months back, adding 12 when the reading is from an earlier year;
                // e.g. now March and reading in November of last year gives 2 - 10 + 12 = 4.
                case MODE_YEAR:
                    if (currentMonth2 == currentMonth) {
                        index = current.get(Calendar.MONTH)
                                - calendar.get(Calendar.MONTH);
                    } else {
                        index = current.get(Calendar.MONTH)
                                - calendar.get(Calendar.MONTH) + 12;
                    }
                    break;
                default:
                    break;
            }
            System.out.println("和现在比的时间差---" + index);
            // Non-day modes count back from today at the right edge of the plot; e.g. plotWidth
            // 600 in week mode gives xStep 100, and index 2 lands 200 px left of viewWidth -
            // rightPadding.
            if (mode != MODE_DAY) {
                f[0] = (float) (viewWidth - xStep * index)-rightPadding;
            } else
                f[0] = (float) (leftPadding + xStep * index);

            // Worked case: height 900 gives footerHeight 300, rowHeight 200 and bottomY 600; with
            // min 5 and max 10, scale is (600 - 400) / 5 = 40, so a reading of 10 gives y = 600 -
            // 200 - 200 = 200 and a reading of 5 gives y = 400.
            float valueY=(float) ((records.get(i).getNumber() - minValue) * scale * 1.0);
            // A single reading is drawn midway between the two value lines at rowHeight 1.5,
            // whatever its value.
            if(this.records.size()==1){
                f[1] = (float) (rowHeight * 1.5);
            }else{
                f[1] = (float) (bottomY - valueY - rowHeight);
            }
            if (topY > f[1]) {
                topY = f[1];
            }
            points.add(f);

        }
    }

    /**
     * Orders readings by ascending datetime so that consecutive points are joined in time order.
     */
    class DateComparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            return compareDates((BloodSugarInfoData) arg0, (BloodSugarInfoData) arg1);
        }

        public int compareDates(BloodSugarInfoData obj1, BloodSugarInfoData obj2) {
            if (obj1 == null || obj2 == null) {
                return 0;
            }

            // Returns 1 when the first reading is later and -1 otherwise; null entries compare as
            // equal.
            return obj1.getDatetime() > obj2.getDatetime() ? 1 : -1;
        }

    }

    private Calendar calendar;

    /**
     * Filters out nulls, sorts, finds the value range, stores the mode, fills the label arrays and
     * calls invalidate so onDraw picks up the new state.
     */
    public void setGaveWorth(BloodSugarInfoData gaveWorth[], int mode) {
        records = new ArrayList<BloodSugarInfoData>();
        for (BloodSugarInfoData bloodSugarInfoData : gaveWorth) {
            if (bloodSugarInfoData != null) {
                records.add(bloodSugarInfoData);

            }
        }
        // Sorting must come before drawing, because onDraw joins points in list order.
        Collections.sort(records, new DateComparator());
        Log.e("this.gaveWorth ", this.records.size() + "");
        // Range seeds: any reading at or below 400 lowers minValue, and any positive reading
        // raises maxValue; with no readings they stay at 400 and 0.
        minValue = 400;
        maxValue = 0;
        this.mode = mode;
        List<BloodSugarInfoData> recor1 = new ArrayList<BloodSugarInfoData>();
        if (gaveWorth != null) {
            for (int i = 0; i < gaveWorth.length; i++) {
                if (gaveWorth[i] != null) {
                    recor1.add(gaveWorth[i]);
                    if (gaveWorth[i] != null && maxValue < gaveWorth[i].getNumber()) {
                        maxValue = gaveWorth[i].getNumber();

                    }
                    if (gaveWorth[i] != null && minValue >= gaveWorth[i].getNumber()) {
                        minValue = gaveWorth[i].getNumber();
                    }
                }
            }
        }
        // Index 0 is six days ago and carries a month prefix, index 6 is today; 86400000 * 6 still
        // fits in an int.
        for (int i = 0; i < weekDateLabels.length; i++) {
            calendar.setTimeInMillis(System.currentTimeMillis() - (86400000 * (6 - i)));
            if (i == 0)
                weekDateLabels[i] = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            else
                weekDateLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
        }
        // 获取当前时间
        calendar = Calendar.getInstance();
        // Filled from the end: the last slot is today and each earlier slot is 5 more days back,
        // so index 0 is 30 days ago with a month prefix, matching the 30-step xStep in month mode.
        for (int i = spacedDateLabels.length - 1; i >= 0; i--) {
            if (i == spacedDateLabels.length - 1) {
                spacedDateLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            } else if (i == 0) {
                calendar.add(Calendar.DATE, -5);

                spacedDateLabels[i] = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH);

            } else {
                calendar.add(Calendar.DATE, -5);
                spacedDateLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";

            }
        }
        // Reset because the loop above moved the calendar back 30 days.
        calendar = Calendar.getInstance();
        monthLabels = new String[6];
        Calendar currentCalendar = Calendar.getInstance();
        int currentMonth = currentCalendar.get(Calendar.MONTH);

        // Filled from the end: the last slot is the current month and each earlier slot is 2
        // months back, so index 0 is 10 months back and shows the year and month.
        for (int i = 0; i < monthLabels.length; i++) {
            if (i == monthLabels.length - 1) {
                calendar.add(Calendar.MONTH, -2);
                monthLabels[monthLabels.length - i - 1] = calendar.get(Calendar.YEAR) + "年"
                        + (calendar.get(Calendar.MONTH) + 1) + "月";
            } else if (i == 0) {
                monthLabels[monthLabels.length - i - 1] = (calendar.get(Calendar.MONTH) + 1) + "";
            } else {
                calendar.add(Calendar.MONTH, -2);
                monthLabels[monthLabels.length - i - 1] = (calendar.get(Calendar.MONTH) + 1) + "";
            }
        }

        invalidate();
    }

    /**
     * Pixel distance from the axis line down to the label baseline.
     */
    private int labelBaselineOffset = 40;

    /**
     * Draws the axis line at the top of the footer band, then the label set chosen by mode, spaced
     * evenly from leftPadding across plotWidth.
     */
    private void drawAxisLabels(Canvas canvas) {

        canvas.drawLine(textWidth, getMeasuredHeight() - footerHeight, getMeasuredWidth(), getMeasuredHeight()
                - footerHeight, gridPaint);
        switch (mode) {
            case MODE_DAY:
                int height = getMeasuredHeight();
                // Integer division, so label spacing can be slightly less than plotWidth divided
                // by the gap count; e.g. 601 / 4 gives 150.
                int cut = (plotWidth / (hourLabels.length - 1));
                for (int i = 0; i < hourLabels.length; i++) {
                    // Hour labels are centred on their tick by shifting left half their width.
                    canvas.drawText(hourLabels[i], leftPadding + cut * i - labelPaint.measureText(hourLabels[i]) / 2,
                            height - footerHeight + labelBaselineOffset, labelPaint);
                }
                break;

            case MODE_WEEK:
                height = getMeasuredHeight();
                cut = (plotWidth / (weekDateLabels.length - 1));
                for (int i = 0; i < weekDateLabels.length; i++) {
                    // Date labels shift left only a quarter of their width, so they sit mostly
                    // right of their tick.
                    canvas.drawText(weekDateLabels[i], leftPadding + cut * i
                                    - labelPaint.measureText(weekDateLabels[i]) / 4,
                            height - footerHeight + labelBaselineOffset, labelPaint);
                }
                break;
            case MODE_MOUNTH:
                height = getMeasuredHeight();
                cut = (plotWidth / (spacedDateLabels.length - 1));
                for (int i = 0; i < spacedDateLabels.length; i++) {
                    canvas.drawText(spacedDateLabels[i], leftPadding + cut * i
                                    - labelPaint.measureText(spacedDateLabels[i]) / 4,
                            height - footerHeight + labelBaselineOffset, labelPaint);
                }
                break;
            case MODE_YEAR:
                height = getMeasuredHeight();
                cut = (plotWidth / (monthLabels.length - 1));
                for (int i = 0; i < monthLabels.length; i++) {
                    // The first year label is the longer year-and-month text, so it is centred
                    // instead of shifted a quarter.
                    if (i == 0) {
                        canvas.drawText(monthLabels[i], leftPadding + cut * i
                                        - labelPaint.measureText(monthLabels[i]) / 2,
                                height - footerHeight + labelBaselineOffset, labelPaint);
                    } else {
                        canvas.drawText(monthLabels[i], leftPadding + cut * i
                                        - labelPaint.measureText(monthLabels[i]) / 4,
                                height - footerHeight + labelBaselineOffset, labelPaint);
                    }

                }
                break;

            default:
                break;
        }

    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode values used by buildPoints, updateLayout and drawAxisLabels to choose the index
     * formula, the x step and the label set.
     */
    public static final int MODE_DAY = 0;
    public static final int MODE_WEEK = 1;
    public static final int MODE_MOUNTH = 2;
    public static final int MODE_YEAR = 3;
    private int mode = 0;
    /**
     * Five labels over 24 hours, one every 6 hours, matching the day-mode xStep of plotWidth / 24.
     */
    private String[] hourLabels = new String[]{"凌晨0点", "6", "中午12点", "18", "24"};
    private String[] spacedDateLabels = new String[7];
    private String[] weekDateLabels = new String[7];
    private String[] monthLabels;

    /**
     * Both parameters are only measured for width: the first sets leftPadding, the second sets
     * rightPadding.
     */
    private void updateLayout(String maxValue, String minValue) {
        leftPadding = (int) textPaint.measureText(maxValue, 0, maxValue.length());
        rightPadding = (int) labelPaint.measureText(minValue, 0, minValue.length());
        plotWidth = getMeasuredWidth() - leftPadding - rightPadding;
        viewWidth = getMeasuredWidth();
        // Integer division on the int height, so rowHeight is truncated before it becomes a float.
        rowHeight = (getMeasuredHeight() - footerHeight) / 3;
        // plotTop + footerHeight equals bottomY, which onDraw uses as the bottom edge of the
        // shaded area.
        plotTop = getMeasuredHeight() - footerHeight * 2;
        bottomY = getMeasuredHeight() - footerHeight;
        // The divisors match the label spans: 24 hours, 6 days back, 30 days back, 10 months back.
        xStep = (float) (plotWidth * 1.0 / 6);
        switch (mode) {
            case MODE_DAY:
                xStep = (float) (plotWidth * 1.0 / 24);
                break;
            case MODE_WEEK:
                xStep = (float) (plotWidth * 1.0 / 6);
                break;
            case MODE_MOUNTH:
                xStep = (float) (plotWidth * 1.0 / 30);
                break;
            case MODE_YEAR:
                xStep = (float) (plotWidth * 1.0 / 10);
                break;
            default:
                break;
        }

        scale = 0;
        // Equal min and max would make the range zero, so scale is held at 0 and every point falls
        // on bottomY - rowHeight.
        if (this.maxValue == this.minValue) {
            scale = 0;
        } else {
            scale = (float) ((bottomY - 2 * rowHeight) * 1.0 / (this.maxValue - this.minValue));
        }

    }
}
