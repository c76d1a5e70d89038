/*
 * Opens PBES2-protected JWE envelopes and decodes the plaintext into a requested type. decompose
 * returns null for null input, and returns any other non-envelope input unchanged as a byte[]. For
 * an envelope it reads alg, enc, p2s and p2c from the protected header and builds a
 * ContentEncryptionKey and key-wrap name from them. It then rebuilds the salt with the composer's
 * buildSalt and asks the KEK provider for the key. Finally it decrypts through
 * CustomJWEEnvelopeBuilder and decodes the result with the ByteDecoder. The provider and the
 * decoder are checked for null only when an envelope arrives.
 */
package com.velviria.directexpress.common.jose.extension;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.core.ByteDecoder;
import app.core.ContentEncryptionKey;
import app.core.Decomposer;
import app.core.DirectExpressCleaner;
import app.core.JsonByteConverter;
import app.core.JWEEnvelope;
import app.core.JWEEnvelopeBuilder;
import app.core.JWEException;
import app.core.JweHeaderFactory;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;
import app.core.Pbes2Key;
import app.core.Pbes2KeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPBES2BasedJWEEnvelopeDecomposer implements Decomposer {

	private ByteDecoder deserializer;
	private CustomPBES2BasedKekProvider kekProvider;
	
	public CustomPBES2BasedJWEEnvelopeDecomposer(CustomPBES2BasedKekProvider customPbeKeyProvider) {
		// Defaults to JsonByteConverter for decoding.
		this(customPbeKeyProvider, new JsonByteConverter());
	}
	
	/**
	 * @param customPbeKeyProvider
	 * @param deserializer - Response body deserializer
	 */
	public CustomPBES2BasedJWEEnvelopeDecomposer(CustomPBES2BasedKekProvider customPbeKeyProvider, ByteDecoder deserializer) {
		kekProvider = customPbeKeyProvider;
		this.deserializer = deserializer;
	}
	
	@Override
	public Object decompose(Object object, Class target) throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		Object returnObj = null;
		byte[] decryptedObj = null;
		if(object == null)
		{
			returnObj = null;
		}
		else if((object instanceof JWEEnvelope) == false)
		{
			// Non-envelope input must be a byte[]; anything else throws ClassCastException, and
			// target is not applied.
			decryptedObj = (byte[]) object;
			returnObj = decryptedObj;
		}
		else
		{
			// If PBES2BasedKeyProvider is NULL then throw field not set exception
			if(kekProvider == null)
			{
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "PBES2BasedKeyProvider is null which must not be null");
				throw new IllegalStateException("PBES2BasedKeyProvider is null which must not be null");
			}
			// If responseBodyDeserializer is NULL then throw field not set exception
			if(deserializer == null)
			{
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "responseBodyDeserializer is null which must not be null");
				throw new IllegalStateException("responseBodyDeserializer is null which must not be null");
			}
			
			Pbes2Key pbesKey = null;
			
			JWEEnvelope jweEnvelope = (JWEEnvelope)object;
			HashMap headers = parseProtectedHeader(jweEnvelope);
			
			// The crypto settings come from the envelope's own enc and alg values, so the key-wrap
			// name used for the salt follows what the sender declared.
			ContentEncryptionKey cek = JweHeaderFactory.create((String)headers.get("enc"), (String)headers.get("alg"));
			
			String p2s = (String)headers.get("p2s");
			String p2c = (String)headers.get("p2c");
			
			// A missing or non-numeric p2c falls back to 10000, the count the composer uses; "abc"
			// becomes 10000. Digit strings beyond int range still make parseInt throw
			// NumberFormatException.
			if(TextUtils.isEmpty(p2c) || !TextUtils.isDigitsOnly(p2c)) {
				p2c = String.valueOf(10000);
			}
			
			byte[] key = Base64.decode(p2s, Base64.URL_SAFE | Base64.NO_WRAP);
			String kwAlgorithm = JweHeaderFactory.keyWrapName(cek, 2);
			// The variable now holds the salt, not a key: the key-wrap name and a zero byte are
			// prefixed so it matches exactly what the composer derived its key from.
			key = CustomPBES2BasedJWEEnvelopeComposer.buildSalt(key, kwAlgorithm);
			
			Pbes2KeySpec keySpec = new Pbes2KeySpec(kwAlgorithm, Integer.parseInt(p2c), key);
			
			pbesKey = kekProvider.getKey(keySpec);
			
			// The wrapper is built around the header-derived ContentEncryptionKey, so decryption
			// uses that object's MAC and cipher settings.
			JWEEnvelopeBuilder builder = new JWEEnvelopeBuilder.CryptoContextWrapper(cek);
			
			CustomJWEEnvelopeBuilder customBuilder = CustomJWEEnvelopeBuilder.getInstance(builder);
			// Decrypt
			decryptedObj = customBuilder.decryptPBES2BasedEnvelope(pbesKey, jweEnvelope);
						
			// Deserialize the decrypted object
			returnObj = deserializer.decode(target, decryptedObj);
		}
		return returnObj;

	}

	/**
	 * Returns alg and enc, which must be present, plus p2c and p2s, which may be null. Every value
	 * is cast to String.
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
	
	protected Logger getLogger()
	{
		// The shared "DirectExpress" logger is looked up on every call; the cleaner instance that
		// is fetched is not used.
		LogManager logManager = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		return logManager.getLogger("DirectExpress");
	}

}
