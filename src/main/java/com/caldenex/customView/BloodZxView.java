/*
 * Draws a blood-pressure line chart with two series, the high (systolic) and low readings, over a
 * time axis chosen by mode: the hours of one day, or days or months counted back from today.
 * setGaveWorth stores the non-null records, finds one min and max shared by both series, builds
 * the date labels and invalidates. onDraw then runs measureLabels to size the plot and
 * computePoints to map each record into highPoints and lowPoints. It then draws each list with
 * drawSeries, adds the two value gridlines, and finishes with drawAxisLabels. The fields set by
 * measureLabels (xStep, yScale, baseY, verticalMargin and the offsets) are read by the later steps
 * of the same draw, so that order must be kept.
 */
package com.caldenex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.caldenex.dataBase.greendao.BloodPressureData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BloodZxView extends View {
    /**
     * Mode values select both the x mapping in computePoints and the label set in drawAxisLabels;
     * only setGaveWorth changes the current mode.
     */
    public static final int MODE_DAY = 0;
    public static final int MODE_MOUNTH = 2;
    public static final int MODE_WEEK = 1;
    public static final int MODE_YEAR = 3;

    /**
     * Pixels per unit of offset (an hour, day or month), set by measureLabels as graphWidth
     * divided by the step count of the current mode.
     */
    private float xStep;
    private int measuredWidth;
    /**
     * Pixels per unit of reading; zero when every reading has the same value, which puts all
     * points on one line.
     */
    private float yScale;
    private float highMinY;                 //收缩压最大y轴数值坐标
    private float lowMinY;                  //舒张压最大y轴数值坐标

    private long lastTime;
    /**
     * One third of the height above padding, computed with integer division; the max reading is
     * plotted this far from the top and the min this far above baseY.
     */
    private float verticalMargin;
    /**
     * Non-null readings given to setGaveWorth; null or empty makes onDraw show the no-data text.
     */
    private List<BloodPressureData> records;
    private int padding;

    /**
     * Largest and smallest of all high and low values taken together, so both series share one y
     * scale.
     */
    private float maxValue;
    private float minValue;
    private Context context;

    /**
     * Width of the left label text measured in large text; the plot area starts at this x.
     */
    private int leftOffset;
    /**
     * Width of the right-hand reserve measured in small text; the plot ends this far from the
     * right edge.
     */
    private int rightLabelWidth;
    private Calendar calendar;
    private String[] monthLabels;
    private float labelWidth;               //y坐标标签宽度


    private Paint largeTextPaint;       //坐标标签
    private Paint smallTextPaint;

    private Paint axisPaint;            //坐标轴画笔

    private Paint linePaint;            //画折线的画笔

    private Paint pointFillPaint;       //画每个坐标点内部空心
    private Paint areaPaint;
    private Paint fillPaint;

    private List<Float[]> highPoints = new ArrayList();// 記錄值所映射的点坐标,Float[0] x,Float[1] y
    private List<Float[]> lowPoints = new ArrayList(); //同上

    /**
     * Distance below the baseline at which the axis label text baselines sit.
     */
    private int labelOffset = 40;
    private int mode = MODE_DAY;
    private float baseY;
    /**
     * Five labels for hours 0, 6, 12, 18 and 24, placed a quarter of graphWidth apart, which is
     * six hourly steps of graphWidth / 24.
     */
    private String[] dayLabels = new String[]{"凌晨0点", "6", "中午12点", "18", "24"};
    private String[] spacedDayLabels = new String[7];    //实现5天间隔标志
    /**
     * Seven labels from six days ago through today, filled by setGaveWorth and used in week mode.
     */
    private String[] recentDayLabels = new String[7];
    private int highColor = 0xfffe8f7d;
    private int lowColor = 0xfff1c60d;
    /**
     * Placeholder sizes that measureLabels replaces on every draw.
     */
    private int graphWidth = 200;
    private float graphHeight = 200;

    public BloodZxView(Context context) {
        super(context);
        this.initPaints();
        this.context = context;
    }

    public BloodZxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        this.context = context;
    }

    public BloodZxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        this.context = context;
    }

    /**
     * Creates the shared calendar and all paints once. Colours, widths and sizes are fixed here,
     * except linePaint's colour and areaPaint's shader, which drawSeries sets for each series.
     */
    private void initPaints() {
        calendar = Calendar.getInstance();
        largeTextPaint = new Paint();
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        largeTextPaint.setTypeface(typeface);
        largeTextPaint.setTextSize(40);
        largeTextPaint.setColor(0xff989696);

        smallTextPaint = new Paint();
        smallTextPaint.setTypeface(typeface);
        smallTextPaint.setTextSize(30);
        smallTextPaint.setColor(0xff989696);

        //坐标轴画笔
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(2 );
        axisPaint.setColor(0xffdedede);
        axisPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setColor(0xfffe8f7d);
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);

        pointFillPaint = new Paint();
        pointFillPaint.setColor(Color.WHITE);
        pointFillPaint.setStrokeWidth(2);
        pointFillPaint.setStyle(Paint.Style.FILL);

        areaPaint = new Paint();
        areaPaint.setStrokeWidth(3);
        areaPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(3);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override


    protected void onDraw(Canvas canvas) {
        // Padding comes from BloodPresureView.dip2px for 20 and is recomputed on every draw;
        // baseY, graphHeight and the no-data text position all depend on it.
        padding = BloodPresureView.dip2px(context, 20);
        if (records != null && records.size() > 0) {
            // Sizing must run before computePoints, which reads xStep, yScale, baseY and the
            // offsets set here; the plot starts after the width of "0000" in large text.
            measureLabels("0000", "00");
            // The point lists are rebuilt on each draw; without clearing, points from earlier
            // draws would pile up.
            highPoints.clear();
            lowPoints.clear();
            canvas.drawColor(Color.WHITE);

            computePoints();
            //绘制曲线
            Log.e("heightPoint----", highPoints.get(0)[1] + "");
            drawSeries(canvas, highPoints, 0);  //收缩压
            drawSeries(canvas, lowPoints, 1);

            String minValueStr = minValue + "";
            String maxValueStr = maxValue + "";
            Paint.FontMetrics fm = largeTextPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // Gridlines start at this width, measured from the float text of maxValue, for example
            // "140.0"; the one-record branch remeasures it from the rounded text.
            labelWidth = largeTextPaint.measureText(maxValueStr, 0, maxValueStr.length());
            // With one record the two gridlines go at the fixed heights verticalMargin and twice
            // that, and a min of 0 leaves the lower label blank.
            if (records.size() == 1) {
                DecimalFormat decimalFormat = new DecimalFormat("0");
                minValueStr = decimalFormat.format(minValue);
                maxValueStr = decimalFormat.format(maxValue);
                if (minValue == 0) {
                    minValueStr = "";
                }
                labelWidth = largeTextPaint.measureText(maxValueStr, 0, maxValueStr.length());
                float highy = verticalMargin;
                float lowy = 2 * verticalMargin;
                canvas.drawLine(labelWidth, highy, getMeasuredWidth(), highy, axisPaint);
                // Adding a quarter of the text height lowers the text so it sits roughly centred
                // on its gridline.
                canvas.drawText(maxValueStr, 0, highy + textHeight / 4, largeTextPaint);

                canvas.drawLine(labelWidth, lowy, getMeasuredWidth(), lowy, axisPaint);
                canvas.drawText(minValueStr, 0, lowy + textHeight / 4, largeTextPaint);


            } else if (records.size() > 1) {
                DecimalFormat decimalFormat = new DecimalFormat("0");
                minValueStr = decimalFormat.format(minValue);
                maxValueStr = decimalFormat.format(maxValue);
                canvas.drawLine(labelWidth, baseY - (maxValue - minValue) * yScale - verticalMargin, getMeasuredWidth(), baseY - (maxValue - minValue) * yScale - verticalMargin, axisPaint);
                canvas.drawText(maxValueStr, 0, baseY - (maxValue - minValue) * yScale - verticalMargin + textHeight / 4, largeTextPaint);

                canvas.drawLine(labelWidth, baseY - verticalMargin, getMeasuredWidth(), baseY - verticalMargin, axisPaint);
                canvas.drawText(minValueStr, 0, baseY - verticalMargin + textHeight / 4, largeTextPaint);

            }


        } else {
            // The no-data text is centred horizontally and placed about halfway down the area
            // above the padding.
            Paint.FontMetrics fm = largeTextPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            canvas.drawText("暂无数据", getMeasuredWidth() / 2 - largeTextPaint.measureText("暂无数据") / 2, textHeight / 4 + (getMeasuredHeight() - padding) / 2, largeTextPaint);
            // Sizing runs after the text here, with "000" as the left width, so drawAxisLabels
            // still gets a fresh leftOffset and graphWidth.
            measureLabels("000", "00");
        }

        // Runs in both branches, so the baseline and time labels show even with no records.
        drawAxisLabels(canvas);


    }


    /**
     * Draws one series in four passes over the points in list order. The first pass fills a quad
     * under each segment down to graphHeight + padding, which equals baseY; then come the
     * segments, then white dots, then dot outlines in the series colour. The outlines come after
     * the white fill so each point shows as a ring. With a single point only the dots are drawn,
     * since both segment loops stop at size - 1. A type of 0 is the high series and any other
     * value the low one.
     */
    private void drawSeries(Canvas canvas, List<Float[]> points, int type) {


        if (type == 0) {
            // Both gradient stops are white, so the area is filled solid white from the topmost
            // point down; the low series is drawn second and paints white over whatever of the
            // high series lies below the low line.
            areaPaint.setShader(new LinearGradient(0, highMinY, 0, graphHeight + padding, 0xffffffff, 0xffffffff, Shader.TileMode.MIRROR));
            linePaint.setColor(highColor);
        } else {
            areaPaint.setShader(new LinearGradient(0, lowMinY, 0, graphHeight + padding, 0xffffffff, 0xffffffff, Shader.TileMode.MIRROR));
            linePaint.setColor(lowColor);
        }

        for (int i = 0; i < points.size() - 1; i++) {
            Float ps[] = points.get(i);
            Float nps[] = points.get(i + 1);
            Path path = new Path();
            path.moveTo(ps[0], graphHeight + padding);
            path.lineTo(ps[0], ps[1]);
            path.lineTo(nps[0], nps[1]);
            path.lineTo(nps[0], graphHeight + padding);
            path.close();
            canvas.drawPath(path, areaPaint);
        }




        for (int i = 0; i < points.size() - 1; i++) {
            Float ps[] = points.get(i);
            Float nps[] = points.get(i + 1);
            canvas.drawLine(ps[0], ps[1], nps[0], nps[1], linePaint);

        }
        for (int i = 0; i < points.size(); i++) {
            Float ps[] = points.get(i);
            canvas.drawCircle(ps[0], ps[1], 8, pointFillPaint);
        }

        for (int i = 0; i < points.size(); i++) {
            Float ps[] = points.get(i);
            canvas.drawCircle(ps[0], ps[1], 8, linePaint);
        }
    }

    /**
     * Maps each non-null record to an x from its timestamp and the mode, and to a y from its high
     * and low readings. The points are appended to highPoints and lowPoints in record order, so
     * segments join records in the order given. It also tracks the smallest y of each series in
     * highMinY and lowMinY for the gradients in drawSeries.
     */
    private void computePoints() {


        // Starting at graphHeight, each minimum only moves up when a point lies above it.
        highMinY = graphHeight;
        lowMinY = graphHeight;

        // calendar1 holds the current time, while the shared calendar field is reset to each
        // record's time.
        Calendar calendar1 = Calendar.getInstance();
        int currentYear = calendar1.get(Calendar.YEAR);
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i) != null) {
                long off = 0;
                Float x[] = new Float[2];
                Float x_low[] = new Float[2];

                Date date = new Date(records.get(i).getDatatime());
                long dataValue = date.getTime();
                calendar.setTimeInMillis(dataValue);

                calendar.setTimeInMillis(dataValue);     //值所映射的日期

                int dataYear = calendar.get(Calendar.YEAR);

                switch (mode) {
                    case MODE_DAY:
                        // Hour 0 to 23. Since xStep = graphWidth / 24, hour 24 would land on the right
                        // edge. Example: graphWidth 240 gives xStep 10, so hour 6 sits at
                        // leftOffset + 60.
                        off = calendar.get(Calendar.HOUR_OF_DAY);
                        break;
                    case MODE_WEEK:

                        // Days back from today. In the same year this is the difference of
                        // day-of-year; otherwise it is today's day-of-year + 31 - day-of-month,
                        // e.g. today 3 January and a record on 30 December give 3 + 31 - 30 = 4.
                        if (dataYear == currentYear) {
                            off = calendar1.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
                        } else {
                            off = calendar1.get(Calendar.DAY_OF_YEAR) + 31 - calendar.get(Calendar.DAY_OF_MONTH);
                        }

                        break;
                    case MODE_MOUNTH:
                        // Same day count as week mode; the two modes differ only in xStep and
                        // labels.
                        if (dataYear == currentYear) {
                            off = calendar1.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
                        } else {
                            off = calendar1.get(Calendar.DAY_OF_YEAR) + 31 - calendar.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case MODE_YEAR:
                        int currentMounth = Calendar.getInstance().get(Calendar.MONTH);
                        int dataMounth = calendar.get(Calendar.MONTH);

                        // Months back from now, e.g. now February (1) and a record in the previous
                        // November (10) give 12 - 10 + 1 = 3.
                        if (dataYear == currentYear) {
                            off = currentMounth - dataMounth;
                        } else {
                            off = 12 - dataMounth + currentMounth;

                        }
                        break;

                }

                // Outside day mode, offsets count back from the plot's right end, measuredWidth -
                // rightLabelWidth, which equals leftOffset + graphWidth. So an off of 0 (today or
                // this month) sits at the right, and the largest step count (6 days, 30 days or 10
                // months) lands at leftOffset.
                if (mode != MODE_DAY) {
                    x[0] = measuredWidth - off * xStep - rightLabelWidth;
                    x_low[0] = measuredWidth - off * xStep - rightLabelWidth;

                } else {
                    x[0] = off * xStep + leftOffset;
                    x_low[0] = off * xStep + leftOffset;
                }
                Log.e("bloodzxview", minValue + "");
                // Height above the min line is (reading - minValue) * yScale. y subtracts this and
                // verticalMargin from baseY, so minValue lands at baseY - verticalMargin and
                // maxValue at verticalMargin.
                float ty = (float) ((records.get(i).getHigh() - minValue) * yScale * 1d);
                float ty_low = (float) ((records.get(i).getLow() - minValue) * yScale * 1d);
                x[1] = baseY - ty - verticalMargin;
                x_low[1] = baseY - ty_low - verticalMargin;
                if (highMinY > x[1]) {
                    highMinY = x[1];
                }
                if (lowMinY > x_low[1]) {
                    lowMinY = x_low[1];
                }
                highPoints.add(x);
                lowPoints.add(x_low);
            }
        }
    }


    /**
     * Sets the data and mode, computes the shared range, rebuilds the three date label arrays and
     * invalidates to redraw. b must not be null, since its length is read in the first loop; null
     * entries are skipped.
     */
    public void setGaveWorth(BloodPressureData[] b, int mode) {

        records = new ArrayList<>();
        for (int i = 0; i < b.length; i++) {
            if (b[i] != null) {
                records.add(b[i]);
            }
        }
        Log.e("this.gaveWorth ", records.size() + "");
        // min starts at 400 and max at 0, and every high and low value can widen them. With no
        // non-null entries, records is empty and onDraw shows the no-data text, so these starting
        // values are never plotted.
        minValue = 400;
        maxValue = 0;
        this.mode = mode;
        List<BloodPressureData> data = new ArrayList<>();
        if (b != null) {
            for (int i = 0; i < b.length; i++) {
                if (b[i] != null) {
                    data.add(b[i]);
                    if (maxValue < b[i].getHigh()) {
                        maxValue = b[i].getHigh();
                    }
                    if (minValue >= b[i].getHigh()) {
                        minValue = b[i].getHigh();
                    }
                    if (maxValue < b[i].getLow()) {
                        maxValue = b[i].getLow();
                    }
                    if (minValue >= b[i].getLow()) {
                        minValue = b[i].getLow();
                    }
                }
            }
        }


        for (int i = 0; i < recentDayLabels.length; i++) {
            long time = System.currentTimeMillis();
            // Index i is 6 - i days ago, so index 0 is six days back and index 6 is today,
            // matching the week-mode x positions; only the first label carries its month. The
            // largest product, 24*3600*1000*6 = 518,400,000, still fits in an int.
            calendar.setTimeInMillis(time - 24 * 3600 * 1000 * (6 - i));
            if (i == 0) {
                recentDayLabels[i] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {

                recentDayLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        }


        // A fresh calendar set to now. Walking down from the last index, each step goes back 5
        // days, so index 6 is today and index 0 is 30 days back with its month. In month mode
        // xStep is graphWidth / 30 and labels are graphWidth / 6 apart, so these labels line up
        // with the points.
        calendar = Calendar.getInstance();
        for (int i = spacedDayLabels.length - 1; i >= 0; i--) {

            if (i == spacedDayLabels.length - 1) {
                spacedDayLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            } else if (i == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                spacedDayLabels[i] = calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                spacedDayLabels[i] = calendar.get(Calendar.DAY_OF_MONTH) + "";
            }
        }


        // Filled from the end: index 5 is the current month, each earlier index is 2 months
        // further back, and index 0, 10 months back, shows year and month. With graphWidth / 10
        // per month in year mode, labels graphWidth / 5 apart line up with the points. Calendar
        // months count from 0, hence the + 1.
        calendar = Calendar.getInstance();
        monthLabels = new String[6];
        int currentMounth = Calendar.getInstance().get(Calendar.MONTH);
        for (int i = 0; i < monthLabels.length; i++) {
            if (i == monthLabels.length - 1) {
                calendar.add(Calendar.MONTH, -2);
                monthLabels[monthLabels.length - i - 1] = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";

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
     * Draws the baseline at height - padding (baseY) from labelWidth to the right edge. It then
     * draws the mode's label array from leftOffset, spaced graphWidth / (count - 1) apart, with
     * text baselines labelOffset below the baseline. The week, month and year labels are built
     * only by setGaveWorth, which is also the only place the mode leaves day mode.
     */
    private void drawAxisLabels(Canvas canvas) {

        canvas.drawLine(labelWidth, this.getMeasuredHeight() - padding, getMeasuredWidth(), this.getMeasuredHeight() - padding, axisPaint);

        switch (mode) {
            case MODE_DAY:
                int height = this.getMeasuredHeight();
                // Integer spacing, e.g. a graphWidth of 242 gives an offset of 60, so the last
                // label lands 2 pixels short of the plot's right end.
                int offset = graphWidth / (dayLabels.length - 1);

                for (int i = 0; i < dayLabels.length; i++) {
                    //滅去自己字體長度占一半空間左移
                    canvas.drawText(dayLabels[i], leftOffset + offset * i - smallTextPaint.measureText(dayLabels[i]) / 2, height + labelOffset - padding, smallTextPaint);
                }
                break;
            case MODE_WEEK:
                int height1 = this.getMeasuredHeight();
                int offset1 = graphWidth / (recentDayLabels.length - 1);

                for (int i = 0; i < recentDayLabels.length; i++) {
                    // In week, month and year modes the text is shifted left by a quarter of its
                    // width; day labels and the first year label shift by half, which centres
                    // them.
                    canvas.drawText(recentDayLabels[i], leftOffset + offset1 * i - smallTextPaint.measureText(recentDayLabels[i]) / 4, height1 + labelOffset - padding, smallTextPaint);
                }
                break;

            case MODE_MOUNTH:
                int height2 = this.getMeasuredHeight();
                int offset2 = graphWidth / (spacedDayLabels.length - 1);


                for (int i = 0; i < spacedDayLabels.length; i++) {
                    canvas.drawText(spacedDayLabels[i], leftOffset + offset2 * i - smallTextPaint.measureText(spacedDayLabels[i]) / 4, height2 + labelOffset - padding, smallTextPaint);
                }
                break;
            case MODE_YEAR:
                int height3 = this.getMeasuredHeight();
                int offset3 = graphWidth / (monthLabels.length - 1);

                for (int i = 0; i < monthLabels.length; i++) {
                    if (i == 0) {
                        canvas.drawText(monthLabels[i], leftOffset + offset3 * i - smallTextPaint.measureText(monthLabels[i]) / 2, height3 + labelOffset - padding, smallTextPaint);
                    } else {
                        canvas.drawText(monthLabels[i], leftOffset + offset3 * i - smallTextPaint.measureText(monthLabels[i]) / 4, height3 + labelOffset - padding, smallTextPaint);
                    }

                }
                break;
            default:
                break;
        }


    }

    /*
     * 用于获取数据模式
     */
    public int getMode() {

        return mode;
    }

    /**
     * Sizes the plot from the view size and the label text widths, and sets the scales that the
     * rest of the draw reads. The plot spans from leftOffset to measuredWidth - rightLabelWidth,
     * and graphHeight + padding equals baseY.
     */
    private void measureLabels(String leftLabelMax, String rightLabelMax) {
        leftOffset = (int) largeTextPaint.measureText(leftLabelMax, 0, leftLabelMax.length());
        rightLabelWidth = (int) smallTextPaint.measureText(rightLabelMax, 0, rightLabelMax.length());
        graphWidth = getMeasuredWidth() - leftOffset - rightLabelWidth;
        measuredWidth = getMeasuredWidth();
        graphHeight = getMeasuredHeight() - 2 * padding;
        baseY = this.getMeasuredHeight() - padding;
        verticalMargin = (getMeasuredHeight() - padding) / 3;   //上下间隔


       // Steps per mode are 24 for hours, 6 for week days, 30 for month days and 10 for months,
       // e.g. a graphWidth of 600 gives an xStep of 25, 100, 20 and 60; other modes keep 6.
       xStep = (float) (1d * graphWidth / (7 - 1));
        switch (mode) {
            case MODE_DAY:
                xStep = (float) (1d * graphWidth / (25 - 1));
                break;
            case MODE_WEEK:
                xStep = (float) (1d * graphWidth / (7 - 1));
                break;
            case MODE_MOUNTH:
                xStep = (float) (1d * graphWidth / (31 - 1));
                break;
            case MODE_YEAR:
                xStep = (float) (1d * graphWidth / (11 - 1));
                break;
            default:
                break;
        }
        yScale = 0;
        // Equal max and min would divide by zero, so yScale stays 0 and every point sits at baseY
        // - verticalMargin. Otherwise the range maps onto baseY - 2 * verticalMargin pixels, about
        // a third of the height.
        if (this.maxValue == this.minValue) {
            yScale = 0;
        } else {
            yScale = (float) ((baseY - 2 * verticalMargin) * 1d / (maxValue - minValue));

        }


    }


    /**
     * Orders records by getDatatime ascending; a null on either side compares as equal.
     */
    class RecordTimeComparator implements Comparator {

        public int compare(Object a, Object b) {
            return compareRecords((BloodPressureData) a, (BloodPressureData) b);
        }

        public int compareRecords(BloodPressureData record1,
                                  BloodPressureData record2) {
            if (record2 == null || record1 == null) {
                return 0;
            }

            long lValue = record1.getDatatime();
            long rValue = record2.getDatatime();
            return lValue > rValue ? 1 : -1;
        }
    }

}
