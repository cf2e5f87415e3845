/*
 * Drives MainActivity in Robolectric against WeatherServer and the sample data, and asserts what
 * its location pages show. Each test begins in setUp, may override a preference with store, then
 * calls launch, which builds the activity and drains its queued tasks before anything is read.
 * Pages are found through AppRun.page by their pager tag, texts by view id, and the pager's
 * background colour tells day from night. WeatherServer.requests records each URL the app asks
 * for, so a test clears it before a step to count only that step's requests.
 */
package com.live.weather.alerts;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.live.weather.alerts.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location pages as MainActivity shows them, against the services' stand-in and the sample
 * data: default location 1001 ("Riverside", day), saved location 2002 ("Hillside", night).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPageTest {
    /**
     * The application context, used for preferences, colour and string resources and system
     * services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Stored preferences come only from the first folder's preferences.json, so the second folder
     * adds server answers but no settings.
     */
    @Before
    public void setUp() throws Exception {
        // The second folder adds an empty list for location key 0.
        AppRun.start(AppRun.SAMPLE, Paths.get("src/test/data"));
    }

    /**
     * setup() takes the activity through create, start and resume; finishTasks then runs the
     * queued AsyncTasks and the main looper until both are empty, so the pages hold the answers'
     * results before any assertion.
     */
    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.finishTasks();
    }

    /**
     * commit writes synchronously, so a value stored here is already in place when the next launch
     * reads preferences.
     */
    private void store(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    private View page(int position) {
        return AppRun.page(activity, position);
    }

    /**
     * Throws if the id is not found on the page or is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The pager's background colour, compared against the day_background and night_background
     * colours.
     */
    private int background() {
        return ((ColorDrawable) activity.findViewById(R.id.viewPager).getBackground()).getColor();
    }

    /**
     * Builds a fresh holder of view type 0 and binds the given row to it, so any row can be read
     * without the list being laid out or scrolled; for example, row 2 of the hourly list gives
     * "18°C".
     */
    private static List<String> rowTexts(RecyclerView list, int row, int... ids) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, row);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(holder.itemView, id));
        }
        return texts;
    }

    @Test
    public void startsOnTheDefaultLocationWithItsCurrentConditions() {
        launch();
        View page = page(0);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("Riverside", "21", "°C", "Sunny", "21°C", "Humidity : 62%", "40%", "2",
                        "16.1 km", "1016.0 mb", "11.1 °C", "Wind : 270° W  14.8km/h"),
                Arrays.asList(text(page, R.id.tvLocation), text(page, R.id.tvTemprature), text(page, R.id.tvUnit),
                        text(page, R.id.tvdayType), text(page, R.id.tvFeelTemp), text(page, R.id.tvMinMax),
                        text(page, R.id.tvCloudCover), text(page, R.id.tvUvIndex), text(page, R.id.tvVisibility),
                        text(page, R.id.tvPressure), text(page, R.id.tvDewPoint), text(page, R.id.tvWind)));
        // Only the month and year are checked, not the day part of the date text.
        assertTrue(text(page, R.id.tvDate).endsWith("Dec 2026"));
        assertEquals(R.drawable.ic_sun, shadowOf(page.findViewById(R.id.ivDayType).getBackground()).getCreatedFromResId());
        assertEquals(context.getResources().getColor(R.color.day_background), background());
        // getInt with default -1 tells a missing value from 0, the value stored alongside the day
        // background asserted above.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("valid_day_night", -1));
    }

    @Test
    public void imperialUnitPicksTheImperialValues() {
        store("temparature_unit", "Imperial");
        launch();
        assertEquals(Arrays.asList("70", "°F", "10.0 mi"), Arrays.asList(text(page(0), R.id.tvTemprature),
                text(page(0), R.id.tvUnit), text(page(0), R.id.tvVisibility)));
        // The hourly forecast request for location 1001 is recorded in full, query string
        // included.
        assertTrue(WeatherServer.requests.contains("https://api.accuweather.com/forecasts/v1/hourly/24hour/1001?apikey=YOUR_API_KEY&language=en-GB&details=true"));
    }

    @Test
    public void hourlyListHasOneRowPerHour() {
        launch();
        RecyclerView list = (RecyclerView) page(0).findViewById(R.id.listDailyWeather);
        // Three hourly rows in the sample data, bound here at rows 0 and 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("22°C", rowTexts(list, 0, R.id.tvTemp).get(0));
        assertEquals("18°C", rowTexts(list, 2, R.id.tvTemp).get(0));
    }

    @Test
    public void fifteenDayChartAndListAndATapCentresTheChart() {
        launch();
        LineChart chart = (LineChart) page(0).findViewById(R.id.chart1);
        LineData data = chart.getData();
        assertEquals(2, data.getDataSetCount());
        List<Float> maxima = new ArrayList<>();
        List<Float> minima = new ArrayList<>();
        // Data set 0 holds the daily maxima and data set 1 the minima; only the first three
        // entries of each are read.
        for (int i = 0; i < 3; i++) {
            maxima.add(data.getDataSetByIndex(0).getValues().get(i).getY());
            minima.add(data.getDataSetByIndex(1).getValues().get(i).getY());
        }
        assertEquals(Arrays.asList(12f, 9.5f, 14.5f), maxima);
        assertEquals(Arrays.asList(4f, 2.5f, 6f), minima);
        // The highest maximum by number: as strings, "9.5" would sort last.
        assertEquals(14.5f, chart.getAxisLeft().getAxisMaximum(), 0f);
        // The x-axis formatter turns x 1 into "13 Dec" and gives an empty label for x 3, which is
        // past the three days.
        assertEquals("13 Dec", chart.getXAxis().getValueFormatter().getFormattedValue(1f, null));
        assertEquals("", chart.getXAxis().getValueFormatter().getFormattedValue(3f, null));

        RecyclerView list = (RecyclerView) page(0).findViewById(R.id.listNextWeather);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("15°C / 6°C", rowTexts(list, 2, R.id.tvMaxMin).get(0));

        // The chart acts only on ACTION_UP; it maps the tap linearly between the first and last x
        // value, so half the width lands on x 1, whose maximum is 9.5, and handling that selection
        // centres the chart on (1, 9.5).
        long now = SystemClock.uptimeMillis();
        float middle = chart.getWidth() / 2f;
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle, 10f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle, 10f, 0));
        assertEquals(1f, chart.getCenterX(), 0f);
        assertEquals(9.5f, chart.getCenterY(), 0f);
    }

    @Test
    public void savedLocationLoadsOnceThenOnlySwitchesTheBackground() {
        launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Two pages: the default location and the one saved location.
        assertEquals(2, pager.getAdapter().getCount());
        // Cleared so that only the requests caused by moving to page 1 are counted.
        WeatherServer.requests.clear();
        pager.setCurrentItem(1, false);
        AppRun.finishTasks();
        assertEquals(Arrays.asList("Hillside", "8", "Clear"), Arrays.asList(text(page(1), R.id.tvLocation),
                text(page(1), R.id.tvTemprature), text(page(1), R.id.tvdayType)));
        // Moving to the saved location sends three requests, the first its current conditions for
        // key 2002.
        assertEquals(3, WeatherServer.requests.size());
        assertTrue(WeatherServer.requests.get(0).startsWith("https://api.accuweather.com/currentconditions/v1/2002.json"));
        // After loading, the stored location_list keeps the night flag of the saved location.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getString("location_list", "").contains("\"daynight\":1"));
        assertEquals(context.getResources().getColor(R.color.night_background), background());

        pager.setCurrentItem(0, false);
        AppRun.finishTasks();
        assertEquals(context.getResources().getColor(R.color.day_background), background());
        // On a second visit the page keeps what it loaded: no request is sent and only the
        // background changes back to night.
        WeatherServer.requests.clear();
        pager.setCurrentItem(1, false);
        AppRun.finishTasks();
        assertEquals(0, WeatherServer.requests.size());
        assertEquals(context.getResources().getColor(R.color.night_background), background());
    }

    @Test
    public void leavingWhileLoadingClosesTheDialogAndDropsTheForecasts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Pausing the activity must close the loading dialog that setup opened.
        controller.pause();
        assertFalse(loading.isShowing());
        controller.stop().destroy();
        // The forecasts' answers arrive after the fragment has lost its activity.
        AppRun.finishTasks();
    }

    @Test
    public void offlineShowsNoDataAndSendsNoRequest() {
        // With no active network the app shows the no_data toast and requests nothing at all.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals(context.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, WeatherServer.requests.size());
    }

    @Test
    public void noAnswerOrAnEmptyListHidesTheMainLayout() {
        // Key 9999 has no answer in either data folder; key 0 answers with the empty list from
        // src/test/data, and each case gets its own launch.
        store("valid_key", "9999");
        launch();
        assertEquals(View.GONE, page(0).findViewById(R.id.lout_main).getVisibility());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.tvNodata).getVisibility());
        assertEquals(context.getString(R.string.no_data_available), text(page(0), R.id.tvNodata));

        store("valid_key", "0");
        launch();
        assertEquals(View.GONE, page(0).findViewById(R.id.lout_main).getVisibility());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.tvNodata).getVisibility());
    }
}
