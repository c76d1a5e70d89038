/*
 * Fetches a card's transaction history. It posts CardRequestParams built from the card id and the
 * session's client id, parses the reply as TransactionHistoryResponse, and on response code 0
 * writes the result into the shared CardRepository before calling requestData.onSuccess. The new
 * transaction and deposit data replace the card's previous data, except that deposit entries
 * loaded earlier are appended after the new ones. Paging state is reset to page 1, with maxPages
 * taken from nextOffset. Other codes go to handleError, exceptions go to requestData.onError, and
 * executeRequest reports cancellation.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;

public final class TransactionHistoryRequest2 extends EncryptedRequestBase {
    /**
     * Identifies both the card in the request body and the repository entry that is updated on
     * success.
     */
    private String cardId;

    public TransactionHistoryRequest2(final ItemLoadPresenter dataCallback, final String cardId) {
        super("Get_Transaction_History", dataCallback);
        this.cardId = cardId;
    }

    @Override
    public final String getMethodName() {
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        StringBuilder withBase = builder.append("https://wallet.example/mobile/");
        DirectExpressCleaner.getInstance();
        return withBase.append("clientapi/walletapi/secure/pbes/public/v2/transaction/details").toString();
    }

    @Override
    public final Class getResponseClass() {
        return TransactionHistoryResponse.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Object getResult() {
        String clientId = UserSession.getInstance().clientId;
        // The client id is read from UserSession each time the body is built, and a fixed 0 is
        // passed as the second argument.
        return new CardRequestParams(this.cardId, 0, clientId);
    }

    /**
     * Only response code 0 updates the repository. Other codes become a ServiceException for
     * handleError.
     */
    @Override
    public final void setResult(final Object result) {
        LogManager startRegistry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Transaction_History", "response handling is started.");
        TransactionHistoryResponse res = (TransactionHistoryResponse) result;
        if (res.responseCode == 0) {
            // success
            LogManager successRegistry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Transaction_History", "successfull response is received.");
            // The config loader is created lazily, and the analytics action is sent only once its
            // config is loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.setEnabled(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.trackAction("de.Transactionhistory");
            }
            if(CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            // getCard must return a card for this id and res.transaction must be non-null, or the
            // lines below throw NullPointerException.
            Card main = CardRepository.instance.getCard(this.cardId);
            main.transaction = res.transaction;
            // Reverses the list in place, so items [t1, t2, t3] are stored as [t3, t2, t1].
            Collections.reverse(main.transaction.items);
            if(CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            Card secondary = CardRepository.instance.getCard(this.cardId);
            // keep the deposit entries loaded so far
            ArrayList<DepositItem> entries = new ArrayList<>();
            if (secondary.deposit != null) {
                entries = secondary.deposit.deposits;
            }
            secondary.deposit = res.deposit;
            secondary.deposit.deposits.addAll(entries);
            // Only items is reversed; the merged deposits list keeps its order.
            Collections.reverse(secondary.deposit.items);
            if(CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            CardRepository.instance.setEndingBalance(this.cardId, res.endingBalance);
            if(CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            // A fresh history load resets this card's page count to 1.
            CardRepository.instance.pageCounts.put(this.cardId, 1);
            if(CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            // maxPages is a single repository-wide field, so the latest load of any card sets it.
            CardRepository.instance.maxPages = res.nextOffset;
            requestData.onSuccess();
        } else {
            // business error
            getLogger().log(LogLevel.ERROR, "Get_Transaction_History", "business exception is received with errorcode: " + res.responseCode + " and errorMessage: " + res.responseMessage);
            // The error carries the response's code and message to handleError.
            ServiceException error = new ServiceException(res.responseCode, res.responseMessage);
            handleError(error);
        }

        getLogger().log(LogLevel.DEBUG, "Get_Transaction_History", "response handling is completed.");
    }

    @Override
    public final void deliverException(final Exception exception) {
        LogManager startRegistry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Transaction_History", "exception handling is started.");
        requestData.onError(exception);
        LogManager endRegistry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endRegistry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Transaction_History", "exception handling is completed.");
    }

    /**
     * Despite being the execute hook, this only logs a cancellation and notifies the presenter.
     */
    @Override
    public final void executeRequest() {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Transaction_History", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
