package app.core;

import java.security.interfaces.ECPublicKey;

/**
 * Public keys of one ECDH agreement: the client's ephemeral key (sent as "epk") and the server's.
 */
public final class ECDHBasedKeyGenParams {
    public final ECPublicKey publicKey;
    public final ECPublicKey serverPublicKey;

    public ECDHBasedKeyGenParams(ECPublicKey publicKey, ECPublicKey serverPublicKey) {
        this.publicKey = publicKey;
        this.serverPublicKey = serverPublicKey;
    }
}
