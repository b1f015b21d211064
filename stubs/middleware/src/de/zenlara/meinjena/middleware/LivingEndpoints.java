/*
 * Stands in for the Mein Jena backend: the living endpoints, working on stubs/middleware/data/living.json and on the
 * main sync's offers and services. Waste collection calendar: waste-disposal/streets/{uid},
 * waste-disposal/objects?latitude=&longitude=, waste-disposal/rhythmWithStatus/{objectId} (the next collection date
 * of each waste type computed from its district's rhythm and the day asked, the notices of that day as status
 * message), waste-disposal/push-notification/states (the reminders, kept per user and device). Real-estate offers:
 * realEstateOffer/gallery/{uid}, realEstateOffer/contact (checked and kept). Customer portal: sjgpp/login (checked
 * against its portal accounts, then linked to the meinJENA user) and service/logout (removes the link).
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class LivingEndpoints implements MiddlewareServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final String[] REQUIRED_CONTACT_FIELDS = {"id", "salutation", "firstName", "lastName", "message", "email"};

    private final DataStore data;
    private final JsonNode waste, offers, portal;
    /** user e-mail + device id -> the last reminder states sent (states, streetObjectId) */
    final Map<String, JsonNode> reminders = new ConcurrentHashMap<>();
    /** the contact requests accepted, each with the user's and the supplier's e-mail */
    final List<JsonNode> contactRequests = new CopyOnWriteArrayList<>();
    /** user e-mail -> portal login linked to the account */
    final Map<String, String> portalLinks = new ConcurrentHashMap<>();

    LivingEndpoints(DataStore data, File dataDir) throws IOException {
        this.data = data;
        ObjectNode living = data.load(new File(dataDir, "living.json"));
        this.waste = living.get("wasteDisposal");
        this.offers = living.get("realEstateOffers");
        this.portal = living.get("energyPortal");
    }

    public Answer route(MiddlewareServer.Request request) {
        String call = request.method + " " + request.endpoint;
        if (call.startsWith("GET waste-disposal/streets/")) {
            return streetObjects(request.endpoint.substring("waste-disposal/streets/".length()));
        }
        if (call.equals("GET waste-disposal/objects")) {
            return nearbyObjects(Double.parseDouble(parameter(request.query, "latitude")), Double.parseDouble(parameter(request.query, "longitude")));
        }
        if (call.startsWith("GET waste-disposal/rhythmWithStatus/")) {
            return rhythms(request.endpoint.substring("waste-disposal/rhythmWithStatus/".length()), LocalDate.now(DataStore.ZONE));
        }
        if (call.startsWith("GET realEstateOffer/gallery/")) {
            return gallery(request.endpoint.substring("realEstateOffer/gallery/".length()));
        }
        boolean own = call.equals("POST waste-disposal/push-notification/states") || call.equals("POST realEstateOffer/contact")
                || call.equals("POST sjgpp/login") || call.equals("POST service/logout");
        if (!own) {
            return null;
        }
        if (request.user == null) {
            return Answer.error(401, "LOGOUT", "no auth token");
        }
        switch (call) {
            case "POST waste-disposal/push-notification/states":
                return reminderStates(request.body, request.user, request.deviceId);
            case "POST realEstateOffer/contact":
                return contact(request.body, request.user);
            case "POST sjgpp/login":
                return portalLogin(request.body, request.user);
            default:
                return serviceLogout(request.body, request.user);
        }
    }

    // **** waste collection calendar ****

    private JsonNode object(String objectId) {
        for (JsonNode object : waste.get("objects")) {
            if (object.get("objectId").asText().equals(objectId)) return object;
        }
        return null;
    }

    /** WasteDisposalLocation as the app reads it (no district). */
    private static ObjectNode location(JsonNode object, int sortIndex) {
        ObjectNode location = ((ObjectNode) object.deepCopy()).without(List.of("streetUid", "district"));
        location.put("sortIndex", sortIndex);
        return location;
    }

    Answer streetObjects(String streetUid) {
        boolean known = false;
        for (JsonNode street : data.items("main", "collectionCalendarStreets")) {
            known |= street.get("uid").asText().equals(streetUid) && !street.has("deletedAt");
        }
        ArrayNode answer = MAPPER.createArrayNode();
        for (JsonNode object : waste.get("objects")) {
            if (object.get("streetUid").asText().equals(streetUid)) answer.add(location(object, 0));
        }
        if (!known || answer.isEmpty()) {
            return Answer.error(400, "Für diese Straße sind keine Abfuhrtermine hinterlegt.", "no collection objects for street " + streetUid);
        }
        return new Answer(200, answer);
    }

    /** The objects within the data's radius of the position, nearest first. */
    Answer nearbyObjects(double latitude, double longitude) {
        List<JsonNode> near = new ArrayList<>();
        for (JsonNode object : waste.get("objects")) {
            if (distance(object, latitude, longitude) <= waste.get("nearbyRadiusMeters").asDouble()) near.add(object);
        }
        near.sort(Comparator.comparingDouble(object -> distance(object, latitude, longitude)));
        ArrayNode answer = MAPPER.createArrayNode();
        for (int i = 0; i < near.size(); i++) answer.add(location(near.get(i), i));
        return new Answer(200, answer);
    }

    private static double distance(JsonNode object, double latitude, double longitude) {
        double dLat = Math.toRadians(object.get("latitude").asDouble() - latitude);
        double dLng = Math.toRadians(object.get("longitude").asDouble() - longitude) * Math.cos(Math.toRadians(latitude));
        return 6_371_000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** For each waste type of the object's district: the first date firstDate + n * everyDays on or after the day. */
    Answer rhythms(String objectId, LocalDate day) {
        JsonNode object = object(objectId);
        if (object == null) {
            return Answer.error(400, "Für diese Adresse sind keine Abfuhrtermine hinterlegt.", "unknown object " + objectId);
        }
        String district = object.get("district").asText();
        ObjectNode answer = MAPPER.createObjectNode();
        List<String> notices = new ArrayList<>();
        for (JsonNode notice : waste.get("notices")) {
            if (notice.get("district").asText().equals(district) && !day.isBefore(LocalDate.parse(notice.get("from").asText()))
                    && !day.isAfter(LocalDate.parse(notice.get("until").asText()))) {
                notices.add(notice.get("text").asText());
            }
        }
        answer.put("statusMsg", notices.isEmpty() ? null : String.join("\n", notices));
        List<ObjectNode> dates = new ArrayList<>();
        for (JsonNode rhythm : waste.get("districts").get(district)) {
            LocalDate first = LocalDate.parse(rhythm.get("firstDate").asText());
            long every = rhythm.get("everyDays").asLong();
            long passed = Math.max(0, ChronoUnit.DAYS.between(first, day));
            LocalDate next = first.plusDays((passed + every - 1) / every * every);
            ObjectNode entry = MAPPER.createObjectNode();
            entry.put("typeUID", rhythm.get("typeUID").asText());
            entry.put("typeText", waste.get("wasteTypes").get(rhythm.get("typeUID").asText()).asText());
            entry.put("disposalDateTime", next.atStartOfDay(DataStore.ZONE).format(DATE_TIME));
            dates.add(entry);
        }
        dates.sort(Comparator.comparing(entry -> entry.get("disposalDateTime").asText()));
        answer.putArray("wasteDisposalRhythms").addAll(dates);
        return new Answer(200, answer);
    }

    Answer reminderStates(JsonNode body, Accounts.User user, String deviceId) {
        JsonNode states = body.path("states");
        if (!states.isObject()) {
            return Answer.error(400, "Die Erinnerungen konnten nicht gespeichert werden.", "states missing");
        }
        for (java.util.Iterator<String> types = states.fieldNames(); types.hasNext(); ) {
            String type = types.next();
            if (!waste.get("wasteTypes").has(type) || !states.get(type).isBoolean()) {
                return Answer.error(400, "Die Erinnerungen konnten nicht gespeichert werden.", "unknown waste type " + type);
            }
        }
        JsonNode objectId = body.path("streetObjectId");
        if (!objectId.isNull() && !objectId.isMissingNode() && object(objectId.asText()) == null) {
            return Answer.error(400, "Für diese Adresse sind keine Abfuhrtermine hinterlegt.", "unknown object " + objectId);
        }
        ObjectNode kept = MAPPER.createObjectNode();
        kept.set("states", states);
        kept.set("streetObjectId", objectId.isMissingNode() ? null : objectId);
        reminders.put(user.email() + "|" + deviceId, kept);
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("success", true);
        return new Answer(200, answer);
    }

    // **** real-estate offers ****

    private JsonNode offer(String uid) {
        for (JsonNode offer : data.items("main", "realEstateOffers")) {
            if (offer.get("uid").asText().equals(uid) && !offer.has("deletedAt")) return offer;
        }
        return null;
    }

    /** The offer's gallery images of the data, else its list image. */
    Answer gallery(String uid) {
        JsonNode offer = offer(uid);
        if (offer == null) {
            return Answer.error(404, "NOT_FOUND", "no real estate offer " + uid);
        }
        JsonNode images = offers.get("galleries").has(uid) ? offers.get("galleries").get(uid) : MAPPER.createArrayNode().add(offer.get("listImageUid"));
        ObjectNode answer = MAPPER.createObjectNode();
        ArrayNode gallery = answer.putArray("gallery");
        for (int i = 0; i < images.size(); i++) {
            gallery.addObject().put("imageUrl", "${server}/api/v1/assets/" + images.get(i).asText() + ".png").put("sortIndex", i);
        }
        return new Answer(200, answer);
    }

    Answer contact(JsonNode body, Accounts.User user) {
        JsonNode messages = offers.get("messages");
        List<String> missing = new ArrayList<>();
        for (String field : REQUIRED_CONTACT_FIELDS) {
            if (body.path(field).asText("").isBlank()) missing.add(field);
        }
        if (!missing.isEmpty()) {
            return Answer.error(400, messages.get("missingField").asText() + String.join(", ", missing), "missing " + missing);
        }
        boolean salutation = false;
        for (JsonNode known : offers.get("salutations")) salutation |= known.asText().equals(body.get("salutation").asText());
        if (!salutation) {
            return Answer.error(400, messages.get("missingField").asText() + "salutation", "unknown salutation");
        }
        if (!user.json().path("emailValidated").asBoolean()) {
            return Answer.error(400, messages.get("emailNotValidated").asText(), user.email() + " not validated");
        }
        JsonNode offer = offer(body.get("id").asText());
        if (offer == null) {
            return Answer.error(400, messages.get("unknownOffer").asText(), "no real estate offer " + body.get("id"));
        }
        ObjectNode kept = body.deepCopy();
        kept.put("user", user.email());
        kept.put("supplierEmail", offer.path("contactEmailAddress").asText());
        kept.put("receivedAt", ZonedDateTime.now(DataStore.ZONE).format(DATE_TIME));
        contactRequests.add(kept);
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("success", true);
        return new Answer(200, answer);
    }

    // **** customer portal (SJGPP) ****

    /** The portal's service entity of the main sync, authorized as the user's link says. */
    private ObjectNode service(Accounts.User user) {
        for (JsonNode service : data.items("main", "services")) {
            if (service.get("serviceIdentifier").asText().equals(portal.get("serviceIdentifier").asText())) {
                ObjectNode copy = ((ObjectNode) service.deepCopy()).without(List.of("changedAt", "deletedAt"));
                copy.put("authorized", portalLinks.containsKey(user.email().toLowerCase()));
                return copy;
            }
        }
        throw new IllegalStateException("no service " + portal.get("serviceIdentifier"));
    }

    private Answer services(Accounts.User user) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.putArray("services").add(service(user));
        return new Answer(200, answer);
    }

    Answer portalLogin(JsonNode body, Accounts.User user) {
        for (JsonNode account : portal.get("accounts")) {
            if (account.get("login").asText().equalsIgnoreCase(body.path("login").asText().trim())
                    && account.get("password").asText().equals(body.path("password").asText())) {
                portalLinks.put(user.email().toLowerCase(), account.get("login").asText());
                return services(user);
            }
        }
        return Answer.error(400, portal.get("messages").get("wrongCredentials").asText(), "portal login failed for " + body.path("login"));
    }

    Answer serviceLogout(JsonNode body, Accounts.User user) {
        ObjectNode service = service(user);
        if (!service.get("uid").asText().equals(body.path("serviceUid").asText()) || !service.get("authorized").asBoolean()) {
            return Answer.error(400, portal.get("messages").get("notConnected").asText(), "no link to " + body.path("serviceUid"));
        }
        portalLinks.remove(user.email().toLowerCase());
        return services(user);
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return "NaN";
    }
}
