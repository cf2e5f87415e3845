/*
 * Binds each NextDayData of the caller's list to a row: a short day-and-month date, an icon from
 * Constant.weatherIcon, the rounded maximum and minimum, and the icon phrase as given.
 */
package com.live.weather.alerts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.weather.alerts.R;
import com.live.weather.alerts.Utils.Constant;
import com.live.weather.alerts.objects.NextDayData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The 15-day list: one row per day with its date, icon, maximum and minimum, and phrase.
 */
public class NextDaysWeatherAdapter extends RecyclerView.Adapter<NextDaysWeatherAdapter.MyViewHolder> {
    private final Context mContext;
    private final ArrayList<NextDayData> nextDayDataArrayList;

    public NextDaysWeatherAdapter(Context context, ArrayList<NextDayData> nextDayDataArrayList) {
        this.mContext = context;
        // Stores the list itself, not a copy, so changes to it show only after the adapter is
        // notified.
        this.nextDayDataArrayList = nextDayDataArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay, tvMaxMin, tvPhrase;
        ImageView ivIcon;

        public MyViewHolder(View view) {
            super(view);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            tvMaxMin = (TextView) view.findViewById(R.id.tvMaxMin);
            tvPhrase = (TextView) view.findViewById(R.id.tvPhrase);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached; the RecyclerView adds them.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_next_days_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NextDayData day = nextDayDataArrayList.get(position);
        // EpochDate is in seconds; the date is shown in the device's time zone.
        holder.tvDay.setText(new SimpleDateFormat("EEE d MMM", Locale.getDefault())
                .format(new Date(Long.parseLong(day.getEpochDate()) * 1000)));
        // Uses the same table as the hourly list: the icon text must parse to 0..44, or binding
        // throws.
        holder.ivIcon.setImageResource(Constant.weatherIcon[Integer.parseInt(day.getIcon())]);
        // Each bound is rounded on its own, half up: a maximum of "25.4" and a minimum of "14.5",
        // both in "C", show "25°C / 15°C".
        holder.tvMaxMin.setText(Math.round(Float.parseFloat(day.getMaxTempValue())) + "°" + day.getMaxTempUnit()
                + " / " + Math.round(Float.parseFloat(day.getMinTemValue())) + "°" + day.getMinTempUnit());
        // The phrase is shown as received, with no formatting.
        holder.tvPhrase.setText(day.getIconPhrase());
    }

    @Override
    public int getItemCount() {
        // One row per stored day, so an empty list shows no rows.
        return nextDayDataArrayList.size();
    }
}
