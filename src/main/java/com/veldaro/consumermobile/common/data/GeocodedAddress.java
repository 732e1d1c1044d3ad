package com.veldaro.consumermobile.common.data;

/**
 * Holder for four geocoding strings. Nothing is validated, and every field stays null until it is
 * set.
 */
public class GeocodedAddress {

    private String city;
    private String state;
    private String stateAbbrev;
    private String lookUpValue;

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * @return the lookUpValue
     */
    public String getLookUpValue() {
        return lookUpValue;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @return the stateAbbrev
     */
    public String getStateAbbrev() {
        return stateAbbrev;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @param lookUpValue the lookUpValue to set
     */
    public void setLookUpValue(String lookUpValue) {
        this.lookUpValue = lookUpValue;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @param stateAbbrev the stateAbbrev to set
     */
    public void setStateAbbrev(String stateAbbrev) {
        this.stateAbbrev = stateAbbrev;
    }
}
