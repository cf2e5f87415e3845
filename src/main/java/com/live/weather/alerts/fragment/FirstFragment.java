/*
 * Shows one location's weather page: current conditions, a 24-hour strip, and a 15-day list with a
 * line chart of daily real-feel maxima and minima. Each load starts three AsyncTasks that fetch
 * JSON from the AccuWeather API on a worker thread, then parse it and fill views on the main
 * thread. The three run independently and may finish in any order. Loading starts from init for
 * page 0, or from refresh, which is called with a location key and name. The static fragmentPos
 * list is shared by every instance and records which non-zero pages have already fetched, so
 * refresh skips them.
 */
package com.live.weather.alerts.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.weather.alerts.R;
import com.live.weather.alerts.Utils.Constant;
import com.live.weather.alerts.Utils.HttpUtility;
import com.live.weather.alerts.Utils.PrefUtils;
import com.live.weather.alerts.Utils.Utils;
import com.live.weather.alerts.activity.MainActivity;
import com.live.weather.alerts.adapter.DailyWeatherAdapter;
import com.live.weather.alerts.adapter.NextDaysWeatherAdapter;
import com.live.weather.alerts.customclass.ConnectionDetector;
import com.live.weather.alerts.customclass.MyAxisValueFormatter;
import com.live.weather.alerts.customclass.XYMarkerView;
import com.live.weather.alerts.objects.AddLocationData;
import com.live.weather.alerts.objects.HourlyData;
import com.live.weather.alerts.objects.NextDayData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to selections on its own chart so that a tapped point is centred. The three task fields
 * are kept so that onPause and onDestroy can cancel the running requests.
 */
