/*
 * Sends the user's card nicknames to the server and applies the nicknames echoed back to the
 * locally cached cards. getMethodName, getEndpoint and getResult describe a POST whose body is a
 * CardListRequest built from the stored cards. The reply, typed by getResponseClass, is handled in
 * setResult, which updates CardRepository and then signals requestData. deliverException forwards
 * transport errors, and executeRequest reports a cancellation to the same callback.
 */
package app.core;

import java.util.ArrayList;

public final class CardNicknameRequest extends EncryptedRequestBase {
	private ArrayList<Card> cards;

	/**
	 * The raw cards list is kept by reference and only converted into a request body when
	 * getResult is called.
	 */
	public CardNicknameRequest(ListLoadPresenter callback, ArrayList cards) {
		super("card_nickname", callback);
		this.cards = cards;
	}

	/**
	 * Full service address: the shared mobile base URL followed by the edit-card-nickname path.
	 */
	@Override
	public final String getMethodName() {
		DirectExpressCleaner.getInstance();
		String baseUrl = "https://wallet.example/mobile/";
		DirectExpressCleaner.getInstance();
		return baseUrl + "clientapi/walletapi/secure/pbes/public/v1/edit/card/nickName";
	}

	@Override
	public final Class getResponseClass() {
		return CardListResponse.class;
	}

	@Override
	public final String getEndpoint() {
		return "POST";
	}

	/**
	 * A fresh CardListRequest is built on each call, so changes to the cards list before sending
	 * are included.
	 */
	@Override
	public final Object getResult() {
		return new CardListRequest(this.cards);
	}

	/**
	 * The result must be a CardListResponse, since it is cast without a check.
	 */
	@Override
	public final void setResult(Object result) {
		LogManager registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "card_nickname", "response handling is started.");
		CardListResponse responseData = (CardListResponse) result;
		// Only responseCode 0 counts as success; every other code is logged with its message and
		// passed to handleError as a ServiceException.
		if (responseData.responseCode == 0) {
			registry = LogManager.getInstance();
			DirectExpressCleaner.getInstance();
			registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "card_nickname", "successfull response is received.");
			// The config loader singleton is created on first use, and ActivityGuard.update(true)
			// runs only on that creation; the analytics event is sent only when configLoaded is
			// set.
			if (MobileConfigLoader.instance == null) {
				MobileConfigLoader.instance = new MobileConfigLoader();
				ActivityGuard.update(true);
			}
			if (MobileConfigLoader.instance.configLoaded) {
				Analytics.trackEvent("de.editcardname");
			}
			// For each card returned, the card with the same id in the CardRepository singleton
			// (created on first use) gets its nickname overwritten.
			for (CardInfo nameComponent : responseData.cardList) {
				if (CardRepository.instance == null) {
					CardRepository.instance = new CardRepository();
				}
				Card latestNickname = CardRepository.instance.getCard(nameComponent.cardId);
				// A null or empty nickname from the server falls back to the label "PayCard", so
				// the cached card never keeps a blank name.
				if (nameComponent.nickName != null && !nameComponent.nickName.isEmpty()) {
					latestNickname.nickName = nameComponent.nickName;
				} else {
					latestNickname.nickName = "PayCard";
				}
			}
			// Success is signalled only after every returned nickname has been applied.
			requestData.onSuccess();
		} else {
			registry = LogManager.getInstance();
			DirectExpressCleaner.getInstance();
			registry.getLogger("DirectExpress").log(LogLevel.ERROR, "card_nickname",
			"business exception is received with errorcode: " +
					responseData.responseCode +
					" and errorMessage: " +
					responseData.responseMessage);
			this.handleError(new ServiceException(responseData.responseCode,
			responseData.responseMessage));
		}
		getLogger().log(LogLevel.DEBUG, "card_nickname", "response handling is completed.");
	}

	/**
	 * Transport or parsing failures are passed to requestData.onError unchanged, with debug logs
	 * before and after.
	 */
	@Override
	public final void deliverException(Exception exception) {
		LogManager registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "card_nickname", "exception handling is started.");
		requestData.onError(exception);
		registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "card_nickname", "exception handling is completed.");
	}

	/**
	 * Handles cancellation: an error-level log entry, then requestData.onCancelled.
	 */
	@Override
	public final void executeRequest() {
		LogManager registry = LogManager.getInstance();
		DirectExpressCleaner.getInstance();
		registry.getLogger("DirectExpress").log(LogLevel.ERROR, "card_nickname",
		"service is cancelled. Cancellation handling is initiated.");
		requestData.onCancelled();
	}
}
