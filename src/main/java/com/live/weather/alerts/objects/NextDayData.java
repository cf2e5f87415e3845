/*
 * Holds one forecast day as raw text fields; nothing is parsed or checked here.
 * NextDaysWeatherAdapter reads only the date, the icon, the icon phrase, and the two temperature
 * bounds with their units.
 */
package com.live.weather.alerts.objects;

/**
 * One day of the 15-day forecast, with the day or night half that the page shows.
 */
public class NextDayData {
    /**
     * All fields are Strings and are null until set; amounts pair with a unit field (minTemValue
     * with minTempUnit, windValue with windUnit, and so on), and the getter names keep the field
     * spellings, such as getMinTemValue.
     */
    private String epochDate, sunRise, sunSet, minTemValue, minTempUnit, maxTempValue, maxTempUnit,
            icon, iconPhrase, shortPhrase, longPhrase, precipitationProbability,
            thunderstormProbability, rainProbability, snowProbability, iceProbability, windValue,
            windUnit, windDegree, windLocalized, rainValue, rainUnit, snowValue, snowUnit, iceValue,
            iceUnit, hoursOfPrecipitation, hoursOfRain, hoursOfSnow, hoursOfIce, cloudCover;

    /**
     * Seconds since the epoch as text, multiplied by 1000 when shown.
     */
    public String getEpochDate() {
        return epochDate;
    }

    /**
     * A value that is not a whole number is stored, but it makes the row's binding throw.
     */
    public void setEpochDate(String epochDate) {
        this.epochDate = epochDate;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    /**
     * Decimal text such as "14.5", rounded half up to "15" when shown.
     */
    public String getMinTemValue() {
        return minTemValue;
    }

    /**
     * Stored as given; "" or null fails only when parsed for display.
     */
    public void setMinTemValue(String minTemValue) {
        this.minTemValue = minTemValue;
    }

    /**
     * Shown right after the degree sign, and kept separately from maxTempUnit.
     */
    public String getMinTempUnit() {
        return minTempUnit;
    }

    public void setMinTempUnit(String minTempUnit) {
        this.minTempUnit = minTempUnit;
    }

    /**
     * Decimal text rounded on its own when shown: "25.4" gives "25".
     */
    public String getMaxTempValue() {
        return maxTempValue;
    }

    public void setMaxTempValue(String maxTempValue) {
        this.maxTempValue = maxTempValue;
    }

    /**
     * Unit placed after the rounded maximum, so "C" gives "25°C".
     */
    public String getMaxTempUnit() {
        return maxTempUnit;
    }

    public void setMaxTempUnit(String maxTempUnit) {
        this.maxTempUnit = maxTempUnit;
    }

    /**
     * Index text into Constant.weatherIcon; only "0" to "44" can be shown.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Stored unchecked; an out-of-range value throws only at display.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Shown verbatim as the row's phrase; null shows an empty text.
     */
    public String getIconPhrase() {
        return iconPhrase;
    }

    public void setIconPhrase(String iconPhrase) {
        this.iconPhrase = iconPhrase;
    }

    public void setShortPhrase(String shortPhrase) {
        this.shortPhrase = shortPhrase;
    }

    public void setLongPhrase(String longPhrase) {
        this.longPhrase = longPhrase;
    }

    public void setPrecipitationProbability(String precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }

    public void setThunderstormProbability(String thunderstormProbability) {
        this.thunderstormProbability = thunderstormProbability;
    }

    public void setRainProbability(String rainProbability) {
        this.rainProbability = rainProbability;
    }

    public void setSnowProbability(String snowProbability) {
        this.snowProbability = snowProbability;
    }

    public void setIceProbability(String iceProbability) {
        this.iceProbability = iceProbability;
    }

    public void setWindValue(String windValue) {
        this.windValue = windValue;
    }

    public void setWindUnit(String windUnit) {
        this.windUnit = windUnit;
    }

    public void setWindDegree(String windDegree) {
        this.windDegree = windDegree;
    }

    public void setWindLocalized(String windLocalized) {
        this.windLocalized = windLocalized;
    }

    public void setRainValue(String rainValue) {
        this.rainValue = rainValue;
    }

    public void setRainUnit(String rainUnit) {
        this.rainUnit = rainUnit;
    }

    public void setSnowValue(String snowValue) {
        this.snowValue = snowValue;
    }

    public void setSnowUnit(String snowUnit) {
        this.snowUnit = snowUnit;
    }

    public void setIceValue(String iceValue) {
        this.iceValue = iceValue;
    }

    public void setIceUnit(String iceUnit) {
        this.iceUnit = iceUnit;
    }

    public void setHoursOfPrecipitation(String hoursOfPrecipitation) {
        this.hoursOfPrecipitation = hoursOfPrecipitation;
    }

    public void setHoursOfRain(String hoursOfRain) {
        this.hoursOfRain = hoursOfRain;
    }

    public void setHoursOfSnow(String hoursOfSnow) {
        this.hoursOfSnow = hoursOfSnow;
    }

    public void setHoursOfIce(String hoursOfIce) {
        this.hoursOfIce = hoursOfIce;
    }

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }
}
