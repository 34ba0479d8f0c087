package com.brarano.app.logic.camera;

import java.io.Serializable;

/** One entry of the country calling-code list (assets/countrycodelist), ordered by country name. */
public class CountryCode implements Serializable, Comparable<CountryCode> {
    private String country;
    private String shortName;
    private String code;

    public String getCountry() {
        return country;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int compareTo(CountryCode other) {
        return String.valueOf(country).compareToIgnoreCase(String.valueOf(other.country));
    }
}
