/*
 * Stand-in for the chart library (com.github.mikephil.charting, MPAndroidChart v3 API), which no
 * registry that this project reaches serves. It keeps what the app sets and draws nothing: only
 * the members that the app calls.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * refreshContent is empty here; the library's version measures and lays out the marker.
 */
public class MarkerView extends RelativeLayout {
    private LineChart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
        mChart = chart;
    }

    /** Called with the selected entry before the marker is shown. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
