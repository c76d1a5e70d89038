/*
 * Writes entries to the Android log, using method as the tag and url as the message, and picks the
 * log priority from the entry's callback level.
 */
package app.core;

import android.util.Log;

import java.util.ArrayList;

public final class ConsoleChannel extends Channel {

	public ConsoleChannel() {
		super(null, null);
	}

	@Override
	protected final void doWrite( RequestEntry request) {
		// A level with no case here produces no output; AUDIT and INFO both go to Log.i.
		switch (request.callback) {
			case AUDIT:
				Log.i(request.method, request.url);
				break;
			case DEBUG:
				Log.d(request.method, request.url);
				break;
			case ERROR:
				Log.e(request.method, request.url);
				break;
			case WARNING:
				Log.w(request.method, request.url);
				break;
			case INFO:
				Log.i(request.method, request.url);
				break;
		}
	}

	@Override
	protected final void doWriteBatch( ArrayList channelQueue) {
		for(Object evt : channelQueue) {
			doWrite((RequestEntry) evt);
		}
	}
}
