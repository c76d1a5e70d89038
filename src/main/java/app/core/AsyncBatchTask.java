/*
 * Runnable that passes a stored batch to the given channel's next channel through writeAll when it
 * runs.
 */
package app.core;

import java.util.ArrayList;

final class AsyncBatchTask implements Runnable {

	private AsyncChannel channel = null;
	private ArrayList batch = null;

	AsyncBatchTask(AsyncChannel channel, ArrayList batch) {
		this.channel = channel;
		this.batch = batch;
	}

	@Override
	public final void run() {
		channel.next.writeAll(this.batch);
	}
}
