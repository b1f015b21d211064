/*
 * Stands in for the Mein Jena backend's mobility endpoints: stop search, departures (dashboard and map), stops in a
 * map region, route planner trips and addresses, car parks. Answers are computed from the stops of main-sync.json and
 * the lines, addresses and car parks of mobility.json, for the query, place and time asked.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class MobilityEndpoints implements MiddlewareServer.Endpoints {

    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final int PAGE = 5;

    /** stop uid -> stop (name, city, extId, type, coordinates) */
    private final Map<String, JsonNode> stops = new LinkedHashMap<>();
    private final JsonNode mobility;

    MobilityEndpoints(File dataDir) throws IOException {
        for (JsonNode collection : MAPPER.readTree(new File(dataDir, "main-sync.json")).get("collections")) {
            if (collection.get("name").asText().equals("publicTransportStations")) {
                collection.get("items").forEach(stop -> stops.put(stop.get("uid").asText(), stop));
            }
        }
        mobility = MAPPER.readTree(new File(dataDir, "mobility.json"));
    }

    /** The answer for a mobility endpoint, null for any other. */
    public MiddlewareServer.Answer route(MiddlewareServer.Request request) {
        String method = request.method, endpoint = request.endpoint;
        JsonNode body = request.body;
        String[] parts = endpoint.split("/");
        switch (method + " " + endpoint) {
            case "POST public-transport/search":
                return ok(MAPPER.createObjectNode().set("items", search(body)));
            case "POST publictransport/stations":
                return ok(MAPPER.createObjectNode().set("stations", stationsIn(body)));
            case "POST public-transport/trips":
                return ok(trips(body));
            case "POST public-transport/location":
                return ok(address(body.path("coordinates")));
            case "GET parking/map":
                ArrayNode places = MAPPER.createArrayNode();
                mobility.get("parkingPlaces").forEach(place -> places.add(parkingPlace(place, false)));
                return ok(MAPPER.createObjectNode().set("parkingPlaces", places));
            default:
        }
        if (method.equals("GET") && endpoint.matches("public-transport/timetable_hafas/[^/]+")) {
            JsonNode stop = stopByExtId(parts[2]);
            return stop == null ? null : ok(departures(stop, Instant.now(), false).put("information", ""));
        }
        if (method.equals("POST") && endpoint.matches("publictransport/station/[^/]+/departure")) {
            JsonNode stop = stopByExtId(parts[2]);
            long asked = body.path("departureDateTime").asLong(System.currentTimeMillis());
            return stop == null ? null : ok(departures(stop, Instant.ofEpochMilli(asked), true));
        }
        if (method.equals("GET") && endpoint.matches("parking/map/\\d+")) {
            for (JsonNode place : mobility.get("parkingPlaces")) {
                if (place.get("id").asText().equals(parts[2])) return ok(parkingPlace(place, true));
            }
        }
        return null;
    }

    private static MiddlewareServer.Answer ok(JsonNode json) {
        return new MiddlewareServer.Answer(200, json);
    }

    // **** stops ****

    private JsonNode stopByExtId(String extId) {
        return stops.values().stream().filter(s -> s.get("extId").asText().equals(extId)).findFirst().orElse(null);
    }

    private static double lat(JsonNode n) { return n.path("latitude").asDouble(); }

    private static double lng(JsonNode n) { return n.path("longitude").asDouble(); }

    private static int meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return (int) Math.round(6_371_000 * Math.sqrt(dLat * dLat + dLng * dLng));
    }

    private static ObjectNode station(JsonNode stop) {
        ObjectNode copy = stop.deepCopy();
        copy.remove(List.of("uid", "changedAt"));
        return copy;
    }

    /** Stops (and, unless loadOnlyStations, addresses) whose name contains the query; nearest first when coordinates are sent. */
    private ArrayNode search(JsonNode body) {
        String query = body.path("query").asText("").trim().toLowerCase(Locale.GERMAN);
        JsonNode at = body.path("coordinates");
        List<ObjectNode> found = new ArrayList<>();
        stops.values().forEach(stop -> found.add(station(stop)));
        if (!body.path("loadOnlyStations").asBoolean()) {
            for (JsonNode address : mobility.get("addresses")) {
                ObjectNode location = MAPPER.createObjectNode().put("name", address.get("name").asText())
                        .put("city", address.get("city").asText()).put("type", "location");
                location.putObject("coordinates").put("latitude", lat(address)).put("longitude", lng(address))
                        .put("name", address.get("name").asText());
                found.add(location);
            }
        }
        found.removeIf(s -> !(s.get("city").asText() + " " + s.get("name").asText()).toLowerCase(Locale.GERMAN).contains(query));
        for (ObjectNode s : found) {
            String name = s.get("name").asText().toLowerCase(Locale.GERMAN);
            s.put("searchWeight", query.isEmpty() ? 0 : name.startsWith(query) ? 1.0 : 0.5);
            if (at.has("latitude")) s.put("distance", meters(lat(at), lng(at), lat(s.get("coordinates")), lng(s.get("coordinates"))));
        }
        found.sort(Comparator.comparingDouble((ObjectNode s) -> -s.get("searchWeight").asDouble()).thenComparingInt(s -> s.path("distance").asInt()));
        return MAPPER.createArrayNode().addAll(found);
    }

    /** Stops inside the map's region: its centre and north-east corner span it. */
    private ArrayNode stationsIn(JsonNode body) {
        JsonNode center = body.path("center"), northEast = body.path("northEast");
        double dLat = Math.abs(lat(northEast) - lat(center)), dLng = Math.abs(lng(northEast) - lng(center));
        ArrayNode result = MAPPER.createArrayNode();
        for (JsonNode stop : stops.values()) {
            JsonNode c = stop.get("coordinates");
            if (Math.abs(lat(c) - lat(center)) <= dLat && Math.abs(lng(c) - lng(center)) <= dLng) result.add(station(stop));
        }
        return result;
    }

    // **** lines and departures ****

    /** One run of a line in one direction: the stop uids in order and their minutes after the run's start. */
    private record Run(JsonNode line, List<String> uids, List<Integer> minutes) {
        String lastStop() { return uids.get(uids.size() - 1); }
    }

    private List<Run> runs() {
        List<Run> runs = new ArrayList<>();
        for (JsonNode line : mobility.get("lines")) {
            List<String> uids = new ArrayList<>();
            List<Integer> minutes = new ArrayList<>();
            line.get("stops").forEach(s -> { uids.add(s.get("uid").asText()); minutes.add(s.get("minute").asInt()); });
            runs.add(new Run(line, uids, minutes));
            List<String> back = new ArrayList<>();
            List<Integer> backMinutes = new ArrayList<>();
            int end = minutes.get(minutes.size() - 1);
            for (int i = uids.size() - 1; i >= 0; i--) { back.add(uids.get(i)); backMinutes.add(end - minutes.get(i)); }
            runs.add(new Run(line, back, backMinutes));
        }
        return runs;
    }

    /** Start times of a line's runs from the day before the time until the day after it. */
    private static List<Instant> starts(JsonNode line, Instant around) {
        List<Instant> starts = new ArrayList<>();
        LocalDate day = around.atZone(DataStore.ZONE).toLocalDate();
        LocalTime first = LocalTime.parse(line.get("first").asText()), last = LocalTime.parse(line.get("last").asText());
        for (LocalDate d = day.minusDays(1); !d.isAfter(day.plusDays(1)); d = d.plusDays(1)) {
            for (LocalTime t = first; !t.isAfter(last); t = t.plusMinutes(line.get("every").asInt())) {
                starts.add(d.atTime(t).atZone(DataStore.ZONE).toInstant());
                if (t.plusMinutes(line.get("every").asInt()).isBefore(t)) break;
            }
        }
        return starts;
    }

    /** The next departures at the stop from the time asked on, towards each run's last stop. */
    private ObjectNode departures(JsonNode stop, Instant from, boolean map) {
        record Departure(Instant at, Run run) { }
        List<Departure> found = new ArrayList<>();
        String uid = stop.get("uid").asText();
        for (Run run : runs()) {
            int index = run.uids().indexOf(uid);
            if (index < 0 || index == run.uids().size() - 1) continue;
            for (Instant start : starts(run.line(), from)) {
                Instant at = start.plusSeconds(60L * run.minutes().get(index));
                if (!at.isBefore(from)) found.add(new Departure(at, run));
            }
        }
        found.sort(Comparator.comparing(Departure::at));
        ArrayNode departures = MAPPER.createArrayNode();
        for (Departure d : found.subList(0, Math.min(10, found.size()))) {
            JsonNode terminus = stops.get(d.run().lastStop());
            ObjectNode entry = departures.addObject().put("name", terminus.get("name").asText()).put("city", terminus.get("city").asText())
                    .put("lineNumber", d.run().line().get("number").asText()).put("transportType", d.run().line().get("type").asText())
                    .put("departureDatetimeUTC", UTC.format(d.at())).put("warning", false).put("info", false);
            if (map) entry.put("delay", 0).put("hasDelay", true);
        }
        ObjectNode answer = MAPPER.createObjectNode().put("serverDatetimeUTC", UTC.format(Instant.now()));
        answer.set("departures", departures);
        return answer;
    }

    // **** route planner ****

    /** The stop the trip end names: by extId, else the stop nearest its coordinates. */
    private JsonNode tripEnd(JsonNode end) {
        if (end.hasNonNull("extId")) return stopByExtId(end.get("extId").asText());
        JsonNode at = end.path("coordinates");
        return stops.values().stream().min(Comparator.comparingInt(s -> meters(lat(at), lng(at), lat(s.get("coordinates")), lng(s.get("coordinates"))))).orElse(null);
    }

    /**
     * Direct trips between the two stops on the lines that join them: a page of five from the time asked (departure),
     * up to it (arrival), or before/after the scroll context ("b:"/"f:" + epoch ms).
     */
    private ObjectNode trips(JsonNode body) {
        JsonNode origin = tripEnd(body.path("origin")), destination = tripEnd(body.path("destination"));
        ObjectNode answer = MAPPER.createObjectNode().put("cacheId", body.path("origin").toString().hashCode() + "-" + body.path("destination").toString().hashCode());
        ArrayNode trips = answer.putArray("trips");
        if (origin == null || destination == null || origin == destination) return answer;
        String context = body.path("scrollContext").asText("");
        Instant time = context.length() > 2 ? Instant.ofEpochMilli(Long.parseLong(context.substring(2)))
                : Instant.ofEpochMilli(body.path("dateTime").asLong(System.currentTimeMillis()));
        boolean backward = context.startsWith("b:") || (context.isEmpty() && body.path("timeType").asText().equals("arrival"));
        String key = context.isEmpty() && backward ? "plannedEndDateTime" : "plannedStartDateTime";
        List<ObjectNode> page = new ArrayList<>();
        for (Run run : runs()) {
            int from = run.uids().indexOf(origin.get("uid").asText()), to = run.uids().indexOf(destination.get("uid").asText());
            if (from < 0 || to <= from) continue;
            for (Instant start : starts(run.line(), time)) {
                ObjectNode trip = trip(run, from, to, start);
                long at = trip.get(key).asLong(), asked = time.toEpochMilli();
                if (context.startsWith("b:") ? at < asked : backward ? at <= asked : at >= asked) page.add(trip);
            }
        }
        page.sort(Comparator.comparingLong(t -> t.get("plannedStartDateTime").asLong()));
        page = backward ? page.subList(Math.max(0, page.size() - PAGE), page.size()) : page.subList(0, Math.min(PAGE, page.size()));
        trips.addAll(page);
        if (!page.isEmpty()) {
            answer.put("scrollBackwardCtx", "b:" + page.get(0).get("plannedStartDateTime").asLong());
            answer.put("scrollForwardCtx", "f:" + (page.get(page.size() - 1).get("plannedStartDateTime").asLong() + 1));
        }
        return answer;
    }

    private ObjectNode trip(Run run, int from, int to, Instant start) {
        JsonNode line = run.line(), origin = stops.get(run.uids().get(from)), destination = stops.get(run.uids().get(to));
        JsonNode terminus = stops.get(run.lastStop());
        long departure = start.plusSeconds(60L * run.minutes().get(from)).toEpochMilli();
        long arrival = start.plusSeconds(60L * run.minutes().get(to)).toEpochMilli();
        ObjectNode trip = MAPPER.createObjectNode().put("tripChecksum", line.get("number").asText() + "@" + departure + ":" + origin.get("extId").asText() + "-" + destination.get("extId").asText())
                .put("plannedStartDateTime", departure).put("startDelay", 0).put("hasStartDelay", false)
                .put("plannedEndDateTime", arrival).put("endDelay", 0).put("hasEndDelay", false).put("warning", false).put("info", false)
                .put("changeAmount", 0).put("minPriceAmount", mobility.get("ticket").get("priceAmount").asDouble())
                .put("minPriceCurrency", mobility.get("ticket").get("priceCurrency").asText())
                .put("originText", origin.get("name").asText()).put("destinationText", destination.get("name").asText());
        trip.putArray("filters").add("publicTransport").add("direct");
        ObjectNode ticket = mobility.get("ticket").deepCopy();
        trip.putArray("tickets").add(ticket.put("sortIndex", 0).put("amountOfTickets", 1));
        ObjectNode step = trip.putArray("steps").addObject().put("stepType", line.get("type").asText()).put("sortIndex", 0)
                .put("city", origin.get("city").asText()).put("name", origin.get("name").asText())
                .put("information", line.get("type").asText().equals("bus") ? "Bus " + line.get("number").asText() : line.get("number").asText())
                .put("track", line.get("track").asText()).put("plannedStartDateTime", departure).put("delay", 0).put("hasDelay", false);
        step.putObject("direction").put("name", terminus.get("name").asText()).put("city", terminus.get("city").asText());
        step.putObject("arrivalInterimStep").put("name", destination.get("name").asText()).put("city", destination.get("city").asText())
                .put("plannedArrivalDateTime", arrival).put("delay", 0).put("hasDelay", false).put("track", line.get("track").asText());
        ArrayNode interim = step.putArray("interimSteps");
        for (int i = from + 1; i < to; i++) {
            JsonNode stop = stops.get(run.uids().get(i));
            long at = start.plusSeconds(60L * run.minutes().get(i)).toEpochMilli();
            interim.addObject().put("sortIndex", i - from - 1).put("name", stop.get("name").asText()).put("city", stop.get("city").asText())
                    .put("plannedStartDateTime", at).put("plannedEndDateTime", at);
        }
        step.putArray("additionalInformation");
        return trip;
    }

    /** The address nearest the coordinates, "name, city". */
    private ObjectNode address(JsonNode at) {
        JsonNode nearest = null;
        for (JsonNode address : mobility.get("addresses")) {
            if (nearest == null || meters(lat(at), lng(at), lat(address), lng(address)) < meters(lat(at), lng(at), lat(nearest), lng(nearest))) nearest = address;
        }
        return MAPPER.createObjectNode().put("address", nearest.get("name").asText() + ", " + nearest.get("city").asText());
    }

    // **** parking ****

    /** A car park now: open by its hours, free places by the time of day; the detail adds prices, times, contact. */
    private ObjectNode parkingPlace(JsonNode place, boolean detail) {
        LocalTime now = LocalTime.now(DataStore.ZONE);
        LocalTime opens = LocalTime.parse(place.get("opens").asText());
        String closesText = place.get("closes").asText();
        LocalTime closes = closesText.equals("24:00") ? LocalTime.MAX : LocalTime.parse(closesText);
        boolean open = !now.isBefore(opens) && now.isBefore(closes);
        int total = place.get("total").asInt();
        int hour = now.getHour();
        double used = place.get("occupancy").asDouble() * (hour >= 8 && hour < 19 ? 1.0 : 0.4);
        int free = open ? total - (int) Math.round(total * used) : 0;
        ObjectNode result = MAPPER.createObjectNode().put("id", place.get("id").asInt()).put("name", place.get("name").asText())
                .put("objectType", place.get("objectType").asText());
        result.set("coordinates", place.get("coordinates"));
        result.putObject("trend").put("steepDemand", used > 0.75);
        ObjectNode status = result.putObject("status").put("available", open && free > 0).put("open", open)
                .put("closingSoon", open && now.plusMinutes(30).isAfter(closes));
        ObjectNode capacity = result.putObject("capacity").put("total", total).put("free", free);
        ObjectNode prices = place.get("priceList").deepCopy();
        if (!detail) {
            prices.remove(List.of("dailyMaxRate", "eCarFree", "price"));
            result.set("priceList", prices);
            return result;
        }
        result.set("priceList", prices);
        if (place.has("maxHeight")) result.put("maxHeight", place.get("maxHeight").asDouble());
        if (place.has("info")) status.put("info", place.get("info").asText());
        capacity.setAll((ObjectNode) place.get("special"));
        result.set("maintainer", place.get("maintainer"));
        ObjectNode times = place.get("parkingTime").deepCopy();
        if (!times.path("twentyFourSeven").asBoolean()) {
            times.putArray("openingTimes").addObject().put("fromDay", "Monday").put("toDay", "Sunday")
                    .put("from", place.get("opens").asText()).put("to", closesText);
        }
        result.set("parkingTime", times);
        result.set("paymentOptions", place.get("paymentOptions"));
        result.set("services", place.get("services"));
        return result;
    }
}
