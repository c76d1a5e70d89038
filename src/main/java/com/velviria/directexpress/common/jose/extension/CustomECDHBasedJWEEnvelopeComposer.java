package com.velviria.directexpress.common.jose.extension;

import app.core.Composer;
import app.core.DefaultObjectSerializer;
import app.core.DirectExpressCleaner;
import app.core.EcdhKeyAgreement;
import app.core.JWEEnvelopeBuilder;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;
import app.core.ObjectSerializer;

/**
 * Handles the creation of ECDH-based JWE (JSON Web Encryption) Envelopes.
 * It encrypts the payload using the provided shared secret from ECDH key exchange.
 */
public class CustomECDHBasedJWEEnvelopeComposer implements Composer {
	
	 private EcdhKeyAgreement kek;
	 private ObjectSerializer serializer;
	 private byte[] senderInfo;
	 
	 /**
	  * Constructor with default object serializer.
	  * 
	  * @param senderInfo Bytes passed to the envelope builder along with the key.
	  * @param kek The ECDH key agreement result.
	  */
	 public CustomECDHBasedJWEEnvelopeComposer(byte[] senderInfo, EcdhKeyAgreement kek) {
		 this(senderInfo, kek, new DefaultObjectSerializer());
	 }
	 
	 /**
	  * Constructor with custom object serializer.
	  * 
	  * @param senderInfo Bytes passed to the envelope builder along with the key.
	  * @param kek The ECDH key agreement result.
	  * @param serializer The serializer to convert the request into bytes.
	  */
	 public CustomECDHBasedJWEEnvelopeComposer(byte[] senderInfo, EcdhKeyAgreement kek, ObjectSerializer serializer) {
		 this.kek = kek;
		 this.serializer =serializer;
		 this.senderInfo=senderInfo;
	 }


	 /**
	  * Converts the given request to a JWE envelope.
	  * If a serializer is provided, it is used to serialize the request; otherwise,
	  * the request must be a byte[].
	  * 
	  * @param request The object to be encrypted.
	  * @return The JWE envelope or null if the request could not be turned into bytes.
	  */
	@Override
	public Object compose(Object request) {
		byte[] plainText = null;
		if(serializer!=null) {
			plainText = serializer.serialize(request);
			if(plainText==null) {
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), ":  serialize() method of " + serializer.getClass().getSimpleName() + " returned null " );
			}else {
				getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(), ": Serialized request body using "+ serializer.getClass().getSimpleName());
			}
		}else {
			getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(),"No ISerializer instance found to serialize request object. So casting request object to byte[] ");
			try {
				plainText = (byte[]) request;
			} catch (ClassCastException e) {
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),"ClassCastException occured while casting request object to byte[]. Type of request object is " + request.getClass());
				getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(),"Instance of ISerializer is required when request object is not byte[]");
			}
		}
		
		if(plainText!=null) {
			if(kek==null) {
				getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(), "ECDHBasedKeyEncrptionKey found null");
			}
			final CustomJWECryptoContext ctx = new CustomJWECryptoContext();
			CustomJWEEnvelopeBuilder builder = CustomJWEEnvelopeBuilder.getInstance(
					new JWEEnvelopeBuilder.CryptoContextWrapper(ctx));
		
			return builder.createECDHBasedEnvelope(senderInfo ,kek, plainText);
		}else {
			return null;
		}
	}
	
	protected Logger getLogger() {
		LogManager logManager = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		return logManager.getLogger("DirectExpress");
	}
	
}
