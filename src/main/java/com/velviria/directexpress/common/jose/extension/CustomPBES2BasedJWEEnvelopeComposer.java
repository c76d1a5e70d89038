/*
 * Turns a request object into a PBES2-protected JWE envelope. compose serializes the object, or
 * takes it as raw bytes when no serializer is set, then draws a random salt. It derives a key from
 * the provider using 10000 iterations and a salt formed from the key-wrap name, a zero byte and
 * the random bytes. The raw salt and the key are then handed to CustomJWEEnvelopeBuilder.
 * buildSalt is shared with the decomposer so both sides form the same salt.
 */
package com.velviria.directexpress.common.jose.extension;

import app.core.Composer;
import app.core.DefaultObjectSerializer;
import app.core.DirectExpressCleaner;
import app.core.JWEEnvelope;
import app.core.JWEEnvelopeBuilder;
import app.core.JweHeaderFactory;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;
import app.core.ObjectSerializer;
import app.core.Pbes2Key;
import app.core.Pbes2KeySpec;
import app.core.PbesKeyProvider;

public class CustomPBES2BasedJWEEnvelopeComposer implements Composer {
	
	private ObjectSerializer serializer;
	private PbesKeyProvider keyProvider;
	private byte[] aad;
	
	public CustomPBES2BasedJWEEnvelopeComposer(byte[] aad, PbesKeyProvider keyProvider) {
		this(aad, keyProvider, new DefaultObjectSerializer());
	}
	
	/**
	 * A null serializer makes compose expect the request object to already be a byte[].
	 */
	public CustomPBES2BasedJWEEnvelopeComposer(byte[] aad, PbesKeyProvider keyProvider, ObjectSerializer objSerializer) {
		serializer = objSerializer;
		this.keyProvider = keyProvider;
		this.aad = aad;
	}
	
	@Override
	public JWEEnvelope compose(Object object) {
		// Serialize the request body to byte[]
		byte[] serializedRequestBody = null;
		if(serializer != null) {
			serializedRequestBody = serializer.serialize(object);
			// When the body ends up null (serializer returned null, or the object was not a
			// byte[]), compose logs it and returns null instead of throwing.
			if(serializedRequestBody == null)
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),":  serialize() method of "+serializer.getClass().getSimpleName()+" returned null ");
			else
				getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), ": Serialized request body using "+serializer.getClass().getSimpleName());
		}
		else
		{
			getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "No ISerializer instance found to serialize request object. So casting request object to byte[] ");
			try {
				serializedRequestBody = (byte[]) object;
			}
			catch(ClassCastException exception)
			{
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "ClassCastException occured while casting request object to byte[]. Type of request object is "+object.getClass());
				getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), "Instance of ISerializer is required when request object is not byte[]");
			}
		}
		
		if(serializedRequestBody != null)
		{
			// A new crypto context is made on each call.
			CustomJWECryptoContext cryptoContext = new CustomJWECryptoContext();
			JWEEnvelopeBuilder builderWithCustomContext = new JWEEnvelopeBuilder.CryptoContextWrapper(cryptoContext);
			
			if(keyProvider==null)
			{
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "PBES2BasedKeyProvider found null");
				throw new IllegalStateException("PBES2BasedKeyProvider should not be NULL");
			}
			// Only this raw salt goes into the p2s header; the algorithm-prefixed form is used
			// only to derive the key.
			byte[] salt = builderWithCustomContext.generateRandomBytes();
			String kwAlgorithm = JweHeaderFactory.keyWrapName(builderWithCustomContext.getCryptoContext(), 2);
			byte[] keySalt = buildSalt(salt, kwAlgorithm);
			// The count is fixed at 10000, the same value the decomposer falls back to when p2c is
			// unusable.
			Pbes2KeySpec keySpec = new Pbes2KeySpec(kwAlgorithm, 10000, keySalt);
			Pbes2Key pbesKey = keyProvider.getKey(keySpec);
			return CustomJWEEnvelopeBuilder.getInstance(builderWithCustomContext).createPBES2BasedEnvelope(aad, pbesKey, serializedRequestBody, salt);
		}
		return null;
	}
	
	protected Logger getLogger()
	{
		LogManager logManager = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		return logManager.getLogger("DirectExpress");
	}
	
	/**
	 * For example, a name of 3 bytes and 16 salt bytes give 20 bytes: the name bytes, one zero
	 * byte, then the salt.
	 */
	static byte[] buildSalt(byte[] data, String kwAlgorithm)
	{
		byte[] nullSeperator = {0x00};
		byte[] bytes = kwAlgorithm.getBytes();
		byte[] finalBytes = new byte[bytes.length + 1 + data.length];
		System.arraycopy(bytes, 0x00, finalBytes, 0x00, bytes.length);
		System.arraycopy(nullSeperator, 0x00, finalBytes, bytes.length, 1);
		System.arraycopy(data, 0x00, finalBytes, bytes.length+1, data.length);
		return finalBytes;
	}
}
