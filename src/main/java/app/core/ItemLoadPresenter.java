/*
 * Drives a card fragment's balance and activity lists. It shows the card's balance, then either
 * renders cached data or starts a history request, and reports the outcome back to the view
 * through the ServiceCallback methods. activeTask records which kind of request is running, and
 * every callback branches on it: TransactionHistoryRequest for paged loading and
 * TransactionHistoryRequest2 for the full load. currentTaskId is the id that startService
 * returned, and onRetry uses it to find the running channel. CardRepository.instance is created
 * lazily wherever it is read.
 */
package app.core;

public final class ItemLoadPresenter implements ServiceCallback {
    private String currentTaskId;
    public Card currentItem;
    private EncryptedRequestBase activeTask;

    public CardFragment view;

    public ItemLoadPresenter(CardFragment baseFragment) {
        view = baseFragment;
    }

    /**
     * currentItem must be non-null, because its balance is shown first. With refresh set, or with
     * no cached transaction data, this shows the loading state through onComplete and starts a
     * full history request. Otherwise it renders the cached transactions without a network call.
     */
    public final void showItem(Card item, boolean refresh) {
        currentItem = item;
        view.onMessage(currentItem.balance);

        if (refresh) {
            view.onComplete();
            activeTask = new TransactionHistoryRequest2(this, currentItem.id);
            currentTaskId = activeTask.startService();
        } else if (currentItem.transaction != null) {
            view.onUpdate(currentItem.transaction);
        } else {
            view.onComplete();
            activeTask = new TransactionHistoryRequest2(this, currentItem.id);
            currentTaskId = activeTask.startService();
        }
    }

    /**
     * Loads the next page while the card's stored page count has not passed maxPages; a card with
     * no entry counts as page 0. For example, with maxPages 3, counts 0 through 3 start a request,
     * and a count of 4 falls through to re-rendering cached data.
     */
    public final void refreshItem(Card item) {
        currentItem = item;
        view.onMessage(currentItem.balance);

        if (CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
        }
        CardRepository repo = CardRepository.instance;
        String cardId = currentItem.id;
        int currentIndex = 0;
        if (repo.pageCounts.containsKey(cardId)) {
            // If the map holds a null value for the card, unboxing it throws NullPointerException.
            Integer value = repo.pageCounts.get(cardId);
            currentIndex = value;
        }
        if (CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
        }
        if (currentIndex <= CardRepository.instance.maxPages) {
            view.onBegin();

            String cardId2 = currentItem.id;
            if (CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            CardRepository repo2 = CardRepository.instance;
            String cardId3 = currentItem.id;
            int prevIndex = 0;
            if (repo2.pageCounts.containsKey(cardId3)) {
                Integer value2 = repo2.pageCounts.get(cardId3);
                prevIndex = value2;
            }

            // The page index passed here is the same count checked above, read again after
            // onBegin.
            activeTask = new TransactionHistoryRequest(this, cardId2, prevIndex);
            currentTaskId = activeTask.startService();
            return;
        }

        // Past the page limit no request starts. The view is instead redrawn from repository data:
        // the transaction list for a TransactionHistoryFragment and the deposit list for any other
        // view. getCard must find the card here.
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        Logger logger = loggerFactory.getLogger("DirectExpress");
        String className = getClass().getCanonicalName();
        String message = "Data inconsistency detected. Refreshing the view again.";
        logger.log(LogLevel.ERROR, className, message);

        if (view instanceof TransactionHistoryFragment) {
            ActivityListener listener = view;
            if (CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            Card entry = CardRepository.instance.getCard(currentItem.id);
            ActivityData snapshot = entry.transaction;
            listener.onUpdate(snapshot);
        } else {
            ActivityListener listener = view;
            if (CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            Card entry = CardRepository.instance.getCard(currentItem.id);
            ActivityData page = entry.deposit;
            listener.onResult(page);
        }
    }

    /**
     * First ends the loading state that matches the request kind. It then re-reads the balance and
     * lists from the repository. Any exception in that step, such as getCard finding no card, is
     * logged and swallowed, so the callback never throws.
     */
    @Override
    public final void onSuccess() {
        boolean isTransactionRequest = activeTask instanceof TransactionHistoryRequest;
        if (isTransactionRequest) {
            view.onStopped();
        } else {
            view.onCancelled();
        }

        try {
            ActivityListener listener = view;
            if (CardRepository.instance == null) {
                CardRepository.instance = new CardRepository();
            }
            String message = CardRepository.instance.getCard(currentItem.id).balance;
            listener.onMessage(message);

            if (view instanceof TransactionHistoryFragment) {
                ActivityListener listener2 = view;
                if (CardRepository.instance == null) {
                    CardRepository.instance = new CardRepository();
                }
                listener2.onUpdate(CardRepository.instance.getCard(currentItem.id).transaction);
            } else {
                ActivityListener listener2 = view;
                if (CardRepository.instance == null) {
                    CardRepository.instance = new CardRepository();
                }
                listener2.onResult(CardRepository.instance.getCard(currentItem.id).deposit);
            }
        } catch (Exception ignored) {
            LogManager loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            Logger logger = loggerFactory.getLogger("DirectExpress");
            String className = getClass().getCanonicalName();
            String message = "exception ignored when user switches tab while load more transaction operation is going on."
                + ignored.getMessage();
            logger.log(LogLevel.ERROR, className, message);
        }
    }

    /**
     * Ends the loading state in the same way as onSuccess, then hands the error to the view.
     */
    @Override
    public final void onError(Exception error) {
        boolean isTransactionRequest = activeTask instanceof TransactionHistoryRequest;
        if (isTransactionRequest) {
            view.onStopped();
        } else {
            view.onCancelled();
        }
        view.onError(error);
    }

    /**
     * Ends the full-load state whichever request ran.
     */
    @Override
    public final void onFinish() {
        view.onCancelled();
        view.onEnd();
    }

    /**
     * A paged request only stops its indicator. A full load also calls onStarted. With no tracked
     * task, or a task of another kind, this only logs.
     */
    @Override
    public final void onCancelled() {
        boolean isTransactionRequest = activeTask instanceof TransactionHistoryRequest;
        if (isTransactionRequest) {
            view.onStopped();
            return;
        }

        boolean loadAllTransactionRequest = activeTask instanceof TransactionHistoryRequest2;
        if (loadAllTransactionRequest) {
            view.onCancelled();
            view.onStarted();
            return;
        }

        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        Logger logger = loggerFactory.getLogger("DirectExpress");
        String className = getClass().getCanonicalName();
        String message = "ignoring service cancellation call as there is no service is currently being executed.";
        logger.log(LogLevel.ERROR, className, message);
    }

    @Override
    public final void onRetry() {
        // With no started task, this behaves as a cancellation. Otherwise it looks up the channel
        // registered under the id that startService returned and stops it. A missing channel is
        // ignored.
        if ((activeTask == null) || (currentTaskId == null)) {
            onCancelled();
        } else {
            DirectExpressCleaner.getInstance();
            String currentTaskId = this.currentTaskId;
            ServiceRegistry registry = ServiceRegistry.getInstance();
            Channel2 channel = registry.get(currentTaskId);

            if (channel != null) {
                channel.stop();
            }
        }
    }
}
