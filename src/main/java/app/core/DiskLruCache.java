/*
 * Keeps up to valueCount files for each string key in one folder, bounded by maxSize bytes, and
 * evicts the least recently used entries first. open replays the journal to rebuild the entries
 * and the size, after which each edit, commit, read and removal appends one line. A writer gets an
 * Editor from edit and writes to the dirty .tmp files; commit renames them to the clean files, and
 * an abort deletes them. get, edit, remove, close and the completion of edits synchronize on the
 * cache. CacheTrimTask is submitted to a single background thread once the size or the count of
 * redundant lines passes its limit.
 */
package app.core;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Cache of files in one folder, up to a total byte size, least recently used first out. A journal
 * records each entry's edits (DIRTY), commits (CLEAN with the value lengths), reads (READ) and
 * removals (REMOVE); it is rebuilt when redundant lines pile up.
 */
final class DiskLruCache {
    /**
     * The journal header is five lines: MAGIC, VERSION_1, the app version, the value count and a
     * blank line. readJournal rejects a journal unless all five match.
     */
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TEMP = "journal.tmp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    private static final Charset US_ASCII = Charset.forName("US-ASCII");
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the lengths of the committed values, in bytes; it is compared with maxSize after each
     * commit and in trimToSize.
     */
    private long size;
    /**
     * Append writer on the journal. A null writer means the cache is closed, which checkNotClosed
     * turns into IllegalStateException.
     */
    Writer writer;
    /**
     * Access-ordered (third argument true), so each get moves an entry to the end and iteration
     * starts at the least recently used entry, which trimToSize evicts first.
     */
    final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Journal lines beyond the one line per entry that a rebuilt journal would hold.
     */
    int redundantOpCount;
    /**
     * No core thread and at most one worker, which ends after 60 idle seconds; with the unbounded
     * queue, submitted cleanups run one after another and never at the same time.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final CacheTrimTask cleanupCallable = new CacheTrimTask(this);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in the folder, reading its journal; a journal that can't be read, or that
     * another app version wrote, starts the cache empty.
     */
    static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                // Append mode keeps the lines already read, and new operations follow them.
                cache.writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), US_ASCII));
                return cache;
            } catch (IOException journalIsCorrupt) {
                // The writer is still null on this path, so close returns at once; delete then
                // removes every file in the folder, and a fresh instance drops whatever entries
                // were read.
                cache.delete();
                cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
            }
        }
        // Reached when there is no journal or after a corrupt one. entries is empty here, so
        // rebuildJournal writes a journal that holds only the header.
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        CharsetHolder reader = new CharsetHolder(new FileInputStream(journalFile), US_ASCII);
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version) || !Integer.toString(appVersion).equals(appVersionString)
                    || !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", " + valueCountString
                        + ", " + blank + "]");
            }
            // Every line read is counted, READ and repeated lines included. The loop ends when
            // reading throws EOFException; any other IOException reaches open, which then starts
            // the cache empty.
            int lineCount = 0;
            while (true) {
                try {
                    readJournalLine(reader.readLine());
                    lineCount++;
                } catch (EOFException endOfJournal) {
                    break;
                }
            }
            // Example with one value per entry: the lines DIRTY a, CLEAN a 5, READ a give
            // lineCount 3 and one entry, so redundantOpCount starts at 2.
            redundantOpCount = lineCount - entries.size();
        } finally {
            reader.close();
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // A REMOVE line drops the key and creates no entry.
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            entries.remove(key);
            return;
        }
        // Because the map is access-ordered, this get also moves the key to the most recent end,
        // so READ lines replay the recency order.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        }
        // With valueCount 2, a line such as CLEAN k 10 20 has four parts and sets lengths 10 and
        // 20. A CLEAN line with any other count of numbers falls to the last check and fails.
        if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.currentEditor = null;
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = Long.parseLong(parts[2 + i]);
            }
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            // A DIRTY line with no later CLEAN or REMOVE leaves the editor set, and processJournal
            // treats that as an interrupted edit.
            entry.currentEditor = new Editor(entry);
        } else if (!(parts[0].equals(READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Adds up the size of the clean entries and drops the entries that were left in edit. */
    private void processJournal() {
        // Drops any journal.tmp left behind by an interrupted rebuild.
        journalFileTmp.delete();
        for (Iterator<Entry> i = entries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.lengths[t];
                }
            } else {
                // An interrupted edit is discarded: its clean and dirty files are deleted and the
                // entry is removed without being added to size.
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    entry.getCleanFile(t).delete();
                    entry.getDirtyFile(t).delete();
                }
                i.remove();
            }
        }
    }

    /** Writes a new journal with one line per entry, in place of the current one. */
    synchronized void rebuildJournal() throws IOException {
        if (writer != null) {
            writer.close();
        }
        // The new journal is written to journal.tmp first, so the current journal stays whole
        // while the entries are written.
        Writer journal = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), US_ASCII));
        try {
            journal.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : entries.values()) {
                // Entries that are being edited are written as DIRTY, so they are discarded as
                // interrupted edits if the cache is opened again before they complete.
                journal.write(entry.currentEditor != null ? DIRTY + ' ' + entry.key + '\n'
                        : CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
            }
        } finally {
            journal.close();
        }
        // The old journal becomes journal.bkp before the swap and is deleted only after
        // journal.tmp has become the journal.
        if (journalFile.exists() && !journalFile.renameTo(new File(directory, "journal.bkp"))) {
            throw new IOException("Unable to rename the journal");
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("Unable to rename the new journal");
        }
        new File(directory, "journal.bkp").delete();
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), US_ASCII));
    }

    /** The file of the entry's value, or null when the entry is not in the cache. */
    synchronized File get(String key, int index) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        // An entry that exists but has never been committed (readable false) counts as absent.
        if (entry == null || !entry.readable) {
            return null;
        }
        // Each read adds one redundant line; the get above has already marked the entry as most
        // recently used.
        redundantOpCount++;
        writer.append(READ + ' ' + key + '\n');
        if (journalRebuildRequired()) {
            executor.submit(cleanupCallable);
        }
        // Always the clean file, key.index, never a dirty file that is still being written.
        return entry.getCleanFile(index);
    }

    /** An editor of the entry, or null while another edit of it is in progress. */
    synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        if (entry == null) {
            // A new key gets an entry at once, but it stays unreadable until a commit, so get
            // keeps returning null for it.
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            // Only one editor per entry at a time.
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        writer.write(DIRTY + ' ' + key + '\n');
        // DIRTY is flushed at once, so an edit cut off by a crash shows in the journal, and
        // processJournal deletes its files on the next open.
        writer.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // currentEditor is set to null when an edit completes, so a second commit or abort through
        // the same editor throws IllegalStateException.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (!success || !dirty.exists()) {
                dirty.delete();
                // Once a value fails, success stays false, so every later value's dirty file is
                // deleted too; earlier values have already been moved into place.
                success = false;
                continue;
            }
            File clean = entry.getCleanFile(i);
            // The old clean file is deleted so that the dirty file can take its name.
            clean.delete();
            dirty.renameTo(clean);
            long oldLength = entry.lengths[i];
            entry.lengths[i] = clean.length();
            // Example: an old length of 100 and a new one of 40 lower size by 60.
            size = size - oldLength + entry.lengths[i];
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // Non-short-circuit OR: an entry committed before stays readable and is written as CLEAN
        // even when this edit failed, while a new entry whose first edit failed is dropped with a
        // REMOVE line.
        if (entry.readable | success) {
            entry.readable = true;
            writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
        } else {
            entries.remove(entry.key);
            writer.write(REMOVE + ' ' + entry.key + '\n');
        }
        writer.flush();
        if (size > maxSize || journalRebuildRequired()) {
            executor.submit(cleanupCallable);
        }
    }

    private boolean journalRebuildRequired() {
        // Example: 2500 redundant lines with 3000 entries do not trigger a rebuild, but 2500 with
        // 1000 entries do.
        return redundantOpCount >= 2000 && redundantOpCount >= entries.size();
    }

    synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        // Missing entries and entries under edit are left alone, and false tells the caller
        // nothing was removed.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            // Missing files are accepted. A file that exists but won't delete throws before the
            // REMOVE line is written.
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        writer.append(REMOVE + ' ' + key + '\n');
        entries.remove(key);
        if (journalRebuildRequired()) {
            executor.submit(cleanupCallable);
        }
        return true;
    }

    /** Removes the least recently used entries until the cache is within its size. */
    void trimToSize() throws IOException {
        while (size > maxSize) {
            // The first entry in access order is the least recently used one.
            Map.Entry<String, Entry> toEvict = entries.entrySet().iterator().next();
            remove(toEvict.getKey());
        }
    }

    synchronized void close() throws IOException {
        if (writer == null) {
            return;
        }
        // Iterates over a copy because completeEdit with false can remove entries from the map
        // during the loop.
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.currentEditor != null) {
                // Each unfinished edit is aborted: its dirty files are deleted and entries never
                // committed are removed.
                completeEdit(entry.currentEditor, false);
            }
        }
        trimToSize();
        writer.close();
        // After this, further close calls return at once, and get, edit and remove throw
        // IllegalStateException.
        writer = null;
    }

    private void delete() throws IOException {
        close();
        File[] files = directory.listFiles();
        // listFiles returns null when the folder can't be listed.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void checkNotClosed() {
        if (writer == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Writes the values of one entry: the files are committed together, or not at all. */
    final class Editor {
        private final Entry entry;
        /**
         * Set only after completeEdit returns from a commit.
         */
        private boolean committed;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        File getFile(int index) {
            synchronized (DiskLruCache.this) {
                // An editor whose edit has completed, or was replaced, can no longer hand out
                // files.
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                // Writes go to the dirty file until commit renames it to the clean one.
                return entry.getDirtyFile(index);
            }
        }

        void commit() throws IOException {
            completeEdit(this, true);
            committed = true;
        }

        void abortUnlessCommitted() {
            // After a successful commit this does nothing, so it can be called on every path once
            // writing ends.
            if (!committed) {
                try {
                    completeEdit(this, false);
                } catch (IOException ignored) {
                    // The entry stays dirty until the journal is read again.
                }
            }
        }
    }

    private final class Entry {
        private final String key;
        /**
         * One length per value index, set from CLEAN lines or from completed commits.
         */
        private final long[] lengths;
        private boolean readable;
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        String getLengths() {
            StringBuilder result = new StringBuilder();
            // Lengths 10 and 20 give " 10 20"; the leading space lets the text follow the key
            // directly in a CLEAN line.
            for (long size : lengths) {
                result.append(' ').append(size);
            }
            return result.toString();
        }

        File getCleanFile(int i) {
            // For key abc and index 1 the clean file is abc.1 and the dirty file is abc.1.tmp.
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
