package app.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Appends each event's url bytes to rotating files named fileName plus an index from 1 to
 * maxFileCount, inside directory.
 */
public final class FileChannel extends Channel {

	/**
	 * Static so all FileChannel instances writing one path share a lock; entries are never
	 * removed.
	 */
	private static HashMap lockObjects;

	static {
		lockObjects = new HashMap();
	}

	/**
	 * Defaults: files logFile1 and on, 1048576 bytes each, one file.
	 */
	private String fileName = "logFile";
	private String directory = null;
	private long maxFileSize = 1024L * 1024L;
	private int maxFileCount = 1;

	public FileChannel( Context context, Properties props ) {
		super(context, props);
		String name = props.getProperty("fileName");
		if(name != null) {
			fileName = name.trim();
		}

		// Configure the file location.
		String dir = props.getProperty("parentDirPath");
		// Without parentDirPath the app's internal files directory is used, which needs a non-null
		// context.
		if(dir == null) {
			directory = context.getFilesDir().getAbsolutePath();
		} else {
			dir = dir.trim();
			if(dir.startsWith("EXTERNAL_STORAGE")) {
				// "EXTERNAL_STORAGE" is 16 characters, so only the rest is appended:
				// "EXTERNAL_STORAGE/logs" becomes the external storage root plus "/logs".
				directory = Environment.getExternalStorageDirectory().getAbsolutePath() + dir.substring(16, dir.length());
			} else if(dir.startsWith("INTERNAL_STORAGE")) {
				directory = this.context.getFilesDir().getAbsolutePath() + dir.substring(16, dir.length());
			} else {
				directory = dir;
			}
		}

		// Configure maximum file size.
		String maxFileSize = props.getProperty("maxFileSizeKB");
		if(maxFileSize != null) {
			// A non-numeric value throws from the constructor, and LogManager then drops the
			// channel.
			int size = Integer.parseInt(maxFileSize.trim());
			if(size > 0) {
				// Kilobytes to bytes: 64 becomes 65536. Zero or negative keeps the default.
				this.maxFileSize = (size << 10);
			}
		}

		// Configure how many rotational files would be kept for this channel.
		// When the last file is full, the oldest file is deleted and the
		// remaining files shift down by one index.
		String maxFileCount = props.getProperty("maxNumberOfFiles");
		if(maxFileCount != null) {
			int count = Integer.parseInt(maxFileCount.trim());
			if(count > 0) {
				// Zero or negative keeps the default of one file.
				this.maxFileCount = count;
			}
		}
	}

	/*
	 * The write lock objects we use are same for all instances of this
	 * channel, one per file path.
	 */
	private static synchronized Object lockFor( String path ) {
		Object lock = lockObjects.get(path);
		if(lock == null) {
			lock = new Object();
			lockObjects.put(path, lock);
		}

		return lock;
	}

	/*
	 * This is just the simple wrapper for a index and file with the particular
	 * index.
	 */
	static final class IndexedFile {

		int index = 0;
		File file = null;

		public IndexedFile(int index, File file) {
			this.index = index;
			this.file = file;
		}
	}

