package app.core;

/**
 * "mobilePinDetails" of a reply: the parts of the password that keys PBES2 requests, both in
 * standard Base64, and the algorithm name that is stored with them.
 */
public class PinDetails {
    public String salt;
    public String algorithm;
    public String pendingAction;
}
