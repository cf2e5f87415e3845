package com.live.weather.alerts.Utils;

import com.live.weather.alerts.R;

/**
 * Shared lookups. weatherIcon is indexed directly by the service's icon number, so its first entry
 * only fills index 0 and the array must keep 45 entries. A number above 44 throws
 * ArrayIndexOutOfBoundsException in both adapters.
 */
public class Constant {

    /**
     * Icon of each weather service icon number (1 to 44; 0 is never sent, and 9, 10, 27 and 28 are
     * unused).
     */
    public static final int[] weatherIcon = new int[]{
            R.drawable.ic_sun,
            // 1-5 sunny to hazy sunshine
            R.drawable.ic_sun, R.drawable.ic_sun, R.drawable.ic_sun, R.drawable.ic_sun, R.drawable.ic_sun,
            // 6-10 mostly cloudy, cloudy, dreary
            R.drawable.ic_cloud, R.drawable.ic_cloud, R.drawable.ic_cloud, R.drawable.ic_cloud, R.drawable.ic_cloud,
            // 11 fog, 12-14 showers, 15-17 thunderstorms, 18 rain
            R.drawable.ic_fog, R.drawable.ic_rain, R.drawable.ic_rain, R.drawable.ic_rain,
            R.drawable.ic_storm, R.drawable.ic_storm, R.drawable.ic_storm, R.drawable.ic_rain,
            // 19-25 flurries, snow, ice, sleet; 26 freezing rain
            R.drawable.ic_snow, R.drawable.ic_snow, R.drawable.ic_snow, R.drawable.ic_snow,
            R.drawable.ic_snow, R.drawable.ic_snow, R.drawable.ic_snow, R.drawable.ic_rain,
            // 27-28 unused, 29 rain and snow, 30 hot, 31 cold, 32 windy
            R.drawable.ic_cloud, R.drawable.ic_cloud, R.drawable.ic_snow, R.drawable.ic_sun,
            R.drawable.ic_snow, R.drawable.ic_cloud,
            // 33-38 clear to mostly cloudy at night
            R.drawable.ic_night, R.drawable.ic_night, R.drawable.ic_night, R.drawable.ic_night,
            R.drawable.ic_night, R.drawable.ic_night,
            // 39-40 showers, 41-42 thunderstorms, 43-44 flurries and snow at night
            R.drawable.ic_rain, R.drawable.ic_rain, R.drawable.ic_storm, R.drawable.ic_storm,
            R.drawable.ic_snow, R.drawable.ic_snow
    };
}
