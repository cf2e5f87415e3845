/*
 * Reads and writes the saved-location list as one JSON string under one key in the default
 * preferences.
 */
package com.live.weather.alerts.Utils;

import android.content.Context;

/**
 * The saved locations, stored as one JSON list of AddLocationData.
 */
public class PrefUtils {

    private static final String LOCATION_LIST = "location_list";

    /**
     * Gives "" when nothing was saved, which MainActivity checks before parsing.
     */
    public static String getDefaultLocationListInfo(Context context) {
        return Utils.getFromUserDefaults(context, LOCATION_LIST);
    }

    public static void setDefaultLocationInfo(Context context, String locations) {
        Utils.getPreferences(context).edit().putString(LOCATION_LIST, locations).apply();
    }
}
