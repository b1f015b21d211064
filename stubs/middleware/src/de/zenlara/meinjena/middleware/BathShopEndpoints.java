/*
 * Stands in for the Mein Jena backend: the bath shop (GalaxSea reservations) endpoints bathShop/availabilities,
 * bathShop/block, bathShop/book/availability and bathShop/cancel/{bookingId}, working on the slots of
 * stubs/middleware/data/bath-shop.json and on the bathReservations collection of the main sync.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class BathShopEndpoints implements MiddlewareServer.Endpoints {

    /** A slot blocked (held) by a user; booked once the attendee is given. */
    private static class Hold {
        final JsonNode slot;
        final String email;
        boolean booked;

        Hold(JsonNode slot, String email) {
            this.slot = slot;
            this.email = email;
        }
    }

    private final DataStore data;
    private final ArrayNode slots;
    private final JsonNode messages;
    /** bookingId -> hold */
    private final Map<String, Hold> holds = new ConcurrentHashMap<>();

    BathShopEndpoints(DataStore data, File dataDir) throws IOException {
        this.data = data;
        ObjectNode shop = data.load(new File(dataDir, "bath-shop.json"));
        this.slots = (ArrayNode) shop.get("availabilities");
        this.messages = shop.get("messages");
    }

    public MiddlewareServer.Answer route(MiddlewareServer.Request request) {
        String method = request.method, endpoint = request.endpoint;
        JsonNode body = request.body;
        Accounts.User user = request.user;
        if (!endpoint.startsWith("bathShop/")) {
            return null;
        }
        if (method.equals("GET") && endpoint.equals("bathShop/availabilities")) {
            ObjectNode answer = MAPPER.createObjectNode();
            ArrayNode free = answer.putArray("availabilities");
            for (JsonNode slot : slots) {
                if (!isHeld(slot) && slot.get("startDateTime").asLong() > System.currentTimeMillis()) {
                    free.add(slot);
                }
            }
            return new MiddlewareServer.Answer(200, answer);
        }
        if (user == null) {
            return MiddlewareServer.Answer.error(401, "LOGOUT", "no auth token");
        }
        if (method.equals("POST") && endpoint.equals("bathShop/block")) {
            return block(body, user);
        }
        if (method.equals("POST") && endpoint.equals("bathShop/book/availability")) {
            return book(body, user);
        }
        if (method.equals("DELETE") && endpoint.matches("bathShop/cancel/[^/]+")) {
            return cancel(endpoint.substring("bathShop/cancel/".length()), user);
        }
        return MiddlewareServer.Answer.notFound(method, endpoint);
    }

    private boolean isHeld(JsonNode slot) {
        return holds.values().stream().anyMatch(hold -> hold.slot == slot);
    }

    private MiddlewareServer.Answer block(JsonNode body, Accounts.User user) {
        for (JsonNode slot : slots) {
            if (slot.get("templateId").asText().equals(body.path("templateId").asText())
                    && slot.get("startDateTime").asLong() == body.path("startDateTime").asLong()) {
                if (isHeld(slot) || slot.get("startDateTime").asLong() <= System.currentTimeMillis()) {
                    break;
                }
                String bookingId = UUID.randomUUID().toString();
                holds.put(bookingId, new Hold(slot, user.email()));
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("bookingId", bookingId);
                ObjectNode account = user.json();
                ObjectNode bathUser = answer.putObject("bathUser");
                for (String field : new String[]{"salutation", "firstName", "lastName", "email"}) {
                    bathUser.set(field, account.get(field));
                }
                return new MiddlewareServer.Answer(200, answer);
            }
        }
        return MiddlewareServer.Answer.error(409, messages.get("notAvailable").asText(), "slot not free: " + body);
    }

    private MiddlewareServer.Answer book(JsonNode body, Accounts.User user) {
        String bookingId = body.path("bookingId").asText();
        Hold hold = holds.get(bookingId);
        if (hold == null || hold.booked || !hold.email.equalsIgnoreCase(user.email())) {
            return MiddlewareServer.Answer.error(404, messages.get("unknownBooking").asText(), "no open hold " + bookingId);
        }
        JsonNode attendee = body.path("bathUser");
        if (attendee.path("firstName").asText("").isBlank() || attendee.path("lastName").asText("").isBlank()) {
            return MiddlewareServer.Answer.error(400, messages.get("missingName").asText(), "bathUser without name");
        }
        hold.booked = true;
        ObjectNode reservation = hold.slot.deepCopy();
        reservation.remove("templateId");
        reservation.put("uid", "bath-reservation-" + bookingId);
        reservation.put("bookingId", bookingId);
        reservation.put("owner", user.email());
        data.items("main", "bathReservations").add(reservation);
        return new MiddlewareServer.Answer(200, reservationsOf(user));
    }

    private MiddlewareServer.Answer cancel(String bookingId, Accounts.User user) {
        Hold hold = holds.get(bookingId);
        if (hold == null || !hold.email.equalsIgnoreCase(user.email())) {
            return MiddlewareServer.Answer.error(404, messages.get("unknownBooking").asText(), "no booking " + bookingId);
        }
        if (hold.slot.get("latestCancellationDateTime").asLong() < System.currentTimeMillis()) {
            return MiddlewareServer.Answer.error(400, messages.get("tooLateToCancel").asText(), "too late for " + bookingId);
        }
        holds.remove(bookingId);
        ArrayNode reservations = data.items("main", "bathReservations");
        ObjectNode answer = MAPPER.createObjectNode();
        ArrayNode deleted = answer.putArray("deletedBathReservationUids");
        for (int i = reservations.size() - 1; i >= 0; i--) {
            if (reservations.get(i).path("bookingId").asText().equals(bookingId)) {
                deleted.add(reservations.get(i).get("uid").asText());
                reservations.remove(i);
            }
        }
        return new MiddlewareServer.Answer(200, answer);
    }

    private ObjectNode reservationsOf(Accounts.User user) {
        ObjectNode answer = MAPPER.createObjectNode();
        ArrayNode list = answer.putArray("bathReservations");
        for (JsonNode reservation : data.items("main", "bathReservations")) {
            if (reservation.path("owner").asText().equalsIgnoreCase(user.email())) {
                list.add(((ObjectNode) reservation.deepCopy()).without("owner"));
            }
        }
        return answer;
    }
}
