package app.core;

/**
 * Refreshes the cached images of the configured in-app messages.
 */
final class RefreshMessagesTask implements Runnable {
    @Override
    public final void run() {
        new MessageImageUploader(ConfigRegistry.getInstance()).run();
    }
}
