/*
 * Drains a connection queue on a worker thread, running each polled operation against one service
 * until poll returns null. When draining ends, it removes its channel id from the shared registry.
 */
package app.core;

public final class ChannelDispatchTask implements Runnable {
  private ChannelManager dispatcher;
  private DirectExpressService channel;
  private ConnectionSource queue;
  private String channelId;

  public ChannelDispatchTask(ChannelManager dispatcher, DirectExpressService channel, ConnectionSource queue, String channelId) {
    this.dispatcher = dispatcher;
    this.channel = channel;
    this.queue = queue;
    this.channelId = channelId;
  }

  @Override
  public final void run() {
    try {
      // The first polled operation runs before any null test, and later ones are checked only
      // after each is polled.
      Operation operation = queue.poll();
      do {
        operation.execute(channel);
        operation = queue.poll();
      } while (operation != null);
    } finally {
      // Runs on normal exit and when an operation throws, so the registry entry is removed in both
      // cases.
      ServiceRegistry.getInstance().remove(channelId);
    }
  }
}
