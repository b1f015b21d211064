/*
 * Groups a weather station, its weather information and an external URL string into one bean; each
 * field stays null until its setter is called, and the getters return the stored references as
 * they are.
 */
package de.zenlara.meinjena.model.middleware.helper;

import de.zenlara.meinjena.model.middleware.entities.WeatherInformation;
import de.zenlara.meinjena.model.middleware.entities.WeatherStation;

public class WeatherInformationResponseDataWrapper {

    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String externalUrl;
    private WeatherStation station;
    private WeatherInformation weather;

    public WeatherStation getStation() {
        return station;
    }

    public void setStation(WeatherStation station) {
        this.station = station;
    }

    public WeatherInformation getWeather() {
        return weather;
    }

    public void setWeather(WeatherInformation weather) {
        this.weather = weather;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }
}
