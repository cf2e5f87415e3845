/*
 * Robolectric tests that fire the armed alarm and check the resulting notification and network
 * requests, then call the alarm methods directly to follow BootReceiver's enabled state.
 * fireArmedAlarm carries every notification test. It starts MainActivity so that the alarm is
 * armed, calls AppRun.finishTasks, clears the request log and fires the next alarm. It also
 * records whether the broadcast stayed open until the follow-up work ran.
 */
package com.live.weather.alerts;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.live.weather.alerts.activity.MainActivity;
import com.live.weather.alerts.service.AlarmReceiver;
import com.live.weather.alerts.service.BootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Calendar;
import java.util.List;

import standin.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weather notification that the alarm posts, and the alarm calls with BootReceiver's state.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadows let tests read and fire scheduled alarms, and set each location provider's
     * enabled state and last fix.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final ShadowLocationManager location = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    /**
     * Identifies BootReceiver when the package manager is asked for its enabled state.
     */
    private final ComponentName bootReceiver = new ComponentName(context, BootReceiver.class);
    /** Whether the alarm's broadcast was still open while the chain's tasks waited to run. */
    private boolean heldOpen;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the AppRun.SAMPLE setup.
        AppRun.start(AppRun.SAMPLE);
    }

    private List<Notification> fireArmedAlarm() {
        // setup creates, starts and resumes the activity, whose onCreate arms the repeating alarm
        // when none is set.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.finishTasks();
        // Cleared after the activity's own work, so requests.get(0) is the alarm's first request.
        WeatherServer.requests.clear();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper delivers the broadcast to the registered AlarmReceiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the first registered AlarmReceiver; get() throws if none is registered, which
        // fails the test.
        ShadowBroadcastReceiver receiver = shadowOf(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()
                .stream().map(ShadowApplication.Wrapper::getBroadcastReceiver).filter(r -> r instanceof AlarmReceiver).findFirst().get());
        // True only if the receiver went async and its pending result was still unfinished before
        // the remaining tasks ran.
        heldOpen = receiver.wentAsync() && !shadowOf(receiver.getOriginalPendingResult()).getFuture().isDone();
        AppRun.finishTasks();
        // The chain's last step closes the broadcast.
        assertTrue(!receiver.wentAsync() || shadowOf(receiver.getOriginalPendingResult()).getFuture().isDone());
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void notificationFromTheDeviceLocation() {
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(51.5);
        gps.setLongitude(-0.12);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        List<Notification> posted = fireArmedAlarm();
        assertTrue(heldOpen);
        // Exactly one notification, for the device's GPS fix.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("21°C (Sunny)", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_sun, notification.getSmallIcon().getResId());
        // The comma between latitude and longitude is URL-encoded as %2C.
        assertTrue(WeatherServer.requests.get(0).contains("geoposition/search.json?apikey=YOUR_ACCUWEATHER_API_KEY&q=51.5%2C-0.12&"));
        // The second request asks for the current conditions of location key 1001.
        assertTrue(WeatherServer.requests.get(1).startsWith("https://api.accuweather.com/currentconditions/v1/1001.json"));
    }

    @Test
    public void notificationFromTheIpLocationWhenTheDeviceHasNone() {
        // With no fix from either provider, the first request goes to the IP location lookup
        // instead.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        assertEquals(1, fireArmedAlarm().size());
        assertTrue(heldOpen);
        assertEquals("http://www.geoplugin.net/json.gp", WeatherServer.requests.get(0));
        // The second request carries the coordinates 48.85 and 2.35 in the same q= form as in the
        // GPS case.
        assertTrue(WeatherServer.requests.get(1).contains("&q=48.85%2C2.35&"));
    }

    @Test
    public void noNotificationWhenSwitchedOff() {
        // commit writes at once, so the setting is in place before the alarm fires.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("notification_on_off", "off").commit();
        assertEquals(0, fireArmedAlarm().size());
        // When switched off, the alarm makes no request at all, not just no notification.
        assertEquals(0, WeatherServer.requests.size());
    }

    @Test
    public void alarmsSetAndCancelEnableAndDisableBootReceiver() {
        AlarmReceiver receiver = new AlarmReceiver();
        PackageManager packages = context.getPackageManager();
        assertFalse(receiver.isAlaramSet(context));
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        // A one-shot alarm with id 3: elapsed-realtime type and no repeat interval.
        receiver.setAlarm(context, inAnHour, 3, 0, 0, 0);
        ShadowAlarmManager.ScheduledAlarm once = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, once.type);
        assertEquals(0, once.interval);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(bootReceiver));
        // Cancelling the only alarm disables BootReceiver again.
        receiver.cancelAlarm(context, 3);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(bootReceiver));

        // Id 0 and the current time: a half-hour repeat whose intent carries id 0.
        receiver.setRepeatAlarm(context, 0, Calendar.getInstance());
        ShadowAlarmManager.ScheduledAlarm repeating = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, repeating.interval);
        assertEquals(0, shadowOf(repeating.operation).getSavedIntent().getIntExtra("id", -1));
        assertTrue(receiver.isAlaramSet(context));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(bootReceiver));

        // BootReceiver re-arms request code 0, so cancelling another id keeps it enabled.
        receiver.setAlarm(context, inAnHour, 3, 0, 0, 0);
        receiver.cancelAlarm(context, 3);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(bootReceiver));
        // Only cancelling id 0 itself reports the alarm unset and disables BootReceiver.
        receiver.cancelAlarm(context, 0);
        assertFalse(receiver.isAlaramSet(context));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(bootReceiver));
    }

    @Test
    public void bootReceiverReArmsTheAlarmAfterAReboot() {
        // Delivering boot-completed makes BootReceiver arm the half-hour alarm.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.finishTasks();
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms.peekNextScheduledAlarm().interval);
    }
}
