package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Channel2 {
  public String channelName;
  /**
   * stop() and start() only toggle this flag. AtomicBoolean makes the change visible to other
   * threads.
   */
  AtomicBoolean stopped = new AtomicBoolean(false);

  public Channel2(String channelName) {
    this.channelName = channelName;
  }

  public abstract void open();

  public abstract int deliver(ServiceResponse response);

  public abstract int handleError(Exception ex);

  public abstract void close();

  public abstract void flush();

  public abstract ServiceRequest createSession();

  public void stop() {
    stopped.set(true);
  }

  public void start() {
    stopped.set(false);
  }
}
