package com.live.weather.alerts.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stored settings. Every value lives in the app's default preferences file.
 */
public class Utils {

    /**
     * Every value in this class goes through this one file.
     */
    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the stored string, or "" when none is stored.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * Returns the stored temperature unit, "Metric" when none is stored. The value is also the key
     * of the service's Metric or Imperial values.
     */
    public static String getUnitFromUserDefaults(Context context, String key) {
        // Any value stored under the key is returned as is; only an absent key gives "Metric".
        return getPreferences(context).getString(key, "Metric");
    }

    /**
     * Stores an int, such as "valid_day_night": 0 for day, 1 for night.
     */
    public static void saveUnitToDefaults(Context context, String key, int value) {
        // apply returns before the disk write, but reads in this process already see the new
        // value.
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
