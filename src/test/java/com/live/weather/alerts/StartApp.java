/*
 * Runs MainActivity once and prints what it shows instead of asserting. start seeds WeatherServer
 * and the preferences from the folder named by the data property, drains the tasks, prints page 0
 * and, when the pager has more than one page, moves to page 1 and prints it too. It then fires the
 * next scheduled alarm, drains the tasks again and prints every posted notification's title, text
 * and small icon. printViews walks each page's views depth first, skipping views that are not
 * visible, and prints charts, list rows, texts and images by their resource entry names.
 */
package com.live.weather.alerts;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.live.weather.alerts.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): MainActivity in Robolectric against the services' stand-in, with
 * the data folder of -Ddata (stubs/data when none is named). It prints what the screen shows, the
 * next page, and the notification that the armed alarm posts. Not a test: the test command skips
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Set in start before any printing, because name resolves ids through this activity's
     * resources.
     */
    private MainActivity activity;

    @Test
    public void start() throws Exception {
        // The folder given with -Ddata, or the sample folder when the property is absent.
        AppRun.start(Paths.get(System.getProperty("data", AppRun.SAMPLE.toString())));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.finishTasks();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        printPage(pager, 0);
        if (pager.getAdapter().getCount() > 1) {
            pager.setCurrentItem(1, false);
            AppRun.finishTasks();
            printPage(pager, 1);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm armed during the launch; its interval is in milliseconds, so 900000 prints as
        // 15 min.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        System.out.println("== alarm: every " + alarm.interval / 60000 + " min; fired");
        alarms.fireAlarm(alarm);
        AppRun.finishTasks();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | small icon "
                    + name(n.getSmallIcon().getResId()));
        }
    }

    private void printPage(ViewPager pager, int position) {
        // The mask drops the alpha byte, so a colour 0xFF102030 prints as #102030.
        System.out.println("== page " + position + ", background " + String.format("#%06X",
                0xFFFFFF & ((ColorDrawable) pager.getBackground()).getColor()));
        printViews(AppRun.page(activity, position), "");
    }

    private void printViews(View view, String indent) {
        // A GONE or INVISIBLE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : name(view.getId());
        // The branch order matters: RecyclerView is also a ViewGroup, so it must be tested first
        // for its rows to be bound and printed rather than only its attached children.
        if (view instanceof LineChart) {
            LineData data = ((LineChart) view).getData();
            System.out.println(indent + id + ": y-axis maximum " + ((LineChart) view).getAxisLeft().getAxisMaximum());
            for (int set = 0; data != null && set < data.getDataSetCount(); set++) {
                StringBuilder points = new StringBuilder();
                for (Entry e : data.getDataSetByIndex(set).getValues()) {
                    // Each point prints as its x label and y value, for example (13 Dec, 9.5) with
                    // the sample data.
                    points.append(" (").append(((LineChart) view).getXAxis().getValueFormatter()
                            .getFormattedValue(e.getX(), null)).append(", ").append(e.getY()).append(")");
                }
                System.out.println(indent + "  series " + set + ":" + points);
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + id + ": " + (adapter == null ? 0 : adapter.getItemCount()) + " rows");
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Unlike the tests, the holder is created with the row's own view type.
                RecyclerView.ViewHolder row = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                printViews(row.itemView, indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView) {
            System.out.println(indent + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            // Prefers the image drawable and falls back to the background, which is where the
            // day-type icon is set.
            Drawable image = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
            System.out.println(indent + id + ": " + (image == null ? "none" : name(shadowOf(image).getCreatedFromResId())));
        }
    }

    /**
     * The bare entry name, without package or type, for example tvLocation.
     */
    private String name(int id) {
        return activity.getResources().getResourceEntryName(id);
    }
}
