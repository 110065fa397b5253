/*
 * Plots weight records as a line chart over a day, a week, about a month or about ten months.
 * setGaveWorth keeps the non-null records sorted by time, finds the lowest and highest weight,
 * builds the axis labels and requests a redraw. Each onDraw first runs updateLayout, which derives
 * margins, grid spacing, the x step per time unit and the pixels per weight unit from the measured
 * size. computePoints and drawAxis read those fields, so they depend on that order. The drawing
 * then layers a gradient fill, the line, hollow markers, two labelled grid lines and the x axis.
 */
package com.caldenex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.caldenex.dataBase.greendao.WeightData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyZxView extends View {
    public static final int MODE_DAY = 0;
    public static final int MODE_WEEK = 1;
    public static final int MODE_MOUNTH = 2;
    public static final int MODE_YEAR = 3;
    private int mode = MODE_DAY;
    private float bottomY;
    /**
     * Pixels per unit of weight, set by updateLayout; it stays 0 when every weight is equal, which
     * puts all points on one level.
     */
    private float valueScale;
    /**
     * Each entry is {x, y} in pixels, rebuilt on every draw in the time order of data.
     */
    private List<Float[]> points = new ArrayList<Float[]>();//点上的坐标
    /**
     * Non-null records sorted by time, set by setGaveWorth; null until then, which onDraw treats
     * as no data.
     */
    private List<WeightData> data;

    //画线的画笔
    private Paint labelPaint;
    private Paint smallTextPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint areaPaint;

    private int leftMargin;
    private int rightMargin;

    private float labelWidth;

    private int graphWidth = 200;
    /**
     * A third of the view height, recomputed at the start of each onDraw; the band below bottomY
     * holds the x labels.
     */
    private int axisHeight;
    private float graphTop = 200;
    private float minWeight;
    private float maxWeight;
    /**
     * Smallest y of any point, which is the highest point on screen, used as the top of the fill
     * gradient.
     */
    private float minY;
    /**
     * Labels for hours 0, 6, 12, 18 and 24, spread evenly over graphWidth in day mode.
     */
    private String[] hourLabels = new String[]{"凌晨0点", "6", "中午12点", "18", "24"};
    /**
     * weekLabels, monthLabels and yearLabels are filled by setGaveWorth and read by drawAxis in
     * the matching mode.
     */
    private String[] weekLabels = new String[7];
    private String[] monthLabels = new String[7];
    private String[] yearLabels;

    private Calendar calendar;
    private int viewWidth;
    /**
     * Pixels from the axis line down to the label baseline.
     */
    private int labelOffset = 40;
    private float xStep;
    /**
     * A third of the height above the axis; the grid lines sit one spacing below the top and one
     * spacing above the axis.
     */
    private float gridSpacing;
    private long unusedTime;

    public MyZxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public MyZxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MyZxView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        calendar = Calendar.getInstance();
        //字体
        labelPaint = new Paint();
        Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        labelPaint.setTypeface(tf);
        // Text sizes are raw pixels, not scaled by screen density.
        labelPaint.setTextSize(40);
        labelPaint.setColor(0xff989696);

        smallTextPaint = new Paint();
        smallTextPaint.setTypeface(tf);
        smallTextPaint.setTextSize(30);
        smallTextPaint.setColor(0xff989696);

        //网格线
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(2);
        gridPaint.setColor(0xffdedede);
        gridPaint.setStyle(Paint.Style.FILL);

        //线
        linePaint = new Paint();
        linePaint.setColor(0xfffe8f7d);
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);

        //点
        pointPaint = new Paint();
        pointPaint.setColor(0xffffffff);
        pointPaint.setStrokeWidth(2);
        pointPaint.setStyle(Paint.Style.FILL);

        //填充物
        areaPaint = new Paint();
        areaPaint.setStrokeWidth(3);
        areaPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before the empty check because both branches lay out against it; a 900 px tall view
        // gives 300.
        axisHeight = getMeasuredHeight() / 3;//表格线的高度

        //如果数据为空
        if (data == null || data.size() <= 0) {
            // The placeholder is centred horizontally and placed halfway down the area above the
            // axis.
            Paint.FontMetrics tf = labelPaint.getFontMetrics();
            float height = tf.descent - tf.ascent;
            float width = labelPaint.measureText("暂无数据");
            canvas.drawText("暂无数据", getMeasuredWidth() / 2 - width / 2,
                    (getMeasuredHeight() - axisHeight) / 2 + height / 4, labelPaint);
            // A layout pass still runs so drawAxis has margins and a graph width to place labels
            // with.
            updateLayout("000", "00");
            drawAxis(canvas);
            return;
        }

        // The left margin is the width of four characters in the label font.
        updateLayout("0000", "00");

        // computePoints appends, so without clearing, the list would grow with every redraw.
        points.clear();
        canvas.drawColor(0xffffffff);//先画背景色

        //计算各个点的坐标
        computePoints();

        //绘制填充画笔的颜色
        LinearGradient shader = new LinearGradient(0, minY, 0,
                graphTop + axisHeight, 0xfffe8f7d, 0xffffffff,
                Shader.TileMode.MIRROR);
        // graphTop + axisHeight equals bottomY, so the gradient runs from the highest point down
        // to the axis line; MIRROR reflects the colours past those ends.
        areaPaint.setShader(shader);

        //绘制填充的形状
        for (int i = 0; i < points.size() - 1; i++) {
            Float[] ps = points.get(i);
            Float[] ps2 = points.get(i + 1);

            // One closed quadrilateral per pair of neighbouring points, dropped to the axis line;
            // a single point draws no fill and no line.
            Path path = new Path();
            path.moveTo(ps[0], graphTop + axisHeight);
            path.lineTo(ps[0], ps[1]);
            path.lineTo(ps2[0], ps2[1]);
            path.lineTo(ps2[0], graphTop + axisHeight);
            path.close();
            canvas.drawPath(path, areaPaint);
        }

        //绘制折线
        for (int i = 0; i < points.size() - 1; i++) {
            Float[] ps = points.get(i);
            Float[] ps2 = points.get(i + 1);
            canvas.drawLine(ps[0], ps[1], ps2[0], ps2[1], linePaint);
        }

        // White discs come first and are then outlined with linePaint, so markers look hollow and
        // cover the line joints beneath them.
        for (int i = 0; i < points.size(); i++) {
            Float[] ps = points.get(i);
            canvas.drawCircle(ps[0], ps[1], 8, pointPaint);
        }
        for (int i = 0; i < points.size(); i++) {
            Float[] ps = points.get(i);
            canvas.drawCircle(ps[0], ps[1], 8, linePaint);
        }
        String minWr = minWeight + "";
        String maxWr = maxWeight + "";
        Paint.FontMetrics tf = labelPaint.getFontMetrics();
        float height = tf.descent - tf.ascent;
        // Grid lines start at labelWidth to stay clear of the labels; drawAxis starts the axis
        // there too.
        labelWidth = labelPaint.measureText(maxWr, 0, maxWr.length());

        //当只有一个数据输入的时候
        if (data.size() == 1) {
            // A single record sits at 1.5 spacings, between two lines labelled 10 above and 10
            // below it: weight 60 gives "70.0" on the upper line and "50.0" on the lower, and the
            // lower label stays blank when the weight is 0.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String maxy = decimalFormat.format(minWeight - 10) + "";
            String miny = decimalFormat.format(maxWeight + 10) + "";
            if (minWeight == 0) maxy = "";
            labelWidth = labelPaint.measureText(miny, 0, miny.length());

            float y = gridSpacing;
            float y2 = gridSpacing * 2;
            canvas.drawLine(labelWidth, y, getMeasuredWidth(), y, gridPaint);
            canvas.drawText(miny, 0, y + height / 4, labelPaint);

            canvas.drawLine(labelWidth, y2, getMeasuredWidth(), y2, gridPaint);
            canvas.drawText(maxy, 0, y2 + height / 4, labelPaint);

        } else if (data.size() > 1) {
            // With valueScale = (bottomY - 2 * gridSpacing) / (max - min), this top line lands at
            // y = gridSpacing for maxWeight. A 900 px view gives bottomY 600 and spacing 200, so
            // the lines sit at 200 and 400; equal weights put both at 400.
            canvas.drawLine(labelWidth, bottomY - (maxWeight - minWeight) * valueScale - gridSpacing,
                    getMeasuredWidth(), bottomY - (maxWeight - minWeight) * valueScale - gridSpacing,
                    gridPaint);
            // Adding a quarter of the text height to the baseline roughly centres the label on its
            // line.
            canvas.drawText(maxWr, 0, bottomY - (maxWeight - minWeight) * valueScale - gridSpacing + height / 4,
                    labelPaint);
            canvas.drawLine(labelWidth, bottomY - gridSpacing,
                    getMeasuredWidth(), bottomY - gridSpacing, gridPaint);
            canvas.drawText(minWr, 0, bottomY - gridSpacing + height / 4, labelPaint);
        }

        // Drawn last so the axis line lies over the fill.
        drawAxis(canvas);
    }

    private void computePoints() {
        // Starting from graphTop keeps the gradient top no lower than graphTop, even when every
        // point is lower.
        minY = graphTop;
        // Read once so every point is measured against the same instant.
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) continue;
            Float[] point = new Float[2];
            Long time = data.get(i).getDatatime();
            // Reuses the shared calendar field, which setGaveWorth also moves; here it serves only
            // to read the record's fields.
            calendar.setTimeInMillis(time);
            int year = calendar.get(Calendar.YEAR);
            //图表上的点与起始位置的时间差|用当前时间减去数据中的日期
            long unusedTime = 0;
            switch (mode) {
                // Only the hour is used, so records from different days share the same x
                // positions.
                case MODE_DAY:
                    //更新数据时间的对比（只需要和当前的天数的时间比较）
                    unusedTime = calendar.get(Calendar.HOUR_OF_DAY);

                    break;
                case MODE_WEEK:
                    if (year == currentYear) {
                        // Days back from today within one year. Across a year boundary the count
                        // is today's day of year + 31 minus the record's day of month: day 3 of
                        // the year and a record on day 30 of its month give 3 + 31 - 30 = 4.
                        unusedTime = (now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR));
                    } else {
                        unusedTime = ((now.get(Calendar.DAY_OF_YEAR) + 31) - calendar.get(Calendar.DAY_OF_MONTH));
                    }
                    break;
                case MODE_MOUNTH://由于是在同年的情况进行比较有点复杂(跨年的情况)
                    if (year == currentYear) {
                        // Same day count as the week case; only xStep differs.
                        unusedTime = (now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR));
                    } else {
                        unusedTime = ((now.get(Calendar.DAY_OF_YEAR) + 31) - calendar.get(Calendar.DAY_OF_MONTH));
                    }
                    break;
                case MODE_YEAR:
                    if (year == currentYear) {
                        // Months back from the current month, plus 12 across a year boundary:
                        // month index 2 now and index 10 in the record give 2 - 10 + 12 = 4.
                        unusedTime = (now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH));
                    } else {
                        unusedTime = (now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH)) + 12;
                    }
                    break;
            }
            System.out.println("和现在比的时间差---" + unusedTime);
            if (mode != MODE_DAY) {//根据最右边的日期，向右端为起点计算向左最后数据
                // viewWidth - rightMargin equals leftMargin + graphWidth, so offset 0 lands at the
                // right end, and 6 days, 30 days or 10 months land at leftMargin.
                point[0] = viewWidth - unusedTime * (xStep) - rightMargin;
            } else {//以左端为起点计算向右数据
                // Hour 0 sits at leftMargin and hour 24 at leftMargin + graphWidth, since xStep is
                // graphWidth / 24.
                point[0] = unusedTime * (xStep) + (leftMargin);
            }

            // Pixels above the lightest record's level: scale 20, weight 65 and minimum 60 give
            // 100, so y = 600 - 100 - 200 = 300.
            float worth = (float) ((data.get(i).getWeight() - minWeight) * valueScale * 1f);
            if (data.size() == 1) {
                point[1] = (float) (gridSpacing * 1.5);
            } else {
                point[1] = (float) (bottomY - worth - gridSpacing);
            }

            if (minY > point[1]) {
                minY = point[1];
            }
            points.add(point);
        }
    }


    /**
     * 设置要显示的数据
     *
     * @param gaveWorth 体重数据
     * @param mode      显示模式
     */
    public void setGaveWorth(final WeightData[] gaveWorth, int mode) {
        // gaveWorth must be non-null, since this loop reads it before the later null check.
        data = new ArrayList<WeightData>();
        for (WeightData t : gaveWorth) {
            if (t != null) {
                data.add(t);
            }
        }
        // Ascending time order lets onDraw join the points left to right.
        Collections.sort(data, new DatatimeComparator());
        Log.e("this.gaveWorth ", data.size() + "");
        //初始化的时候要先清楚定义设置地三个常数
        minWeight = 400;
        maxWeight = 0;
        this.mode = mode;
        //计算出最大最小值，好计算点比例,由于去除空的信息，要重新new一个list
        List<WeightData> newGaveWorth = new ArrayList<WeightData>();
        if (gaveWorth != null)
            for (int i = 0; i < gaveWorth.length; i++) {
                if (gaveWorth[i] != null) {
                    newGaveWorth.add(gaveWorth[i]);
                    if (maxWeight < gaveWorth[i].getWeight()) {
                        maxWeight = gaveWorth[i].getWeight();
                    }
                    // minWeight starts at 400 and maxWeight at 0, so any weight from 0 to 400
                    // replaces them; >= lets a repeated lowest weight match too.
                    if (minWeight >= gaveWorth[i].getWeight()) {
                        minWeight = gaveWorth[i].getWeight();
                    }
                }
            }
        //设置日期标签
        for (int i = 0; i < weekLabels.length; i++) {
            // Seven days ending today, oldest first, stepped back in whole 24-hour blocks, with
            // the month shown only on the first: today as the 18th of month 3 gives "3月12", "13"
            // through "18".
            calendar.setTimeInMillis(System.currentTimeMillis() - (1000 * 60 * 60 * 24) * (6 - i));
            if (i == 0) {
                weekLabels[i] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                weekLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        }
        calendar = Calendar.getInstance();
        // Today on the right, then every 5 days back, so index 0 is 30 days back and carries the
        // month: the 31st of month 3 gives "3月1", "6", "11", "16", "21", "26", "31".
        for (int i = monthLabels.length - 1; i >= 0; i--) {
            if (i == monthLabels.length - 1) {
                monthLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";//今天
            } else if (i == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                monthLabels[i] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                monthLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        }
        calendar = Calendar.getInstance();
        // Six labels two months apart, filled right to left: the current month comes last and the
        // oldest, 10 months back, carries its year. Month 3 gives "<year>年5月", "7", "9", "11",
        // "1", "3".
        yearLabels = new String[6];
        Calendar absoluteCalendar = Calendar.getInstance();
        int currentPeriod = absoluteCalendar.get(Calendar.MONTH);
        for (int i = 0; i < yearLabels.length; i++) {
            if (i == 5) {//记住这年份也是最重要的
                calendar.add(Calendar.MONTH, -2);
                yearLabels[6 - i - 1] = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
            } else if (i == 0) {
                yearLabels[6 - i - 1] = (calendar.get(Calendar.MONTH) + 1) + "";
            } else {
                calendar.add(Calendar.MONTH, -2);
                yearLabels[6 - i - 1] = (calendar.get(Calendar.MONTH) + 1) + "";
            }
        }
        // Schedules onDraw, which redoes layout and points for the new data.
        invalidate();
    }

    /**
     * 绘制X轴及其标签
     */
    private void drawAxis(Canvas canvas) {
        // The axis line sits at bottomY and starts at the labelWidth left by the latest draw.
        canvas.drawLine(labelWidth, getMeasuredHeight() - axisHeight,
                getMeasuredWidth(), getMeasuredHeight() - axisHeight, gridPaint);
        switch (mode) {
            case MODE_DAY:
                int offsetY = getMeasuredHeight();
                // graphWidth / (length - 1) is integer division before it becomes a float: 1000 px
                // gives 250 over 4 gaps and 166 over 6. Day labels are centred on their tick; the
                // other modes shift each label left by a quarter of its width.
                float offsetX = graphWidth / (hourLabels.length - 1);
                for (int i = 0; i < hourLabels.length; i++) {
                    canvas.drawText(hourLabels[i], offsetX * i + leftMargin
                            - smallTextPaint.measureText(hourLabels[i]) / 2f,
                            offsetY - axisHeight + labelOffset, smallTextPaint);
                }
                break;
            case MODE_WEEK:
                offsetY = getMeasuredHeight();
                offsetX = graphWidth / (weekLabels.length - 1);
                for (int i = 0; i < weekLabels.length; i++) {
                    canvas.drawText(weekLabels[i], offsetX * i + leftMargin - smallTextPaint.measureText(weekLabels[i]) / 4f,
                            offsetY - axisHeight + labelOffset, smallTextPaint);
                }
                break;
            case MODE_MOUNTH:
                offsetY = getMeasuredHeight();
                offsetX = graphWidth / (monthLabels.length - 1);
                for (int i = 0; i < monthLabels.length; i++) {
                    canvas.drawText(monthLabels[i], offsetX * i + leftMargin - smallTextPaint.measureText(monthLabels[i]) / 4f,
                            offsetY - axisHeight + labelOffset, smallTextPaint);
                }
                break;
            case MODE_YEAR:
                offsetY = getMeasuredHeight();
                offsetX = graphWidth / (yearLabels.length - 1);
                for (int i = 0; i < yearLabels.length; i++) {
                    // The first year label, which carries the year, is centred like the hour
                    // labels.
                    if (i == 0) {
                        canvas.drawText(yearLabels[i], offsetX * i + leftMargin - smallTextPaint.measureText(yearLabels[i]) / 2f,
                                offsetY - axisHeight + labelOffset, smallTextPaint);
                    } else {
                        canvas.drawText(yearLabels[i], offsetX * i + leftMargin - smallTextPaint.measureText(yearLabels[i]) / 4f,
                                offsetY - axisHeight + labelOffset, smallTextPaint);
                    }
                }
                break;
        }
    }

    /**
     * Orders records by datatime: 1 when the first is later, -1 otherwise (equal times included),
     * and 0 when either is null.
     */
    class DatatimeComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            WeightData user1 = (WeightData) arg0;
            WeightData user2 = (WeightData) arg1;
            return compareDatatime(user1, user2);
        }

        public int compareDatatime(WeightData user1, WeightData user2) {
            if (user1 != null) {
                if (user2 != null) {
                    return ((user1.getDatatime().longValue()) > (user2.getDatatime().longValue())) ? 1 : -1;
                }
            }
            return 0;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * 根据标签文字宽度计算图表的布局参数
     */
    private void updateLayout(String maxText, String rightText) {
        // Relies on axisHeight set earlier in onDraw and on minWeight and maxWeight from
        // setGaveWorth.
        leftMargin = (int) labelPaint.measureText(maxText, 0, maxText.length());
        rightMargin = (int) smallTextPaint.measureText(rightText, 0, rightText.length());
        graphWidth = getMeasuredWidth() - leftMargin - rightMargin;
        viewWidth = getMeasuredWidth();
        // Integer division: a 900 px view with axisHeight 300 gives 200, then graphTop 300 and
        // bottomY 600.
        gridSpacing = (getMeasuredHeight() - axisHeight) / 3;
        graphTop = getMeasuredHeight() - axisHeight * 2;
        bottomY = getMeasuredHeight() - axisHeight;
        // This default holds only when mode is none of the four constants.
        xStep = (float) ((double) graphWidth / 6.0d);
        // Divisors match the steps per mode: 24 across hours 0-24, 6 across seven days, 30 across
        // thirty days, 10 across the ten months the labels span.
        switch (mode) {
            case MODE_DAY:
                xStep = (float) ((double) graphWidth / 24.0d);
                break;
            case MODE_WEEK:
                xStep = (float) ((double) graphWidth / 6.0d);//7个标签之间有6个间距，所以要除6,每个间距的长度
                break;
            case MODE_MOUNTH:
                xStep = (float) ((double) graphWidth / 30.0d);
                break;
            case MODE_YEAR:
                xStep = (float) ((double) graphWidth / 10.0d);
                break;
        }
        valueScale = 0f;
        if (maxWeight == minWeight) {
            valueScale = 0f;
        } else {
            // Maps the weight range onto the height between the grid lines: bottomY 600 and
            // spacing 200 with weights 60 to 70 give 200 / 10 = 20 px per unit.
            valueScale = (float) ((double) (bottomY - gridSpacing * 2) * 1d / (double) (maxWeight - minWeight));
        }
    }

}
