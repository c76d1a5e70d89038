/*
 * Channel that collects entries in memory and hands them to the next channel as one batch once a
 * byte or record limit is reached. The limit is checked before adding, so the buffer is flushed by
 * the write that finds it full, and the new entry then starts the next batch.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Properties;

public final class BufferChannel extends Channel {

	private ArrayList buffer = null;
	private long bufferSize = 2048L;
	private long bufferedBytes = 0L;
	private int maxRecords = 0;

	public BufferChannel( Context context, Properties props ) {
		super(context, props);
		if(props != null) {
			if(props.getProperty("bufferSizeKB") != null) {
				// Kilobytes to bytes by shifting left 10: a value of 4 gives 4096.
				bufferSize = (Integer.valueOf(props.getProperty("bufferSizeKB"))).intValue() << 10;
			}
		}

		if(props != null) {
			if(props.getProperty("logRecordCount") != null) {
				maxRecords = Integer.valueOf(props.getProperty("logRecordCount")).intValue();
				buffer = new ArrayList(maxRecords);
			} else {
				buffer = new ArrayList();
			}
		} else  {
			buffer = new ArrayList();
		}
	}

	@Override
	protected final synchronized void doWrite( RequestEntry request) {
		// A maxRecords of 0 means no record limit, so only the byte total is checked.
		if((bufferedBytes >= bufferSize) || ((maxRecords == 0) ? false : ((buffer.size() >= maxRecords) ? true : false))) {
			flushBuffer();
		}
		buffer.add(request);
		// Only the url string's bytes in the default charset count towards the limit.
		bufferedBytes += request.url.getBytes().length;
	}

	private synchronized void flushBuffer() {
		next.writeAll(buffer);
		buffer.clear();
		bufferedBytes = 0;
	}

	@Override
	protected final void doWriteBatch( ArrayList channelLogQueue ) {
		for(Object evt : channelLogQueue) {
			doWrite((RequestEntry) evt);
		}
	}
}
