package com.velviria.directexpress.common.jose.extension;

import app.core.CryptoContext;

/**
 * Custom implementation of the CryptoContext interface to provide cryptographic algorithm details.
 * This class specifies the encryption, key generation, and cryptographic algorithms used 
 * for ECDH-based operations and other cryptographic tasks.
 */
public class CustomJWECryptoContext implements CryptoContext {
	
	@Override
	public int getSymmetricKeySize() {
		return 256;
	}
	
	@Override
	public String getSymmetricKeyAlgorithm() {
		return "AES";
	}
	
	public int getAsymmetricKeySize() {	
		return 1024;
	}
	
	public String getAsymmetricKeyAlgorithm() {
		return "RSA";
	}
	
	@Override
	public String getSymmetricCipherTransformation() {
		return "AES/CBC/PKCS7Padding";
	}

	@Override
	public String getMACKeyAlgorithm() {
		return "HMacSHA512";
	}

	@Override
	public int getMACKeySize() {
		return 256;
	}

	@Override
	public String getMACAlgorithm() {
		return "HMacSHA512";
	}

	public String getMessageDigestAlgorithm() {
		return "SHA-256";
	}

	public String getKeyWrapAlgorithm() {
		return "AESWrap";
	}

}
