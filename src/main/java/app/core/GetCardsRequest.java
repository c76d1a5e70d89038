/*
 * Requests the user's card list and turns the answer into shared state. It supplies the string
 * POST from getEndpoint, a URL built from two fixed parts, and GetCardsResponse as the response
 * class, and it sends each outcome to the ServiceCallback given to the constructor. On error code
 * 0, setResult rebuilds CardRepository from the response, stores the client id in UserSession and
 * then calls onSuccess; any other code becomes a ServiceException for handleError. executeRequest
 * logs a cancellation and calls onCancelled, and deliverException hands exceptions to onError.
 */
package app.core;

import java.util.ArrayList;

public final class GetCardsRequest extends EncryptedRequestBase {


    public GetCardsRequest(ServiceCallback requestData) {
        // Get_Cards is also the tag on every log line in this class.
        super("Get_Cards", requestData);
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Object getResult() {
        return new EmptyStub();
    }

    @Override
    public final String getMethodName(){
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        StringBuilder baseUrl = builder.append("https://wallet-api.example/mobile/");
        DirectExpressCleaner.getInstance();
        return baseUrl.append("clientapi/walletapi/secure/pbes/public/v3/cards").toString();
    }

    @Override
    public final Class getResponseClass(){
        return GetCardsResponse.class;
    }
    @Override
    public final void executeRequest() {

        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Cards",
                "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }

    @Override
    public final void setResult(Object result) {

        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Cards", "response handling is started.");
        GetCardsResponse resp =  (GetCardsResponse) result;
        // Only 0 counts as success; any other code, negative ones included, takes the error
        // branch.
        if (resp.errorCode == 0) {

            LogManager successLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Cards", "successfull response is received.");
            // Creating the loader here also calls ActivityGuard.update(true); the event is tracked
            // only once configLoaded is set.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.update(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.trackEvent("de.getcards");
            }
            if (CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            CardRepository repository = CardRepository.instance;
            ArrayList<Card> cards = resp.cards;
            // Both collections are emptied first, so the repository holds only this response's
            // cards, and an empty list leaves it empty.
            repository.cards.clear();
            repository.pageCounts.clear();
            for (Card card : cards) {
                // The constructor takes eight fields, so transaction amount and date are copied
                // afterwards onto the entry that getCard returns for the same id.
                repository.cards.add(new Card(card.id, card.cardType, card.number, card.name,
                        card.status, card.nickName, card.expiry, card.balance));
                String cardId = card.id;
                String cardType = card.cardType;
                Card stored = repository.getCard(cardId);
                stored.transactionAmount = card.transactionAmount;
                stored.transactionDate = card.transactionDate;
                // cards without a type fall back to "Debit Card"
                if (cardType != null && !cardType.isEmpty()) {
                    stored.cardType = cardType;
                    continue;
                }
                stored.cardType = "Debit Card";
            }
            UserSession session = UserSession.getInstance();
            String clientId = resp.clientId;
            // Both branches assign the response value, so a missing client id clears any earlier
            // one.
            if (clientId != null) {
                session.clientId = clientId;
            } else {
                session.clientId = null;
            }
            // Called only after the repository and session are updated, so the callback can read
            // them.
            requestData.onSuccess();
        }
        else{

            LogManager errorLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            errorLogManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Cards",
                    "business exception is received with errorcode: " + resp.errorCode + " and errorMessage: " + resp.errorMessage);
            handleError(new  ServiceException(resp.errorCode, resp.errorMessage));
        }

        // Runs after either branch has finished its callback.
        getLogger().log(LogLevel.DEBUG, "Get_Cards", "response handling is completed.");

    }


    @Override
    public final void deliverException(Exception e) {

        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Cards", "exception handling is started.");

        requestData.onError(e);
        LogManager endLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Cards", "exception handling is completed.");


    }
}
