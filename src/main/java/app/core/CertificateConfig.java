package app.core;

import java.util.List;

/**
 * The server's public key as sent in "keyWrapper": its X.509 certificate chain, each certificate
 * DER in standard Base64, the first one holding the EC P-256 key.
 */
public class CertificateConfig {
    public List<String> certificates;
}
