package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Cryptographic steps of JWE envelopes, with the algorithms named by a CryptoContext: random IVs,
 * salts and keys, symmetric encryption of content and content keys, MACs, ECDH secrets and
 * certificate checks. The work is done by the platform's JCA providers.
 */
public abstract class JWEEnvelopeBuilder {
    private static final SecureRandom RANDOM = new SecureRandom();

    public abstract CryptoContext getCryptoContext();

    /** 16 random bytes: one cipher block, used as IV and as PBES2 salt. */
    public byte[] generateRandomBytes() {
        return randomBytes(16);
    }

    /** A random content encryption key of the context's symmetric key size. */
    public byte[] generateNonce() {
        return randomBytes(getCryptoContext().getSymmetricKeySize() / 8);
    }

    /** A random MAC key of the context's MAC key size. */
    public byte[] getSigningKey() {
        return randomBytes(getCryptoContext().getMACKeySize() / 8);
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        CryptoContext ctx = getCryptoContext();
        return crypt(Cipher.ENCRYPT_MODE, data, key, iv, ctx.getSymmetricKeyAlgorithm(), ctx.getSymmetricCipherTransformation());
    }

    public byte[] decrypt(byte[] data, byte[] key, byte[] iv, String keyAlgorithm, String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return crypt(Cipher.DECRYPT_MODE, data, key, iv, keyAlgorithm, transformation);
    }

    /** Reverses encrypt(): the content key is wrapped with the same cipher and IV as the content. */
    public byte[] unwrap(byte[] encryptedKey, byte[] kek, byte[] iv) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        CryptoContext ctx = getCryptoContext();
        return crypt(Cipher.DECRYPT_MODE, encryptedKey, kek, iv, ctx.getSymmetricKeyAlgorithm(), ctx.getSymmetricCipherTransformation());
    }

    public byte[] computeMac(byte[] data, byte[] key, String keyAlgorithm, String macAlgorithm)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(new SecretKeySpec(key, keyAlgorithm));
        return mac.doFinal(data);
    }

    /** The raw shared secret of the key agreement (no key derivation function). */
    public byte[] deriveSecret(String algorithm, PrivateKey privateKey, PublicKey publicKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        KeyAgreement agreement = KeyAgreement.getInstance(algorithm);
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    /**
     * Checks the chain against the platform's trusted certificates; a platform that cannot check
     * it counts as a failed check.
     */
    public void validateCertificates(X509Certificate[] chain, String authType)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException {
        TrustManager[] managers;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            managers = factory.getTrustManagers();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CertificateException(e);
        }
        for (TrustManager manager : managers) {
            if (manager instanceof X509TrustManager) {
                try {
                    ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                } catch (RuntimeException e) {
                    throw new CertificateException(e);
                }
            }
        }
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key, byte[] iv, String keyAlgorithm, String transformation)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The JDK names PKCS#7 padding of 16-byte blocks PKCS5Padding.
        Cipher cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
        cipher.init(mode, new SecretKeySpec(key, keyAlgorithm), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** A builder for the algorithms of one CryptoContext. */
    public static class CryptoContextWrapper extends JWEEnvelopeBuilder {
        private final CryptoContext cryptoContext;

        public CryptoContextWrapper(CryptoContext cryptoContext) {
            this.cryptoContext = cryptoContext;
        }

        @Override
        public CryptoContext getCryptoContext() {
            return cryptoContext;
        }
    }
}
