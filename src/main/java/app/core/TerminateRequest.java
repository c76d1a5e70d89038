/*
 * Describes the terminate call for its service base class. getMethodName builds the full URL,
 * getEndpoint supplies the HTTP verb GET, getResult sends no body, and responses parse as
 * WalletStatusResponse2. setResult reports success or a ServiceException, deliverException
 * forwards transport failures to requestData.onError, and executeRequest logs a cancellation and
 * calls requestData.onCancelled. Each handler logs its start and end on the shared logger.
 */
package app.core;

public final class TerminateRequest extends DirectExpressService{

    public TerminateRequest(final HomeNavigationPresenter dataCallback) {
        super("Terminate", dataCallback);
    }

    @Override
    public final String getMethodName() {
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        StringBuilder withBase = builder.append("https://wallet.example/mobile/");
        DirectExpressCleaner.getInstance();
        // The URL is a fixed base followed by the terminate path.
        return withBase.append("clientapi/walletapi/plain/private/v1/user/terminate").toString();
    }

    @Override
    public final Class getResponseClass() {
        return WalletStatusResponse2.class;
    }

    @Override
    public final String getEndpoint() {
        return "GET";
    }

    @Override
    public final Object getResult() {
        // Null means the request carries no body.
        return null;
    }

    /**
     * Only response code 0 reaches onSuccess. Any other code becomes a ServiceException passed to
     * handleError. A result of another type fails the cast with ClassCastException.
     */
    @Override
    public final void setResult(final Object result) {
        LogManager startRegistry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Terminate", "response handling is started.");
        WalletStatusResponse2 res = (WalletStatusResponse2) result;
        // Only this exact code counts as success.
        if (res.responseCode == 0) {
            // success
            LogManager successRegistry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Terminate", "successfull response is received.");
            requestData.onSuccess();
        } else {
            // business error
            LogManager errorRegistry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            Logger logger = errorRegistry.getLogger("DirectExpress");
            logger.log(LogLevel.ERROR, "Terminate", "business exception is received with errorcode: " + res.responseCode + " and errorMessage: " + res.responseMessage);
            ServiceException error = new ServiceException(res.responseCode, res.responseMessage);
            // handleError receives the code and message taken from the response.
            handleError(error);
        }

        // This runs in both branches, after the presenter or handleError has been called.
        getLogger().log(LogLevel.DEBUG, "Terminate", "response handling is completed.");
    }

    @Override
    public final void deliverException(final Exception exception) {
        LogManager startRegistry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Terminate", "exception handling is started.");
        // The exception reaches the presenter unchanged, between the start and end log entries.
        requestData.onError(exception);
        LogManager endRegistry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Terminate", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        // Logged at ERROR level, unlike the DEBUG entries in the other handlers.
        registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Terminate", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }

}
