// Stand-in for the app's backend, written from the client's calls: its state (wallets, cards with
// their history, alerts, profile, content), seeded from stubs/server/data.json and changed by the calls.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data as one JSON tree (the data file's layout), plus the PBES2 session password of
 * each logged-in wallet. Tests read and change it through {@link #root()}, {@link #wallet} and {@link #card}.
 */
public final class StubState {
    private final JsonObject root;
    private final Map<String, byte[]> sessionPasswords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public StubState(String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        root = JsonParser.parseString(text).getAsJsonObject();
    }

    public JsonObject root() {
        return root;
    }

    public JsonObject wallet(String walletId) {
        return find("wallets", "walletId", walletId);
    }

    public JsonObject card(String cardId) {
        return find("cards", "cardId", cardId);
    }

    public JsonObject cardByNumber(String number) {
        return find("cards", "number", number == null ? null : number.replace("-", "").replace(" ", ""));
    }

    public List<JsonObject> cardsOf(String walletId) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("cards")) {
            if (walletId.equals(StubCrypto.str(e.getAsJsonObject(), "walletId"))) {
                cards.add(e.getAsJsonObject());
            }
        }
        return cards;
    }

    /**
     * New PIN details for a wallet (mobilePinDetails): the PBES2 password of its next requests is
     * the decoded pendingAction followed by the decoded salt, as the client builds it.
     */
    JsonObject issuePinDetails(JsonObject wallet) {
        byte[] pendingAction = new byte[32];
        byte[] salt = new byte[16];
        random.nextBytes(pendingAction);
        random.nextBytes(salt);
        byte[] password = new byte[pendingAction.length + salt.length];
        System.arraycopy(pendingAction, 0, password, 0, pendingAction.length);
        System.arraycopy(salt, 0, password, pendingAction.length, salt.length);
        sessionPasswords.put(StubCrypto.str(wallet, "walletId"), password);
        JsonObject details = new JsonObject();
        details.addProperty("salt", Base64.getEncoder().encodeToString(salt));
        details.addProperty("algorithm", StubCrypto.PBES2_ALG);
        details.addProperty("pendingAction", Base64.getEncoder().encodeToString(pendingAction));
        return details;
    }

    public byte[] sessionPassword(String walletId) {
        return sessionPasswords.get(walletId);
    }

    void endSession(String walletId) {
        sessionPasswords.remove(walletId);
    }

    /** A new wallet for a registered card, INACTIVE until activated with its activation code. */
    JsonObject newWallet() {
        JsonArray wallets = root.getAsJsonArray("wallets");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("walletId", "W" + (1000001 + wallets.size()));
        wallet.addProperty("status", "INACTIVE");
        wallet.addProperty("isReset", false);
        wallet.addProperty("failedLogins", 0);
        wallet.addProperty("activationCode", randomCode());
        wallet.addProperty("clientId", "P" + (7700000 + random.nextInt(99999)));
        JsonObject alerts = new JsonObject();
        JsonArray notifications = new JsonArray();
        for (String type : new String[] {"DEPOSIT_NOTIFICATION", "LOW_BALANCE_ALERT"}) {
            JsonObject n = new JsonObject();
            n.addProperty("type", type);
            n.addProperty("isActive", false);
            n.addProperty("currentSelectedChannel", "EMAIL");
            n.addProperty("value", type.startsWith("LOW") ? "10" : "");
            notifications.add(n);
        }
        alerts.add("notifications", notifications);
        alerts.add("smsCarrier", JsonNull.INSTANCE);
        wallet.add("alerts", alerts);
        wallets.add(wallet);
        return wallet;
    }

    String randomCode() {
        String letters = "0123456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    private JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : root.getAsJsonArray(list)) {
            if (value.equals(StubCrypto.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
