/*
 * Holds the weather service's base address and key; toString gives the raw text, so each constant
 * can be concatenated straight into a URL.
 */
package com.caldenex.utils;

/** Fixed texts the device tabs use: the weather service address and its key. */
public enum ConstantEnum {

    /** Query string follows: location=longitude,latitude&output=json&ak=key. */
    weatherURL("http://api.weather.example/telematics/v3/weather?"),
    weatherURLKey("YOUR_WEATHER_AK");

    private final String value;

    ConstantEnum(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
