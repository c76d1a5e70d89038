/*
 * Builds and opens JWE envelopes on top of a wrapped JWEEnvelopeBuilder context, which supplies
 * nonces, random bytes, the signing key, and the cipher, MAC and unwrap operations. The PBES2 path
 * (password-derived key) and the ECDH path (shared secret) each assemble a JSON protected header.
 * That header holds algorithm names, the session's wallet id, the device profile id, an adjusted
 * timestamp and a random message nonce; it is Base64-encoded and passed with the key to
 * buildEnvelope. buildEnvelope encrypts the payload, encrypts a signing-key-plus-nonce block under
 * the given key, and tags the result with an HMAC. Decryption parses the header, unwraps the first
 * recipient key, splits it into MAC and encryption halves, verifies the tag and then decrypts.
 * AppInitializer must already be initialized before either create path is called.
 */
package com.velviria.directexpress.common.jose.extension;

import android.os.SystemClock;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECPoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.core.AppInitializer;
import app.core.DirectExpressCleaner;
import app.core.ElapsedTimer;
import app.core.EcdhKeyAgreement;
import app.core.EcJwk;
import com.google.gson.JsonNull;
import app.core.IntegrityException;
import app.core.JsonAdapters;
import app.core.JsonBuilder;
import app.core.JsonConverter;
import app.core.JWEEnvelope;
import app.core.JWEEnvelopeBuilder;
import app.core.JWEException;
import app.core.JweHeaderFactory;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;
import app.core.Pbes2Key;
import app.core.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so only nested classes can extend this type, and callers obtain
 * instances through getInstance.
 */
public abstract class CustomJWEEnvelopeBuilder {

	// wrapping context
	private JWEEnvelopeBuilder context;

	static final class DefaultEnvelopeBuilder extends CustomJWEEnvelopeBuilder {
		public DefaultEnvelopeBuilder(JWEEnvelopeBuilder builder) {
			super(builder);
		}
	}

	/**
	 * Each call returns a new builder bound to the given context; nothing is cached between calls.
	 */
	public static CustomJWEEnvelopeBuilder getInstance(JWEEnvelopeBuilder builder) {
		return new DefaultEnvelopeBuilder(builder);
	}

	private CustomJWEEnvelopeBuilder(JWEEnvelopeBuilder context) {
		this.context = context;
	}

