package com.evmetro.znj.locallife.sign.bean;

/**
 * One day's weather: the description, its condition code (see WeatherUtil) and the temperatures.
 */
public class WeatherBean {
    private String weather;
    private String weatherCode;
    private String minTmp;
    private String maxTmp;

    public String getWeather() {
        return weather;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public String getMinTmp() {
        return minTmp;
    }

    public String getMaxTmp() {
        return maxTmp;
    }
}
