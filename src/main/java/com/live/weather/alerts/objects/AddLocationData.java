package com.live.weather.alerts.objects;

/**
 * One saved location, kept in the stored location list: its location key, its name and its
 * day/night flag (0 day, 1 night).
 */
public class AddLocationData {
    /**
     * Gson fills these fields from the stored list, so the field names are the JSON keys; renaming
     * one loses saved data.
     */
    private String locationKey;
    private String locationName;
    private int daynight;

    public String getLocationKey() {
        return locationKey;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getDaynight() {
        return daynight;
    }

    public void setDaynight(int daynight) {
        this.daynight = daynight;
    }
}
