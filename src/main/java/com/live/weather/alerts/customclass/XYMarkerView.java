/*
 * Shows the highlighted entry as the given x formatter's label for its x value, then its y value
 * in whole degrees.
 */
package com.live.weather.alerts.customclass;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.live.weather.alerts.R;

/**
 * The chart's marker: the selected point's day label and its temperature.
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;
    private final IAxisValueFormatter xAxisValueFormatter;
    private final MyAxisValueFormatter valueFormatter = new MyAxisValueFormatter();

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Both formatters get a null axis, so the one passed in must not need it; a y value of
        // 21.4 ends the text in ": 21°".
        tvContent.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null) + ": "
                + valueFormatter.getFormattedValue(e.getY(), null));
        // Called after the text is set, so the base class measures and lays out the view with the
        // new text.
        super.refreshContent(e, highlight);
    }
}
