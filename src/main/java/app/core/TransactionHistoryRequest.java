/*
 * Sends the card id, the page offset and the session's client id as the body. When the response
 * code is 0, the page is merged into the card held by CardRepository, the balance and page
 * counters are recorded, and the callback's onSuccess is called. Any other code is logged and
 * turned into a ServiceException that goes to handleError.
 */
package app.core;

/**
 * Loads a further page ("load more") of a card's history from the same call as
 * TransactionHistoryRequest2, at the given page offset, and appends its dated groups to the
 * card's stored history.
 */
public final class TransactionHistoryRequest extends EncryptedRequestBase {
    private String cardId;
    private int offset;

    public TransactionHistoryRequest(final ItemLoadPresenter dataCallback, final String cardId, final int offset) {
        super("Get_More_Transaction_History", dataCallback);
        this.cardId = cardId;
        this.offset = offset;
    }

    @Override
    public final String getMethodName() {
        return "https://wallet.example/mobile/clientapi/walletapi/secure/pbes/public/v2/transaction/details";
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
        // The client id is read from UserSession when the body is built, not when the request is
        // constructed.
        return new CardRequestParams(this.cardId, this.offset, UserSession.getInstance().clientId);
    }

    @Override
    public final void setResult(final Object result) {
        TransactionHistoryResponse res = (TransactionHistoryResponse) result;
        if (res.responseCode == 0) {
            // The repository is created on demand, so the card lookup below always has an
            // instance.
            if (CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            Card card = CardRepository.instance.getCard(this.cardId);
            // after a failed first load nothing is held yet: this page is stored as it comes
            if (card.transaction == null || card.deposit == null) {
                card.transaction = res.transaction;
                card.deposit = res.deposit;
            } else {
                // Later pages are appended group by group after the groups already held, so the
                // list keeps the order in which the pages arrive.
                card.transaction.groups.addAll(res.transaction.groups);
                card.deposit.groups.addAll(res.deposit.groups);
            }
            CardRepository.instance.setEndingBalance(this.cardId, res.endingBalance);
            // Stores the next page to ask for as offset plus one. For example, a response to
            // offset 2 leaves 3 for this card.
            CardRepository.instance.pageCounts.put(this.cardId, this.offset + 1);
            // maxPages is a single field on the repository, set from the response's nextOffset,
            // and is not kept per card.
            CardRepository.instance.maxPages = res.nextOffset;
            requestData.onSuccess();
        } else {
            getLogger().log(LogLevel.ERROR, "Get_More_Transaction_History", "business exception is received with errorcode: " + res.responseCode + " and errorMessage: " + res.responseMessage);
            // On this path handleError receives the server's code and message, and onSuccess is
            // never called.
            handleError(new ServiceException(res.responseCode, res.responseMessage));
        }
    }

    @Override
    public final void deliverException(final Exception exception) {
        // Exceptions delivered to the request reach the callback's onError unchanged.
        requestData.onError(exception);
    }

    @Override
    public final void executeRequest() {
        requestData.onCancelled();
    }
}
