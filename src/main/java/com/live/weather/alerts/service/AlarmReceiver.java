/*
 * Schedules alarms that broadcast back to this receiver and, on a broadcast, fetches current
 * weather for the device's position and posts it as a notification. onReceive takes a GPS fix or,
 * without one, asks an IP geolocation service for coordinates. One request turns the coordinates
 * into a location key and a second turns the key into current conditions. The requests run as a
 * chain of AsyncTasks, each starting the next from onPostExecute, and mPendingResult keeps the
 * broadcast pending until one step finishes it. mContext, Id and cd are set in onReceive and read
 * later by the tasks, and setAlarm, setRepeatAlarm and cancelAlarm also switch BootReceiver on or
 * off.
 */
package com.live.weather.alerts.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.live.weather.alerts.R;
import com.live.weather.alerts.Utils.Constant;
import com.live.weather.alerts.Utils.HttpUtility;
import com.live.weather.alerts.Utils.Utils;
import com.live.weather.alerts.customclass.ConnectionDetector;
import com.live.weather.alerts.customclass.GPSTracker;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Each scheduling method reassigns mPendingIntent and mAlarmManager and uses them only within
     * that call.
     */
    PendingIntent mPendingIntent;
    AlarmManager mAlarmManager;
    private Calendar mCalendar;
    ConnectionDetector cd;
    /**
     * Holds the latest connectivity check; onReceive and GetLatLongPlug refresh it before deciding
     * to make a request.
     */
    Boolean isInternetPresent = false;
     Context mContext;
     /**
      * Notification id and content-intent request code, taken from the alarm intent's "id" extra;
      * it is 0 when the extra is absent, as in alarms armed by setAlarm.
      */
     int Id;
    /**
     * Keeps the broadcast, and with it the process, alive while the chain's tasks run after
     * onReceive has returned; the step that ends the chain finishes it.
     */
    PendingResult mPendingResult;

    public static class NotificationID {
        public static AtomicInteger counter = new AtomicInteger(0);
        public static int getID() {
            return counter.incrementAndGet();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the tasks' onPostExecute, which runs after onReceive has returned, can reach
        // resources and system services.
        mContext=context;

        // The fetch runs only when the stored notification_on_off value equals the empty string;
        // any other value makes the broadcast a no-op.
        if(Utils.getFromUserDefaults(context,"notification_on_off").equals("")) {
            Id=intent.getIntExtra("id",0);
            cd = new ConnectionDetector(mContext);
            isInternetPresent = cd.isConnectingToInternet();
            GPSTracker gps = new GPSTracker(context, context);
            // With a fix, goAsync is called only when online, so with no connection the broadcast
            // ends when onReceive returns and no request is made.
            if (gps.canGetLocation()) {
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    mPendingResult = goAsync();
                    getData(String.valueOf(latitude), String.valueOf(longitude));
                }
            } else {
                // This branch relies on the connectivity result read before the GPS check, and
                // getLatLong takes the pending result itself.
                if (isInternetPresent)
                    getLatLong();
            }
        }
    }

    private class GetLatLongPlug extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(String... uri) {
            // A failed request or read is only printed; the task still disconnects and returns
            // whatever lines were read, joined with no separator, so an error usually yields ""
            // and onPostExecute takes the finish path.
            StringBuilder sb = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(uri[0].toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] arrRet = HttpUtility.readMultipleLinesRespone();
                for (String line : arrRet) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return sb.toString();
        }
        @Override
        protected void onPostExecute(String s) {
            try {
                // A successful hand-off to getData returns before finish, because the later tasks
                // then own the pending broadcast; an empty body, a JSON error or a lost connection
                // falls through to finish.
                if (s.length()>0) {
                    JSONObject jsonObject = new JSONObject(s);
                    isInternetPresent=cd.isConnectingToInternet();
                    if(isInternetPresent) {
                        getData(jsonObject.getString("geoplugin_latitude"), jsonObject.getString("geoplugin_longitude"));
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPendingResult.finish();
        }
    }


    private class GetCurrentWeatherData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... uri) {
            // Follows the same request pattern as GetLatLongPlug, returning "" when nothing could
            // be read.
            StringBuilder sb = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(uri[0].toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] arrRet = HttpUtility.readMultipleLinesRespone();
                for (String line : arrRet) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                if (s.length() > 0) {
                    // Current conditions arrive as an array, and each element posts under the same
                    // Id, so a later element replaces the notification of an earlier one.
                    JSONArray current_array = new JSONArray(s);
                    if (current_array.length() > 0 && current_array != null) {
                        for (int i = 0; i < current_array.length(); i++) {

                            JSONObject jsonObject = current_array.getJSONObject(i);
                            // RealFeelTemperature holds one object per unit, keyed by the
                            // temparature_unit preference; for example Value 21.5, Unit C and
                            // WeatherText Sunny give the text "21.5°C (Sunny)".
                            JSONObject temperature = jsonObject.getJSONObject("RealFeelTemperature").getJSONObject(Utils.getUnitFromUserDefaults(mContext,"temparature_unit"));
                            Intent intentService = new Intent();
                            // The content intent wraps an empty Intent under request code Id;
                            // FLAG_UPDATE_CURRENT reuses an existing pending intent with that
                            // code.
                            PendingIntent currentPendingIntent = PendingIntent.getActivity(mContext, Id, intentService, PendingIntent.FLAG_UPDATE_CURRENT);

                            // The small icon is chosen by parsing the WeatherIcon field as an int
                            // and using it as an index into Constant.weatherIcon.
                            NotificationCompat.Builder NotBuilder = new NotificationCompat.Builder(mContext)
                                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.iv_notification))
                                    .setSmallIcon(Constant.weatherIcon[Integer.parseInt(jsonObject.getString("WeatherIcon"))])
                                    .setContentTitle(mContext.getResources().getString(R.string.app_name))
                                    .setContentText(temperature.getString("Value") + "°" + temperature.getString("Unit") + " (" + jsonObject.getString("WeatherText")+")")
                                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .setContentIntent(currentPendingIntent)
                                    .setAutoCancel(true).setOnlyAlertOnce(true);
                            NotBuilder.setPriority(Notification.PRIORITY_MAX);

                            Notification mNotification = NotBuilder.build();
                            // These flags are added to the built Notification, so default sound
                            // and vibration apply on top of the sound set on the builder.
                            mNotification.defaults |= Notification.DEFAULT_SOUND;
                            mNotification.defaults |= Notification.DEFAULT_VIBRATE;
                            NotificationManager notif = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            notif.notify(Id, mNotification);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after the notifications or after a JSON error, and ends the chain and the
            // broadcast.
            mPendingResult.finish();
        }
    }


    private void getData(String latitudes,String longitudes) {
        // The coordinates are joined by an encoded comma (%2C) to look up the location whose Key
        // the next request needs.
        String url = "https://api.accuweather.com/locations/v1/cities/geoposition/search.json?apikey=YOUR_ACCUWEATHER_API_KEY&q="+latitudes+"%2C"+longitudes+"&language=en-gb&details=true&toplevel=false";
        // Logged without the API key
        Log.e("url",""+latitudes+"%2C"+longitudes);
        new GetKey().execute(url);
    }

    private class GetKey extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(String... uri) {
            StringBuilder sb = new StringBuilder();
            try {
                HttpUtility.sendGetRequest(uri[0].toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] arrRet = HttpUtility.readMultipleLinesRespone();
                for (String line : arrRet) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return sb.toString();
        }
        @Override
        protected void onPostExecute(String s) {
            try {
                if (s.length()>0) {
                    JSONObject jsonObject = new JSONObject(s);
                    // Calls the String-key overload, which requests current conditions; returning
                    // here leaves finish to the last task.
                    getData(jsonObject.getString("Key"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPendingResult.finish();
        }
    }


    private void getLatLong() {
        // Taken here because this branch runs without a GPS fix, where onReceive has not called
        // goAsync.
        mPendingResult = goAsync();
        new GetLatLongPlug().execute("http://www.geoplugin.net/json.gp");
    }


    private void getData(String key) {
        // The location key goes into the path of the current-conditions request.
        String current_url = "https://api.accuweather.com/currentconditions/v1/"+key+".json?apikey=YOUR_ACCUWEATHER_API_KEY&language=en-gb&details=true&getphotos=false";
        new GetCurrentWeatherData().execute(current_url);
    }



    /**
     * Arms a single alarm at the calendar's wall-clock time; the intent carries no id extra, so
     * that broadcast posts under Id 0.
     */
    public void setAlarm(Context context, Calendar calendar, int id, int hour, long milliseconds, int minute) {

        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_CANCEL_CURRENT cancels any existing pending intent for this request code, so only
        // the newly built one can deliver.
        mPendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar c = Calendar.getInstance();
        long currentMilliSec = c.getTimeInMillis();

        long targetMilliSec = calendar.getTimeInMillis();
        // Converts the target to the elapsed-realtime clock: a target 30 minutes away gives a
        // difference of 1,800,000 ms and a trigger of elapsedRealtime() + 1,800,000. A past target
        // gives a negative difference, and AlarmManager fires a past trigger at once;
        // ELAPSED_REALTIME does not wake a sleeping device.
        long difference = targetMilliSec - currentMilliSec;
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME,difference+SystemClock.elapsedRealtime(), mPendingIntent);
        // Enable BootReceiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Works like setAlarm, but the alarm repeats every half hour from the first trigger and the
     * intent carries id as its "id" extra.
     */
    public void setRepeatAlarm(Context context, int id, Calendar calendar) {

        mCalendar = calendar;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("id",id);
        // The request code id keeps alarms with different ids apart, since their intents otherwise
        // match.
        mPendingIntent = PendingIntent.getBroadcast(context,id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar c = Calendar.getInstance();
        long currentMilliSec = c.getTimeInMillis();

        long targetMilliSec = mCalendar.getTimeInMillis();
        long difference = targetMilliSec - currentMilliSec;

        // The first trigger uses the same wall-clock-to-elapsed conversion as setAlarm.
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,difference+SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_HALF_HOUR, mPendingIntent);
        // Enable BootReceiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context, int id) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        // Intent matching ignores extras, so this matches the pending intent made by setAlarm or
        // setRepeatAlarm for the same id; with flags 0 one is created when none exists, so an id
        // with no alarm still yields an object to cancel.
        mPendingIntent = PendingIntent.getBroadcast(context, id, i, 0);
        mAlarmManager.cancel(mPendingIntent);
        // Cancelling the PendingIntent too is what lets isAlaramSet see that this id is no longer
        // set.
        mPendingIntent.cancel();
        // Disable BootReceiver
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // BootReceiver re-arms the alarm with request code 0, so it stays enabled while that
        // alarm is still set.
        if (!isAlaramSet(context)) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }



    public boolean isAlaramSet(Context context){
        // FLAG_NO_CREATE returns null instead of creating, so the result is non-null only while a
        // pending intent with request code 0 for this receiver exists.
        return (PendingIntent.getBroadcast(context, 0,	new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);
    }
}
