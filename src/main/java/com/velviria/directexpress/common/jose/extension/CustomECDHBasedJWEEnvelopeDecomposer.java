package com.velviria.directexpress.common.jose.extension;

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
import app.core.EcdhKeyAgreement;
import app.core.JWEEnvelope;
import app.core.JWEEnvelopeBuilder;
import app.core.JWEException;
import app.core.JsonByteConverter;
import app.core.JweHeaderFactory;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the decomposition of ECDH-based JWE (JSON Web Encryption) Envelopes.
 * It decrypts the response payload using the shared secret from ECDH key exchange
 * and converts it into the appropriate response type.
 */
public class CustomECDHBasedJWEEnvelopeDecomposer implements Decomposer {
	 
	private EcdhKeyAgreement kek;
	private ByteDecoder responseBodyDeserializer;
		 

	/**
	 * Constructor with default response body deserializer.
	 * 
	 * @param kek The ECDH key agreement result.
	 */
	public CustomECDHBasedJWEEnvelopeDecomposer(EcdhKeyAgreement kek) {
		this(kek, new JsonByteConverter());
	}
		
	/**
	 * Constructor with custom response body deserializer.
	 * 
	 * @param kek The ECDH key agreement result.
	 * @param responseBodyDeserializer The deserializer to convert the response into the target type.
	 */
	public CustomECDHBasedJWEEnvelopeDecomposer(EcdhKeyAgreement kek , ByteDecoder responseBodyDeserializer) {
		this.kek = kek;		 
		this.responseBodyDeserializer = responseBodyDeserializer;
	 }
	 
	/**
	  * Decomposes the given response into the specified type.
	  * 
	  * @param response The response object to decompose.
	  * @param returnType The class type of the return object.
	  * @return The decomposed object.
	  */
	@Override
	public Object decompose(Object response, Class returnType) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		if (response == null) {
			return null;
		}
		if (!(response instanceof JWEEnvelope)) {
			getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "response recieved without JWE Envelope wrapping.");
			return (byte[]) response;
		}
		if (null == kek) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),
					"ECDH Based KEK provider has set ECDHBasedKeyEncrptionKey value as null.");
			throw new IllegalStateException("ECDH Based KEK provider is null which must not be null");
		}
		if (null == responseBodyDeserializer) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "Response Body deserializer is set to null.");
			throw new IllegalStateException("responseBodyDeserializer is null which must not be null");
		}

		JWEEnvelope jweEnvelope = (JWEEnvelope) response;
		HashMap protectedHeaderParamsMap = parseProtectedHeader(jweEnvelope);
		final String ALGORITHM = (String) protectedHeaderParamsMap.get("alg");
		final String ENCRYPTION = (String) protectedHeaderParamsMap.get("enc");
		final ContentEncryptionKey cek = JweHeaderFactory.create(ENCRYPTION, ALGORITHM);
		CustomJWEEnvelopeBuilder builder = CustomJWEEnvelopeBuilder.getInstance(
				new JWEEnvelopeBuilder.CryptoContextWrapper(cek));
		byte[] plainTextBytes = builder.decryptECDHBasedEnvelope(kek,jweEnvelope);
		getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "response envelope is decrypted.");
		return responseBodyDeserializer.decode(returnType, plainTextBytes);
	}

	/**
	 * Parses the protected header of the JWE envelope.
	 * Protected header only holds the algorithm information(alg,enc).
	 * 
	 * @param jweEnvelope The JWE envelope.
	 * @return A map containing protected header parameters.
	 */
	private HashMap parseProtectedHeader(final JWEEnvelope jweEnvelope) {
		final String protected_header =  new String(Base64.decode(jweEnvelope.protectedHeader , Base64.NO_WRAP));
		JSONObject headerParams = null;
		try {
			headerParams = new JSONObject(protected_header);
		} catch (JSONException e) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),
					"protected header is not JSON formatted." + e.getMessage());
			throw new JWEException("protected header is not JSON formatted", e);
		}
		String algParam = (String) headerParams.opt("alg");
		if (null == algParam) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),
					"alg attribute is not found in protected header");
			throw new JWEException("alg attribute is not found in protected header");
		}
		String encParam = (String) headerParams.opt("enc");
		if (null == encParam) {
			getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),
					"enc attribute is not found in protected header");
			throw new JWEException("enc attribute is not found in protected header");
		}

		HashMap protectedHeaderParamsMap = new HashMap();
		protectedHeaderParamsMap.put("alg", algParam);
		protectedHeaderParamsMap.put("enc", encParam);
		return protectedHeaderParamsMap;
	}
	
	protected Logger getLogger() {
		LogManager logManager = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		return logManager.getLogger("DirectExpress");
	}

}
