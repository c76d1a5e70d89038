/*
 * Re-registers an existing user's card and copies the server's wallet settings into the
 * UserSession singleton. getResult bundles the user id, card number, security answer and device
 * token into the POST body for the existing-user update-card path. On responseCode 0, setResult
 * writes wallet id, status, upgrade URL, salt, algorithm and pending action into the session,
 * clears its secret key, and then signals requestData. Other codes go to handleError, while errors
 * and cancellation are forwarded by deliverException and executeRequest.
 */
package app.core;

public final class RegisterAlreadyUpdateCardRequest extends EcdhEnvelopeProvider {
	private String cardNumber;
	private String deviceToken;
	private String securityAnswer;
	private String userId;
	
	/**
	 * Unpacks the StringQuad by position: first is the user id, second the card number, third the
	 * security answer, fourth the device token.
	 */
	public RegisterAlreadyUpdateCardRequest(WalletStepCallback callback,
	StringQuad request) {
		super("RegisterAlreadyUpdateCard", callback);
        this.userId = request.first;
        this.cardNumber = request.second;
        this.securityAnswer = request.third;
        this.deviceToken = request.fourth;
	}
	
	/**
	 * Full service address: the shared mobile base URL followed by the v2 existing-user
	 * update-card path.
	 */
	@Override
	public final String getMethodName() {
		DirectExpressCleaner.getInstance();
		String baseUrl = "https://wallet.example/mobile/";
		DirectExpressCleaner.getInstance();
		return baseUrl + "clientapi/walletapi/secure/ecdh/public/v2/existingUser/updatecard";
	}
	
	@Override
	public final Class getResponseClass() {
		return RegisterCardResponse.class;
	}
	
	@Override
	public final String getEndpoint() {
		return "POST";
	}
	
	/**
	 * A new CardCredentials2 is built on each call from the four values stored by the constructor.
	 */
	@Override
	public final Object getResult() {
		return new CardCredentials2(this.userId, this.cardNumber, this.securityAnswer,
		this.deviceToken);
	}
	
	/**
	 * The result must be a RegisterCardResponse, since it is cast without a check.
	 */
	@Override
	public final void setResult(Object result) {
		LogManager registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "RegisterAlreadyUpdateCard", "response handling is started.");
		
		RegisterCardResponse responseData = (RegisterCardResponse) result;

        // Only responseCode 0 updates the session; any other code is logged and turned into a
        // ServiceException through handleError.
        if (responseData.responseCode == 0) {
			registry = LogManager.getInstance();
			DirectExpressCleaner.getInstance();
			registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "RegisterAlreadyUpdateCard",
			"successfull response is received.");
			
			UserSession.getInstance().setWalletId(responseData.walletId);
			UserSession.getInstance().setWalletStatus(responseData.walletStatus);
			UserSession.getInstance().setUpgradeUrl(responseData.upgradeUrl);
			// Salt and algorithm are read from the nested settings object, which must be present
			// in a successful reply.
			UserSession.getInstance().setSalt(responseData.settings.salt);
			UserSession.getInstance().setAlgorithm(responseData.settings.algorithm);
			UserSession session = UserSession.getInstance();
			session.pendingAction = responseData.settings.pendingAction;
			// The session's secret key is cleared, so any key derived before this call is not
			// kept.
			session.secretKey = null;
			// This runs after setWalletStatus on the server status, so when unregister is true
			// "RESET_WITH_UNREGISTER" overwrites it.
			if (responseData.unregister) {
				UserSession.getInstance().setWalletStatus("RESET_WITH_UNREGISTER");
			}
			// Success is signalled only after every session field has been written.
			requestData.onSuccess();
		} else {
			registry = LogManager.getInstance();
			DirectExpressCleaner.getInstance();
			registry.getLogger("DirectExpress").log(LogLevel.ERROR, "RegisterAlreadyUpdateCard",
			"business exception is received with errorcode: " +
					responseData.responseCode +
					" and errorMessage: " +
					responseData.responseMessage);
			this.handleError(new ServiceException(responseData.responseCode,
			responseData.responseMessage));
		}
		getLogger().log(LogLevel.DEBUG, "RegisterAlreadyUpdateCard", "response handling is completed.");
	}
	
	/**
	 * Transport or parsing failures are passed to requestData.onError unchanged, with debug logs
	 * before and after.
	 */
	@Override
	public final void deliverException(Exception exception) {
		LogManager registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "RegisterAlreadyUpdateCard", "exception handling is started.");
		requestData.onError(exception);
		registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "RegisterAlreadyUpdateCard", "exception handling is completed.");
	}
	
	/**
	 * Handles cancellation: an error-level log entry, then requestData.onCancelled.
	 */
	@Override
	public final void executeRequest() {
		LogManager registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.ERROR, "RegisterAlreadyUpdateCard",
		"service is cancelled. Cancellation handling is initiated.");
		requestData.onCancelled();
	}
}
