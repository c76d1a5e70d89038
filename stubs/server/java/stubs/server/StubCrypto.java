// Stand-in for the app's backend, written from the client's calls: the JWE work of the server side,
// mirroring the envelopes that the client's jose extension classes build and read
// (app.core.JWEEnvelopeBuilder with the classes of common/jose/extension).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The server's EC P-256 key and the ECDH / PBES2 envelopes (A256CBC-HS512, key wrapped with the content IV). */
final class StubCrypto {
    static final String ECDH_ALG = "ECDH-ES+A256KW";
    static final String PBES2_ALG = "PBES2-HS512+A256KW";
    static final String ENC = "A256CBC-HS512";
    static final int P2C = 10000;

    private final SecureRandom random = new SecureRandom();
    private final PrivateKey privateKey;
    private final ECPublicKey publicKey;

    /** One received envelope: the header text as sent, its JSON, and the four binary parts. */
    static final class Envelope {
        String protectedHeader;
        JsonObject header;
        byte[] encryptedKey;
        byte[] iv;
        byte[] ciphertext;
        byte[] tag;
    }

    StubCrypto(String pkcs8Base64, String certificateBase64) throws GeneralSecurityException {
        privateKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(decode(pkcs8Base64)));
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(decode(certificateBase64)));
        publicKey = (ECPublicKey) certificate.getPublicKey();
    }

    /** Reads a compact envelope (header.key.iv.ciphertext.tag), or the same parts as a JSON object. */
    static Envelope parse(String body) {
        Envelope e = new Envelope();
        body = body.trim();
        String[] parts;
        if (body.startsWith("{")) {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            parts = new String[] {str(o, "protected"), str(o, "encrypted_key"), str(o, "iv"), str(o, "ciphertext"), str(o, "tag")};
        } else {
            parts = body.split("\\.", -1);
            if (parts.length != 5) {
                throw new IllegalArgumentException("not a JWE: " + parts.length + " parts");
            }
        }
        e.protectedHeader = parts[0];
        e.header = JsonParser.parseString(new String(decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
        e.encryptedKey = decode(parts[1]);
        e.iv = decode(parts[2]);
        e.ciphertext = decode(parts[3]);
        e.tag = decode(parts[4]);
        return e;
    }

    /** The key encryption key of an ECDH request: the raw shared secret of the server key and the header's epk. */
    byte[] ecdhKek(Envelope e) throws GeneralSecurityException {
        JsonElement epkElement = e.header.get("epk");
        JsonObject epk = epkElement.isJsonPrimitive()
                ? JsonParser.parseString(epkElement.getAsString()).getAsJsonObject() : epkElement.getAsJsonObject();
        ECPoint point = new ECPoint(new BigInteger(1, bytes(epk.get("x"))), new BigInteger(1, bytes(epk.get("y"))));
        ECPublicKey clientKey = (ECPublicKey) KeyFactory.getInstance("EC")
                .generatePublic(new ECPublicKeySpec(point, publicKey.getParams()));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(clientKey, true);
        return agreement.generateSecret();
    }

    /** The key encryption key of a PBES2 envelope: PBKDF2-HMAC-SHA512 over the raw password bytes, 256 bits. */
    static byte[] pbes2Kek(byte[] password, byte[] p2s, int iterations) throws GeneralSecurityException {
        byte[] algorithm = PBES2_ALG.getBytes(StandardCharsets.UTF_8);
        byte[] salt = new byte[algorithm.length + 1 + p2s.length];
        System.arraycopy(algorithm, 0, salt, 0, algorithm.length);
        System.arraycopy(p2s, 0, salt, algorithm.length + 1, p2s.length);
        Mac prf = Mac.getInstance("HmacSHA512");
        prf.init(new SecretKeySpec(password, "HmacSHA512"));
        prf.update(salt);
        prf.update(new byte[] {0, 0, 0, 1});
        byte[] u = prf.doFinal();
        byte[] result = u.clone();
        for (int i = 1; i < iterations; i++) {
            u = prf.doFinal(u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return Arrays.copyOf(result, 32);
    }

    /** The PBES2 key of a received envelope, from its p2s and p2c. */
    static byte[] pbes2Kek(byte[] password, Envelope e) throws GeneralSecurityException {
        String p2c = str(e.header, "p2c");
        int iterations = p2c != null && p2c.matches("\\d+") ? Integer.parseInt(p2c) : P2C;
        return pbes2Kek(password, decode(str(e.header, "p2s")), iterations);
    }

    /** Checks the tag and returns the plaintext; GeneralSecurityException when the key or tag is wrong. */
    static byte[] open(Envelope e, byte[] kek) throws GeneralSecurityException {
        byte[] cek = aes(Cipher.DECRYPT_MODE, kek, e.iv, e.encryptedKey);
        int half = cek.length / 2;
        byte[] macKey = Arrays.copyOfRange(cek, 0, half);
        byte[] encKey = Arrays.copyOfRange(cek, half, cek.length);
        byte[] mac = mac(macKey, e.iv, e.ciphertext, e.protectedHeader);
        if (e.tag.length == 0 || e.tag.length > mac.length
                || !MessageDigest.isEqual(e.tag, Arrays.copyOf(mac, e.tag.length))) {
            throw new GeneralSecurityException("integrity check failed");
        }
        return aes(Cipher.DECRYPT_MODE, encKey, e.iv, e.ciphertext);
    }

    /** An ECDH reply, keyed by the same shared secret as the request. */
    String sealEcdh(byte[] plaintext, byte[] kek) throws GeneralSecurityException {
        JsonObject header = new JsonObject();
        header.addProperty("alg", ECDH_ALG);
        header.addProperty("enc", ENC);
        return seal(header, plaintext, kek);
    }

    /** A PBES2 reply under the session password, with a fresh salt. */
    String sealPbes2(byte[] plaintext, byte[] password) throws GeneralSecurityException {
        byte[] p2s = randomBytes(16);
        JsonObject header = new JsonObject();
        header.addProperty("alg", PBES2_ALG);
        header.addProperty("enc", ENC);
        header.addProperty("p2c", String.valueOf(P2C));
        header.addProperty("p2s", Base64.getUrlEncoder().encodeToString(p2s));
        return seal(header, plaintext, pbes2Kek(password, p2s, P2C));
    }

    private String seal(JsonObject header, byte[] plaintext, byte[] kek) throws GeneralSecurityException {
        String protectedHeader = encodeHeader(header);
        byte[] macKey = randomBytes(32);
        byte[] encKey = randomBytes(32);
        byte[] iv = randomBytes(16);
        byte[] ciphertext = aes(Cipher.ENCRYPT_MODE, encKey, iv, plaintext);
        byte[] cek = new byte[64];
        System.arraycopy(macKey, 0, cek, 0, 32);
        System.arraycopy(encKey, 0, cek, 32, 32);
        byte[] encryptedKey = aes(Cipher.ENCRYPT_MODE, kek, iv, cek);
        byte[] tag = mac(macKey, iv, ciphertext, protectedHeader);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return protectedHeader + "." + b64.encodeToString(encryptedKey) + "." + b64.encodeToString(iv) + "."
                + b64.encodeToString(ciphertext) + "." + b64.encodeToString(tag);
    }

    /**
     * The client reads the reply header with the standard Base64 alphabet, so the header text gets
     * spaces until its encoding has neither '+' nor '/' (then both alphabets read it alike).
     */
    private static String encodeHeader(JsonObject header) {
        String json = header.toString();
        for (int pad = 0; ; pad++) {
            String text = json.substring(0, json.length() - 1) + " ".repeat(pad) + "}";
            String encoded = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
            if (encoded.indexOf('+') < 0 && encoded.indexOf('/') < 0) {
                return encoded;
            }
        }
    }

    private static byte[] mac(byte[] macKey, byte[] iv, byte[] ciphertext, String protectedHeader)
            throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(macKey, "HmacSHA512"));
        mac.update(iv);
        mac.update(ciphertext);
        return mac.doFinal(protectedHeader.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /** Base64 in either alphabet, padded or not. */
    static byte[] decode(String text) {
        String s = text.trim().replace('-', '+').replace('_', '/').replace("=", "");
        return Base64.getDecoder().decode(s);
    }

    private static byte[] bytes(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            byte[] bytes = new byte[array.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = array.get(i).getAsByte();
            }
            return bytes;
        }
        return decode(element.getAsString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