	/**
	 * Creates a JWE envelope from payload[data] and pre-shared key
	 * 
	 * @param key       a KEK which is used for wrapping of data encryption key
	 * @param plaintext Data to be encrypted
	 * @param salt PBKDF2 salt
	 * @return a JWE envelope
	 * @throws JWEException
	 */
	public JWEEnvelope createPBES2BasedEnvelope(byte[] additionalAuthenticationData, Pbes2Key key, byte[] plaintext, byte[] salt) {
		try {
			// The iteration count is read from the key's own spec, so p2c always matches the count
			// the key was derived with. It is written as a string because the parser casts p2c to
			// String.
			int iterationCount = key.getKeySpec().iterationCount;
			JSONObject pr = new JSONObject();

			// The enc name comes from the context's crypto settings, while alg is a fixed literal
			// for this path.
			pr.put("enc", JweHeaderFactory.contentEncryptionName(context.getCryptoContext(), 2));
			pr.put("alg", "PBES2-HS512+A256KW");
			pr.put("p2c", String.valueOf(iterationCount));
			// Only the raw salt is sent, URL-safe and unwrapped; the decomposer decodes p2s with
			// the same flags and rebuilds the algorithm-prefixed salt from it.
			pr.put("p2s", Base64.encodeToString(salt, Base64.URL_SAFE | Base64.NO_WRAP));
			// The aad header is written only when AAD is supplied; the same bytes also lead the
			// integrity payload in buildEnvelope.
			if (additionalAuthenticationData != null) {
				pr.put("aad", Base64.encodeToString(additionalAuthenticationData, Base64.URL_SAFE | Base64.NO_WRAP));
			}

			// Add Custom Keys

			// Add wallet id, cached from the preferences
			UserSession userSession = UserSession.getInstance();
			String walletId;
			// The wallet id is read from preferences only while the session has none cached, and
			// then stored on the session. A missing preference leaves it null, and org.json's put
			// drops the walletId key for a null value.
			if (userSession.walletId != null) {
				walletId = userSession.walletId;
			} else {
				walletId = UserSession.prefs.getString("WALLET_ID", null);
				userSession.walletId = walletId;
			}
			pr.put("walletId", walletId);

			// Add DeviceProfileID
			if (AppInitializer.instance == null) {
				AppInitializer.instance = new AppInitializer();
			}
			AppInitializer appInitializer = AppInitializer.instance;
			// This check throws IllegalStateException if initialization has not run. That
			// exception is not a JSONException, so it passes straight out to the caller.
			if (!appInitializer.initialized) {
				throw new IllegalStateException("init() must be called before");
			}
			pr.put("deviceProfileId", appInitializer.deviceProfile.id);

			// Add Timestamp, advanced by the time elapsed since it was set
			if (ElapsedTimer.instance == null) {
				ElapsedTimer.instance = new ElapsedTimer();
			}
			ElapsedTimer timer = ElapsedTimer.instance;
			// The timestamp is the stored base time plus the realtime elapsed since that base was
			// recorded, so changes to the wall clock do not shift it. For example, a base of
			// 1,000,000 recorded at elapsed 500, with elapsed now 2,500, sends 1,002,000. A base
			// of zero or less is sent unchanged.
			pr.put("REQUEST_TIMESTAMP", String.valueOf(timer.baseTimestamp > 0L
					? timer.baseTimestamp + (SystemClock.elapsedRealtime() - timer.baseElapsedRealtime)
					: timer.baseTimestamp));

			// Add UUID
			pr.put("ws_message_nonce", UUID.randomUUID().toString());

			// The header uses URL-safe Base64 with no wrapping. It is this encoded string, not the
			// raw JSON, that the integrity tag covers.
			String protectedHeaders = Base64.encodeToString(pr.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
			getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "protected headers created.");
			// The PBES2 key bytes become the key under which buildEnvelope encrypts its
			// signing-key block.
			byte[] contentKey = key.getKeyBytes();
			return buildEnvelope(additionalAuthenticationData, plaintext, contentKey, protectedHeaders);
		} catch (JSONException jwe) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Exception in protected headers creation." + jwe.getMessage());
			throw new JWEException("Could not preprear headers");
		}
	}

	/**
	 * Builds a P-256 public JWK with use "enc" from the agreement's generated public point, then
	 * delegates to the overload that embeds it as epk.
	 */
	public JWEEnvelope createECDHBasedEnvelope(byte[] additionalAuthenticationData, EcdhKeyAgreement ecdh, byte[] plainText) {
		ECPoint publicPoint = ecdh.getGenParams().publicKey.getW();
		BigInteger x = publicPoint.getAffineX();
		BigInteger y = publicPoint.getAffineY();
		CustomClientJWKEnvelope clientJwk = new CustomClientJWKEnvelope();
		clientJwk.setKty("EC");
		clientJwk.setCrv("P-256");
		clientJwk.setUse("enc");
		clientJwk.setX(x);
		clientJwk.setY(y);

		return createECDHBasedEnvelope(additionalAuthenticationData, clientJwk, ecdh, plainText);
	}

	/**
	 * Writes the same custom header fields as the PBES2 path but no p2s or p2c, and adds the
	 * ephemeral public key; a null epk is written as JSON null.
	 */
	public JWEEnvelope createECDHBasedEnvelope(byte[] additionalAuthenticationData, EcJwk epk, EcdhKeyAgreement ecdh, byte[] plaintext) {
		String protectedHeaders = null;
		byte[] contentEncryptionKey = null;
		try {
			JSONObject pr = new JSONObject();

			pr.put("enc", JweHeaderFactory.contentEncryptionName(context.getCryptoContext(), 1));

			pr.put("alg", JweHeaderFactory.keyWrapName(context.getCryptoContext(), 1));

			// The byte-array adapter and disabled HTML escaping decide how the JWK renders. The
			// resulting JSON text is stored as a string value in the header, so it is nested as
			// escaped text rather than as an object.
			JsonBuilder jsonBuilder = new JsonBuilder().registerTypeAdapter(byte[].class, new JsonAdapters.ByteArrayAdapter());
			jsonBuilder.escapeHtml = false;
			JsonConverter gson = jsonBuilder.create();
			String epkdata = (epk == null)?gson.toJson(JsonNull.INSTANCE):gson.toJson(epk, epk.getClass());
			
			pr.put("epk", epkdata);

			if (additionalAuthenticationData != null) {
				pr.put("aad", Base64.encodeToString(additionalAuthenticationData, Base64.URL_SAFE | Base64.NO_WRAP));
			}

			// Add Custom Keys

			// Add wallet id, cached from the preferences
			UserSession userSession = UserSession.getInstance();
			String walletId;
			if (userSession.walletId != null) {
				walletId = userSession.walletId;
			} else {
				walletId = UserSession.prefs.getString("WALLET_ID", null);
				userSession.walletId = walletId;
			}
			pr.put("walletId", walletId);

			// Add DeviceProfileID
			if (AppInitializer.instance == null) {
				AppInitializer.instance = new AppInitializer();
			}
			AppInitializer appInitializer = AppInitializer.instance;
			if (!appInitializer.initialized) {
				throw new IllegalStateException("init() must be called before");
			}
			pr.put("deviceProfileId", appInitializer.deviceProfile.id);

			// Add Timestamp, advanced by the time elapsed since it was set
			if (ElapsedTimer.instance == null) {
				ElapsedTimer.instance = new ElapsedTimer();
			}
			ElapsedTimer timer = ElapsedTimer.instance;
			pr.put("REQUEST_TIMESTAMP", String.valueOf(timer.baseTimestamp > 0L
					? timer.baseTimestamp + (SystemClock.elapsedRealtime() - timer.baseElapsedRealtime)
					: timer.baseTimestamp));

			// Add UUID
			pr.put("ws_message_nonce", UUID.randomUUID().toString());

			protectedHeaders = Base64.encodeToString(pr.toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
			// The ECDH shared secret takes the place the PBES2 key bytes have in the other path.
			contentEncryptionKey = ecdh.getSharedSecret();
			return buildEnvelope(additionalAuthenticationData, plaintext, contentEncryptionKey, protectedHeaders);
		} catch (JSONException jwe) {
			// Unlike the PBES2 path, this failure is rethrown without being logged.
			throw new JWEException("Could not preprear headers");
		}
	}

	public byte[] decryptPBES2BasedEnvelope(Pbes2Key key, JWEEnvelope envelope)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The key must have been derived with the same salt and iteration count that were used
		// when the envelope was sealed.
		byte[] kekBytes = key.getKeyBytes();
		return decryptPayload(kekBytes, envelope);
	}

	public byte[] decryptECDHBasedEnvelope(EcdhKeyAgreement agreement, JWEEnvelope envelope)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		return decryptPayload(agreement.getSharedSecret(), envelope);
	}

	private byte[] decryptPayload(byte[] keyBytes, JWEEnvelope envelope)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The parsed map is discarded; this call only rejects headers that are not JSON or lack
		// alg or enc, before any key work starts.
		parseProtectedHeader(envelope);
		byte[] contentEncryptionKey = unwrapKey(envelope, keyBytes);

		// The unwrapped key is split in half, first half for the MAC and second half for
		// decryption; a 64-byte key gives two 32-byte halves. With an odd length the middle byte
		// is dropped.
		int macKeyLength = contentEncryptionKey.length / 2;
		byte[] macKey = new byte[macKeyLength];
		System.arraycopy(contentEncryptionKey, 0, macKey, 0, macKeyLength);

		int encKeyLength = contentEncryptionKey.length / 2;
		byte[] encKey = new byte[encKeyLength];
		System.arraycopy(contentEncryptionKey, encKeyLength, encKey, 0, encKeyLength);

		// The MAC is checked before decryption, so tampered content is never decrypted.
		verifyIntegrity(envelope, macKey, context.getCryptoContext().getMACAlgorithm());
		return decryptContent(envelope, encKey);
	}

	private JWEEnvelope buildEnvelope(byte[] additionalAuthenticationData,
			byte[] plaintext,
			byte[] key,
			String protectedHeaders) {
		JWEEnvelope envelope = null;
		try {
			// Each call draws a new nonce and IV. The field named derivedKey actually holds the
			// payload ciphertext produced from them.
			byte[] nonce = context.generateNonce();
			byte[] iv = context.generateRandomBytes();
			byte[] derivedKey = context.encrypt(plaintext, nonce, iv);

			byte[] signingKey = context.getSigningKey();
			// The block is the signing key followed by the nonce; for example, a 32-byte key and a
			// 12-byte nonce give 44 bytes. It is encrypted under the caller's key with the same IV
			// used for the payload.
			byte[] kekWithNonce = new byte[signingKey.length + nonce.length];
			System.arraycopy(signingKey, 0, kekWithNonce, 0, signingKey.length);
			System.arraycopy(nonce, 0, kekWithNonce, signingKey.length, nonce.length);

			byte[] encryptedCEK = context.encrypt(kekWithNonce, key, iv);

			/*
			 * The Integrity check tag is calculated over following concatenation --
			 * additional authentication data + initialization vector + derived key +
			 * protected headers
			 */
			byte[] integrityCheckPayload = concatBytes(additionalAuthenticationData, iv, derivedKey, protectedHeaders.getBytes());

			// The tag is HMAC-SHA512 under the signing key, and verifyIntegrity rebuilds the
			// payload from the same four fields in the same order. Changing that order breaks
			// verification of envelopes built earlier.
			byte[] integrityTag = context.computeMac(integrityCheckPayload, signingKey, "HMacSHA512", "HMacSHA512");

			envelope = new JWEEnvelope();
			envelope.protectedHeader = protectedHeaders;
			envelope.additionalAuthenticationData = additionalAuthenticationData;
			envelope.integrityTag = integrityTag;
			envelope.initializationVector = iv;
			envelope.derivedKey = derivedKey;

			JWEEnvelope.RecipientKey recipientEncKey = new JWEEnvelope.RecipientKey();
			recipientEncKey.encryptedKey = encryptedCEK;

			// Exactly one recipient entry is stored, and unwrapKey reads only index 0.
			ArrayList<JWEEnvelope.RecipientKey> recipientKeys = new ArrayList<>();
			recipientKeys.add(recipientEncKey);
			envelope.recipientKeys = recipientKeys;
			getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "JWE envelope created.");
			return envelope;
		} catch (Exception e) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Exception in JWE envelope creation." + e.getMessage());
			// Any failure, including one from the crypto context, is wrapped in JWEException with
			// its cause.
			throw new JWEException(e);
		}
	}

	private static byte[] concatBytes(byte[] dataA, byte[] dataB, byte[] dataC, byte[] dataD) {
		// Null inputs count as empty, so a missing AAD simply shortens the buffer. For example,
		// lengths null, 16, 40 and 20 give 76 bytes with the IV at offset 0. No separators or
		// lengths are inserted between fields.
		int aLength = (dataA == null) ? 0 : dataA.length;
		int bLength = (dataB == null) ? 0 : dataB.length;
		int cLength = (dataC == null) ? 0 : dataC.length;
		int dLength = (dataD == null) ? 0 : dataD.length;
		final byte[] result = new byte[aLength + bLength + cLength + dLength];

		int index = 0;

		if (aLength > 0) {
			System.arraycopy(dataA, 0, result, index, aLength);
			index += aLength;
		}

		if (bLength > 0) {
			System.arraycopy(dataB, 0, result, index, bLength);
			index += bLength;
		}
		if (cLength > 0) {
			System.arraycopy(dataC, 0, result, index, cLength);
			index += cLength;
		}
		if (dLength > 0) {
			System.arraycopy(dataD, 0, result, index, dLength);
		}
		return result;
	}

	private byte[] unwrapKey(JWEEnvelope envelope, byte[] kekBytes) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		byte[] encKey;
		// A null or empty recipient list is rejected; any entries after the first are ignored.
		if (envelope.recipientKeys != null && envelope.recipientKeys.size() > 0) {
			JWEEnvelope.RecipientKey recipientKey = envelope.recipientKeys.get(0);
			encKey = recipientKey.encryptedKey;
		} else {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "No key found to unwrap.");
			throw new JWEException("No key found to unwrap");
		}
		// The envelope's IV is reused for unwrapping, mirroring buildEnvelope, which encrypted the
		// key block with that same IV.
		return context.unwrap(encKey, kekBytes, envelope.initializationVector);
	}

	/**
	 * Returns alg, enc and the optional p2c and p2s, which may be null. Each value is cast to
	 * String, so a non-string value such as a numeric p2c raises ClassCastException.
	 */
	private HashMap parseProtectedHeader(JWEEnvelope envelope) {

		// Decode the bytes into a UTF-8 string
		String headerData = new String(Base64.decode(envelope.protectedHeader, Base64.NO_WRAP));

		JSONObject obj = null;
		try {
			obj = new JSONObject(headerData);
		} catch (JSONException e) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "protected header is not JSON formatted." + e.getMessage());
			throw new JWEException("protected header is not JSON formatted", e);
		}

		// Extract the key wrapping and content encryption algorithm
		String alg = (String) obj.opt("alg");

		if (alg == null) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "alg attribute is not found in protected header");
			throw new JWEException("alg attribute is not found in protected header");
		}
		String enc = (String) obj.opt("enc");

		if (enc == null) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "enc attribute is not found in protected header");
			throw new JWEException("enc attribute is not found in protected header");
		}

		// Extract p2s and p2c values if available
		String p2s = (String) obj.opt("p2s");
		String p2c = (String) obj.opt("p2c");

		HashMap headerValues = new HashMap<String, String>();

		headerValues.put("alg", alg);
		headerValues.put("enc", enc);
		headerValues.put("p2c", p2c);
		headerValues.put("p2s", p2s);

		return headerValues;
	}

	private void verifyIntegrity(JWEEnvelope envelope, byte[] macKey, String macAlgorithm) {
		byte[] mac = null;
		try {
			// Integrity check payload [additionalAuthenticationData,
			// initializationVector, derivedKey, protectedHeader]
			byte[] payload = concatBytes(envelope.additionalAuthenticationData, envelope.initializationVector,
					envelope.derivedKey, envelope.protectedHeader.getBytes());
			// The MAC key and algorithm come from the caller: the first half of the unwrapped key
			// and the context's MAC algorithm. A failure while computing becomes JWEException,
			// while a mismatched tag becomes IntegrityException.
			mac = context.computeMac(payload, macKey, macAlgorithm, macAlgorithm);
		} catch (Exception e) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Integrity check failed because of failed to generate MAC." + e.getMessage());
			throw new JWEException("Failed to generate MAC", e);
		}

		// Arrays.equals also treats a null stored tag as a mismatch.
		if (!Arrays.equals(envelope.integrityTag, mac)) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Integrity check failed.");
			throw new IntegrityException("Integrity check failed.");
		}
		getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "Integrity check pass.");
	}

	private byte[] decryptContent(JWEEnvelope envelope, byte[] key) {
		byte[] decryptedContent = null;
		try {
			// Decrypts the ciphertext held in derivedKey with the encryption half and the envelope
			// IV, using the context's symmetric algorithm and transformation.
			decryptedContent = context.decrypt(envelope.derivedKey, key,
					envelope.initializationVector, context.getCryptoContext().getSymmetricKeyAlgorithm(), context.getCryptoContext().getSymmetricCipherTransformation());
		} catch (Exception e) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Payload decription failed." + e.getMessage());
			throw new JWEException("Payload decription failed", e);
		}

		return decryptedContent;
	}

	protected Logger getLogger() {
		// The shared "DirectExpress" logger is looked up on every call; the DirectExpressCleaner
		// instance that is fetched is not used.
		LogManager logManager = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		return logManager.getLogger("DirectExpress");
	}
}
