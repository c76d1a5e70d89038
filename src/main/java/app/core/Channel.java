/*
 * Base for all log outputs: write and writeAll pass each entry through this channel's decorators
 * in list order, then hand the result to the subclass's doWrite or doWriteBatch. A subclass may
 * forward to next, which is a separate channel that applies its own decorators again.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Properties;

public abstract class Channel {

	protected abstract void doWrite( RequestEntry request );

	protected abstract void doWriteBatch( ArrayList channelLogQueue );

	public Channel next = null;

	public ArrayList decorators = null;

	Context context = null;

	private Properties properties = null;

	public Channel() {
		this.decorators = new ArrayList();
	}

	public Channel(Context context, Properties props) {
		this.properties = props;
		if(context != null) {
			// Keeps the application context, not the one passed in.
			this.context = context.getApplicationContext();
		}
		this.decorators = new ArrayList();
	}

	public final void write( RequestEntry request ) {
		RequestEntry current = null;
		current = applyDecorators(request);

		doWrite(current);
	}

	public final void writeAll( ArrayList events ) {
		RequestEntry current = null;
		ArrayList transformed = null;
		// Decorated entries go into a new list, so the caller's list is left unchanged.
		transformed = new ArrayList();

		for(Object evt : events) {
			current = applyDecorators((RequestEntry) evt);
			transformed.add(current);
		}

		doWriteBatch(transformed);
	}

	/**
	 * Each transformer receives the previous one's output, and its return value replaces the
	 * current entry.
	 */
	private RequestEntry applyDecorators( RequestEntry current ) {
		for(EventTransformer decorator : (ArrayList<EventTransformer>) decorators) {
			current = decorator.transform(current);
		}

		return current;
	}
}
