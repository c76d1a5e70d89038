/*
 * Holds one logger's settings: the context name, the channel and decorator name lists, the level
 * and an async flag that defaults to true. clone copies both lists so that changes to a copy's
 * lists leave the original's lists alone.
 */
package app.core;

import java.util.ArrayList;

public final class LoggerConfig implements Cloneable {
  public String context = null;
  public ArrayList channels = new ArrayList();
  public ArrayList decorators = new ArrayList();

  /**
   * This stays null when no level was configured.
   */
  public LogLevel level;
  public boolean async = true;

  @Override
  protected final Object clone() {
    LoggerConfig cloneLoggerConfig = null;
    try {
      cloneLoggerConfig = (LoggerConfig)super.clone();
      // Each list is copied shallowly. A null list stays null in the copy because super.clone
      // already copied the reference.
      if (channels != null) {
        cloneLoggerConfig.channels = new ArrayList(channels);
      }
      if (decorators != null) {
        cloneLoggerConfig.decorators = new ArrayList(decorators);
      }
    } catch (CloneNotSupportedException e) {
      //This can't happen
    }
    return cloneLoggerConfig;
  }
}
