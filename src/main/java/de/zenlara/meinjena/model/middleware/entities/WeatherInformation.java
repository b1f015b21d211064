/*
 * Holds one weather observation: timestamp, air temperature, a WeatherCondition, condition text
 * and status text. Jackson reads and writes the timestamp as a string in the given pattern and the
 * CET zone. The nested WeatherCondition enum maps conditions to drawable icons and can pick a
 * random condition other than invalid.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.fasterxml.jackson.annotation.JsonFormat;

import de.zenlara.meinjena.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * This class represents a Weather entry.
 */
public class WeatherInformation {
    /**
     * Jackson parses and formats this field with the pattern shown, where Z expects a numeric zone
     * offset such as +0100.
     */
    @JsonFormat(shape= JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ssZ", timezone = "CET")
    private Date observationDateTime;

    /**
     * Boxed Double, so a missing temperature can stay null.
     */
    private Double airTemperatureInCelsius;

    private WeatherCondition condition;

    private String conditionText;

    /**
     * The four-argument constructor leaves this unset; only setStatusText fills it.
     */
    private String statusText;

    public WeatherInformation() {
        super();
    }

    /**
     * Chains to the no-argument constructor, then sets every field except statusText.
     */
    public WeatherInformation(final Date observationDateTime, final Double airTemperatureInCelsius, final WeatherCondition condition, final String conditionText) {
        this();

        this.observationDateTime=observationDateTime;
        this.airTemperatureInCelsius=airTemperatureInCelsius;
        this.condition=condition;
        this.conditionText=conditionText;
    }

    public Date getObservationDateTime() {
        return observationDateTime;
    }

    public void setObservationDateTime(final Date observationDateTime) {
        this.observationDateTime = observationDateTime;
    }

    public Double getAirTemperatureInCelsius() {
        return airTemperatureInCelsius;
    }

    public void setAirTemperatureInCelsius(final Double airTemperatureInCelsius) {
        this.airTemperatureInCelsius = airTemperatureInCelsius;
    }

    public WeatherCondition getCondition() {
        return condition;
    }

    public void setCondition(final WeatherCondition condition) {
        this.condition = condition;
    }

    public String getConditionText() {
        return conditionText;
    }

    public void setConditionText(final String conditionText) {
        this.conditionText = conditionText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(final String statusText) {
        this.statusText=statusText;
    }

    public static enum WeatherCondition {
        clearSky, clouds, fog, rain, snow, invalid;

        /**
         * The one value that randomWeatherCondition rejects.
         */
        private final static WeatherCondition invalidValue = invalid;

        /**
         * All six constants in declaration order, fixed once at class load; SIZE is its length.
         */
        private static final List<WeatherCondition> VALUES =
                Collections.unmodifiableList(Arrays.asList(values()));

        private static final int SIZE = VALUES.size();

        private static final Random RANDOM = new Random();

        /**
         * Rejection sampling: each draw picks uniformly among all six values and retries until the
         * result is not invalid. Each of the five other conditions is therefore equally likely,
         * invalid never comes back, and a call needs 1.2 draws on average.
         */
        public static WeatherCondition randomWeatherCondition()  {
            WeatherCondition result = null;

            boolean valueFound= false;

            do {
                result = VALUES.get(RANDOM.nextInt(SIZE));

                if(!invalidValue.equals(result))
                {
                    valueFound = true;
                }
            }
            while(!valueFound);

            return result;
        }

        /**
         * Returns a drawable resource ID for each of the five visible conditions. invalid falls to
         * default and yields -1, which is not a resource ID, and a null argument throws
         * NullPointerException in the switch.
         */
        public static int getIconForCondition(final WeatherCondition weatherCondition) {

            switch(weatherCondition)
            {
                case clearSky:
                {
                    return R.drawable.ic_sunny;
                }
                case clouds:
                {
                    return R.drawable.ic_cloudy;
                }
                case snow:
                {
                    return R.drawable.ic_snowy;
                }
                case rain:
                {
                    return R.drawable.ic_rainy;
                }
                case fog:
                {
                    return R.drawable.ic_foggy;
                }
                default:
                {
                    return -1;
                }
            }
        }

        /**
         * Instance form of the static lookup, e.g. rain.getIconForCondition() gives
         * R.drawable.ic_rainy.
         */
        public int getIconForCondition() {
            return WeatherCondition.getIconForCondition(this);
        }
    }
}
