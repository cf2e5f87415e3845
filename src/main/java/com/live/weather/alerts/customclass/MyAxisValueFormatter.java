/*
 * Formats chart values as whole degrees, for the axis and for the marker.
 */
package com.live.weather.alerts.customclass;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * The chart's temperature labels in whole degrees: 21.4 gives "21°".
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {
    /**
     * Pattern "0" rounds half to even: 21.5 and 22.5 both give "22".
     */
    private final DecimalFormat mFormat = new DecimalFormat("0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + "°";
    }
}
