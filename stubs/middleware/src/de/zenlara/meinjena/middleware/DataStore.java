/*
 * Stands in for the Mein Jena backend: the synced content (main, product and shop sync, server-driven dialogs, image
 * assets), loaded from the JSON files in stubs/middleware/data at start and kept in memory.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class DataStore {

    static final ZoneId ZONE = ZoneId.of("Europe/Berlin");

    /** "@now", "@now-2h", "@day+1 19:30", "@day-20" (date only); "@ms:" in front gives epoch milliseconds. */
    private static final Pattern RELATIVE = Pattern.compile("@(ms:)?(now|day)([+-]\\d+)?([dhm])?(?: (\\d\\d:\\d\\d))?");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final Instant startTime = Instant.now();
    /** sync name -> its data file (collections with items) */
    private final Map<String, ObjectNode> syncs = new LinkedHashMap<>();
    /** image uid -> image entity (width, height) of any sync */
    private final Map<String, JsonNode> images = new ConcurrentHashMap<>();
    private final ArrayNode dialogs;
    /** dialog id -> device ids that confirmed it */
    private final Map<String, Set<String>> confirmedDialogs = new ConcurrentHashMap<>();

    DataStore(File dataDir) throws IOException {
        syncs.put("main", load(new File(dataDir, "main-sync.json")));
        syncs.put("products", load(new File(dataDir, "product-sync.json")));
        syncs.put("shop", load(new File(dataDir, "shop-sync.json")));
        dialogs = (ArrayNode) load(new File(dataDir, "dialogs.json")).get("dialogs");
        for (ObjectNode sync : syncs.values()) {
            for (JsonNode collection : sync.get("collections")) {
                if (collection.path("images").asBoolean()) {
                    for (JsonNode image : collection.get("items")) {
                        images.put(image.get("uid").asText(), image);
                    }
                }
            }
        }
    }

    ObjectNode load(File file) throws IOException {
        return (ObjectNode) resolve(MAPPER.readTree(file));
    }

    /** Replaces the relative date notations in the data by dates computed from the start time. */
    private JsonNode resolve(JsonNode node) {
        if (node.isTextual()) {
            Matcher m = RELATIVE.matcher(node.asText());
            if (!m.matches()) {
                return node;
            }
            ZonedDateTime start = startTime.atZone(ZONE);
            int amount = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
            ZonedDateTime date;
            boolean dateOnly = false;
            if (m.group(2).equals("day")) {
                LocalTime time = m.group(5) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(5));
                date = LocalDate.now(ZONE).plusDays(amount).atTime(time).atZone(ZONE);
                dateOnly = m.group(5) == null;
            } else {
                String unit = m.group(4) == null ? "m" : m.group(4);
                Duration step = unit.equals("d") ? Duration.ofDays(1) : unit.equals("h") ? Duration.ofHours(1) : Duration.ofMinutes(1);
                date = start.plus(step.multipliedBy(amount));
            }
            if (m.group(1) != null) {
                return LongNode.valueOf(date.toInstant().toEpochMilli());
            }
            return TextNode.valueOf(dateOnly ? date.toLocalDate().toString() : date.format(DATE_TIME));
        }
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            Iterator<Map.Entry<String, JsonNode>> fields = object.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                field.setValue(resolve(field.getValue()));
            }
        } else if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        }
        return node;
    }

    /** The items of a collection of a sync, live: endpoints that change synced data add to or remove from them. */
    ArrayNode items(String sync, String collection) {
        for (JsonNode candidate : syncs.get(sync).get("collections")) {
            if (candidate.get("name").asText().equals(collection)) {
                return (ArrayNode) candidate.get("items");
            }
        }
        throw new IllegalArgumentException(sync + " has no collection " + collection);
    }

    /** epoch milliseconds of a (resolved) changedAt/deletedAt/validFrom value (Berlin time); no value = the start time */
    private long millis(JsonNode value) {
        if (value == null || value.isNull()) {
            return startTime.toEpochMilli();
        }
        String text = value.asText();
        return (text.length() == 10 ? LocalDate.parse(text).atStartOfDay() : java.time.LocalDateTime.parse(text))
                .atZone(ZONE).toInstant().toEpochMilli();
    }

    /**
     * Answers a sync request: for each collection the entities changed since the request's lastUpdateTimestamp
     * and the uids deleted since then, plus the uids the app reports as existing that the server no longer has.
     * Entities with an "owner" go only to that user. The timestamps are epoch milliseconds, as the app reads a
     * number into its Date (Jackson), sends it back and compares it with the clock (SyncManager.syncOnOnline).
     */
    synchronized ObjectNode sync(String name, JsonNode request, Accounts.User user) {
        long since = request.path("lastUpdateTimestamp").asLong(0);
        long now = Instant.now().toEpochMilli();
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("lastUpdateTimestamp", now);
        if (name.equals("main")) {
            answer.set("user", user == null ? null : user.json());
        }
        for (JsonNode collection : syncs.get(name).get("collections")) {
            boolean always = collection.path("always").asBoolean();
            ArrayNode items = answer.putArray(collection.get("name").asText());
            Set<String> known = new HashSet<>();
            Set<String> deleted = new java.util.TreeSet<>();
            for (JsonNode item : collection.get("items")) {
                String uid = item.path("uid").asText();
                String owner = item.path("owner").asText(null);
                boolean visible = owner == null || (user != null && owner.equalsIgnoreCase(user.email()));
                if (item.has("deletedAt") || !visible) {
                    if (item.has("deletedAt") && millis(item.get("deletedAt")) > since) {
                        deleted.add(uid);
                    }
                    continue;
                }
                known.add(uid);
                // a user's own entities are sent on each of their syncs (they appear on login, whatever the timestamp)
                if (always || owner != null || millis(item.get("changedAt")) > since) {
                    ObjectNode copy = item.deepCopy();
                    copy.remove(java.util.List.of("changedAt", "deletedAt", "owner"));
                    items.add(copy);
                }
            }
            if (collection.has("existing")) {
                for (JsonNode uid : request.path(collection.get("existing").asText())) {
                    if (!known.contains(uid.asText())) {
                        deleted.add(uid.asText());
                    }
                }
            }
            if (collection.has("deleted")) {
                ArrayNode deletedUids = answer.putArray(collection.get("deleted").asText());
                deleted.forEach(deletedUids::add);
            }
        }
        return answer;
    }

    /** Sets a field (deletedAt: the deletion) of an item and its change time to now; the next sync sends it. */
    synchronized void change(String sync, String collection, String uid, String field, String value) {
        String now = java.time.LocalDateTime.now(ZONE).toString();
        for (JsonNode c : syncs.get(sync).get("collections")) {
            if (!c.get("name").asText().equals(collection)) continue;
            for (JsonNode item : c.get("items")) {
                if (item.path("uid").asText().equals(uid)) {
                    ((ObjectNode) item).put(field, field.equals("deletedAt") ? now : value);
                    ((ObjectNode) item).put("changedAt", now);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no item " + uid + " in " + sync + "/" + collection);
    }

    /** The current server-driven dialog for this device (valid now, not yet confirmed), else an empty wrapper. */
    /** The first valid dialog the reader (the logged-in user, else the device) has not confirmed. */
    ObjectNode dialog(String reader) {
        long now = Instant.now().toEpochMilli();
        for (JsonNode dialog : dialogs) {
            boolean valid = millis(dialog.get("validFrom")) <= now && (!dialog.has("validUntil") || millis(dialog.get("validUntil")) > now);
            Set<String> confirmed = confirmedDialogs.getOrDefault(dialog.get("id").asText(), Set.of());
            if (valid && !confirmed.contains(String.valueOf(reader))) {
                ObjectNode copy = dialog.deepCopy();
                copy.remove(java.util.List.of("validFrom", "validUntil"));
                return copy;
            }
        }
        return MAPPER.createObjectNode();
    }

    ObjectNode confirmDialog(String id, String reader) {
        for (JsonNode dialog : dialogs) {
            if (dialog.get("id").asText().equals(id)) {
                confirmedDialogs.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(String.valueOf(reader));
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("confirmed", true);
                return answer;
            }
        }
        return null;
    }

    /** A PNG of the image's size (colour from its "color" field or its uid) for "<uid>.png"; null if unknown or another user's. */
    byte[] imageFile(String fileName, Accounts.User user) throws IOException {
        JsonNode image = images.get(fileName.replaceFirst("\\.png$", ""));
        String owner = image == null ? null : image.path("owner").asText(null);
        if (image == null || (owner != null && (user == null || !owner.equalsIgnoreCase(user.email())))) {
            return null;
        }
        int width = Math.max(1, Math.min(2000, image.path("width").asInt(300)));
        int height = Math.max(1, Math.min(2000, image.path("height").asInt(200)));
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        Color color = image.has("color") ? Color.decode(image.get("color").asText())
                : Color.getHSBColor((image.get("uid").asText().hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.darker());
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }
}
