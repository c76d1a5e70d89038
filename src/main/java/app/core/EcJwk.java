package app.core;

import java.math.BigInteger;

/**
 * Public elliptic curve key as a JSON Web Key: kty, crv, use and the point coordinates x and y.
 */
public class EcJwk {
    protected String kty;
    protected String crv;
    protected String use;
    protected byte[] x;
    protected byte[] y;

    public void setKty(String kty) {
        this.kty = kty;
    }

    public void setCrv(String crv) {
        this.crv = crv;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public void setX(BigInteger x) {
        this.x = x.toByteArray();
    }

    public void setY(BigInteger y) {
        this.y = y.toByteArray();
    }
}
