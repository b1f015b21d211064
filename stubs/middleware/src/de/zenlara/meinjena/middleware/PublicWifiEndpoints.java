/*
 * Stands in for the "MeinJena" public Wi-Fi: the hotspot's MAC look-up (https://hotspot.<host>/?app, here the path
 * /hotspot/: the MAC address of the asking client, found by its IP address among the hotspot's clients in
 * stubs/middleware/data/hotspot.json) and the backend's POST auth/mac, which registers (answers) the MAC-Address header of a
 * device for the account logged in on it (its Device-ID), so the hotspot lets it in without the portal page.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class PublicWifiEndpoints implements MiddlewareServer.Endpoints {

    private final Accounts accounts;
    private final JsonNode clients;

    PublicWifiEndpoints(Accounts accounts, File file) throws IOException {
        this.accounts = accounts;
        this.clients = MAPPER.readTree(file).get("clients");
    }

    public Answer route(MiddlewareServer.Request request) {
        switch (request.method + " " + request.endpoint) {
            case "GET /hotspot/":
                return lookUp(request.remoteAddress);
            case "POST auth/mac":
                return register(request);
            default:
                return null;
        }
    }

    private Answer lookUp(String ipAddress) {
        for (JsonNode client : clients) {
            if (client.get("ip").asText().equals(ipAddress)) {
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("client", client.get("mac").asText());
                return new Answer(200, answer);
            }
        }
        return Answer.error(404, "NOT_FOUND", "no hotspot client with the address " + ipAddress);
    }

    private Answer register(MiddlewareServer.Request request) {
        String mac = request.headers.getFirst("MAC-Address");
        if (mac == null || !mac.matches("[0-9a-fA-F]{12}")) {
            return Answer.error(400, "BAD_REQUEST", "MAC-Address header missing or malformed: " + mac);
        }
        Accounts.User user = request.user != null ? request.user : accounts.userOnDevice(request.deviceId);
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("macAddress", mac.toLowerCase());
        if (user == null) {
            answer.putNull("user");
        } else {
            answer.put("user", user.email());
        }
        return new Answer(200, answer);
    }
}
