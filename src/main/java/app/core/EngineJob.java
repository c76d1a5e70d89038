/*
 * Runs one decode job and delivers its outcome on the main thread. start submits the DecodeJob to
 * the source executor and keeps its Future. The job then reports back through onResourceReady or
 * onException, usually from a worker thread: each stores the outcome and posts message 1 or 2 to a
 * shared main-looper Handler. Its MainThreadCallback wraps the resource, reports to the listener
 * under the key and notifies each registered callback not in ignoredCallbacks. addCallback must
 * run on the main thread, and a callback added after delivery gets the stored result at once.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class EngineJob implements DecodeJob.Callback {
    /**
     * One Handler on the main looper is shared by every EngineJob; each message carries its job in
     * obj, so one callback instance serves all jobs.
     */
    private static final Handler MAIN_THREAD_HANDLER;

    /**
     * hasResource and hasException are set only inside handleMessage on the main thread, and
     * addCallback reads them to choose between late delivery and queuing.
     */
    public boolean hasResource;
    private EngineResource<?> engineResource;
    public boolean hasException;
    public DecodeJob decodeJob;
    private Exception exception;
    public boolean isCancelled;
    /**
     * volatile makes the Future written in start visible to threads other than the one that called
     * start.
     */
    public volatile Future<?> future;
    /**
     * Written by onResourceReady, then read on the main thread only after the posted message is
     * handled.
     */
    private Resource<?> mResource;
    public final EngineKey key;
    public final ResponseListener listener;
    /**
     * May be null; callbacks in this set stay in the callbacks list but are skipped in both
     * delivery loops.
     */
    public HashSet ignoredCallbacks;
    private final boolean isCacheable;
    final ExecutorService diskCacheExecutor;
    private final ExecutorService sourceExecutor;
    /**
     * Raw list of RequestCallback2 entries, added to only while neither a resource nor an
     * exception has been delivered.
     */
    public final ArrayList callbacks = new ArrayList();
    private static final JobFactory DEFAULT_FACTORY;
    private final JobFactory engineJobFactory;

    static {
        DEFAULT_FACTORY = new JobFactory();
        // The byte-argument constructor is used because the no-argument one is private.
        MAIN_THREAD_HANDLER = new Handler(Looper.getMainLooper(), new MainThreadCallback((byte) 0));
    }

    private EngineJob(EngineKey key_, ExecutorService diskCacheService, ExecutorService sourceService, boolean isCacheable_, ResponseListener listener_, JobFactory engineJobFactory_) {
        super();
        this.key = key_;
        this.diskCacheExecutor = diskCacheService;
        this.sourceExecutor = sourceService;
        this.isCacheable = isCacheable_;
        this.listener = listener_;
        this.engineJobFactory = engineJobFactory_;
    }

    public EngineJob(EngineKey key_, ExecutorService diskCacheService, ExecutorService sourceService, boolean isCacheable, ResponseListener listener_) {
        this(key_, diskCacheService, sourceService, isCacheable, listener_, EngineJob.DEFAULT_FACTORY);
    }

    @Override
    public final void start(DecodeJob decodeJob_) {
        this.future = this.sourceExecutor.submit(decodeJob_);
    }

    public final void addCallback(RequestCallback2 callback) {
        GeneralUtils.assertOnMainThread();
        // A stored resource is checked before a stored exception; after a successful delivery only
        // the resource branch can apply.
        if(this.hasResource) {
            callback.onResponse(this.engineResource);
            return;
        }

        if(this.hasException) {
            callback.onError(this.exception);
            return;
        }

        // Queued callbacks are notified later by MainThreadCallback once the result message is
        // handled.
        this.callbacks.add(callback);
    }

    @Override
    public final void onResourceReady(Resource<?> resource) {
        this.mResource = resource;
        // Message what 1 marks a ready resource; the job itself travels as obj so the shared
        // handler knows which job to update.
        MAIN_THREAD_HANDLER.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public final void onException(Exception exception) {
        this.exception = exception;
        MAIN_THREAD_HANDLER.obtainMessage(2, this).sendToTarget();
    }

    static final class JobFactory {
        JobFactory() {
            super();
        }
    }

    // Delivers results to the callbacks on the main thread: message 1 for a ready resource, 2 for an exception.
    static final class MainThreadCallback implements Handler.Callback {

        private MainThreadCallback() {
            super();
        }

        @Override
        public final boolean handleMessage(Message message) {
            // Returning false for any other what value leaves the message unhandled by this
            // callback.
            if(1 != message.what && 2 != message.what) {
                return false;
            }

            Object engineJob = message.obj;
            if(1 == message.what) {
                // A cancelled job recycles the raw resource and tells neither the listener nor any
                // callback.
                if(((EngineJob)engineJob).isCancelled) {
                    ((EngineJob)engineJob).mResource.recycle();
                } else {
                    // A resource arriving with no callbacks is treated as a broken state and
                    // throws.
                    if(((EngineJob)engineJob).callbacks.isEmpty()) {
                        throw new IllegalStateException("Received a resource without any callbacks to notify");
                    }

                    ((EngineJob)engineJob).engineResource = new EngineResource<>(((EngineJob)engineJob).mResource, ((EngineJob)engineJob).isCacheable);
                    ((EngineJob)engineJob).hasResource = true;
                    ((EngineJob)engineJob).engineResource.acquire();

                    ((EngineJob)engineJob).listener.onRequestCompleted(((EngineJob)engineJob).key, ((EngineJob)engineJob).engineResource);

                    // Reference counting: the first acquire holds the resource across the listener
                    // call and this loop, each delivered callback gets its own acquire, and the
                    // release after the loop drops the first. With two callbacks, one ignored, the
                    // count goes 1, 2, then back to 1.
                    Iterator cbs = ((EngineJob)engineJob).callbacks.iterator();
                    while(cbs.hasNext()) {
                        RequestCallback2 callback = (RequestCallback2)cbs.next();
                        if ((((EngineJob)engineJob).ignoredCallbacks != null  && ((EngineJob)engineJob).ignoredCallbacks.contains(callback))) {
                            // callback is ignored
                        } else {
                            ((EngineJob)engineJob).engineResource.acquire();
                            callback.onResponse(((EngineJob)engineJob).engineResource);
                        }
                    }
                    ((EngineJob)engineJob).engineResource.release();
                }
            } else if(!((EngineJob)engineJob).isCancelled) {
                // For message 2 a cancelled job drops the exception silently and still returns
                // true.
                if(((EngineJob)engineJob).callbacks.isEmpty()) {
                    throw new IllegalStateException("Received an exception without any callbacks to notify");
                }

                ((EngineJob)engineJob).hasException = true;

                ((EngineJob)engineJob).listener.onRequestCompleted(((EngineJob)engineJob).key, null);

                // The listener has already been told with a null resource; each non-ignored
                // callback now receives the stored exception.
                Iterator cbs = ((EngineJob)engineJob).callbacks.iterator();
                while(cbs.hasNext()) {
                    RequestCallback2 callback = (RequestCallback2)cbs.next();
                    if((((EngineJob)engineJob).ignoredCallbacks != null && ((EngineJob)engineJob).ignoredCallbacks.contains(callback))) {
                        // callback is ignored
                    } else {
                        callback.onError(((EngineJob)engineJob).exception);
                    }
                }
            }

            return true;
        }

        /**
         * Package-visible constructor so the static initializer can create the handler callback.
         */
        MainThreadCallback(byte b) {
            this();
        }
    }
}
