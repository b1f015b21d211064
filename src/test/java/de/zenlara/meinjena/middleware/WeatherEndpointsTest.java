/*
 * Loads WeatherEndpoints from one JSON file and asks current for a location at a zoned time,
 * checking which observation is picked and how it is rendered.
 */
package de.zenlara.meinjena.middleware;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.time.ZonedDateTime;

import org.junit.Test;

/** weather/current of the stand-in: the latest observation of the requested location at or before the time of day. */
public class WeatherEndpointsTest {

    private final WeatherEndpoints weather;

    public WeatherEndpointsTest() throws Exception {
        weather = new WeatherEndpoints(new File("stubs/middleware/data/weather.json"));
    }

    @Test
    public void theLatestObservationAtOrBeforeTheTimeIsSent() {
        // At 16:59 the 15:00 observation is the latest one at or before that time, so it is the
        // one returned.
        JsonNode answer = weather.current("Jena", ZonedDateTime.of(2026, 3, 14, 16, 59, 0, 0, DataStore.ZONE)).json;
        assertEquals(9.7, answer.at("/weather/airTemperatureInCelsius").asDouble(), 0);
        assertEquals("rain", answer.at("/weather/condition").asText());
        // In March the time is written with a +0100 offset, and in July it is written with +0200,
        // because DataStore.ZONE observes summer time.
        assertEquals("2026-03-14T15:00:00+0100", answer.at("/weather/observationDateTime").asText());
        // The status text joins the condition's description with the hour of the observation.
        assertEquals("Leichter Regen, gemessen um 15:00 Uhr", answer.at("/weather/statusText").asText());
        assertEquals("Jena (Sternwarte)", answer.at("/station/name").asText());

        // "jena" in lower case finds the same station as "Jena", and an observation at exactly
        // 21:00 counts as at or before 21:00.
        JsonNode atTheHour = weather.current("jena", ZonedDateTime.of(2026, 7, 1, 21, 0, 0, 0, DataStore.ZONE)).json;
        assertEquals("2026-07-01T21:00:00+0200", atTheHour.at("/weather/observationDateTime").asText());
        assertEquals("clearSky", atTheHour.at("/weather/condition").asText());
    }

    @Test
    public void anUnknownLocationIsNotFound() {
        assertEquals(404, weather.current("Weimar", ZonedDateTime.now(DataStore.ZONE)).status);
        // A null location is answered with 404, just like an unknown one.
        assertEquals(404, weather.current(null, ZonedDateTime.now(DataStore.ZONE)).status);
    }
}
