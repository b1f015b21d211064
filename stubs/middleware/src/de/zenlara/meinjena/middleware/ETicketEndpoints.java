/*
 * Stands in for the eTicket backend (VDV-KA tariff data, certificates and ban list; reached over HTTPS only, under
 * the stand-in's path eticket/, which the app's setting meinjena.eticket.url points at):
 * GET api/{tickettype|product|area|relation|pricelevel|organisation|certificate}s/all answers the whole list,
 * .../changes/<timestamp> the entries changed after the timestamp (stubs/middleware/data/eticket-tariff.json);
 * GET api/bans/check/{type}/{kvpId}/{number}/{syncNumber} answers the ban list entries of that card application or
 * entitlement (stubs/middleware/data/eticket-bans.json), an empty list when it is not banned.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class ETicketEndpoints implements MiddlewareServer.Endpoints {

    private static final String PREFIX = "eticket/api/";

    private final JsonNode tariff;
    private final JsonNode bans;

    ETicketEndpoints(File dataDir) throws IOException {
        this.tariff = MAPPER.readTree(new File(dataDir, "eticket-tariff.json"));
        this.bans = MAPPER.readTree(new File(dataDir, "eticket-bans.json")).get("bans");
    }

    public Answer route(MiddlewareServer.Request request) {
        if (!request.endpoint.startsWith(PREFIX)) {
            return null;
        }
        String[] path = request.endpoint.substring(PREFIX.length()).split("/");
        if (!request.method.equals("GET")) {
            return Answer.notFound(request.method, request.endpoint);
        }
        if (path.length == 6 && path[0].equals("bans") && path[1].equals("check")) {
            return banCheck(path[2], path[3], path[4], path[5]);
        }
        // "product" is the older name of the ticket type list
        JsonNode list = tariff.get(path[0].equals("products") ? "tickettypes" : path[0]);
        if (list == null || path.length < 2) {
            return Answer.notFound(request.method, request.endpoint);
        }
        if (path.length == 2 && path[1].equals("all")) {
            return new Answer(200, list);
        }
        if (path.length == 3 && path[1].equals("changes")) {
            ArrayNode changed = MAPPER.createArrayNode();
            for (JsonNode item : list) {
                if (item.path("changed_ts").asText().compareTo(path[2]) > 0) {
                    changed.add(item);
                }
            }
            return new Answer(200, changed);
        }
        return Answer.notFound(request.method, request.endpoint);
    }

    /** The entries of the ban list for the type (0 application, 1 entitlement), KVP, number and sync number. */
    private Answer banCheck(String type, String kvpId, String number, String syncNumber) {
        ArrayNode found = MAPPER.createArrayNode();
        for (JsonNode ban : bans) {
            if (ban.path("type").asText().equals(type) && ban.path("kvp_id").asText().equals(kvpId)
                    && ban.path("number").asText().equals(number) && ban.path("sync_number").asText().equals(syncNumber)) {
                found.add(ban);
            }
        }
        return new Answer(200, found);
    }
}
