/*
 * Channel that defers every write to a background executor: batches go through AsyncBatchTask to
 * the next channel's writeAll, and single entries go through a DispatchRunnable.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncChannel extends Channel {

	/**
	 * One single-thread executor for the whole class, so queued writes from all instances run one
	 * at a time in submission order.
	 */
	private static ExecutorService sharedExecutor = null;

	private ExecutorService executor = null;

	static {
		sharedExecutor = Executors.newSingleThreadExecutor();
	}

	public AsyncChannel( Context context, Properties props ) {
		super(context, props);
		executor = sharedExecutor;
	}

	@Override
	protected final void doWrite( RequestEntry request ) {
		executor.execute(new DispatchRunnable(this, request));
	}

	@Override
	protected final void doWriteBatch( ArrayList events ) {
		executor.execute(new AsyncBatchTask(this, events));
	}
}
