/*
 * Calls the LivingEndpoints methods directly, without HTTP, on a DataStore loaded from
 * stubs/middleware/data, and checks the status and json of each returned Answer. JUnit builds a
 * new test instance for each test method, so every test gets its own LivingEndpoints, and
 * reminders or contact requests recorded in one test are not seen in another. The tests cover the
 * next waste collection dates, lookups of collection objects by street and by position, reminder
 * states stored per user and device, contact requests that are refused or stored, and linking and
 * unlinking the portal account.
 */
package de.zenlara.meinjena.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.time.LocalDate;

import org.junit.Test;

/** The living rules of the stand-in: collection dates from the rhythms, reminders, contact requests, the portal link. */
public class LivingEndpointsTest {

    private final LivingEndpoints living;
    private final Accounts.User anna;

    public LivingEndpointsTest() throws Exception {
        File dir = new File("stubs/middleware/data");
        living = new LivingEndpoints(new DataStore(dir), dir);
        ObjectNode user = MiddlewareServer.MAPPER.createObjectNode().put("email", "anna.schmidt@example.org").put("emailValidated", true);
        // Only the e-mail and its validated flag are set on the user; reminder states are stored
        // under this e-mail.
        anna = new Accounts.User(user, "x");
    }

    @Test
    public void theNextCollectionOfEachTypeFollowsItsRhythm() {
        // Street object 700102, asked about on 2024-01-09.
        JsonNode answer = living.rhythms("700102", LocalDate.of(2024, 1, 9)).json;
        StringBuilder dates = new StringBuilder();
        for (JsonNode rhythm : answer.get("wasteDisposalRhythms")) {
            // Only the first 10 characters of disposalDateTime are kept, which is the date without
            // the time.
            dates.append(rhythm.get("typeUID").asText()).append(' ').append(rhythm.get("disposalDateTime").asText(), 0, 10).append(';');
        }
        // The expected string fixes both the date for each type and the order of the entries: PPK
        // the next day, then Bio, RM and LVP, earliest first.
        assertEquals("PPK 2024-01-10;Bio 2024-01-11;RM 2024-01-16;LVP 2024-01-22;", dates.toString());
        assertTrue(answer.get("statusMsg").isNull());
        // a collection day itself is the next date; today's notice of the district is the status message
        assertEquals("2024-01-11", living.rhythms("700102", LocalDate.of(2024, 1, 11)).json.at("/wasteDisposalRhythms/0/disposalDateTime").asText().substring(0, 10));
        // This uses today's date in DataStore.ZONE, so it passes only if the data holds a notice
        // starting with this text for the district of 700102 on whatever day the test runs.
        assertTrue(living.rhythms("700102", LocalDate.now(DataStore.ZONE)).json.get("statusMsg").asText().startsWith("Wegen Bauarbeiten"));
        // An unknown street object is answered with 400, not 404.
        assertEquals(400, living.rhythms("999999", LocalDate.now()).status);
    }

    @Test
    public void streetsAndPositionsGiveTheirCollectionObjects() {
        assertEquals(3, living.streetObjects("street-4102").json.size());
        assertEquals(400, living.streetObjects("street-9999").status);
        // An empty street is an error, just like an unknown one, and is not answered with an empty
        // array.
        assertEquals(400, living.streetObjects("street-4105").status); // a street without objects
        JsonNode near = living.nearbyObjects(50.93851, 11.60101).json;
        // The first of the three objects near this point has house number 41.
        assertEquals("41", near.get(0).get("houseNumber").asText());
        assertEquals(3, near.size());
        // A point with no objects nearby gives an empty array, whereas an empty street gives 400.
        assertEquals(0, living.nearbyObjects(50.80, 11.50).json.size());
    }

    @Test
    public void remindersAreKeptPerUserAndDeviceForKnownTypes() throws Exception {
        // states maps each waste type UID to whether its reminder is on; streetObjectId names the
        // object the reminders belong to.
        JsonNode states = MiddlewareServer.MAPPER.readTree("{\"states\":{\"RM\":true,\"Bio\":false},\"streetObjectId\":700102}");
        assertEquals(200, living.reminderStates(states, anna, "device-1").status);
        // States are stored under the key "email|deviceId".
        assertTrue(living.reminders.get("anna.schmidt@example.org|device-1").at("/states/RM").asBoolean());
        JsonNode unknown = MiddlewareServer.MAPPER.readTree("{\"states\":{\"Glas\":true},\"streetObjectId\":700102}");
        assertEquals(400, living.reminderStates(unknown, anna, "device-2").status);
        // The unknown type Glas makes the whole request fail, so nothing at all is stored for
        // device-2.
        assertFalse(living.reminders.containsKey("anna.schmidt@example.org|device-2"));
    }

    @Test
    public void aContactRequestNeedsItsFieldsAndAKnownOffer() throws Exception {
        // The first %s is the offer id and the second is the message.
        String request = "{\"id\":\"%s\",\"salutation\":\"MRS\",\"firstName\":\"Anna\",\"lastName\":\"Schmidt\",\"message\":\"%s\",\"email\":\"anna.schmidt@example.org\"}";
        MiddlewareServer.Answer missing = living.contact(MiddlewareServer.MAPPER.readTree(String.format(request, "reo-3001", " ")), anna);
        assertEquals(400, missing.status);
        // The error text names the blank field; here a single space counts as empty.
        assertEquals("Bitte fülle alle Pflichtfelder aus: message", missing.json.get("message").asText());
        assertEquals(400, living.contact(MiddlewareServer.MAPPER.readTree(String.format(request, "reo-0000", "Hallo")), anna).status);
        // Refused requests leave no stored entry.
        assertTrue(living.contactRequests.isEmpty());
        assertEquals(200, living.contact(MiddlewareServer.MAPPER.readTree(String.format(request, "reo-3001", "Hallo")), anna).status);
        // The stored request gains a supplier e-mail that is not in the request itself, so it
        // comes from offer reo-3001.
        assertEquals("vermietung@jenawohnen.example", living.contactRequests.get(0).get("supplierEmail").asText());
    }

    @Test
    public void thePortalIsLinkedWithItsCredentialsAndUnlinked() throws Exception {
        JsonNode wrong = MiddlewareServer.MAPPER.readTree("{\"login\":\"kunde-104711\",\"password\":\"falsch\"}");
        assertEquals("Kundennummer oder Passwort ist falsch.", living.portalLogin(wrong, anna).json.get("message").asText());
        JsonNode good = MiddlewareServer.MAPPER.readTree("{\"login\":\"kunde-104711\",\"password\":\"Strom&Wasser24\"}");
        // With the right credentials the first service comes back authorized.
        assertTrue(living.portalLogin(good, anna).json.at("/services/0/authorized").asBoolean());
        JsonNode logout = MiddlewareServer.MAPPER.readTree("{\"serviceUid\":\"service-sjgpp\"}");
        assertFalse(living.serviceLogout(logout, anna).json.at("/services/0/authorized").asBoolean());
        // A second logout of a service that is already unlinked is refused with 400.
        assertEquals(400, living.serviceLogout(logout, anna).status);
    }
}
