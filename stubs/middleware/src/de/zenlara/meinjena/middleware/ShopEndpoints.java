/*
 * Stands in for the Mein Jena backend's shop checkout (the maker's checkout web app): GET shop/checkout is a plain
 * page; POST shop/purchase {"products": [{"uid", "amount"}]} (auth) buys the products of the shop catalogue
 * (stubs/middleware/data/shop-sync.json), one purchase per product with the price computed from the catalogue, and
 * answers them as the page hands them to the app's PurchaseSuccess call ({shopPurchases, images}); the purchases go
 * into the user's shop sync. GET shop/barcode/<uid>.png serves a purchase's ticket code.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

/**
 * Serves the fixed checkout HTML for GET shop/checkout and, for shop/purchase and shop/barcode
 * paths, first requires a logged-in user (401 otherwise). A barcode request finds the caller's
 * stored purchase by its barcodeImageUid and draws TicketEndpoints.qrCode from its referenceId. A
 * POST builds one purchase and one image entry per product line in the answer, then appends copies
 * marked with owner and changedAt to the store's shop arrays. A bad line returns 400 before
 * anything is stored. The synchronized purchase method shares the count field, which makes each
 * uid distinct.
 */
class ShopEndpoints implements MiddlewareServer.Endpoints {

    private static final String PAGE = "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>Kasse</title></head>"
            + "<body><h1>Kasse</h1><p>Ihre Auswahl wird über NativeApp.call('GetProducts') geladen.</p></body></html>";

    private final ArrayNode products;
    private final ArrayNode purchases;
    private final ArrayNode images;
    private int count;

    ShopEndpoints(DataStore store) {
        this.products = store.items("shop", "shopProducts");
        this.purchases = store.items("shop", "shopPurchases");
        this.images = store.items("shop", "images");
    }

    public Answer route(MiddlewareServer.Request request) throws IOException {
        String method = request.method, path = request.endpoint;
        if (method.equals("GET") && path.equals("shop/checkout")) {
            return new Answer(200, PAGE.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (!path.equals("shop/purchase") && !path.startsWith("shop/barcode/")) {
            return null;
        }
        if (request.user == null) {
            return Answer.error(401, "LOGOUT", "auth token missing, expired or unknown");
        }
        if (method.equals("GET") && path.matches("shop/barcode/[^/]+\\.png")) {
            String uid = path.substring("shop/barcode/".length()).replaceFirst("\\.png$", "");
            for (JsonNode purchase : purchases) {
                if (purchase.path("barcodeImageUid").asText().equals(uid) && purchase.path("owner").asText().equalsIgnoreCase(request.user.email())) {
                    return new Answer(200, TicketEndpoints.qrCode(purchase.path("referenceId").asText()), "image/png");
                }
            }
            return Answer.notFound(method, path);
        }
        return method.equals("POST") ? purchase(request.body.path("products"), request.user) : Answer.notFound(method, path);
    }

    /** One purchase per product line (price = catalogue price x amount), valid from now to the end of service (3:00). */
    private synchronized Answer purchase(JsonNode lines, Accounts.User user) {
        ObjectNode answer = MAPPER.createObjectNode();
        ArrayNode bought = answer.putArray("shopPurchases"), codes = answer.putArray("images");
        ZonedDateTime now = ZonedDateTime.now(DataStore.ZONE);
        long until = now.toLocalDate().plusDays(now.getHour() < 3 ? 0 : 1).atTime(3, 0).atZone(DataStore.ZONE).toInstant().toEpochMilli();
        for (JsonNode line : lines) {
            JsonNode product = product(line.path("uid").asText());
            int amount = line.path("amount").asInt(0);
            if (product == null || amount < 1) {
                return Answer.error(400, "Das Produkt kann nicht gekauft werden.", "unknown product or amount: " + line);
            }
            String uid = "purchase-" + user.email().replaceAll("@.*", "").replace('.', '-') + "-" + (++count) + "-" + now.toEpochSecond();
            ObjectNode purchase = bought.addObject();
            purchase.put("uid", uid);
            purchase.put("productUid", product.get("uid").asText());
            purchase.put("name", amount + " × " + product.get("name").asText());
            for (String field : new String[]{"articleName", "priceCurrency", "locationOfValidity", "tariffInfo"}) {
                purchase.set(field, product.get(field));
            }
            purchase.put("priceAmount", new BigDecimal(product.get("priceAmount").asText()).multiply(BigDecimal.valueOf(amount)).doubleValue());
            purchase.set("includedVAT", product.get("includedVAT"));
            purchase.put("dateOfPurchase", now.toInstant().toEpochMilli());
            purchase.put("validFrom", now.toInstant().toEpochMilli());
            purchase.put("validUntil", until);
            purchase.put("validityTimeSpan", "bis Betriebsschluss");
            purchase.put("purchaseState", "inProgress");
            purchase.put("referenceId", "JN-" + now.getYear() + "-" + String.format("%06d", now.toEpochSecond() % 1_000_000 + count));
            purchase.put("barcodeImageUid", "simg-barcode-" + uid);
            purchase.put("barcodeDescription", "Ticket-Code");
            ObjectNode image = codes.addObject();
            image.put("uid", "simg-barcode-" + uid);
            image.put("url", "${server}/api/v1/shop/barcode/simg-barcode-" + uid + ".png");
            image.put("width", 400);
            image.put("height", 400);
            image.put("staticDownload", true);
        }
        String changedAt = LocalDateTime.now(DataStore.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        bought.forEach(p -> purchases.add(((ObjectNode) p.deepCopy()).put("owner", user.email()).put("changedAt", changedAt)));
        codes.forEach(i -> images.add(((ObjectNode) i.deepCopy()).put("owner", user.email()).put("changedAt", changedAt)));
        return new Answer(200, answer);
    }

    private JsonNode product(String uid) {
        for (JsonNode product : products) {
            if (product.path("uid").asText().equals(uid) && !product.has("deletedAt")) return product;
        }
        return null;
    }
}
