/*
 * Named logger that filters calls by its enabled flag and level, then builds entries either on a
 * background thread shared by all loggers or on the caller's thread when async is off. Each entry
 * goes to every attached channel, or to a shared console channel when no channel is attached.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Logger {

	private static ExecutorService sharedExecutor = null;
	private static final ConsoleChannel consoleChannel = new ConsoleChannel();

	String name = null;
	LogLevel level = null;
	ArrayList channels = null;
	ArrayList decorators = null;
	boolean async = true;

	private ExecutorService executor = null;
	boolean enabled = true;

	static {
		sharedExecutor = Executors.newSingleThreadExecutor();
	}

	public Logger( String name ) {
		this.name = name;
		this.channels = new ArrayList();
		this.decorators = new ArrayList();
		this.level = LogLevel.DEFAULT_LOG_LEVEL;
		this.executor = sharedExecutor;
	}

	public final void log(LogLevel level, String channel, String event) {
		if(!this.enabled) {
			return;
		}

		// Calls with lower severity than the logger's level are dropped; equal severity passes.
		if(this.level.severity > level.severity) {
			return;
		}

		// Captured on the caller's thread so that queued tasks still record the thread that
		// logged.
		int threadId = android.os.Process.myTid();
		Runnable runnable = new LogTask(this, level, channel, event, threadId);
		if(this.async) {
			this.executor.execute(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * Synchronized so that async and direct callers reach this logger's channels one entry at a
	 * time.
	 */
	protected final synchronized void dispatch( RequestEntry request ) {
		if(channels == null || channels.isEmpty()) {
			consoleChannel.write(request);
		} else {
			for(Channel channel : (ArrayList<Channel>) channels) {
				channel.write(request);
			}
		}
	}
}
