/*
 * Starts a CardNicknameRequest for a list of cards and maps its callbacks onto the edit-name
 * fragment. Each result callback calls view.onSuccess first, then the call that fits the outcome.
 * onBegin marks the start of the load.
 */
package app.core;

import java.util.ArrayList;

public final class ListLoadPresenter implements ServiceCallback {
    private String taskId;
    private CardNicknameRequest loader;

    public EditCardNameFragment view;

    public final void loadItems(ArrayList<Card> items) {
        view.onBegin();
        loader = new CardNicknameRequest(this, items);
        taskId = loader.startService();
    }

    public ListLoadPresenter(EditCardNameFragment editView) {
        view = editView;
    }

    @Override
    public final void onSuccess() {
        view.onSuccess();
        view.onFinish();
    }

    @Override
    public final void onError(Exception error) {
        view.onSuccess();
        view.onException(error);
    }

    @Override
    public final void onRetry() {
        // When a load has started, this stops the channel registered under the stored task id.
        // Otherwise it reports cancellation to the view directly.
        if ((loader != null) && (taskId != null)) {
            DirectExpressCleaner.getInstance();
            String currentTaskId = taskId;
            ServiceRegistry registry = ServiceRegistry.getInstance();
            Channel2 channel = registry.get(currentTaskId);
            if (channel != null) {
                channel.stop();
            }
        } else {
            view.onSuccess();
            view.onCancel();
        }
    }

    @Override
    public final void onFinish() {
        view.onSuccess();
        view.onEnd();
    }

    @Override
    public final void onCancelled() {
        view.onSuccess();
        view.onCancel();
    }
}
