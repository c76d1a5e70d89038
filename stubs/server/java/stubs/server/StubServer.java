// Stand-in for the app's backend, written from the client's calls: a small
// HTTP server on 127.0.0.1 that answers every wallet call, the geocoding request and the FAQ page from
// the state in StubState, with the client's JWE envelopes (StubCrypto).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Start with {@code StubServer.start(port, dataFile)} (port 0 = any free port) or {@link #main};
 * the client reaches it when the system property {@code stub.server} is {@code http://127.0.0.1:PORT}.
 * Business errors are HTTP 200 with a non-zero responseCode, as the client reads them.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    private static final int HISTORY_PAGE = 3;

    private final HttpServer http;
    private final StubState state;
    private final StubCrypto crypto;

    /** One call as the handlers see it. */
    private static final class Call {
        String path;
        String query;
        JsonObject body;
        String walletId;
        /** The wallet that the call names; null for a call that names none. */
        JsonObject wallet;
    }

    private StubServer(HttpServer http, StubState state) throws GeneralSecurityException {
        this.http = http;
        this.state = state;
        JsonObject key = state.root().getAsJsonObject("serverKey");
        this.crypto = new StubCrypto(StubCrypto.str(key, "privateKey"),
                key.getAsJsonArray("certificates").get(0).getAsString());
    }

    public static StubServer start(int port, String dataFile) throws IOException, GeneralSecurityException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, new StubState(dataFile));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static StubServer start(int port) throws IOException, GeneralSecurityException {
        return start(port, DEFAULT_DATA);
    }

    /** Settings: stub.port (default 8089), stub.data (default stubs/server/data.json); env STUB_PORT too. */
    public static void main(String[] args) throws Exception {
        String port = System.getProperty("stub.port", System.getenv().getOrDefault("STUB_PORT", String.valueOf(DEFAULT_PORT)));
        StubServer server = start(Integer.parseInt(port), System.getProperty("stub.data", DEFAULT_DATA));
        System.out.println("stand-in server on " + server.url() + " (set -Dstub.server=" + server.url() + " for the app)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the client's stub.server setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public StubState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        String type = "application/json";
        try {
            synchronized (state) {
                String path = exchange.getRequestURI().getRawPath();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Call call = new Call();
                call.query = exchange.getRequestURI().getRawQuery();
                call.walletId = exchange.getRequestHeaders().getFirst("walletId");
                int api = path.indexOf("clientapi/walletapi/");
                if (path.endsWith("/geocode/json")) {
                    reply = geocode(call.query).toString().getBytes(StandardCharsets.UTF_8);
                } else if (api < 0) {
                    if (!path.contains("faq")) {
                        throw new NoSuchElementException("no such page: " + path);
                    }
                    type = "text/html";
                    reply = StubCrypto.str(state.root().getAsJsonObject("faq"), "content").getBytes(StandardCharsets.UTF_8);
                } else {
                    call.path = path.substring(api + "clientapi/walletapi/".length());
                    reply = answer(call, body);
                    type = call.path.contains("secure/") ? "application/jose" : type;
                }
            }
        } catch (Exception e) {
            status = e instanceof NoSuchElementException ? 404 : 400;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("content-type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Opens the envelope of a secure call, answers it and seals the reply with the same key. */
    private byte[] answer(Call call, String body) throws GeneralSecurityException {
        if (call.path.startsWith("plain/")) {
            call.body = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            call.wallet = state.wallet(call.walletId);
            return route(call).toString().getBytes(StandardCharsets.UTF_8);
        }
        StubCrypto.Envelope envelope = StubCrypto.parse(body);
        call.walletId = StubCrypto.str(envelope.header, "walletId");
        call.wallet = state.wallet(call.walletId);
        if (call.path.startsWith("secure/ecdh/")) {
            byte[] kek = crypto.ecdhKek(envelope);
            call.body = JsonParser.parseString(new String(StubCrypto.open(envelope, kek), StandardCharsets.UTF_8)).getAsJsonObject();
            return crypto.sealEcdh(route(call).toString().getBytes(StandardCharsets.UTF_8), kek).getBytes(StandardCharsets.UTF_8);
        }
        byte[] password = call.wallet == null ? null : state.sessionPassword(StubCrypto.str(call.wallet, "walletId"));
        if (password == null) {
            throw new GeneralSecurityException("no session for wallet " + call.walletId);
        }
        byte[] plain = StubCrypto.open(envelope, StubCrypto.pbes2Kek(password, envelope));
        call.body = plain.length == 0 ? new JsonObject() : JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        return crypto.sealPbes2(route(call).toString().getBytes(StandardCharsets.UTF_8), password).getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject route(Call c) {
        String p = c.path.replaceFirst("^(plain|secure/ecdh|secure/pbes)/(public|private)/v\\d+/", "");
        switch (p) {
            case "getJWKPublicKey":
            case "jwkpublickey": return publicKey();
            case "user/login": return login(c);
            case "user/register": return register(c);
            case "existingUser/register": return existingUser(c, false);
            case "existingUser/updatecard": return existingUser(c, true);
            case "user/verify/securityAnswer":
            case "user/verify/securityAnswerUpdateCard": return verifyAnswers(c);
            case "user/send/activationCode":
            case "user/resend/activationCode": return sendActivationCode(c);
            case "user/activate": return activate(c);
            case "existingUser/forgot/password/securityQuestions/updateCard": return forgotCard(c);
            case "existingUser/forgot/password/securityQuestions": return forgotQuestions(c);
            case "forgot/password/validate/answer":
            case "forgot/password/validate/answer/updateCard": return forgotAnswers(c);
            case "forgot/password/update": return forgotUpdate(c);
            case "user/change/password": return changePasscode(c);
            case "reset/user": return resetPasscode(c);
            case "user/accept/termsAndConditions": return acceptTerms(c);
            case "cards": return cards(c);
            case "transaction/details": return history(c);
            case "edit/card/nickName": return nicknames(c);
            case "get/notifications": return alerts(c, ok());
            case "set/notifications": return saveAlerts(c);
            case "user/profile": return profile(c, ok());
            case "user/update/profile": return saveProfile(c);
            case "payperks/data": return rewards(c);
            case "user/terminate": return logout(c);
            case "privacypolicy": return content("privacyPolicy");
            case "faq": return content("faq");
            case "getLocationService": return locations(c);
            default: throw new NoSuchElementException("no such call: " + c.path);
        }
    }

    // ---- public key, login, registration, activation ------------------------------------------

    private JsonObject publicKey() {
        JsonObject r = ok();
        JsonObject upgrade = state.root().getAsJsonObject("upgrade");
        r.add("securityQuestionsAndCodeList", questions(null));
        r.add("termsAndConditions", state.root().get("termsAndConditions"));
        r.addProperty("currentTimestamp", System.currentTimeMillis());
        r.add("latestAppURL", upgrade.get("latestAppURL"));
        JsonObject keyWrapper = new JsonObject();
        keyWrapper.add("certificates", state.root().getAsJsonObject("serverKey").get("certificates"));
        r.add("keyWrapper", keyWrapper);
        JsonObject message = new JsonObject();
        message.add("isURLRequired", upgrade.get("isURLRequired"));
        message.add("message", upgrade.get("message"));
        r.add("message", message);
        return r;
    }

    private JsonObject login(Call c) {
        JsonObject w = c.wallet;
        if (w == null) {
            return error(10004, "No wallet is registered on this device. Please register first.");
        }
        String status = str(w, "status");
        if ("LOCKED".equals(status)) {
            return error(10004, "Your wallet is locked. Please call customer service to unlock it.");
        }
        if ("INACTIVE".equals(status)) {
            return error(10004, "Your wallet is not activated yet. Please activate it first.");
        }
        if (!str(w, "passcode").equals(str(c.body, "password"))) {
            int failed = w.get("failedLogins").getAsInt() + 1;
            w.addProperty("failedLogins", failed);
            if (failed >= 3) {
                w.addProperty("status", "LOCKED");
                return error(10004, "Too many wrong passcodes. Your wallet is locked; please call customer service.");
            }
            return error(10000, "The passcode you entered is incorrect. Please try again.");
        }
        w.addProperty("failedLogins", 0);
        JsonObject r = ok();
        JsonObject terms = state.root().getAsJsonObject("termsAndConditions");
        if (!str(terms, "id").equals(str(w, "acceptedTermsId"))) {
            r.add("termsAndConditions", terms);
        }
        r.add("securityQuestionsAndCodeList", questions(null));
        r.add("mobilePinDetails", state.issuePinDetails(w));
        r.addProperty("isReset", w.get("isReset").getAsBoolean());
        return r;
    }

    private JsonObject register(Call c) {
        JsonObject card = state.cardByNumber(str(c.body, "cardNumber"));
        if (card == null || !str(card, "securityCode").equals(str(c.body, "securityCode"))
                || !str(card, "socialSecurityNumber").equals(digits(str(c.body, "socialSecurityNumber")))) {
            return error(11003, "The card details you entered do not match our records.");
        }
        if (str(card, "walletId") != null) {
            return error(11002, "This card is already registered. Please log in with your passcode.");
        }
        String password = str(c.body, "password");
        if (password == null || !password.matches("\\d{4,}") || !password.equals(str(c.body, "confirmPassword"))) {
            return error(19001, "Your passcode must have at least four digits and match its confirmation.");
        }
        JsonObject answers = answerMap(c.body);
        if (answers == null || answers.size() < 2) {
            return error(19002, "Please answer two different security questions.");
        }
        if (!str(state.root().getAsJsonObject("termsAndConditions"), "id").equals(str(c.body, "termsAndConditionsId"))) {
            return error(19003, "Please accept the current terms and conditions.");
        }
        JsonObject w = state.newWallet();
        w.addProperty("passcode", password);
        w.add("securityAnswers", answers);
        w.addProperty("acceptedTermsId", str(c.body, "termsAndConditionsId"));
        w.addProperty("mobileNumber", digits(str(c.body, "mobileNumber")));
        w.addProperty("emailId", str(c.body, "emailId"));
        w.addProperty("updateInAlert", c.body.has("isEmailMeOptionSelected") && c.body.get("isEmailMeOptionSelected").getAsBoolean());
        JsonObject alerts = w.getAsJsonObject("alerts");
        alerts.addProperty("emailAddress", str(c.body, "emailId"));
        alerts.addProperty("phoneNumber", digits(str(c.body, "mobileNumber")));
        card.addProperty("walletId", str(w, "walletId"));
        return walletStatus(ok(), w);
    }

    /** Already registered: card number and passcode identify the wallet (updatecard: with CVV and tax id). */
    private JsonObject existingUser(Call c, boolean updateCard) {
        JsonObject card = state.cardByNumber(str(c.body, "cardNumber"));
        if (card == null || (updateCard && (!str(card, "securityCode").equals(str(c.body, "securityCode"))
                || !str(card, "socialSecurityNumber").equals(digits(str(c.body, "socialSecurityNumber")))))) {
            return error(11003, "The card details you entered do not match our records.");
        }
        JsonObject w = state.wallet(str(card, "walletId"));
        if (w == null) {
            return error(10014, "This card is not registered yet. Please register first.");
        }
        if (!str(w, "passcode").equals(str(c.body, "password"))) {
            return error(10000, "The passcode you entered is incorrect. Please try again.");
        }
        JsonObject r = walletStatus(ok(), w);
        r.add("securityQuestionsAndCodeList", questions(w));
        JsonObject pin = state.issuePinDetails(w);
        r.add("mobilePinDetails", pin);
        r.add("settings", pin);
        r.addProperty("isReset", w.get("isReset").getAsBoolean());
        r.addProperty("unregister", false);
        r.addProperty("upgradeUrl", "false");
        return r;
    }

    private JsonObject verifyAnswers(Call c) {
        if (c.wallet == null) {
            return error(10004, "No wallet is registered on this device.");
        }
        if (!answersMatch(c.wallet, answerMap(c.body))) {
            return error(11004, "The answer you entered is incorrect.");
        }
        JsonObject newCard = state.cardByNumber(str(c.body, "cardNumber"));
        if (newCard != null && str(newCard, "walletId") == null) {
            newCard.addProperty("walletId", str(c.wallet, "walletId"));
        }
        return walletStatus(ok(), c.wallet);
    }

    private JsonObject sendActivationCode(Call c) {
        JsonObject w = c.wallet;
        if (w == null) {
            return error(10003, "No wallet is registered on this device.");
        }
        if (!"INACTIVE".equals(str(w, "status"))) {
            return error(13007, "Your wallet is already active.");
        }
        // each send (or resend) makes a new code; the client fills a link's code in only when it is all digits
        w.addProperty("activationCode", state.randomCode());
        String channel = str(c.body, "channel");
        String mobile = str(c.body, "mobileNumber");
        String email = str(c.body, "emailId");
        JsonObject sent = new JsonObject();
        sent.addProperty("channel", channel);
        sent.addProperty("to", "EMAIL".equals(channel) ? nonEmpty(email, str(w, "emailId")) : nonEmpty(mobile, str(w, "mobileNumber")));
        sent.addProperty("link", nonEmpty(str(c.body, "applicationUrl"), "") + str(w, "activationCode"));
        w.add("lastActivationMessage", sent);
        // where a tester reads the code: this log line (and the wallet's lastActivationMessage)
        System.out.println("stand-in server: activation code " + str(w, "activationCode") + " of " + str(w, "walletId")
                + " sent by " + channel + " to " + str(sent, "to") + ", link " + str(sent, "link") + " (" + c.path + ")");
        JsonObject r = ok();
        r.addProperty("mobileNumber", str(w, "mobileNumber"));
        r.addProperty("emailId", str(w, "emailId"));
        return r;
    }

    private JsonObject activate(Call c) {
        JsonObject w = c.wallet;
        if (w == null) {
            return error(10019, "No wallet is registered on this device.");
        }
        if (!"INACTIVE".equals(str(w, "status"))) {
            return error(13007, "Your wallet is already active.");
        }
        String token = null;
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (token == null && e.getValue().isJsonPrimitive()) {
                token = e.getValue().getAsString();
            }
        }
        if (token == null || !token.trim().equalsIgnoreCase(str(w, "activationCode"))) {
            return error(10019, "The activation code is not valid. Please check it or request a new one.");
        }
        w.addProperty("status", "ACTIVE");
        w.remove("activationCode");
        JsonObject r = walletStatus(ok(), w);
        r.add("mobilePinDetails", state.issuePinDetails(w));
        return r;
    }

    // ---- forgotten, reset and changed passcode -------------------------------------------------

    private JsonObject forgotCard(Call c) {
        JsonObject card = state.cardByNumber(str(c.body, "cardNumber"));
        if (card == null || !str(card, "securityCode").equals(str(c.body, "securityCode"))
                || !str(card, "socialSecurityNumber").equals(digits(str(c.body, "socialSecurityNumber")))) {
            return error(11003, "The card details you entered do not match our records.");
        }
        JsonObject w = state.wallet(str(card, "walletId"));
        if (w == null) {
            return error(10014, "This card is not registered yet. Please register first.");
        }
        JsonObject r = walletStatus(ok(), w);
        r.addProperty("upgradeUrl", "false");
        r.addProperty("unregister", false);
        r.add("securityQuestionsAndCodeList", questions(w));
        return r;
    }

    /**
     * Forgot passcode without card details (request classes absent, URL assumed): the wallet's two
     * questions, for the body's cardNumber if it has one, else for the calling wallet.
     */
    private JsonObject forgotQuestions(Call c) {
        JsonObject w = c.wallet;
        if (c.body.has("cardNumber")) {
            JsonObject card = state.cardByNumber(str(c.body, "cardNumber"));
            if (card == null) {
                return error(10001, "We could not find this card number. Please check it and try again.");
            }
            w = state.wallet(str(card, "walletId"));
        }
        if (w == null) {
            return error(10014, "This card is not registered yet. Please register first.");
        }
        JsonObject r = walletStatus(ok(), w);
        r.add("securityQuestionsAndCodeList", questions(w));
        return r;
    }

    private JsonObject forgotAnswers(Call c) {
        JsonObject card = state.cardByNumber(str(c.body, "cardNumber"));
        JsonObject w = card == null ? c.wallet : state.wallet(str(card, "walletId"));
        if (w == null) {
            return error(10014, "This card is not registered yet. Please register first.");
        }
        if (!answersMatch(w, answerMap(c.body))) {
            return error(11004, "The answer you entered is incorrect.");
        }
        w.addProperty("forgotVerified", true);
        return walletStatus(ok(), w);
    }

    private JsonObject forgotUpdate(Call c) {
        JsonObject w = c.wallet;
        if (w == null || !w.has("forgotVerified")) {
            return error(10000, "Please answer your security questions first.");
        }
        JsonObject r = newPasscode(c, w);
        if (r != null) {
            return r;
        }
        w.remove("forgotVerified");
        w.addProperty("status", "ACTIVE");
        r = walletStatus(ok(), w);
        r.add("mobilePinDetails", state.issuePinDetails(w));
        return r;
    }

    /** Change passcode from settings (the client's request class is absent; body ChangePasswordRequest). */
    private JsonObject changePasscode(Call c) {
        JsonObject w = c.wallet;
        if (w == null || !str(w, "passcode").equals(str(c.body, "currentPassword"))) {
            return error(10000, "The current passcode you entered is incorrect.");
        }
        JsonObject body = new JsonObject();
        body.add("password", c.body.get("newPassword"));
        body.add("confirmPassword", c.body.get("confirmNewPassword"));
        c.body = body;
        JsonObject r = newPasscode(c, w);
        return r != null ? r : walletStatus(ok(), w);
    }

    /** Reset after a login with isReset: new passcode and two new security answers. */
    private JsonObject resetPasscode(Call c) {
        JsonObject w = c.wallet;
        JsonObject answers = answerMap(c.body);
        if (answers == null || answers.size() < 2) {
            return error(10022, "Please answer two different security questions.");
        }
        JsonObject r = newPasscode(c, w);
        if (r != null) {
            return r;
        }
        w.add("securityAnswers", answers);
        w.addProperty("isReset", false);
        r = walletStatus(ok(), w);
        r.add("mobilePinDetails", state.issuePinDetails(w));
        return r;
    }

    /** Sets the body's password if valid; returns an error reply otherwise, null on success. */
    private JsonObject newPasscode(Call c, JsonObject w) {
        String password = str(c.body, "password");
        if (password == null || !password.matches("\\d{4,}")) {
            return error(10022, "Your passcode must have at least four digits.");
        }
        if (!password.equals(str(c.body, "confirmPassword"))) {
            return error(10022, "The passcodes you entered do not match.");
        }
        w.addProperty("passcode", password);
        w.addProperty("failedLogins", 0);
        return null;
    }

    private JsonObject acceptTerms(Call c) {
        JsonObject terms = state.root().getAsJsonObject("termsAndConditions");
        if (!str(terms, "id").equals(str(c.body, "acceptedTermsAndConditionsId"))) {
            return error(11002, "These terms and conditions are out of date. Please log in again.");
        }
        c.wallet.addProperty("acceptedTermsId", str(terms, "id"));
        if (c.body.has("isEmailMeOptionSelected")) {
            c.wallet.add("updateInAlert", c.body.get("isEmailMeOptionSelected"));
        }
        return ok();
    }

    // ---- cards and history -----------------------------------------------------------------------

    private JsonObject cards(Call c) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : state.cardsOf(str(c.wallet, "walletId"))) {
            JsonObject o = new JsonObject();
            for (String key : new String[] {"cardId", "cardType", "name", "status", "nickname", "expiry", "balance"}) {
                o.add(key, card.get(key));
            }
            String number = str(card, "number");
            o.addProperty("number", "XXXX-XXXX-XXXX-" + number.substring(number.length() - 4));
            // the dashboard's "last transaction" line: the card's latest posted transaction
            JsonArray posted = card.getAsJsonArray("transactions");
            JsonObject last = posted.size() == 0 ? new JsonObject() : posted.get(0).getAsJsonObject();
            o.addProperty("transactionAmount", last.has("amount") ? str(last, "amount") : "0.00");
            o.addProperty("transactionDate", last.has("date") ? str(last, "date") : "");
            cards.add(o);
        }
        JsonObject r = ok();
        r.add("cards", cards);
        r.add("clientId", c.wallet.get("clientId"));
        return r;
    }

    private JsonObject history(Call c) {
        JsonObject card = state.card(str(c.body, "cardId"));
        if (card == null || !str(c.wallet, "walletId").equals(str(card, "walletId"))) {
            return error(14008, "We could not find this card. Please try again.");
        }
        int page = c.body.has("offset") ? c.body.get("offset").getAsInt() : 0;
        JsonArray transactions = card.getAsJsonArray("transactions");
        JsonArray deposits = card.getAsJsonArray("deposits");
        JsonObject r = ok();
        r.add("cardId", card.get("cardId"));
        r.add("transaction", activity(page == 0 ? card.getAsJsonArray("pendingTransactions") : new JsonArray(),
                new JsonArray(), page(transactions, page)));
        r.add("deposit", activity(new JsonArray(), page == 0 ? card.getAsJsonArray("pendingDeposits") : new JsonArray(),
                page(deposits, page)));
        r.add("endingBalance", card.get("balance"));
        r.addProperty("nextOffset", (Math.max(transactions.size(), deposits.size()) - 1) / HISTORY_PAGE);
        return r;
    }

    /** One page of posted items; the request's offset is the page index, nextOffset the last page index. */
    private static JsonArray page(JsonArray items, int page) {
        JsonArray result = new JsonArray();
        for (int i = page * HISTORY_PAGE; i >= 0 && i < Math.min(items.size(), (page + 1) * HISTORY_PAGE); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** One ActivityData: pending items, upcoming deposits, and the posted ones grouped by their date title. */
    private static JsonObject activity(JsonArray pending, JsonArray upcoming, JsonArray posted) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : posted) {
            String date = str(e.getAsJsonObject(), "date");
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (date.equals(str(g.getAsJsonObject(), "title"))) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("title", date);
                group.add("items", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("items").add(e);
        }
        JsonObject data = new JsonObject();
        data.add("items", pending);
        data.add("deposits", upcoming);
        data.add("groups", groups);
        return data;
    }

    private JsonObject nicknames(Call c) {
        JsonArray list = firstArray(c.body, "cardList");
        JsonArray result = new JsonArray();
        for (JsonElement e : list) {
            JsonObject card = state.card(str(e.getAsJsonObject(), "cardId"));
            if (card == null || !str(c.wallet, "walletId").equals(str(card, "walletId"))) {
                return error(14009, "We could not find this card. Please try again.");
            }
            card.addProperty("nickname", nonEmpty(str(e.getAsJsonObject(), "nickName"), ""));
            JsonObject o = new JsonObject();
            o.add("cardId", card.get("cardId"));
            o.add("nickName", card.get("nickname"));
            result.add(o);
        }
        JsonObject r = ok();
        r.add("cardList", result);
        return r;
    }

    // ---- alerts, profile, rewards, logout ----------------------------------------------------------

    private JsonObject alerts(Call c, JsonObject r) {
        for (Map.Entry<String, JsonElement> e : c.wallet.getAsJsonObject("alerts").entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        r.add("supportedSMSCarriers", state.root().get("smsCarriers"));
        return r;
    }

    /** Takes what the body carries: contact fields, the SMS carrier, and one or more notifications. */
    private JsonObject saveAlerts(Call c) {
        JsonObject alerts = c.wallet.getAsJsonObject("alerts");
        for (String key : new String[] {"emailAddress", "phoneNumber", "smsPhoneNumber", "smsCarrier"}) {
            if (c.body.has(key)) {
                alerts.add(key, c.body.get(key));
            }
        }
        List<JsonObject> sent = new ArrayList<>();
        if (c.body.has("notifications")) {
            for (JsonElement e : c.body.getAsJsonArray("notifications")) {
                sent.add(e.getAsJsonObject());
            }
        } else if (c.body.has("type")) {
            sent.add(c.body);
        }
        for (JsonObject n : sent) {
            String value = str(n, "value");
            if (n.has("isActive") && n.get("isActive").getAsBoolean() && str(n, "type").startsWith("LOW")
                    && (value == null || !value.matches("\\d+(\\.\\d+)?"))) {
                return error(15004, "Please enter the balance amount for the low balance alert.");
            }
            for (JsonElement e : alerts.getAsJsonArray("notifications")) {
                if (str(e.getAsJsonObject(), "type").equals(str(n, "type"))) {
                    for (String key : new String[] {"isActive", "currentSelectedChannel", "value"}) {
                        if (n.has(key)) {
                            e.getAsJsonObject().add(key, n.get(key));
                        }
                    }
                }
            }
        }
        return alerts(c, ok());
    }

    private JsonObject profile(Call c, JsonObject r) {
        JsonObject w = c.wallet;
        r.add("mobileNumber", w.get("mobileNumber"));
        r.add("emailId", w.get("emailId"));
        r.add("updateInAlert", w.get("updateInAlert"));
        r.add("securityQnA", allQuestions(w));
        return r;
    }

    private JsonObject saveProfile(Call c) {
        JsonObject w = c.wallet;
        JsonObject answers = new JsonObject();
        for (JsonElement e : firstArray(c.body, "securityQnA")) {
            JsonObject q = e.getAsJsonObject();
            String answer = str(q, "answer");
            if (answer == null || answer.trim().isEmpty()) {
                // the profile screen leaves a kept question's answer empty: the stored one stays
                answer = str(w.getAsJsonObject("securityAnswers"), str(q, "code"));
            }
            if (q.has("isSelected") && q.get("isSelected").getAsBoolean() && answer != null && !answer.trim().isEmpty()) {
                answers.addProperty(str(q, "code"), answer.trim());
            }
        }
        if (answers.size() != 2) {
            return error(15004, "Please choose and answer two security questions.");
        }
        w.add("securityAnswers", answers);
        w.addProperty("mobileNumber", digits(str(c.body, "mobileNumber")));
        w.add("emailId", c.body.get("emailId"));
        boolean inAlerts = c.body.has("updateInAlert") && c.body.get("updateInAlert").getAsBoolean();
        w.addProperty("updateInAlert", inAlerts);
        if (inAlerts) {
            JsonObject alerts = w.getAsJsonObject("alerts");
            alerts.add("emailAddress", w.get("emailId"));
            alerts.add("phoneNumber", w.get("mobileNumber"));
        }
        return profile(c, ok());
    }

    private JsonObject rewards(Call c) {
        JsonObject r = ok();
        r.add("payperksHashedData", c.wallet.has("payperks") ? c.wallet.get("payperks") : JsonNull.INSTANCE);
        return r;
    }

    private JsonObject logout(Call c) {
        if (c.wallet != null) {
            state.endSession(str(c.wallet, "walletId"));
        }
        return ok();
    }

    // ---- content, ATM locations, geocoding ------------------------------------------------------------

    /** A content item (privacy policy, FAQ page whose contentUrl the client then GETs) as termsAndConditions. */
    private JsonObject content(String name) {
        JsonObject r = ok();
        r.add("termsAndConditions", state.root().get(name));
        return r;
    }

    /** ATM search: locations of the asked categories within 50 miles, nearest first, one page. */
    private JsonObject locations(Call c) {
        double lat = c.body.get("latitude").getAsDouble();
        double lng = c.body.get("longitude").getAsDouble();
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return error(12002, "The location could not be determined. Please try again.");
        }
        int offset = c.body.has("pageOffset") ? c.body.get("pageOffset").getAsInt() : 0;
        int length = c.body.has("pageLength") ? c.body.get("pageLength").getAsInt() : 10;
        JsonArray categories = c.body.has("category") ? c.body.getAsJsonArray("category") : new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.root().getAsJsonArray("atmLocations")) {
            JsonObject atm = e.getAsJsonObject().deepCopy();
            double miles = miles(lat, lng, atm.get("latitude").getAsDouble(), atm.get("longitude").getAsDouble());
            if (miles <= 50 && (categories.size() == 0 || categories.contains(atm.get("category")))) {
                atm.addProperty("distance", Math.round(miles * 100) / 100.0);
                atm.addProperty("distanceUnit", "MILES");
                found.add(atm);
            }
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        if (offset >= found.size()) {
            return error(12001, "No locations were found near this place.");
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + length); i++) {
            page.add(found.get(i));
        }
        JsonObject r = ok();
        r.add("listOfAtmLocations", page);
        // offset: where the next page starts; totalSize: the results left after this page (the client
        // holds them all when the two add up to no more than it holds: AtmLocatorPager.hasMorePages)
        r.addProperty("totalSize", found.size() - offset - page.size());
        r.addProperty("offset", offset + page.size());
        return r;
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET ...geocode/json?address=...: the place table, matched on the decoded, normalized address. */
    private JsonObject geocode(String query) {
        // This lookup does much less than Google's Geocoding API, whose reply shape it copies.
        // That service resolves free-form addresses and needs an API key. This one ignores every
        // query parameter except address, including any key. It answers only when the decoded,
        // normalized address equals a normalized entry of the places table. Each result carries
        // only formatted_address and geometry.location (lat, lng).
        String address = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("address=")) {
                address = pair.substring(8);
            }
        }
        for (int i = 0; i < 3 && address.contains("%"); i++) {
            address = URLDecoder.decode(address, StandardCharsets.UTF_8);
        }
        address = normalized(address);
        JsonArray results = new JsonArray();
        for (JsonElement e : state.root().getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            if (!address.isEmpty() && normalized(str(place, "address")).equals(address)) {
                JsonObject location = new JsonObject();
                location.add("lat", place.get("latitude"));
                location.add("lng", place.get("longitude"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.add("formatted_address", place.get("address"));
                result.add("geometry", geometry);
                results.add(result);
            }
        }
        JsonObject r = new JsonObject();
        r.add("results", results);
        // With no address parameter, or one that normalizes to empty, this returns ZERO_RESULTS.
        // Google's service returns INVALID_REQUEST when the address is missing.
        r.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return r;
    }

    /** Lower case, punctuation as spaces, single spaces: "Springfield,  IL" and "springfield il" match. */
    private static String normalized(String address) {
        return address.toLowerCase().replaceAll("[^a-z0-9]+", " ").trim();
    }

    // ---- helpers -----------------------------------------------------------------------------------

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("responseCode", 0);
        r.addProperty("responseMessage", "Success");
        return r;
    }

    /** A business error: HTTP 200 with the code and message. */
    private static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("responseCode", code);
        r.addProperty("responseMessage", message);
        return r;
    }

    private static JsonObject walletStatus(JsonObject r, JsonObject w) {
        r.add("walletId", w.get("walletId"));
        r.add("walletStatus", w.get("status"));
        return r;
    }

    /** securityQuestionsAndCodeList: every question, or only the wallet's own ones. */
    private JsonArray questions(JsonObject wallet) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.root().getAsJsonArray("securityQuestions")) {
            JsonObject q = e.getAsJsonObject();
            if (wallet == null || wallet.getAsJsonObject("securityAnswers").has(str(q, "code"))) {
                list.add(question(q, "", false));
            }
        }
        return list;
    }

    /** Every question, with the wallet's answers on the ones it chose (ProfileResponse.securityQnA). */
    private JsonArray allQuestions(JsonObject wallet) {
        JsonObject answers = wallet.getAsJsonObject("securityAnswers");
        JsonArray list = new JsonArray();
        for (JsonElement e : state.root().getAsJsonArray("securityQuestions")) {
            JsonObject q = e.getAsJsonObject();
            String answer = str(answers, str(q, "code"));
            list.add(question(q, answer == null ? "" : answer, answer != null));
        }
        return list;
    }

    private static JsonObject question(JsonObject q, String answer, boolean selected) {
        JsonObject o = new JsonObject();
        o.add("question", q.get("question"));
        o.addProperty("answer", answer);
        o.addProperty("isSelected", selected);
        o.add("code", q.get("code"));
        return o;
    }

    /** The securityQAMap of a body ({code: answer}), answers trimmed; null when absent. */
    private static JsonObject answerMap(JsonObject body) {
        JsonElement map = body.get("securityQAMap");
        if (map == null || !map.isJsonObject()) {
            return null;
        }
        JsonObject answers = new JsonObject();
        for (Map.Entry<String, JsonElement> e : map.getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonNull() && !e.getValue().getAsString().trim().isEmpty()) {
                answers.addProperty(e.getKey(), e.getValue().getAsString().trim());
            }
        }
        return answers;
    }

    /** Every given answer must match the wallet's answer to that question (case ignored). */
    private static boolean answersMatch(JsonObject wallet, JsonObject given) {
        if (given == null || given.size() == 0) {
            return false;
        }
        JsonObject answers = wallet.getAsJsonObject("securityAnswers");
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            String expected = str(answers, e.getKey());
            if (expected == null || !expected.equalsIgnoreCase(e.getValue().getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** The named array, else the body's first array. */
    private static JsonArray firstArray(JsonObject body, String key) {
        if (body.has(key) && body.get(key).isJsonArray()) {
            return body.getAsJsonArray(key);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return StubCrypto.str(o, key);
    }

    private static String digits(String s) {
        return s == null ? null : s.replaceAll("\\D", "");
    }

    private static String nonEmpty(String s, String fallback) {
        return s == null || s.isEmpty() ? fallback : s;
    }
}
