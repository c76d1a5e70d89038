package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Recycles resources on the main thread without nesting. A recycle requested while another is in
 * progress is posted to the main-looper handler as message 1, and MessageHandlerCallback runs it
 * later.
 */
final class MainThreadRunner {
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback());
    private boolean running;

    final public void run(Resource<?> resource) {
        GeneralUtils.assertOnMainThread();
        // running is touched only on the main thread, which the assert enforces, so no lock guards
        // it.
        if (!running) {
            running = true;
            resource.recycle();
            running = false;
        } else
            // Already recycling: defer to the main looper to avoid re-entrance
            handler.obtainMessage(1, resource).sendToTarget();
    }

    static final class MessageHandlerCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            if (message.what == 1) {
                ((Resource) message.obj).recycle();
                return true;
            }
            // Messages with any other what value are left to other handlers by returning false.
            return false;
        }
    }
}
