/*
 * Holds one hour of forecast as raw text fields, set one by one. Values stay unparsed here;
 * DailyWeatherAdapter reads only the time, icon, temperature and temperature unit, and parses them
 * when a row is bound.
 */
package com.live.weather.alerts.objects;

/**
 * One hour of the 24-hour forecast.
 */
public class HourlyData {
    /**
     * Every field is a String and is null until set; measured values pair with a unit field, such
     * as dewVaule with dewUnit or rainValue with rainUnit.
     */
    private String epochDateTime, weatherIcon, iconPhrase, isDaylight, relativeHumidity, UVIndex,
            precipitationProbability, rainProbability, snowProbability, iceProbability, cloudCover,
            tempVaule, tempUnit, dewVaule, dewUnit, windSpeedValue, windSpeedUnit, windDegree,
            windDirection, liquidValue, liquidUnit, rainValue, rainUnit, snowVaule, snowUnit,
            iceVaule, iceUnit;

    /**
     * Seconds since the epoch as text; the adapter multiplies by 1000 to make a Date, so "1000"
     * becomes 1000000 ms.
     */
    public String getEpochDateTime() {
        return epochDateTime;
    }

    /**
     * No check here: a value that is not a whole number fails only when the row is bound.
     */
    public void setEpochDateTime(String epochDateTime) {
        this.epochDateTime = epochDateTime;
    }

    /**
     * Text of an index into Constant.weatherIcon, valid from "0" to "44".
     */
    public String getWeatherIcon() {
        return weatherIcon;
    }

    /**
     * Stored unchecked; "45" or "x" would throw only when displayed.
     */
    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setIconPhrase(String iconPhrase) {
        this.iconPhrase = iconPhrase;
    }

    public void setIsDaylight(String isDaylight) {
        this.isDaylight = isDaylight;
    }

    public void setRelativeHumidity(String relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setUVIndex(String UVIndex) {
        this.UVIndex = UVIndex;
    }

    public void setPrecipitationProbability(String precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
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

    public void setCloudCover(String cloudCover) {
        this.cloudCover = cloudCover;
    }

    /**
     * Decimal text such as "21.6", which the adapter rounds to a whole degree.
     */
    public String getTempVaule() {
        return tempVaule;
    }

    /**
     * Must parse as a float when shown; null or "" throws at that point.
     */
    public void setTempVaule(String tempVaule) {
        this.tempVaule = tempVaule;
    }

    /**
     * Appended as is after the degree sign, so "C" shows as "22°C".
     */
    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setDewVaule(String dewVaule) {
        this.dewVaule = dewVaule;
    }

    public void setDewUnit(String dewUnit) {
        this.dewUnit = dewUnit;
    }

    public void setWindSpeedValue(String windSpeedValue) {
        this.windSpeedValue = windSpeedValue;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public void setWindDegree(String windDegree) {
        this.windDegree = windDegree;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setLiquidValue(String liquidValue) {
        this.liquidValue = liquidValue;
    }

    public void setLiquidUnit(String liquidUnit) {
        this.liquidUnit = liquidUnit;
    }

    public void setRainValue(String rainValue) {
        this.rainValue = rainValue;
    }

    public void setRainUnit(String rainUnit) {
        this.rainUnit = rainUnit;
    }

    public void setSnowVaule(String snowVaule) {
        this.snowVaule = snowVaule;
    }

    public void setSnowUnit(String snowUnit) {
        this.snowUnit = snowUnit;
    }

    public void setIceVaule(String iceVaule) {
        this.iceVaule = iceVaule;
    }

    public void setIceUnit(String iceUnit) {
        this.iceUnit = iceUnit;
    }
}
