/*
 * Stands in for the Mein Jena backend: meinJENA accounts (login, register, refresh, logout, user) with expiring
 * tokens, and the blocked devices. Starts from stubs/middleware/data/accounts.json, kept in memory afterwards.
 */
package de.zenlara.meinjena.middleware;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.middleware.MiddlewareServer.Answer;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static de.zenlara.meinjena.middleware.MiddlewareServer.MAPPER;

class Accounts {

    /** An account: its user entity (as the app's User/AppUserData reads it) and its password. */
    static class User {
        private final ObjectNode user;
        private final String password;

        User(ObjectNode user, String password) {
            this.user = user;
            this.password = password;
        }

        String email() {
            return user.path("email").asText();
        }

        ObjectNode json() {
            return user.deepCopy();
        }
    }

    private static class Token {
        final User user;
        long expiresAt;
        final String pairedToken;
        /** The Device-ID of the request that got the token pair. */
        final String deviceId;

        Token(User user, long expiresAt, String pairedToken, String deviceId) {
            this.user = user;
            this.expiresAt = expiresAt;
            this.pairedToken = pairedToken;
            this.deviceId = deviceId;
        }
    }

    private final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, Token> authTokens = new ConcurrentHashMap<>();
    private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    private final JsonNode blockedDevices;
    private final JsonNode messages;
    private final long authTokenSeconds;
    private final long refreshTokenSeconds;

    Accounts(File file) throws IOException {
        JsonNode data = MAPPER.readTree(file);
        for (JsonNode account : data.get("users")) {
            ObjectNode user = account.deepCopy();
            String password = user.remove("password").asText();
            usersByEmail.put(user.get("email").asText().toLowerCase(), new User(user, password));
        }
        blockedDevices = data.get("blockedDevices");
        messages = data.get("messages");
        authTokenSeconds = data.path("authTokenLifetimeSeconds").asLong(3600);
        refreshTokenSeconds = data.path("refreshTokenLifetimeSeconds").asLong(30L * 24 * 3600);
    }

    private String message(String key, String locale) {
        JsonNode localized = messages.path("en".equals(locale) ? "en" : "de");
        return localized.path(key).asText(key);
    }

    /** POST login {username, password}: the user name or e-mail address and the password of an account. */
    Answer login(String username, String password, String locale, String deviceId) {
        User user = username == null ? null : findUser(username);
        if (user == null || !user.password.equals(password)) {
            return Answer.error(400, message("wrongCredentials", locale), "login failed for " + username);
        }
        return new Answer(200, issueTokens(user, deviceId));
    }

    private User findUser(String login) {
        User user = usersByEmail.get(login.toLowerCase());
        if (user != null) {
            return user;
        }
        for (User candidate : usersByEmail.values()) {
            if (login.equalsIgnoreCase(candidate.user.path("username").asText())) {
                return candidate;
            }
        }
        return null;
    }

    /** POST register {email, password}: creates the account and answers its user entity. */
    synchronized Answer register(String email, String password, String locale) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Answer.error(400, message("invalidEmail", locale), "invalid e-mail address");
        }
        if (password == null || password.length() < 8) {
            return Answer.error(400, message("passwordTooShort", locale), "password shorter than 8 characters");
        }
        if (usersByEmail.containsKey(email.toLowerCase())) {
            return Answer.error(400, message("emailTaken", locale), "account exists: " + email);
        }
        ObjectNode user = MAPPER.createObjectNode();
        user.put("uid", UUID.randomUUID().toString());
        user.put("username", email);
        user.put("email", email);
        user.put("emailValidated", false);
        user.putNull("salutation");
        user.putNull("firstName");
        user.putNull("lastName");
        user.put("registeredAt", LocalDate.now(DataStore.ZONE).toString());
        usersByEmail.put(email.toLowerCase(), new User(user, password));
        return new Answer(201, user.deepCopy());
    }

    /** POST refresh {refreshToken}: a new token pair; the old pair stops working. */
    Answer refresh(String refreshToken) {
        Token token = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (token == null || token.expiresAt < now()) {
            return Answer.error(401, "LOGOUT", "refresh token expired or unknown");
        }
        authTokens.remove(token.pairedToken);
        return new Answer(200, issueTokens(token.user, token.deviceId));
    }

    /** POST auth/logout: invalidates the auth token and its refresh token. */
    Answer logout(String authToken) {
        Token token = authTokens.remove(authToken);
        if (token != null) {
            refreshTokens.remove(token.pairedToken);
        }
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("success", token != null);
        return new Answer(200, answer);
    }

    /** The user of a valid auth token; null when the token is unknown or expired. */
    User userForAuthToken(String authToken) {
        Token token = authTokens.get(authToken);
        if (token == null || token.expiresAt < now()) {
            return null;
        }
        return token.user;
    }

    /** AppUserTokenInformation: authToken, refreshToken, expirationDate (epoch ms), user. */
    private ObjectNode issueTokens(User user, String deviceId) {
        String auth = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long expiresAt = now() + authTokenSeconds * 1000;
        authTokens.put(auth, new Token(user, expiresAt, refresh, deviceId));
        refreshTokens.put(refresh, new Token(user, now() + refreshTokenSeconds * 1000, auth, deviceId));
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("authToken", auth);
        answer.put("refreshToken", refresh);
        answer.put("expirationDate", expiresAt);
        answer.set("user", user.json());
        return answer;
    }

    /** The user logged in on the device: the one of a valid refresh token the device got; null when none. */
    User userOnDevice(String deviceId) {
        for (Token token : refreshTokens.values()) {
            if (token.expiresAt >= now() && token.deviceId != null && token.deviceId.equals(deviceId)) {
                return token.user;
            }
        }
        return null;
    }

    /** Deletes the account: it can no longer log in, and its tokens stop working. */
    synchronized void delete(User user) {
        usersByEmail.remove(user.email().toLowerCase());
        authTokens.values().removeIf(token -> token.user == user);
        refreshTokens.values().removeIf(token -> token.user == user);
    }

    void expireAuthTokens() {
        authTokens.values().forEach(token -> token.expiresAt = now() - 1);
    }

    synchronized void blockDevice(String deviceId, String reason, long untilMillis) {
        ObjectNode device = ((com.fasterxml.jackson.databind.node.ArrayNode) blockedDevices).addObject();
        device.put("deviceId", deviceId);
        device.put("reason", reason);
        device.put("blockedUntil", Instant.ofEpochMilli(untilMillis).toString());
    }

    /** The 403 BLOCKED answer (BlockedDeviceErrorResponse) for a device the data marks blocked, else null. */
    synchronized ObjectNode blockedAnswer(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        for (JsonNode device : blockedDevices) {
            long until = Instant.parse(device.get("blockedUntil").asText()).toEpochMilli();
            if (deviceId.equals(device.get("deviceId").asText()) && until > now()) {
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("message", "BLOCKED");
                answer.put("errorCode", "403");
                answer.put("debugInformation", "device " + deviceId + " is blocked");
                ObjectNode data = answer.putObject("data");
                data.put("reason", device.get("reason").asText());
                data.put("blockedUntil", until);
                return answer;
            }
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
