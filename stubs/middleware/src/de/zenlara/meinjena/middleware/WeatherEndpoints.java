/*
 * Stands in for the Mein Jena backend: GET weather/current?locationName={city}, the current weather of a location
 * (WeatherInformationResponseDataWrapper: externalUrl, station, weather), computed from the observations in
 * stubs/middleware/data/weather.json for the time of the request.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class WeatherEndpoints implements MiddlewareServer.Endpoints {

    private static final DateTimeFormatter OBSERVATION = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final JsonNode locations;

    WeatherEndpoints(File file) throws IOException {
        this.locations = MAPPER.readTree(file).get("locations");
    }

    public Answer route(MiddlewareServer.Request request) {
        return request.method.equals("GET") && request.endpoint.equals("weather/current")
                ? current(parameter(request.query, "locationName"), ZonedDateTime.now(DataStore.ZONE)) : null;
    }

    /** The location's latest observation at or before the given time of day (the last of the day before the first). */
    Answer current(String locationName, ZonedDateTime now) {
        for (JsonNode location : locations) {
            if (!location.get("name").asText().equalsIgnoreCase(String.valueOf(locationName).trim())) {
                continue;
            }
            JsonNode observations = location.get("observations");
            JsonNode latest = observations.get(observations.size() - 1);
            ZonedDateTime at = now.toLocalDate().minusDays(1).atTime(LocalTime.parse(latest.get("time").asText())).atZone(now.getZone());
            for (JsonNode observation : observations) {
                LocalTime time = LocalTime.parse(observation.get("time").asText());
                if (!time.isAfter(now.toLocalTime())) {
                    latest = observation;
                    at = now.toLocalDate().atTime(time).atZone(now.getZone());
                }
            }
            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("externalUrl", location.get("externalUrl").asText());
            answer.putObject("station").put("name", location.get("station").asText());
            ObjectNode weather = answer.putObject("weather");
            weather.put("observationDateTime", at.format(OBSERVATION));
            weather.set("airTemperatureInCelsius", latest.get("airTemperatureInCelsius"));
            weather.set("condition", latest.get("condition"));
            weather.set("conditionText", latest.get("conditionText"));
            weather.put("statusText", latest.get("conditionText").asText() + ", gemessen um "
                    + at.format(DateTimeFormatter.ofPattern("HH:mm")) + " Uhr");
            return new Answer(200, answer);
        }
        return Answer.error(404, "NOT_FOUND", "no weather for location " + locationName);
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }
}
