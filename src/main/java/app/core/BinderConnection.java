/*
 * Collects service binders handed over by the platform: each onServiceConnected call appends the
 * IBinder to an unbounded blocking queue, where another thread can wait for it. This class never
 * changes the connected flag, and a disconnect does nothing.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection
{
    public boolean        connected = false;
    public final          LinkedBlockingQueue binders   = new LinkedBlockingQueue();

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        this.binders.add(iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
    }
}
