/*
 * Stands in for the Mein Jena backend's own pages that the app opens in its web views
 * (stubs/middleware/data/web-pages.json): GET quicklinks/{uid} and redirect/termsAndConditions, redirect/privacy
 * redirect to their targets; the quick links' targets are plain pages of this server, the terms and privacy texts
 * the main sync's HtmlContent entries (/inhalte/{identifier}); GET wifi/hotspotsmap is a plain page of the hotspots.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class WebPageEndpoints implements MiddlewareServer.Endpoints {

    private final JsonNode redirects;
    private final JsonNode pages;
    private final JsonNode hotspots;
    private final ArrayNode htmlContents;

    WebPageEndpoints(DataStore store, File file) throws IOException {
        JsonNode data = MAPPER.readTree(file);
        this.redirects = data.get("redirects");
        this.pages = data.get("pages");
        this.hotspots = data.get("hotspots");
        this.htmlContents = store.items("main", "htmlContent");
    }

    public Answer route(MiddlewareServer.Request request) {
        String path = request.endpoint;
        if (!request.method.equals("GET")) {
            return null;
        }
        if (redirects.has(path)) {
            return Answer.redirect(redirects.get(path).asText());
        }
        if (pages.has(path)) {
            return page(pages.get(path).get("title").asText(), "<p>" + pages.get(path).get("text").asText() + "</p>");
        }
        if (path.startsWith("/inhalte/")) {
            for (JsonNode content : htmlContents) {
                if (content.get("identifier").asText().equals(path.substring("/inhalte/".length()))) {
                    return page(content.get("title").asText(), content.get("html").asText());
                }
            }
            return Answer.notFound(request.method, path);
        }
        if (path.equals("wifi/hotspotsmap")) {
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonNode hotspot : hotspots) {
                list.append("<li>").append(hotspot.get("name").asText()).append(", ").append(hotspot.get("address").asText())
                        .append(" (").append(hotspot.get("latitude").asText()).append(", ").append(hotspot.get("longitude").asText()).append(")</li>");
            }
            return page("WLAN-Hotspots", list.append("</ul>").toString());
        }
        return null;
    }

    private static Answer page(String title, String body) {
        String html = "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + (body.startsWith("<h1>") ? "" : "<h1>" + title + "</h1>") + body + "</body></html>";
        return new Answer(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
