/*
 * Stand-in for the chart library (com.github.mikephil.charting, MPAndroidChart v3 API), which no
 * registry that this project reaches serves. It keeps what the app sets and draws nothing: only
 * the members that the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected Typeface mTypeface;
    protected float mTextSize = 10f;
    protected int mTextColor;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    /**
     * No 6 to 24 clamp and no dp conversion, unlike the library.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