	@Override
	protected final void doWrite(RequestEntry request) {
		try {
			// getBytes uses the platform default charset, so size checks count encoded bytes, not
			// characters.
			byte[] eventBytes = request.url.getBytes();
			int currentRecordSize = eventBytes.length;
			// An oversized record is dropped: the exception is caught below and only printed.
			if(currentRecordSize > this.maxFileSize) {
				throw new IllegalStateException("Can not write in to the file :Record size is greather then the file size.");
			}
			// The lock is per rotation set, so writers to other file sets are not blocked.
			synchronized (lockFor(fileAt(1).getAbsolutePath())) {
				File file = selectFile(currentRecordSize);
				if(!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(file.toString(), true);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				try {
					bos.write(eventBytes);
					bos.flush();
				} finally {
					bos.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void doWriteBatch(ArrayList channelQueue) {
		try {

			// Packs as many records as fit into one open file: the outer loop picks a file for the
			// first record, the inner loop appends while space remains, and a record that does not
			// fit breaks out so selectFile rotates for it.
			RequestEntry next = null;
			byte[] eventBytes = null;
			int currentRecordSize = 0;
			Iterator it = channelQueue.iterator();
			next = it.hasNext() ? (RequestEntry) it.next() : null;
			while (next != null) {
				eventBytes = next.url.getBytes();
				currentRecordSize = eventBytes.length;
				if(currentRecordSize > this.maxFileSize) {
					// Unlike doWrite, oversized records are skipped with a warning and the batch
					// goes on.
					Log.w("Logging", "FileChannel :Ignoring log message because it's size is larger than the maximum file size");
					next = it.hasNext() ? (RequestEntry) it.next() : null;
					continue;
				}
				synchronized (lockFor(fileAt(1).getAbsolutePath())) {
					File file = selectFile(currentRecordSize);
					if(!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file.toString(), true);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					// Starts from the file's current length, so written tracks the file size and
					// can be compared with maxFileSize.
					CountingOutputStream out = new CountingOutputStream(bos, file.length());
					try {
						out.write(eventBytes);
						next = it.hasNext() ? (RequestEntry) it.next() : null;
						while (next != null) {
							eventBytes = next.url.getBytes();
							currentRecordSize = eventBytes.length;
							if(currentRecordSize > this.maxFileSize) {
								Log.w("Logging", "FileChannel :Ignoring log message because it's size is larger than the maximum file size");
								next = it.hasNext() ? (RequestEntry) it.next() : null;
								continue;
							}
							// With max 1024 and written 1000, a 24-byte record goes in; a 25-byte one
							// ends this file.
							if((this.maxFileSize - out.written) >= eventBytes.length) {
								out.write(eventBytes);
								next = it.hasNext() ? (RequestEntry) it.next() : null;
							} else {
								break;
							}
						}
						out.flush();
					} finally {
						out.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * Get the next file for the specified record size. For example if the current
	 * file that ready for writing has a specified size left before reaching the
	 * maximum size and the current records byte size greater than the size left
	 * then we will need to rotate the files and if the current records byte size
	 * can fit into the size left of that select file then its good to go and use
	 * that file for writing.
	 */
	private File selectFile( int recordByteSize ) {
		File current = null;
		long size = 0;
		IndexedFile selected = findLatestSlot();
		current = selected.file;
		size = current.length();
		// Example: max 1024 bytes, file at 1000 bytes; a 30-byte record rotates, a 24-byte one
		// stays.
		if(recordByteSize > (this.maxFileSize - size)) {
			current = rotateFiles(selected.index);
		}

		return current;
	}

	/*
	 * This is the actual rotation: use the next slot if one is left, otherwise
	 * drop the first file and shift the others down.
	 */
	private File rotateFiles( int latestSlot ) {
		File nextToWrite = null;
		// That next index does not exist yet, since findLatestSlot took the highest existing one.
		if(latestSlot < this.maxFileCount) {
			nextToWrite = fileAt(latestSlot + 1);
		} else {
			// All slots used: file 1 is deleted and the rest shift down, so with 3 files 2 becomes
			// 1, 3 becomes 2, and writing goes to a fresh file 3.
			fileAt(1).delete();
			if(this.maxFileCount == 1) {
				// With a single file, rotation empties it by deleting it.
				nextToWrite = fileAt(1);
			} else {
				for(int i = 2; i <= latestSlot; i++) {
					fileAt(i).renameTo(fileAt(i-1));
				}
				nextToWrite = fileAt(this.maxFileCount);
			}
		}

		return nextToWrite;
	}

	/*
	 * Find the latest file in the list that already created and ready to use.
	 */
	private IndexedFile findLatestSlot() {
		IndexedFile selected = null;
		// Scans from the highest index down, so the newest file wins; with no files at all, slot 1
		// is used.
		for(int i = this.maxFileCount; i > 0 ; i--) {
			File current = fileAt(i);
			if(current.exists()) {
				selected = new IndexedFile(i, current);
				break;
			}
		}

		if(selected == null) {
			selected = new IndexedFile(1, fileAt(1));
		}

		return selected;
	}

	/*
	 * Gets the actual path to the file for the specified rotation index, please
	 * note that we generating the index and askign this location will not
	 * promise that it do exists.
	 */
	private File fileAt(int index) {
		// Creates the directory on each lookup if missing; the file itself is not created here.
		File dir = new File(this.directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return new File(dir, this.fileName + index);
	}

	/*
	 * This stream writer will count number of bytes that was written to the
	 * file channel from the starting point so that it can be compared to the
	 * maximum file size to decide additional write before being ready for a
	 * file rotation.
	 */
	final class CountingOutputStream extends OutputStream {

		private BufferedOutputStream out = null;
		/**
		 * Includes the bytes already in the file when the stream was opened.
		 */
		long written = 0L;

		public CountingOutputStream(BufferedOutputStream out, long current) {
			this.out = out;
			this.written = current;
		}

		@Override
		public final void write(int oneByte) throws IOException {
			out.write(oneByte);
			written++;
		}

		@Override
		public final void write(byte[] buffer) throws IOException {
			out.write(buffer);
			written += buffer.length;
		}

		@Override
		public final void write(byte[] buffer, int offset, int length) throws IOException {
			out.write(buffer, offset, length);
			written += length;
		}

		@Override
		public final void flush() throws IOException {
			out.flush();
		}

		@Override
		public final void close() throws IOException {
			out.close();
		}
	}
}
