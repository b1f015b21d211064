/*
 * Stands in for the meinJENA account page (https://account.meinjena.de/#/<sub page>, reached through the server
 * address the app is given: its root path) and the backend's account deletion the page calls (DELETE user): the
 * account is removed, so it can no longer log in.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class AccountEndpoints implements MiddlewareServer.Endpoints {

    private final Accounts accounts;
    private final File page;

    AccountEndpoints(Accounts accounts, File page) {
        this.accounts = accounts;
        this.page = page;
    }

    public Answer route(MiddlewareServer.Request request) throws IOException {
        switch (request.method + " " + request.endpoint) {
            case "GET /":
                return new Answer(200, Files.readAllBytes(page.toPath()), "text/html; charset=utf-8");
            case "DELETE user":
                if (request.user == null) {
                    return Answer.error(401, "LOGOUT", "no auth token");
                }
                accounts.delete(request.user);
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("success", true);
                answer.put("deleted", request.user.email());
                return new Answer(200, answer);
            default:
                return null;
        }
    }
}
