package app.core;

/**
 * Base of the plain public key requests. Their replies carry the server's clock
 * (currentTimestamp), which is kept in ElapsedTimer for the timestamps of later requests.
 */
public abstract class RetryRequest extends DirectExpressService {
    public RetryRequest(String name, ServiceCallback callback) {
        super(name, callback);
    }

    /** Takes the server time from a successful reply. */
    public void handleResponse(Object response) {
        if (ElapsedTimer.instance == null) {
            ElapsedTimer.instance = new ElapsedTimer();
        }
        ElapsedTimer.instance.setTimestamp(((ServerResponse) response).timestamp);
    }
}
