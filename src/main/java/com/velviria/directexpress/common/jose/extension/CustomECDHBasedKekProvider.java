package com.velviria.directexpress.common.jose.extension;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.List;

import app.core.CertificateConfig;
import app.core.DirectExpressCleaner;
import app.core.ECDHBasedKeyGenParams;
import app.core.EcdhKeyAgreement;
import app.core.JWEEnvelopeBuilder;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;

/**
 * Provider class that generates an ECDH-based KEK (Key Encryption Key) for use in JWE envelope creation.
 * Handles the process of certificate validation and key pair generation.
 */
public class CustomECDHBasedKekProvider {
	
	private final CertificateConfig params;
	
	/**
     * Constructor to initialize the provider with the certificate configuration.
     * 
     * @param params The certificate configuration parameters.
     */
	public CustomECDHBasedKekProvider(CertificateConfig params) {
		this.params = params;
	}
	
	 /**
     * Generates and returns an EcdhKeyAgreement object containing the shared secret and key generation parameters.
     * This process includes certificate validation and key pair generation.
     * 
     * @return EcdhKeyAgreement The result of the ECDH key agreement, or null on failure.
     */
	public EcdhKeyAgreement getKey() {
        final CustomJWECryptoContext ctx = new CustomJWECryptoContext();
        JWEEnvelopeBuilder builder = new JWEEnvelopeBuilder.CryptoContextWrapper(ctx);

        List<String> srvCrtList = this.params.certificates;
        
        try {
            int srvCrtCount = srvCrtList.size();
            X509Certificate[] srvCerts = new X509Certificate[srvCrtCount];
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            for(int i = 0; i < srvCrtCount; i++) {
            	String srvCertEnc = srvCrtList.get(i);
                srvCerts[i] = (X509Certificate) cf.generateCertificate(
                        new ByteArrayInputStream(Base64.decode(srvCertEnc ,Base64.NO_WRAP)));
                
            }
            //Validate the server certificate chain
            try {
            	CustomJWECryptoContext ctx2 = new CustomJWECryptoContext();
            	JWEEnvelopeBuilder.CryptoContextWrapper builder2 = new JWEEnvelopeBuilder.CryptoContextWrapper(ctx2);
            	builder2.validateCertificates(srvCerts,"RSA");
            	getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(),"Server Certificate validation is completed.");
            } catch (CertificateException e) { // Validation failure is only logged; the certificates in use are self signed.
            	getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(),"Certificate validation will be failed here because this reference implementation uses self signed certificate.\n"
            			+ " Certificate validation failure is ignore here but in actual bussiness application,this must be handled as it is important security concern ");
            }

            //Get the server public key from the first certificate
            ECPublicKey capiKey = (ECPublicKey) srvCerts[0].getPublicKey();
            
            //Generate ephemeral key pair for using it as an ECDHBasedKEK
            KeyPair ephemeralKeys = generateEphemeralKeyPair();
            ECPublicKey clientPubKey = (ECPublicKey) ephemeralKeys.getPublic();

            //Generate the key encryption key (KEK)
            byte[] kek = builder.deriveSecret("ECDH",ephemeralKeys.getPrivate(), capiKey);
            ECDHBasedKeyGenParams keyGenParams = new ECDHBasedKeyGenParams(clientPubKey, capiKey);
            getLogger().log(LogLevel.DEBUG, getClass().getCanonicalName(),"ECDHBasedKeyGenParams generated.");
            return new EcdhKekResult(kek, keyGenParams);
        
        } catch (CertificateException e) {
            getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),"Certifcate Exception: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),"No Such Algorithm Exception: " + e.getMessage());
        } catch (KeyStoreException e) {
            getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),"KeyStore Exception: " + e.getMessage());
        } catch (InvalidKeyException e) {
            getLogger().log(LogLevel.ERROR, getClass().getCanonicalName(),"InvalidKey Exception: " + e.getMessage());
        }
        return null;
    }
    
    /**
     * Generates an ephemeral ECDH key pair for key agreement.
     * 
     * @return KeyPair The generated ECDH key pair.
     */
    private static KeyPair generateEphemeralKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    protected Logger getLogger() {
		LogManager logManager = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		return logManager.getLogger("DirectExpress");
	}
    
    /**
     * Helper class to store the results of the ECDH key agreement process.
     */
    static final class EcdhKekResult implements EcdhKeyAgreement {

        private ECDHBasedKeyGenParams genParams;
        private byte[] sharedSecret;

        /**
         * Constructor to initialize the key agreement results.
         * 
         * @param sharedSecret The shared secret generated from the ECDH key exchange.
         * @param params The key generation parameters for ECDH.
         */
        public EcdhKekResult(byte[] sharedSecret, ECDHBasedKeyGenParams params) {
            this.genParams = params;
            this.sharedSecret = sharedSecret;
        }
        
        /**
         * Returns the key generation parameters for the ECDH key exchange.
         * 
         * @return ECDHBasedKeyGenParams The key generation parameters.
         */
        @Override
        public final ECDHBasedKeyGenParams getGenParams() {
            return this.genParams;
        }

        /**
         * Returns the shared secret from the ECDH key exchange.
         * 
         * @return byte[] The shared secret.
         */
        @Override
        public final byte[] getSharedSecret() {
            return this.sharedSecret;
        }
    }
}
