/*
 * Draws a line chart of BaseData values for a week, month or year, with a TextView child at index
 * 0 that floats above the selected point and shows its value. setData stores the list and mode and
 * calls refreshCurve, which finds the extremes, derives the vertical scale and builds the curve
 * path, the fill path and the pointXs table. onMeasure repeats that rebuild with the real size.
 * onDraw paints paths, range labels, dividers, dots and axis labels, and onTouchEvent turns a tap
 * near a point into a new selectedIndex.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.customView.util.DensityUtil;
import com.caldenex.newdevice.bean.BaseData;
import com.caldenex.newdevice.bean.BaseDataComParator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomCurveView extends LinearLayout {

    /**
     * The MOD_ values select the mode passed to setData; the other three are slot counts per mode,
     * and week and month use their count minus one as the number of gaps between x positions, so 7
     * week slots give 6.
     */
    public final static int MOD_WEEK = 0, MOD_MON = 1, MOD_YEAR = 2;
    public static final int MODE_WEEK = 7;
    public static final int MOUNTH_MODE = 31;
    public static final int YEAR_MODE = 12;
    private Paint noDataPaint;
    /**
     * Extra vertical space, 10 dp after initPaints, between the curve's extremes and the divider
     * lines and range labels.
     */
    float gap;
    /**
     * Pixel margin on both horizontal sides; xOrigin and the right end of every divider sit
     * marginLeft from the right edge, and range labels start at half of it.
     */
    float marginLeft = 55;
    /**
     * Y of the highest value; initPaints replaces it with 32 dp plus 20 px, so the maximum point
     * sits here and lower values fall below it.
     */
    float baseY = 90;
    Paint valuePaint, weekPaint, ringPaint, areaPaint, outlinePaint, dotPaint, dividerPaint;
    /**
     * Right-hand x of the plot, viewWidth minus marginLeft; every point is placed leftwards from
     * it.
     */
    float xOrigin;
    int viewWidth;
    int viewHeight;
    float downX;
    float downY;
    float valueTextHeight;
    float weekTextHeight;
    float valueTextWidth;
    /**
     * Pixels per data unit, set in refreshCurve so the whole value range spans about a fifth of
     * the view height.
     */
    float yScale;
    /**
     * Pixel distance between neighbouring slots in the current mode; also the width of the tap
     * zone around each point.
     */
    float xStep;
    float labelStep;
    private float density;

    private List<BaseData> dataList;

    Path dataPath, fillPath;

    private int divisions = 6;

    private Float minValue = 0f, maxValue = 0f;
    /**
     * X of each data point in dataList order, rebuilt by getPathByMode and read by onTouchEvent to
     * hit-test taps.
     */
    List<Float> pointXs = new ArrayList<>();
    int mode = MOD_WEEK;

    int baseColor = 0xffb2ade2, accentColor = 0xff7478d1;
    /**
     * Index into dataList of the point drawn larger and shown by the child label; reset to 0
     * whenever the paths are rebuilt.
     */
    int selectedIndex = 0;
    /**
     * Both round to one decimal, so 72.46 shows as 72.5, but valueFormat drops a leading zero (0.5
     * becomes .5) while labelFormat keeps it.
     */
    DecimalFormat valueFormat = new DecimalFormat("#.0"), labelFormat = new DecimalFormat("0.0");
    String noDataText = "暂 无 数 据";
    private int fillColor;
    private int selectedDotColor;
    private int normalDotColor;
    private Typeface typeface;

    private Context context;

    public CustomCurveView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public CustomCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density feeds sp2px and the typeface is applied to the text paints, so both are set
        // before initPaints runs.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        density = dm.density;
        context.getAssets();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fzlt.ttf");
        // Attribute indices 0, 1 and 2 give the fill color and the selected and unselected dot
        // colors, falling back to the shown defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CurveView);
        fillColor = typedArray.getColor(0, 0x997478d1);

        selectedDotColor = typedArray.getColor(1, 0xff7478d1);

        normalDotColor = typedArray.getColor(2, 0xffb2ade2);
        // DensityUtil inside initPaints needs the context, so it is stored before that call.
        this.context = context;

        initPaints();
    }

    public CustomCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // 0xffffff has a zero alpha byte, so the background is fully transparent.
        setBackgroundColor(0xffffff);
        dotPaint = new Paint();
        dotPaint.setStrokeWidth(6);
        dotPaint.setColor(baseColor);
        dotPaint.setStyle(Paint.Style.FILL);

        areaPaint = new Paint();
        areaPaint.setStrokeWidth(6);
        areaPaint.setColor(0xffffffff);
        areaPaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setTextSize(sp2px(12));
        valuePaint.setColor(0xffeeeeee);
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Line height and the width of a sample value are measured once; valueTextWidth is
        // reserved on the right whenever xStep and labelStep are derived.
        valueTextHeight = fm.bottom - fm.top;
        valueTextWidth = valuePaint.measureText("55.6");
        valuePaint.setTypeface(typeface);

        noDataPaint = new Paint();
        noDataPaint.setTextSize(sp2px(18));
        noDataPaint.setColor(0xffeeeeee);
        noDataPaint.setTypeface(typeface);

        weekPaint = new Paint();
        weekPaint.setTextSize(sp2px(12));
        weekPaint.setColor(0xffffffff);
        fm = weekPaint.getFontMetrics();
        weekTextHeight = fm.bottom - fm.top;
        weekPaint.setTypeface(typeface);

        ringPaint = new Paint();
        ringPaint.setStrokeWidth(3);
        ringPaint.setColor(0xffffffff);
        ringPaint.setStyle(Paint.Style.STROKE);

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(6);
        outlinePaint.setColor(0xffffffff);
        outlinePaint.setStyle(Paint.Style.STROKE);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));
        dividerPaint.setColor(0x99ffffff);
        dividerPaint.setStyle(Paint.Style.STROKE);

        baseY = DensityUtil.dip2px(context, 32f) + 20;
        gap = DensityUtil.dip2px(context, 10f);

    }


    /**
     * Replaces the data and mode and rebuilds at once; only MOD_WEEK, MOD_MON and MOD_YEAR produce
     * a curve, other values leave the paths empty.
     */
    public void setData(List<BaseData> list, int mod) {
        this.dataList = list;
        this.mode = mod;
        refreshCurve();
    }



    private void refreshCurve() {

        // Fresh paths on every call keep onDraw from mixing old and new points.
        dataPath = new Path();
        fillPath = new Path();

        // The first child is the floating value label; the layout has to supply it, or these calls
        // fail.
        View textView = this.getChildAt(0);

        /**
         * step0 判空判断
         */
        if (dataList == null || dataList.size() == 0) {
            textView.setVisibility(INVISIBLE);
            invalidate();
            return;
        } else {
            textView.setVisibility(VISIBLE);
        }

        List<BaseData> list2 = new ArrayList<>();
        list2.addAll(dataList);
        // Sorting a copy keeps dataList in its given order, which the paths, pointXs and
        // selectedIndex rely on.
        Collections.sort(list2, new BaseDataComParator());

        /**
         * step1 获取图表极值
         */
        maxValue = list2.get(dataList.size() - 1).data;
        // The last and first entries of the sorted copy become maxValue and minValue.
        minValue = list2.get(0).data;

        // viewHeight / 5 is integer division: height 500 and values 60 to 80 give 100 / 20 = 5 px
        // per unit, so a value of 70 lands 50 px below baseY.
        float diff = maxValue - minValue;
        // Equal values would give a zero divisor, so the range is treated as 2; every point then
        // lies on baseY.
        if (diff == 0) {
            diff = 2;
        }

        //根据view高度计算Y值缩放比率
        yScale = (viewHeight / 5) / diff;

        //获取X坐标原点
        xOrigin = viewWidth - marginLeft;

        /**
         * step3 获取path
         */
        getPathByMode();

    }



    /**
     * 根据柱子模式获取Path
     */
    private void getPathByMode() {

        // Each mode derives xStep from the width left after both margins and one value's width,
        // then places each point at xOrigin minus xStep times the CurveCalenderUtil offset of its
        // timestamp; y runs down from baseY by (maxValue - data) * yScale.
        TextView textView = (TextView) this.getChildAt(0);

        pointXs.clear();
        switch (mode) {
            case MOD_MON:
                divisions = MOUNTH_MODE - 1;
                //根据view宽度和divisions计算X轴刻度间距
                xStep = (viewWidth - 2 * marginLeft - valueTextWidth) / divisions;
                // The fill outline starts on a floor at viewHeight / 2 + baseY below the first
                // point, climbs to it, follows the curve and drops back to the floor under the
                // last point, so filling it shades the area under the line.
                fillPath.moveTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp), viewHeight / 2 + baseY);
                fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp), (maxValue - dataList.get(0).data) * yScale + baseY);
                dataPath.moveTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp), (maxValue - dataList.get(0).data) * yScale + baseY);
                // pointXs gets one x per entry in dataList order, so index i there matches
                // dataList.get(i).
                pointXs.add(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp));

                for (int i = 1; i < dataList.size(); i++) {
                    dataPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp), (maxValue - dataList.get(i).data) * yScale + baseY);
                    fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp), (maxValue - dataList.get(i).data) * yScale + baseY);
                    pointXs.add(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp));
                }
                fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(dataList.size() - 1).timeStamp), viewHeight / 2 + baseY);

                // The label is shifted from its laid-out place by the first point's horizontal
                // offset and lifted above that point by its measured height plus 20 px;
                // onTouchEvent later uses absolute setX and setY instead.
                textView.setTranslationX(-xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp));
                textView.setTranslationY((maxValue - dataList.get(0).data) * yScale + baseY - textView.getMeasuredHeight() - 20);
                break;
            case MOD_WEEK:

                divisions = MODE_WEEK - 1;
                //根据view宽度和divisions计算X轴刻度间距
                xStep = (viewWidth - 2 * marginLeft - valueTextWidth) / divisions;
                fillPath.moveTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp), viewHeight / 2 + baseY);
                fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp), (maxValue - dataList.get(0).data) * yScale + baseY);
                dataPath.moveTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp), (maxValue - dataList.get(0).data) * yScale + baseY);
                pointXs.add(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp));

                for (int i = 1; i < dataList.size(); i++) {
                    dataPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp), (maxValue - dataList.get(i).data) * yScale + baseY);
                    fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp), (maxValue - dataList.get(i).data) * yScale + baseY);
                    pointXs.add(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp));
                }
                fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(dataList.size() - 1).timeStamp), viewHeight / 2 + baseY);
                LogUtils.e("个数 " + pointXs.size());
                textView.setTranslationX(-xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(0).timeStamp));
                textView.setTranslationY((maxValue - dataList.get(0).data) * yScale + baseY - textView.getMeasuredHeight() - 20);

                break;


            case MOD_YEAR:
                // Twelve monthly slots give 11 gaps, and the offsets here come from getDiffOfMonth
                // rather than getDiffOfDay.
                divisions = 11;
                //根据view宽度和divisions计算X轴刻度间距的
                xStep = (viewWidth - 2 * marginLeft - valueTextWidth) / divisions;
                fillPath.moveTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(0).timeStamp), viewHeight / 2 + baseY);
                fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(0).timeStamp), (maxValue - dataList.get(0).data) * yScale + baseY);
                dataPath.moveTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(0).timeStamp), (maxValue - dataList.get(0).data) * yScale + baseY);
                pointXs.add(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(0).timeStamp));

                for (int i = 1; i < dataList.size(); i++) {
                    dataPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(i).timeStamp), (maxValue - dataList.get(i).data) * yScale + baseY);
                    fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(i).timeStamp), (maxValue - dataList.get(i).data) * yScale + baseY);
                    pointXs.add(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(i).timeStamp));

                }
                fillPath.lineTo(xOrigin - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(dataList.size() - 1).timeStamp), viewHeight / 2 + baseY);
                LogUtils.e("个数 " + pointXs.size());
                textView.setTranslationX(-xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(0).timeStamp));
                textView.setTranslationY((maxValue - dataList.get(0).data) * yScale + baseY - textView.getMeasuredHeight() - 20);

                break;


            default:
                break;
        }
        // Every rebuild selects the first entry of dataList and shows its value through
        // valueFormat.
        selectedIndex = 0;
        textView.setText("" + valueFormat.format(dataList.get(0).data));

        invalidate();
    }

    /**
     * Sizes are captured after the parent's measure pass and the curve is rebuilt with them, since
     * setData can run before the view has a size; the area gradient, from translucent white to
     * transparent, reaches viewHeight and so is recreated here too.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        LinearGradient gradient = new LinearGradient(0, marginLeft, marginLeft, viewHeight, 0x55ffffff, 0x00ffffff, Shader.TileMode.MIRROR);

        areaPaint.setShader(gradient);
        //根据view宽度计算X轴标签间距
        labelStep = (viewWidth - 2 * marginLeft - valueTextWidth) / 6;

        refreshCurve();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Without paths or data only the centered noDataText and the axis labels are drawn.
        if (dataPath == null || dataList == null || dataList.size() <= 0) {
            float textLen = noDataPaint.measureText(noDataText);
            canvas.drawText(noDataText, viewWidth / 2 - textLen / 2, viewHeight / 2, noDataPaint);
            drawWeekLabels(canvas);
            return;
        }

        // end equals xOrigin, the right edge that every point and divider is measured from.
        float end = viewWidth - marginLeft;

        // The curve is stroked with the white ring paint, then the gradient fill is painted over
        // the area below it.
        canvas.drawPath(dataPath, ringPaint);
        canvas.drawPath(fillPath, areaPaint);


        String strTop = labelFormat.format(maxValue);
        String strBottom = labelFormat.format(minValue);
        // A single point has equal extremes, so the range labels are spread 10 below and above it;
        // a value of 50 reads 40.0 and 60.0.
        if (dataList.size() == 1) {
            strTop = labelFormat.format(maxValue + 10);
            strBottom = labelFormat.format(minValue - 10);
        }
        float topLen = valuePaint.measureText(strTop);
        float bottomLen = valuePaint.measureText(strBottom);

        // Dividers start right of the wider range label so they do not run into its text.
        float maxLen = topLen > bottomLen ? topLen : bottomLen;
        //画x轴
        canvas.drawLine(marginLeft + maxLen, baseY - 15 - gap, end, baseY - 15 - gap, dividerPaint);

        //绘制上下数值
        canvas.drawText(strTop, marginLeft / 2f, baseY + valueTextHeight / 4 - 15 - gap, valuePaint);
        // The lower label and divider sit at the minimum's y, baseY + (maxValue - minValue) *
        // yScale, pushed down by gap + 15 px, mirroring the upper pair placed gap + 15 px above
        // baseY.
        canvas.drawText(strBottom, marginLeft / 2f, baseY + (maxValue - minValue) * yScale + valueTextHeight / 4 + gap + 15, valuePaint);

        //画x轴
        canvas.drawLine(marginLeft + maxLen, baseY + (maxValue - minValue) * yScale + gap + 15, end, baseY + (maxValue - minValue) * yScale + gap + 15, dividerPaint);

        // Dot positions repeat the getPathByMode formulas, so each dot lands on its path vertex;
        // the selected one uses radius 10 and selectedDotColor, the rest radius 8 and
        // normalDotColor, each with a white ring.
        for (int i = 0; i < dataList.size(); i++) {
            float px = 0, py = 0;
            switch (mode) {
                case MOD_MON:
                    px = end - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp);
                    py = (maxValue - dataList.get(i).data) * yScale + baseY;
                    break;
                case MOD_WEEK:

                    px = end - xStep * CurveCalenderUtil.getDiffOfDay(dataList.get(i).timeStamp);
                    py = (maxValue - dataList.get(i).data) * yScale + baseY;
                    break;
                case MOD_YEAR:
                    px = end - xStep * CurveCalenderUtil.getDiffOfMonth(dataList.get(i).timeStamp);
                    py = (maxValue - dataList.get(i).data) * yScale + baseY;
                    break;
                default:
                    break;
            }

            if (i == selectedIndex) {
                dotPaint.setColor(selectedDotColor);
                canvas.drawCircle(px, py, 10, dotPaint);
                canvas.drawCircle(px, py, 10, ringPaint);
            } else {
                dotPaint.setColor(normalDotColor);
                canvas.drawCircle(px, py, 8, dotPaint);
                canvas.drawCircle(px, py, 8, ringPaint);
            }
        }
        drawWeekLabels(canvas);

    }

    /**
     * Draws the mode's axis labels along the bottom, at viewHeight minus 1.5 text heights,
     * centered on slots stepping leftward from end; week and month step by a sixth of the usable
     * width, year by an eleventh.
     */
    private void drawWeekLabels(Canvas canvas) {
        float end = viewWidth - marginLeft;

        labelStep = (viewWidth - 2 * marginLeft - valueTextWidth) / 6;
        List<String> listLabel = null;
        switch (mode) {
            case MOD_WEEK:
                listLabel = CurveCalenderUtil.getWeekStrs();
                break;
            case MOD_MON:
                listLabel = CurveCalenderUtil.getMonthStrs();
                break;
            case MOD_YEAR:
                listLabel = CurveCalenderUtil.getYearStrs();
                labelStep = (viewWidth - 2 * marginLeft - valueTextWidth) / 11;
                break;
        }

        int size = listLabel.size() - 1;

        // Label k of n is drawn at end - labelStep * (n - 1 - k), so the first label is leftmost
        // and the last sits on end; seven week labels span six steps.
        for (int i = listLabel.size() - 1; i >= 0; i--) {

            String text = listLabel.get(size - i);
            float len = weekPaint.measureText(text);
            canvas.drawText(text, end - labelStep * i - len / 2, viewHeight - weekTextHeight * 1.5f, weekPaint);
        }
    }

    /**
     * Returning true for every event keeps the whole gesture coming here, since Android delivers
     * the later events of a touch only to a view that consumed ACTION_DOWN; DOWN records the start
     * and UP counts as a tap only near it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:

                float upX = event.getX();
                if (isNearTouch(upX, event.getY())) {

                    // 点击选择该点数据
                    for (int i = 0; i < pointXs.size(); i++) {
                        float cx = pointXs.get(i);
                        if (upX < cx + xStep / 2 && upX > cx - xStep / 2) {
                            selectedIndex = i;

                            TextView textView = (TextView) this.getChildAt(0);

                            // The label is centered over the chosen point and raised 20 px plus
                            // its own height above it, then shows the value through labelFormat.
                            textView.setX(cx - textView.getMeasuredWidth() / 2);
                            textView.setY((maxValue - dataList.get(i).data) * yScale + baseY - textView.getMeasuredHeight() - 20);


                            textView.setText("" + labelFormat.format(dataList.get(i).data));

                            invalidate();

                            // Each successful selection reports an analytics event through
                            // MobclickAgent.
                            MobclickAgent.onEvent(context, "20401");
                            break;
                        }


                    }


                }

                break;

        }
        return true;
    }

    /**
     * Both coordinates must move strictly less than 10 px between down and up.
     */
    private boolean isNearTouch(float upX, float y) {

        return upX < downX + 10 && upX > downX - 10 && y < downY + 10 && y > downY - 10;
    }

    /**
     * Scales by density and rounds half up: at density 3, 12 sp becomes (int) 36.5 = 36 px.
     */
    public int sp2px(float sp) {
        return (int) (sp * density + 0.5f);
    }
}
