/*
 * Binds each HourlyData of the caller's list to a row, turning its text fields into a time, an
 * icon from Constant.weatherIcon and a rounded temperature.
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
import com.live.weather.alerts.objects.HourlyData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The 24-hour list: one row per hour with its time, icon and temperature.
 */
public class DailyWeatherAdapter extends RecyclerView.Adapter<DailyWeatherAdapter.MyViewHolder> {
    private final Context mContext;
    private final ArrayList<HourlyData> hourlyDataArrayList;

    public DailyWeatherAdapter(Context context, ArrayList<HourlyData> hourlyDataArrayList) {
        this.mContext = context;
        // Keeps the caller's list, not a copy, so the caller must notify the adapter after
        // changing it.
        this.hourlyDataArrayList = hourlyDataArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvTemp;
        ImageView ivIcon;

        public MyViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvTemp = (TextView) view.findViewById(R.id.tvTemp);
            ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; the RecyclerView adds it, and parent only supplies layout
        // parameters.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_daily_weather, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HourlyData hourlyData = hourlyDataArrayList.get(position);
        // EpochDateTime is in seconds; the time is shown in the device's time zone.
        holder.tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(hourlyData.getEpochDateTime()) * 1000)));
        // The icon text must parse to 0..44, the table's indices; "1" picks ic_sun, while a
        // non-number or a larger value throws during binding.
        holder.ivIcon.setImageResource(Constant.weatherIcon[Integer.parseInt(hourlyData.getWeatherIcon())]);
        // Rounds half up: "21.6" with unit "C" shows "22°C", and "-2.5" shows "-2°C".
        holder.tvTemp.setText(Math.round(Float.parseFloat(hourlyData.getTempVaule())) + "°" + hourlyData.getTempUnit());
    }

    @Override
    public int getItemCount() {
        return hourlyDataArrayList.size();
    }
}
