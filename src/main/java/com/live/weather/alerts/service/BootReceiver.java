package com.live.weather.alerts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Alarms do not survive a reboot: re-arms the half-hourly weather alarm. AlarmReceiver enables
 * this receiver while an alarm is set.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot action re-arms, with the same id 0 that MainActivity uses; any other
        // action does nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmReceiver().setRepeatAlarm(context, 0, Calendar.getInstance());
        }
    }
}
