package app.core;

/**
 * Operation queue of one service run. It starts with the connect step, and hands out the app's
 * own fetch step (ResourceLoadAction, which sends the request through WalletRequestTask) in place
 * of the generic FetchOperation that ConnectOperation queues.
 */
public final class ConnectionSource extends TaskHolder {
    public ConnectionSource() {
        this.task = new ConnectOperation(this);
    }

    @Override
    public Operation poll() {
        if (this.task instanceof FetchOperation) {
            this.task = new ResourceLoadAction(this);
        }
        return this.task;
    }
}
