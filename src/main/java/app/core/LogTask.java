/*
 * Runnable that turns one log call into a RequestEntry, passes it through the logger's decorators
 * and hands it to the logger's dispatch. The entry fields are reused: level goes into callback,
 * message into url, the logger name into method, detail into tag and the thread id into priority.
 */
package app.core;

import java.util.ArrayList;

final class LogTask implements Runnable {

	private Logger logger = null;
	private LogLevel level = null;
	private String detail = null;
	private String message = null;
	private int threadId = 0;

	LogTask( Logger logger, LogLevel level, String detail, String message, int threadId ) {
		this.logger = logger;
		this.level = level ;
		this.detail = detail;
		this.message = message;
		this.threadId = threadId;
	}

	@Override
	public final void run() {
		Logger logger = this.logger;
		LogLevel level = this.level ;
		String detail = this.detail;
		String message = this.message;
		int threadId = this.threadId;
		RequestEntry request = new RequestEntry();
		request.callback = level;
		request.url = message;
		request.method = logger.name;
		request.tag = (detail == null) ? "" : detail;
		request.priority = threadId;
		// Stamped when the task runs, which can be later than the log call when it was queued.
		request.timestamp = System.currentTimeMillis();
		// Logger decorators run once here, before each channel applies its own in write.
		for(EventTransformer decorator : (ArrayList<EventTransformer>) logger.decorators) {
			request = decorator.transform(request);
		}
		logger.dispatch(request);
	}
}
