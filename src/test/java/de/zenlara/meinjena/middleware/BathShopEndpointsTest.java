/*
 * Drives the middleware server over real HTTP through one bath-shop slot from offer to
 * cancellation. Before each test a new server is started and a login is posted; the returned auth
 * token is kept in a field, and call attaches it to every later request. call also records the
 * HTTP status in a field and returns the parsed JSON body, so each status assertion must come
 * straight after the call it checks. After each test stop shuts the server down.
 */
package de.zenlara.meinjena.middleware;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The bath shop rules of the stand-in: a slot is held once, a booking needs a name, is synced and can be cancelled. */
public class BathShopEndpointsTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private MiddlewareServer server;
    private String token;
    /**
     * Status of the most recent call only; each call overwrites it.
     */
    private int status;

    @Before
    public void startAndLogIn() throws Exception {
        server = MiddlewareServer.start(0);
        // token is still null while this login is sent, so call adds no Auth-Token header to it.
        token = call("POST", "login", "{\"username\":\"anna.schmidt@example.org\",\"password\":\"Saale2024!\"}").get("authToken").asText();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSlotIsHeldOnceAndFreedByCancelling() throws Exception {
        JsonNode slots = call("GET", "bathShop/availabilities", null).get("availabilities");
        assertEquals(2, slots.size()); // the past slot is not offered
        // The first offered slot, serialized back to JSON unchanged, is the exact body that block
        // expects.
        String slot = MAPPER.writeValueAsString(slots.get(0));

        String bookingId = call("POST", "bathShop/block", slot).get("bookingId").asText();
        // Blocking the same slot a second time must fail with 409 while the first hold is active.
        call("POST", "bathShop/block", slot);
        assertEquals(409, status);
        // The held slot drops out of the offer, so the list goes from 2 entries to 1.
        assertEquals(1, call("GET", "bathShop/availabilities", null).get("availabilities").size());

        // A first name of a single space counts as missing, so blank and empty names are refused
        // alike with 400.
        call("POST", "bathShop/book/availability", "{\"bookingId\":\"" + bookingId + "\",\"bathUser\":{\"firstName\":\" \",\"lastName\":\"Schmidt\"}}");
        assertEquals(400, status);
        JsonNode booked = call("POST", "bathShop/book/availability", "{\"bookingId\":\"" + bookingId + "\",\"bathUser\":{\"firstName\":\"Anna\",\"lastName\":\"Schmidt\"}}");
        String uid = booked.get("bathReservations").get(0).get("uid").asText();
        assertEquals(uid, call("POST", "sync/main", "{}").get("bathReservations").get(0).get("uid").asText());

        assertEquals(uid, call("DELETE", "bathShop/cancel/" + bookingId, null).get("deletedBathReservationUids").get(0).asText());
        // Because the client reports that it already holds the cancelled uid, sync answers with no
        // reservations and lists that uid as deleted.
        JsonNode sync = call("POST", "sync/main", "{\"existingBathReservationUids\":[\"" + uid + "\"]}");
        assertEquals(0, sync.get("bathReservations").size());
        assertEquals(uid, sync.get("deletedBathReservationUids").get(0).asText());
        // Cancelling frees the slot again, so the offer is back to 2 entries.
        assertEquals(2, call("GET", "bathShop/availabilities", null).get("availabilities").size());
        call("DELETE", "bathShop/cancel/" + bookingId, null);
        // A booking id that has already been cancelled is unknown, so a second cancel gets 404.
        assertEquals(404, status);
    }

    /**
     * Builds the URL as server.url() + "/api/v1/" + endpoint, sends no body when body is null (as
     * for GET and DELETE), and uses a new HttpClient for each call.
     */
    private JsonNode call(String method, String endpoint, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1/" + endpoint))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) request.header("Auth-Token", token);
        HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
        status = response.statusCode();
        return MAPPER.readTree(response.body());
    }
}
