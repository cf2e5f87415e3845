/*
 * Stand-in for the chart library (com.github.mikephil.charting, MPAndroidChart v3 API), which no
 * registry that this project reaches serves. It keeps what the app sets and draws nothing: only
 * the members that the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private LineData mData;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom, mDrawGridBackground = true;
    private float mVisibleXMin, mVisibleXMax;
    private final float[] mExtraOffsets = new float[4];
    private float mCenterX, mCenterY;
    private YAxis.AxisDependency mCenterAxis;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public LineData getData() {
        return mData;
    }

    /**
     * Only stores the data and invalidates; the library's setData also recalculates from the data,
     * including the y-axis maximum, so here getAxisMaximum returns only what the app sets with
     * setAxisMaximum.
     */
    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /**
     * Only invalidates; in the library this recalculates the value ranges and offsets from the
     * current data.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXMin = minXRange;
        mVisibleXMax = maxXRange;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /** Keeps the point that the view is asked to centre on; nothing is animated. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        mCenterX = xValue;
        mCenterY = yValue;
        mCenterAxis = axis;
        invalidate();
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    /**
     * A tap selects the entry of data set 0 nearest to it, the x values spread evenly over the
     * view's width, and hands it to the marker and the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || mData == null || mData.getDataSetCount() == 0) {
            return true;
        }
        List<Entry> values = mData.getDataSetByIndex(0).getValues();
        if (values.isEmpty()) {
            return true;
        }
        float first = values.get(0).getX();
        float x = first + (values.get(values.size() - 1).getX() - first) * event.getX() / Math.max(1, getWidth());
        Entry nearest = values.get(0);
        for (Entry e : values) {
            if (Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = e;
            }
        }
        Highlight h = new Highlight(nearest.getX(), nearest.getY(), 0);
        if (mMarker != null) {
            mMarker.refreshContent(nearest, h);
        }
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(nearest, h);
        }
        return true;
    }
}
