/*
 * Stands in for the Mein Jena backend's privacy settings (PUT privacy/settings): keeps each account's choices
 * (crash report, usage analysis, personalization, each approved with its changedAt) in memory.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class PrivacyEndpoints implements MiddlewareServer.Endpoints {

    private static final List<String> SETTINGS = List.of("crashReport", "usageAnalysis", "personalization");

    private final Map<String, ObjectNode> settingsByEmail = new ConcurrentHashMap<>();

    /** The answer for the request, or null when it is not one of these endpoints. */
    public Answer route(MiddlewareServer.Request request) {
        JsonNode body = request.body;
        Accounts.User user = request.user;
        if (!(request.method + " " + request.endpoint).equals("PUT privacy/settings")) {
            return null;
        }
        if (user == null) {
            return Answer.error(401, "LOGOUT", "no auth token");
        }
        for (String name : SETTINGS) {
            if (!body.path(name).path("approved").isBoolean()) {
                return Answer.error(400, "BAD_REQUEST", name + ".approved missing");
            }
        }
        ObjectNode stored = settingsByEmail.computeIfAbsent(user.email().toLowerCase(), k -> MAPPER.createObjectNode());
        for (String name : SETTINGS) {
            JsonNode setting = body.get(name);
            JsonNode known = stored.get(name);
            // a choice older than the stored one does not replace it
            if (known == null || setting.path("changedAt").asLong() >= known.path("changedAt").asLong()) {
                stored.set(name, setting.deepCopy());
            }
        }
        return new Answer(200, stored.deepCopy());
    }
}
