/*
 * Receives the results of FAQ service tasks for a FaqFragment. When a FaqLoadOperation succeeds
 * but faq.html is missing from the app's files directory, it starts a FaqContentTask with itself
 * as callback and keeps that task's tag. Success then loads the content, while error, finish and
 * cancel each hide progress and update the fragment. onRetry flushes the channel registered under
 * the stored tag.
 */
package app.core;

import java.io.File;

public final class FaqLoadCallback implements ServiceCallback {
    public String taskTag;
    public DirectExpressService task;
    public FaqFragment view;

    public FaqLoadCallback(FaqFragment faqFragment) {
        this.view = faqFragment;
    }

    @Override
    public final void onSuccess() {
        // The file check applies only after the load operation; a success from the content task
        // skips it and goes straight to loading.
        if (this.task instanceof FaqLoadOperation) {
            if (FaqReader.instance == null) {
                FaqReader.instance = new FaqReader();
            }
            if (!new File(DirectExpressCleaner.getInstance().context.getFilesDir(), "faq.html").exists()) {
                this.task = new FaqContentTask(this);
                // The tag is kept so that onRetry can find this task's channel in ServiceRegistry.
                this.taskTag = this.task.startService();
                return;
            }
        }
        this.view.hideProgress();
        this.view.loadFaqContent();
    }

    @Override
    public final void onError(Exception exc) {
        this.view.hideProgress();
        this.view.onError(exc);
    }

    @Override
    public final void onFinish() {
        this.view.hideProgress();
        this.view.reload();
    }

    @Override
    public final void onCancelled() {
        this.view.hideProgress();
        this.view.goBack();
    }

    @Override
    public final void onRetry() {
        // With no task or tag there is nothing to resume, so retry closes the screen just as a
        // cancel does.
        if (this.task != null && this.taskTag != null) {
            DirectExpressCleaner.getInstance();
            Channel2 channel = ServiceRegistry.getInstance().get(this.taskTag);
            if (channel != null) {
                channel.flush();
            }
            return;
        }
        this.view.hideProgress();
        this.view.goBack();
    }
}
