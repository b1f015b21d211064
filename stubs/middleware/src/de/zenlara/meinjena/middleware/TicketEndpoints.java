/*
 * Stands in for the Mein Jena backend's Deutschlandticket ("handy ticket") endpoints: POST handyticket answers the
 * ticket of the month and its QR image for a known subscription number and birth date (stubs/middleware/data/
 * handytickets.json), DELETE handyticket takes it off the user's account; GET handyticket/qr/<uid>.png serves the
 * QR image. Added tickets go into the user's main sync (handyTickets, images), removed ones leave it.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

/**
 * Reads the subscriptions in handytickets.json once and keeps its tickets and images in the
 * store's main arrays. Any handyticket path needs a user. A POST matches the aboNr and the parsed
 * birth date, drops that user's earlier ticket for the same aboNr, and builds a ticket valid from
 * the first of the current month to 23:59:59 on its last day. The answer gets copies, and the sync
 * gets the owner-marked originals. If nothing matches, the answer carries the message for the
 * request's locale. A DELETE removes the caller's tickets and marks their images deletedAt. A QR
 * GET draws qrCode from aboNr|validUntil: 25×25 modules at 16 px each, three 8×8 corner finders,
 * and the remaining modules from a Random seeded with the code's hash, so the same code always
 * gives the same picture.
 */
class TicketEndpoints implements MiddlewareServer.Endpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final JsonNode data;
    private final ArrayNode syncedTickets;
    private final ArrayNode syncedImages;

    TicketEndpoints(File dataDir, DataStore store) throws IOException {
        this.data = MAPPER.readTree(new File(dataDir, "handytickets.json"));
        this.syncedTickets = store.items("main", "handyTickets");
        this.syncedImages = store.items("main", "images");
    }

    public Answer route(MiddlewareServer.Request request) throws IOException {
        String method = request.method, path = request.endpoint;
        Accounts.User user = request.user;
        if (!path.startsWith("handyticket")) {
            return null;
        }
        if (user == null) {
            return Answer.error(401, "LOGOUT", "auth token missing, expired or unknown");
        }
        if (method.equals("GET") && path.matches("handyticket/qr/[^/]+\\.png")) {
            String uid = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
            JsonNode ticket = find(syncedTickets, "imageUid", uid, user);
            return ticket == null ? Answer.notFound(method, path)
                    : new Answer(200, qrCode(ticket.get("aboNr").asText() + "|" + ticket.get("validUntil").asText()), "image/png");
        }
        JsonNode body = request.body;
        String aboNr = body.path("aboNr").asText("");
        if (method.equals("POST") && path.equals("handyticket")) {
            return addTicket(aboNr, body.path("birthDate").asText(""), user, request.locale);
        }
        if (method.equals("DELETE") && path.equals("handyticket")) {
            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("success", removeTicket(aboNr, user));
            return new Answer(200, answer);
        }
        return Answer.notFound(method, path);
    }

    /** The ticket of the current month for a known subscription number and birth date (dd.MM.yyyy or yyyy-MM-dd). */
    private synchronized Answer addTicket(String aboNr, String birthDate, Accounts.User user, String locale) {
        LocalDate birth = parseDate(birthDate);
        for (JsonNode subscription : data.get("subscriptions")) {
            if (!subscription.get("aboNr").asText().equals(aboNr) || !LocalDate.parse(subscription.get("birthDate").asText()).equals(birth)) {
                continue;
            }
            removeTicket(aboNr, user);
            LocalDateTime now = LocalDateTime.now(DataStore.ZONE);
            LocalDate first = now.toLocalDate().withDayOfMonth(1);
            String validUntil = first.plusMonths(1).minusDays(1).atTime(23, 59, 59).format(DATE_TIME);
            String imageUid = "img-handyticket-" + aboNr;

            ObjectNode ticket = subscription.deepCopy();
            ticket.remove("birthDate");
            ticket.put("uid", "handyticket-" + aboNr);
            ticket.put("ownerBirthDate", birth.toString());
            ticket.put("validFrom", first.atStartOfDay().format(DATE_TIME));
            ticket.put("validUntil", validUntil);
            ticket.put("imageUid", imageUid);
            ticket.put("expired", false);
            ObjectNode image = MAPPER.createObjectNode();
            image.put("uid", imageUid);
            image.put("url", "${server}/api/v1/handyticket/qr/" + imageUid + ".png");
            image.put("width", 400);
            image.put("height", 400);
            image.put("staticDownload", true);

            ObjectNode answer = MAPPER.createObjectNode();
            answer.put("count", 1);
            answer.putArray("handyTickets").add(ticket.deepCopy());
            answer.putArray("handyTicketImages").add(image.deepCopy());

            String changedAt = now.format(DATE_TIME);
            syncedTickets.add(ticket.put("owner", user.email()).put("changedAt", changedAt));
            syncedImages.add(image.put("owner", user.email()).put("changedAt", changedAt));
            return new Answer(200, answer);
        }
        String message = data.path("messages").path("en".equals(locale) ? "en" : "de").path("unknownSubscription").asText();
        return Answer.error(400, message, "no subscription " + aboNr + " with birth date " + birthDate);
    }

    /** Takes the user's tickets of this subscription out of their main sync; their QR images count as deleted. */
    private synchronized boolean removeTicket(String aboNr, Accounts.User user) {
        boolean removed = false;
        for (Iterator<JsonNode> it = syncedTickets.iterator(); it.hasNext(); ) {
            JsonNode ticket = it.next();
            if (ticket.path("aboNr").asText().equals(aboNr) && ticket.path("owner").asText().equalsIgnoreCase(user.email())) {
                JsonNode image = find(syncedImages, "uid", ticket.path("imageUid").asText(), user);
                if (image != null) {
                    ((ObjectNode) image).put("deletedAt", LocalDateTime.now(DataStore.ZONE).format(DATE_TIME));
                }
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static JsonNode find(ArrayNode items, String field, String value, Accounts.User user) {
        for (JsonNode item : items) {
            if (item.path(field).asText().equals(value) && !item.has("deletedAt")
                    && item.path("owner").asText().equalsIgnoreCase(user.email())) {
                return item;
            }
        }
        return null;
    }

    private static LocalDate parseDate(String text) {
        try {
            return text.contains(".") ? LocalDate.parse(text, DateTimeFormatter.ofPattern("dd.MM.uuuu")) : LocalDate.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** A QR-like PNG: three finder squares and a module pattern computed from the ticket's code. */
    static byte[] qrCode(String code) throws IOException {
        int modules = 25, scale = 16;
        BufferedImage picture = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_INT_RGB);
        java.util.Random bits = new java.util.Random(code.hashCode());
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                boolean dark = finder(x, y) || finder(modules - 1 - x, y) || finder(x, modules - 1 - y) ? finderDark(x, y, modules) : bits.nextBoolean();
                for (int i = 0; i < scale * scale; i++) {
                    picture.setRGB(x * scale + i % scale, y * scale + i / scale, dark ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static boolean finder(int x, int y) {
        return x < 8 && y < 8;
    }

    private static boolean finderDark(int x, int y, int modules) {
        int fx = x < 8 ? x : modules - 1 - x, fy = y < 8 ? y : modules - 1 - y;
        int ring = Math.max(Math.abs(fx - 3), Math.abs(fy - 3));
        return ring != 2 && ring != 4;
    }
}
