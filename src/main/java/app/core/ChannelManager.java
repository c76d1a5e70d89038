package app.core;

public final class ChannelManager {
  private ChannelList registry = new ChannelList();

  /**
   * This only sets each registered channel's stop flag. It does not flush or close the channel.
   */
  public static void stopChannels() {
    for (Channel2 channel : ServiceRegistry.getInstance().values()) {
      channel.stop();
    }
  }
}
