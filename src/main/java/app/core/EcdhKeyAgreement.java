package app.core;

/**
 * Result of one ECDH key agreement with the server key: the public keys used and the shared
 * secret that wraps the content keys of a request and of its reply.
 */
public interface EcdhKeyAgreement {
    ECDHBasedKeyGenParams getGenParams();

    byte[] getSharedSecret();
}