public class FirstFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * Static, so one list is shared by all instances. init replaces it with an empty list each
     * time any instance builds its view, which clears the record of loaded pages for every page.
     */
    public static ArrayList<Integer> fragmentPos;
    View view;
    TextView tvTemprature, tvUnit, tvLocation, tvdayType, tvMinMax, tvWind, tvUvIndex, tvVisibility, tvCloudCover, tvFeelTemp, tvDewPoint,
            tvPressure, tvDate,tvNodata;
    LineChart mChart;
    ImageView ivDayType;
    RecyclerView listDailyWeather, listNextWeather;
    DailyWeatherAdapter dailyWeatherAdapter;
    LinearLayoutManager mLayoutManager, mLayoutManagerNext;
    NextDaysWeatherAdapter NextWeatherAdapter;
    ArrayList<NextDayData> weatherNextDataArrayList;
    ArrayList<HourlyData> weatherDataArrayList;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    LinearLayout lout_main;
    /**
     * Page index taken from the arguments. 0 is the stored default location. Any other value n
     * refers to entry n-1 of the saved location list, as GetCurrentWeatherData uses it.
     */
    int position = 0;
    GetCurrentWeatherData getCurrentWeatherData;
    GetNext15DaysWeatherData getNext15DaysWeatherData;
    GetHourlyWeatherData gethourlyData;
    /**
     * Created in getData only when the custom_location preference is empty, and every later show
     * and dismiss repeats that same preference check.
     */
    ProgressDialog pd;

    /**
     * Indexed by Calendar.MONTH, which is 0-based, so January is at index 0 and December at 11.
     */
    String[] month = new String[]{"Jan", "Feb", "March", "April", "May", "June", "July", "Aug",
            "Sept", "Oct", "Nov", "Dec"};
    String[] weekOfDay = new String[]{"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};

    /**
     * Stores page under the given key, but onCreate reads only the key "position". The page number
     * therefore reaches the fragment only when key is "position"; any other key leaves position at
     * 0.
     */
    public static FirstFragment newInstance(int page, String key) {

        FirstFragment firstFragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putInt(key, page);
        firstFragment.setArguments(args);
        return firstFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page stays 0, the default-location page.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns off all StrictMode checks on the calling thread, which is the main thread here, so
        // disk or network work done on it is neither reported nor penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        view = inflater.inflate(R.layout.fragment_first, container, false);
        // init must run after view is set, since it looks up every widget through it.
        init();
        return view;
    }

    public void init() {
        fragmentPos = new ArrayList<>();
        // The connection check is kept in cd because refresh repeats it before each later fetch.
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        tvFeelTemp = (TextView) view.findViewById(R.id.tvFeelTemp);
        tvCloudCover = (TextView) view.findViewById(R.id.tvCloudCover);
        tvUvIndex = (TextView) view.findViewById(R.id.tvUvIndex);
        tvVisibility = (TextView) view.findViewById(R.id.tvVisibility);
        tvDewPoint = (TextView) view.findViewById(R.id.tvDewPoint);
        tvPressure = (TextView) view.findViewById(R.id.tvPressure);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tvWind = (TextView) view.findViewById(R.id.tvWind);
        tvNodata = (TextView) view.findViewById(R.id.tvNodata);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvTemprature = (TextView) view.findViewById(R.id.tvTemprature);
        tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        tvdayType = (TextView) view.findViewById(R.id.tvdayType);
        tvMinMax = (TextView) view.findViewById(R.id.tvMinMax);
        ivDayType = (ImageView) view.findViewById(R.id.ivDayType);
        listDailyWeather = (RecyclerView) view.findViewById(R.id.listDailyWeather);
        // Hourly items scroll sideways, while the 15-day list below uses the default vertical
        // orientation.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        listDailyWeather.setLayoutManager(mLayoutManager);
        listNextWeather = (RecyclerView) view.findViewById(R.id.listNextWeather);
        mLayoutManagerNext = new LinearLayoutManager(getActivity());
        listNextWeather.setLayoutManager(mLayoutManagerNext);
        isInternetPresent = cd.isConnectingToInternet();
        // Only page 0 loads itself here. Other pages show nothing until refresh is called for
        // them.
        if (position == 0) {
            tvLocation.setText(Utils.getFromUserDefaults(getActivity(), "address"));
            if (isInternetPresent) {
                // Each request needs a non-empty stored valid_key. When it is empty, no request is
                // made and the views stay as inflated.
                if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                    getData(Utils.getFromUserDefaults(getActivity(), "valid_key"), 0);
                }
                if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                    getHourlyData(Utils.getFromUserDefaults(getActivity(), "valid_key"));
                }
                if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                    getNextData(Utils.getFromUserDefaults(getActivity(), "valid_key"));
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads weather for validKey on the given page and shows name as its location. For a non-zero
     * page the fetch runs only once: the page is added to fragmentPos after a connected fetch, and
     * later calls just pass i to changeBack on the host, which must be a MainActivity. Page 0
     * refetches on every call. When offline, only a toast is shown and the page is not recorded,
     * so a later call retries. init must have run first, since this uses cd and the views.
     */
    public void refresh(String validKey, int position, String name, int i) {
        if (position != 0) {
            if (!fragmentPos.contains(position)) {
                isInternetPresent = cd.isConnectingToInternet();
                tvLocation.setText(name);
                if (isInternetPresent) {
                    getData(validKey, position);
                    // For non-zero pages the hourly and daily requests use validKey, but they run
                    // only when the stored valid_key is non-empty.
                    if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                        getHourlyData(validKey);
                    }
                    if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                        getNextData(validKey);
                    }
                    fragmentPos.add(position);
                }else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            } else {
                ((MainActivity) getActivity()).changeBack(i);
            }
        } else {
            isInternetPresent = cd.isConnectingToInternet();
            tvLocation.setText(name);
            if (isInternetPresent) {
                // On page 0 the current conditions use validKey, while the hourly and daily
                // requests use the stored valid_key.
                getData(validKey, position);
                if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                    getHourlyData(Utils.getFromUserDefaults(getActivity(), "valid_key"));
                }
                if (!Utils.getFromUserDefaults(getActivity(), "valid_key").equals("")) {
                    getNextData(Utils.getFromUserDefaults(getActivity(), "valid_key"));
                }
            }else{
                Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Starts the current-conditions request. position is handed to the task so that its result is
     * saved against the right page. The main layout is made visible again in case an earlier empty
     * result hid it.
     */
    private void getData(String validKey, int position) {
        lout_main.setVisibility(View.VISIBLE);
        tvNodata.setVisibility(View.GONE);
        if (Utils.getFromUserDefaults(getActivity(), "custom_location").equals("")) {
            // The dialog is shown here and again in the task's onPreExecute. Either onPostExecute
            // or onPause dismisses it.
            pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
        }
        // No unit parameter is sent here, because the parser picks each unit block by the name
        // stored in the temperature_unit preference.
        String urlString = "https://api.accuweather.com/currentconditions/v1/" + validKey + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true&getphotos=false";
        // the api key is masked before logging
        Log.e("url", "" + urlString.replaceAll("apikey=[^&]*", "apikey=***"));
        // A new task is built on every call, since an AsyncTask runs only once. The field then
        // holds the latest task, which is the one onPause cancels.
        getCurrentWeatherData = new GetCurrentWeatherData(position);
        getCurrentWeatherData.execute(urlString);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // mChart stays null until displayChart has run.
        if (mChart != null) {
            // Pans over 500 ms until the tapped point is centred, using the y axis of the data set
            // that the highlight belongs to.
            mChart.centerViewToAnimated(
                    e.getX(),
                    e.getY(),
                    mChart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(),
                    500
            );
        }
    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * Starts the 24-hour request. The metric=true parameter is added only when the
     * temperature_unit preference is exactly "Metric", and left out otherwise.
     */
    private void getHourlyData(String validKey) {
        listDailyWeather.setVisibility(View.VISIBLE);
        tvNodata.setVisibility(View.GONE);
        String urlString = "";
        if (Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit").equals("Metric")) {
            urlString = "https://api.accuweather.com/forecasts/v1/hourly/24hour/" + validKey + "?apikey=YOUR_API_KEY&language=en-GB&details=true&metric=true";
        } else {
            urlString = "https://api.accuweather.com/forecasts/v1/hourly/24hour/" + validKey + "?apikey=YOUR_API_KEY&language=en-GB&details=true";
        }
        gethourlyData = new GetHourlyWeatherData();
        gethourlyData.execute(urlString);
    }

    /**
     * Builds the 15-day chart from weatherNextDataArrayList. The x value is the day index, labels
     * are day-and-month strings, and the y range runs from 0 to the highest daily maximum. At
     * least one entry is needed, since the top of the axis is read from the last element of the
     * sorted array. Each call reapplies every setting. Once the chart has data, setData takes its
     * update branch.
     */
    public void displayChart() {
        mChart = (LineChart) view.findViewById(R.id.chart1);
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        ArrayList<String> dayLabels = new ArrayList<>();
        float[] tempValue = new float[weatherNextDataArrayList.size()];
        for (int i = 0; i < weatherNextDataArrayList.size(); i++) {
            dayLabels.add(getDateChart(Long.parseLong(weatherNextDataArrayList.get(i).getEpochDate())));
            tempValue[i] = Float.parseFloat(weatherNextDataArrayList.get(i).getMaxTempValue());
        }
        // The ascending sort puts the largest maximum last. For maxima 18, 25 and 21 the array
        // becomes 18, 21, 25 and the axis top is 25.
        Arrays.sort(tempValue);
        Typeface mTfBold = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_bold));
        // Labels are indexed by day position, which matches the x values that setData gives the
        // entries.
        IAxisValueFormatter formatter = setAxisOfDayChart(dayLabels);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfBold);
        xAxis.setTextSize(12f);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps ticks on whole day indices, which the formatter then casts to int.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.white));
        xAxis.setValueFormatter(formatter);
        MyAxisValueFormatter customFormatter = new MyAxisValueFormatter();
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfBold);
        leftAxis.setTextSize(12);
        leftAxis.setLabelCount(3, false);
        leftAxis.setValueFormatter(customFormatter);
        leftAxis.setTextColor(getActivity().getResources().getColor(R.color.white));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(tempValue[tempValue.length - 1]);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The left axis keeps the settings above, but it is not drawn.
        leftAxis.setEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // setData runs before the visible range is set, so the range applies to loaded data.
        // Between 3 and 5 days are shown at once, and the rest are reached by scrolling.
        setData(weatherNextDataArrayList.size(), mChart);
        // The marker gets the same day formatter as the x axis.
        XYMarkerView mv = new XYMarkerView(getActivity(), formatter);
        mChart.setVisibleXRange(3, 5);
        mChart.setExtraOffsets(10f, 10f, 10f, 10f);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    /**
     * Starts the 15-day request, using the same metric-parameter rule as getHourlyData.
     */
    private void getNextData(String validKey) {
        String urlString = "";
        if (Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit").equals("Metric")) {
            urlString = "https://api.accuweather.com/forecasts/v1/daily/15day/" + validKey + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true&metric=true";
        } else {
            urlString = "https://api.accuweather.com/forecasts/v1/daily/15day/" + validKey + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true";
        }
        // the api key is masked before logging
        Log.e("url", "" + urlString.replaceAll("apikey=[^&]*", "apikey=***"));
        getNext15DaysWeatherData = new GetNext15DaysWeatherData();
        getNext15DaysWeatherData.execute(urlString);
    }

    /**
     * Fetches the 15-day forecast and turns each DailyForecasts entry into a NextDayData row for
     * both the list and the chart.
     */
    private class GetNext15DaysWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs on a worker thread. Failures are printed, not thrown. A failed send still tries the
         * read, and a failed read leaves the builder empty, so the result is then an empty string.
         * disconnect runs on every path.
         */
        @Override
        protected String doInBackground(String... urls) {
            StringBuilder resStringBuilder = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(urls[0].toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] responses = HttpUtility.readMultipleLinesRespone();
                for (String line : responses) {
                    resStringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return resStringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String results) {
            // A new list is made for every result, so nothing from an earlier fetch remains. On an
            // empty result or a parse error it stays empty, and the list view keeps its previous
            // adapter.
            weatherNextDataArrayList = new ArrayList<NextDayData>();
            try {
                // An empty response leaves the page exactly as it was.
                if (results.length() > 0) {
                    JSONObject jsonObj = new JSONObject(results);
                    JSONArray forecasts = jsonObj.getJSONArray("DailyForecasts");
                    if (forecasts.length() > 0 && forecasts != null) {
                        boolean isDay = false;
                        for (int i = 0; i < forecasts.length(); i++) {
                            NextDayData weatherData = new NextDayData();
                            JSONObject c = forecasts.getJSONObject(i);
                            weatherData.setEpochDate(c.getString("EpochDate"));
                            JSONObject SunObj = c.getJSONObject("Sun");
                            weatherData.setSunRise(SunObj.getString("EpochRise"));
                            weatherData.setSunSet(SunObj.getString("EpochSet"));
                            JSONObject tempFeel = c.getJSONObject("RealFeelTemperature");
                            JSONObject MinObj = tempFeel.getJSONObject("Minimum");
                            JSONObject MaxObj = tempFeel.getJSONObject("Maximum");
                            weatherData.setMinTemValue(MinObj.getString("Value"));
                            weatherData.setMinTempUnit(MinObj.getString("Unit"));
                            weatherData.setMaxTempValue(MaxObj.getString("Value"));
                            weatherData.setMaxTempUnit(MaxObj.getString("Unit"));
                            // Day or night is decided once, from the first day's sunrise and
                            // sunset compared with the current time, and reused for every day. For
                            // example, if the current time is after today's sunset, every row
                            // takes the Night block.
                            if (i == 0) {
                                // getDatemiliseconds turns the epoch-second strings into
                                // milliseconds so they compare with currentTimeMillis.
                                isDay = System.currentTimeMillis() > getDatemiliseconds(Long.parseLong(SunObj.getString("EpochRise"))) && System.currentTimeMillis() < getDatemiliseconds(Long.parseLong(SunObj.getString("EpochSet")));
                            }
                            // Every field below comes from this one block. A missing key in any
                            // day throws JSONException and ends parsing, leaving the rows parsed
                            // so far in the list but with no adapter set.
                            JSONObject dayObj = isDay ? c.getJSONObject("Day") : c.getJSONObject("Night");
                            weatherData.setIcon(dayObj.getString("Icon"));
                            weatherData.setIconPhrase(dayObj.getString("IconPhrase"));
                            weatherData.setShortPhrase(dayObj.getString("ShortPhrase"));
                            weatherData.setLongPhrase(dayObj.getString("LongPhrase"));
                            weatherData.setPrecipitationProbability(dayObj.getString("PrecipitationProbability"));
                            weatherData.setThunderstormProbability(dayObj.getString("ThunderstormProbability"));
                            weatherData.setRainProbability(dayObj.getString("RainProbability"));
                            weatherData.setSnowProbability(dayObj.getString("SnowProbability"));
                            weatherData.setIceProbability(dayObj.getString("IceProbability"));
                            JSONObject WindObj = dayObj.getJSONObject("Wind");
                            JSONObject DirectionObj = WindObj.getJSONObject("Direction");
                            JSONObject SpeedObj = WindObj.getJSONObject("Speed");
                            weatherData.setWindValue(SpeedObj.getString("Value"));
                            weatherData.setWindUnit(SpeedObj.getString("Unit"));
                            weatherData.setWindDegree(DirectionObj.getString("Degrees"));
                            weatherData.setWindLocalized(DirectionObj.getString("Localized"));
                            JSONObject RainObj = dayObj.getJSONObject("Rain");
                            weatherData.setRainValue(RainObj.getString("Value"));
                            weatherData.setRainUnit(RainObj.getString("Unit"));
                            JSONObject SnowObj = dayObj.getJSONObject("Snow");
                            weatherData.setSnowValue(SnowObj.getString("Value"));
                            weatherData.setSnowUnit(SnowObj.getString("Unit"));
                            JSONObject IceObj = dayObj.getJSONObject("Ice");
                            weatherData.setIceValue(IceObj.getString("Value"));
                            weatherData.setIceUnit(IceObj.getString("Unit"));

                            weatherData.setHoursOfPrecipitation(dayObj.getString("HoursOfPrecipitation"));
                            weatherData.setHoursOfRain(dayObj.getString("HoursOfRain"));
                            weatherData.setHoursOfSnow(dayObj.getString("HoursOfSnow"));
                            weatherData.setHoursOfIce(dayObj.getString("HoursOfIce"));
                            weatherData.setCloudCover(dayObj.getString("CloudCover"));
                            weatherNextDataArrayList.add(weatherData);
                            // The chart is redrawn and rebuilt after each day is added, so it
                            // grows by one point per day. The first displayChart call creates the
                            // data sets, and later calls replace their values.
                            if (mChart != null) {
                                mChart.notifyDataSetChanged();
                                mChart.invalidate();
                            }
                            displayChart();
                        }
                        // The adapter is built once all days have parsed, and it takes the same
                        // list object the chart reads.
                        NextWeatherAdapter = new NextDaysWeatherAdapter(getActivity(), weatherNextDataArrayList);
                        listNextWeather.setAdapter(NextWeatherAdapter);
                    } else {
                        // With no forecasts, the whole main layout is hidden, including the
                        // current-conditions views.
                        lout_main.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches current conditions, fills the top of the page, and records whether it is day or
     * night for the page the request was started for.
     */
    private class GetCurrentWeatherData extends AsyncTask<String, Integer, String> {
        /**
         * The page the request was made for, fixed at creation so that a later change of the
         * fragment's position does not redirect this result.
         */
        int pos;

        public GetCurrentWeatherData(int position) {
            pos = position;
        }

        @Override
        protected void onPreExecute() {
            // Uses the same preference check as getData, which created pd.
            if (Utils.getFromUserDefaults(getActivity(), "custom_location").equals("")) {
                pd.show();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            StringBuilder resStringBuilder = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(urls[0].toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] responses = HttpUtility.readMultipleLinesRespone();
                for (String line : responses) {
                    resStringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return resStringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String results) {
            // The dialog is dismissed before parsing, so a parse error cannot leave it open.
            if (Utils.getFromUserDefaults(getActivity(), "custom_location").equals("")) {
                pd.dismiss();
            }
            try {
                if (results.length() > 0) {
                    // The response is an array, and each element overwrites the same views, so the
                    // last element is the one shown.
                    JSONArray conditions = new JSONArray(results);
                    if (conditions.length() > 0 && conditions != null) {
                        for (int i = 0; i < conditions.length(); i++) {
                            JSONObject c = conditions.getJSONObject(i);
                            tvdayType.setText(c.getString("WeatherText"));
                            // EpochTime is in seconds. getDate turns it into day, month name and
                            // year in the device time zone.
                            tvDate.setText(getDate(Long.parseLong(c.getString("EpochTime"))));
                            JSONObject tempFeel = c.getJSONObject("RealFeelTemperature");
                            // The unit preference value is used as the JSON key, so it must match
                            // a key inside RealFeelTemperature, such as "Metric". Otherwise
                            // getJSONObject throws and the remaining views are not filled.
                            JSONObject tempDegree = tempFeel.getJSONObject(Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit"));
                            // Rounded to the nearest whole degree: "21.6" gives 22 and "-3.5"
                            // gives -3.
                            tvTemprature.setText("" + Math.round(Float.parseFloat(tempDegree.getString("Value"))));
                            tvUnit.setText("°" + tempDegree.getString("Unit"));
                            tvFeelTemp.setText("" + Math.round(Float.parseFloat(tempDegree.getString("Value"))) + "°" + tempDegree.getString("Unit"));
                            tvMinMax.setText("Humidity : " + c.getString("RelativeHumidity") + "%");
                            tvCloudCover.setText(c.getString("CloudCover") + "%");
                            tvUvIndex.setText(c.getString("UVIndex"));
                            // The icon number from the response is used directly as an index into
                            // Constant.weatherIcon.
                            ivDayType.setBackgroundResource(Constant.weatherIcon[Integer.parseInt(c.getString("WeatherIcon"))]);
                            MainActivity ma = (MainActivity) getActivity();
                            // Page 0 stores its day-night flag in its own preference. Other pages
                            // store it in entry pos-1 of the saved location list, so page 1 maps
                            // to entry 0. In both places 0 means day and 1 means night, and the
                            // same number goes to changeBack.
                            if(pos == 0){
                                if (c.getBoolean("IsDayTime")) {
                                    ma.changeBack(0);
                                    Utils.saveUnitToDefaults(getActivity(), "valid_day_night", 0);
                                } else {
                                    ma.changeBack(1);
                                    Utils.saveUnitToDefaults(getActivity(), "valid_day_night", 1);
                                }
                            }else{
                                // The list is read from its JSON preference, updated, and written
                                // back whole. When that preference is empty, nothing is stored and
                                // changeBack is not called.
                                Type type = new TypeToken<List<AddLocationData>>() {
                                }.getType();
                                if(!PrefUtils.getDefaultLocationListInfo(getActivity()).equals("")) {
                                    ArrayList<AddLocationData> temp = new Gson().fromJson(PrefUtils.getDefaultLocationListInfo(getActivity()), type);
                                    if (c.getBoolean("IsDayTime")) {
                                        temp.get(pos-1).setDaynight(0);
                                        PrefUtils.setDefaultLocationInfo(getActivity(),new Gson().toJson(temp));
                                        ma.changeBack(0);
                                    } else {
                                        temp.get(pos-1).setDaynight(1);
                                        PrefUtils.setDefaultLocationInfo(getActivity(),new Gson().toJson(temp));
                                        ma.changeBack(1);
                                    }
                                }
                            }
                            JSONObject visibilty = c.getJSONObject("Visibility");
                            // Visibility, pressure, dew point and wind speed all use the same unit
                            // key as the temperature.
                            JSONObject visibiltyDegree = visibilty.getJSONObject(Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit"));
                            tvVisibility.setText("" + visibiltyDegree.getString("Value") + " " + visibiltyDegree.getString("Unit"));

                            JSONObject pre = c.getJSONObject("Pressure");
                            JSONObject preDegree = pre.getJSONObject(Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit"));
                            tvPressure.setText("" + preDegree.getString("Value") + " " + preDegree.getString("Unit"));

                            JSONObject dew = c.getJSONObject("DewPoint");
                            JSONObject dewDegree = dew.getJSONObject(Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit"));
                            tvDewPoint.setText("" + dewDegree.getString("Value") + " °" + dewDegree.getString("Unit"));

                            JSONObject WindObj = c.getJSONObject("Wind");
                            JSONObject DirectionObj = WindObj.getJSONObject("Direction");
                            JSONObject SpeedObj = WindObj.getJSONObject("Speed");
                            JSONObject SpeedDegree = SpeedObj.getJSONObject(Utils.getUnitFromUserDefaults(getActivity(), "temparature_unit"));
                            // With Degrees 270, Localized W, Value 15 and Unit km/h, the text
                            // reads "Wind : 270° W  15km/h".
                            tvWind.setText("Wind : " + DirectionObj.getString("Degrees") + "° " + DirectionObj.getString("Localized") + "  " + SpeedDegree.getString("Value")+SpeedDegree.getString("Unit"));
                        }

                    } else {
                        // An empty array hides the main layout but keeps the no-data text as set
                        // in the layout. An empty response also replaces that text with
                        // no_data_available.
                        lout_main.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }

                }else{
                    lout_main.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                    tvNodata.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the 24-hour forecast into HourlyData rows for the horizontal list.
     */
    private class GetHourlyWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {
            StringBuilder resStringBuilder = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(urls[0].toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] responses = HttpUtility.readMultipleLinesRespone();
                for (String line : responses) {
                    resStringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return resStringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String results) {
            // Replaced on every result, as in the daily task.
            weatherDataArrayList = new ArrayList<>();
            try {
                if (results.length() > 0) {
                    JSONArray forecasts = new JSONArray(results);
                    if (forecasts.length() > 0 && forecasts != null) {
                        for (int i = 0; i < forecasts.length(); i++) {
                            JSONObject c = forecasts.getJSONObject(i);
                            HourlyData weatherData = new HourlyData();
                            weatherData.setEpochDateTime(c.getString("EpochDateTime"));
                            weatherData.setWeatherIcon(c.getString("WeatherIcon"));
                            weatherData.setIconPhrase(c.getString("IconPhrase"));
                            weatherData.setIsDaylight(c.getString("IsDaylight"));
                            weatherData.setRelativeHumidity(c.getString("RelativeHumidity"));
                            weatherData.setUVIndex(c.getString("UVIndex"));

                            weatherData.setPrecipitationProbability(c.getString("PrecipitationProbability"));
                            weatherData.setRainProbability(c.getString("RainProbability"));
                            weatherData.setSnowProbability(c.getString("SnowProbability"));
                            weatherData.setIceProbability(c.getString("IceProbability"));
                            weatherData.setCloudCover(c.getString("CloudCover"));
                            JSONObject tempFeel = c.getJSONObject("RealFeelTemperature");
                            weatherData.setTempVaule(tempFeel.getString("Value"));
                            weatherData.setTempUnit(tempFeel.getString("Unit"));
                            JSONObject dewPoint = c.getJSONObject("DewPoint");
                            weatherData.setDewVaule(dewPoint.getString("Value"));
                            weatherData.setDewUnit(dewPoint.getString("Unit"));
                            JSONObject WindObj = c.getJSONObject("Wind");
                            JSONObject DirectionObj = WindObj.getJSONObject("Direction");
                            JSONObject SpeedObj = WindObj.getJSONObject("Speed");
                            weatherData.setWindSpeedValue(SpeedObj.getString("Value"));
                            weatherData.setWindSpeedUnit(SpeedObj.getString("Unit"));
                            weatherData.setWindDegree(DirectionObj.getString("Degrees"));
                            weatherData.setWindDirection(DirectionObj.getString("Localized"));
                            JSONObject TotalLiquidObj = c.getJSONObject("TotalLiquid");
                            weatherData.setLiquidValue(TotalLiquidObj.getString("Value"));
                            weatherData.setLiquidUnit(TotalLiquidObj.getString("Unit"));
                            JSONObject RainObj = c.getJSONObject("Rain");
                            weatherData.setRainValue(RainObj.getString("Value"));
                            weatherData.setRainUnit(RainObj.getString("Unit"));
                            JSONObject SnowObj = c.getJSONObject("Snow");
                            weatherData.setSnowVaule(SnowObj.getString("Value"));
                            weatherData.setSnowUnit(SnowObj.getString("Unit"));
                            JSONObject IceObj = c.getJSONObject("Ice");
                            weatherData.setIceVaule(IceObj.getString("Value"));
                            weatherData.setIceUnit(IceObj.getString("Unit"));
                            weatherDataArrayList.add(weatherData);
                        }
                        // The adapter is set only after every hour has parsed. A JSONException in
                        // any hour leaves the previous adapter in place.
                        dailyWeatherAdapter = new DailyWeatherAdapter(getActivity(), weatherDataArrayList);
                        listDailyWeather.setAdapter(dailyWeatherAdapter);
                    } else {
                        // Only the hourly list is hidden here; the main layout is left as it is.
                        listDailyWeather.setVisibility(View.GONE);
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    listDailyWeather.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds two series from the first count days of weatherNextDataArrayList, with entry i at x =
     * i. The first series holds real-feel maxima and the second holds minima. Values are parsed
     * from strings, so a non-numeric value throws NumberFormatException.
     */
    private void setData(int count, LineChart mChart) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float value = Float.parseFloat(weatherNextDataArrayList.get(i).getMaxTempValue());
            yVals1.add(new Entry(i, value, getActivity().getResources().getDrawable(R.drawable.iv_graph_dot)));
        }
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float value = Float.parseFloat(weatherNextDataArrayList.get(i).getMinTemValue());
            yVals2.add(new Entry(i, value, getActivity().getResources().getDrawable(R.drawable.iv_graph_dot)));
        }

        // Once the chart has data, data sets 0 and 1 both exist, because the else branch always
        // creates them together. Their values are replaced in place, so the styling is kept.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals1, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(Color.WHITE);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setDrawFilled(true);
            LineDataSet set2 = new LineDataSet(yVals2, "DataSet 1");
            set2.setDrawIcons(false);
            set2.setColor(Color.WHITE);
            set2.setCircleColor(Color.WHITE);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setDrawCircleHole(false);
            set2.setValueTextSize(9f);
            set2.setDrawFilled(false);
            set2.setFormLineWidth(1f);
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setFormSize(15.f);
            set2.setDrawFilled(true);

            // create a data object with the data sets
            LineData data = new LineData(set1, set2);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(12f);
            // set data
            mChart.setData(data);
        }
    }

    /**
     * Turns epoch seconds into a day and short month label in the device time zone. The time is
     * formatted to minute precision and parsed back before its fields are read. Calendar.MONTH is
     * 0-based, so the +1 and -1 cancel out: for August, MONTH is 7 and month[7] is "Aug". Returns
     * an empty string if parsing fails.
     */
    private String getDateChart(long date) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        String localTime = sdf.format(new Date(date * 1000));
        Date localDate = new Date();
        try {
            localDate = sdf.parse(localTime);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(localDate);
            int month = cal1.get(cal1.MONTH) + 1;
            int day = cal1.get(cal1.DAY_OF_MONTH);
            return "" + day + " " + this.month[month - 1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps an x value to its label by truncating it to int. Indices out of range give an empty
     * string, so ticks beyond the data show no label. With 15 labels, 14.0 gives the last label
     * and 15.0 gives "". Truncation is toward zero, so -0.5 gives index 0.
     */
    private IAxisValueFormatter setAxisOfDayChart(final ArrayList<String> dayLabel) {
        return new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int ivalue = (int) value;
                if (ivalue < 0 || ivalue >= dayLabel.size())
                    return "";
                else
                    return dayLabel.get(ivalue);
            }
        };
    }

    /**
     * Returns epoch milliseconds cut to the whole minute, since the round trip through the
     * "dd/MM/yyyy hh:mm a" pattern drops the seconds. For 1700000000 seconds the result is
     * 1699999980000, losing the 20 seconds past the minute. Returns 0 if parsing fails.
     */
    private long getDatemiliseconds(long date) {
        long milliseconds = 0;
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(date * 1000));
        Date localDate = new Date();
        try {
            localDate = sdf.parse(localTime);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(localDate);
            milliseconds = cal1.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return milliseconds;
    }

    /**
     * Same conversion as getDateChart with the year added, giving day, month name and year
     * separated by spaces.
     */
    private String getDate(long date) {

        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(date * 1000));
        Date localDate = new Date();
        try {
            localDate = sdf.parse(localTime);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(localDate);
            int year = cal1.get(cal1.YEAR);
            int month = cal1.get(cal1.MONTH) + 1;
            int day = cal1.get(cal1.DAY_OF_MONTH);
            return "" + day + " " + this.month[month - 1] + " " + year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 24-hour HH:mm in the device time zone, padding single digits with a zero. For
     * example, 7 hours and 5 minutes give "07:05", and 14 hours and 30 minutes give "14:30".
     * Returns an empty string if parsing fails.
     */
    private String getTime(long date) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(date * 1000));
        Date localDate = new Date();
        try {
            localDate = sdf.parse(localTime);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(localDate);
            int hour = cal1.get(cal1.HOUR_OF_DAY);
            int min = cal1.get(cal1.MINUTE);
            return (hour <= 9 ? "0" + hour : "" + hour) + ":" + (min <= 9 ? "0" + min : "" + min);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current-conditions task is cancelled on pause, and only while it is still
        // pending or running.
        if (getCurrentWeatherData != null && getCurrentWeatherData.getStatus() != AsyncTask.Status.FINISHED) {
            getCurrentWeatherData.cancel(true);
            // A cancelled task never reaches onPostExecute, which dismisses its loading dialog.
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hourly and daily results need the activity, which is gone once this fragment is
        // destroyed.
        if (gethourlyData != null) {
            // cancel(true) also interrupts the worker thread if the request is still running.
            gethourlyData.cancel(true);
        }
        if (getNext15DaysWeatherData != null) {
            getNext15DaysWeatherData.cancel(true);
        }
    }
}
