/*
 * Stops every channel in the shared registry by setting each one's stop flag.
 */
package app.core;

public final class ChannelManager {
  private ServiceRegistry registry = ServiceRegistry.getInstance();

  public static void stopChannels() {
    for (Channel2 channel : ServiceRegistry.getInstance().getAll()) {
      channel.stop();
    }
  }
}
