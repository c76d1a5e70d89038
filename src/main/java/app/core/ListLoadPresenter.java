package app.core;

import java.util.ArrayList;

/**
 * Runs the card nickname request for EditCardNameFragment and maps the service callbacks onto that
 * view.
 */
public final class ListLoadPresenter implements ServiceCallback {
    private String taskId;
    private CardNicknameRequest loader;

    public EditCardNameFragment view;

    public final void loadItems(ArrayList<Card> items) {
        // prepareLoad runs before the request starts. The returned id is kept so onRetry can find
        // and stop it.
        view.prepareLoad();
        loader = new CardNicknameRequest(this, items);
        taskId = loader.start();
    }

    public ListLoadPresenter(EditCardNameFragment editView) {
        view = editView;
    }

    @Override
    public final void onSuccess() {
        view.hideLoading();
        view.refreshCards();
    }

    @Override
    public final void onError(Exception error) {
        view.hideLoading();
        view.showError(error);
    }

    /**
     * With a request started, stops its registered channel, if any. Otherwise it only reloads the
     * cards.
     */
    @Override
    public final void onRetry() {
        if ((loader != null) && (taskId != null)) {
            DirectExpressCleaner.getInstance();
            String currentTaskId = taskId;
            ServiceRegistry registry = ServiceRegistry.getInstance();
            Channel2 channel = registry.get(currentTaskId);
            if (channel != null) {
                channel.stop();
            }
        } else {
            view.hideLoading();
            view.reloadCards();
        }
    }

    @Override
    public final void onFinish() {
        view.hideLoading();
        view.showEmptyState();
    }

    @Override
    public final void onCancelled() {
        view.hideLoading();
        view.reloadCards();
    }
}
