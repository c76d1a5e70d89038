/*
 * Base for transformers that turn one request entry into another. Subclasses are constructed with
 * configuration properties.
 */
package app.core;

import java.util.Properties;

public abstract class EventTransformer {
  private Properties properties;

  public EventTransformer(Properties properties) {
    this.properties = properties;
  }

  public abstract RequestEntry transform(RequestEntry entry);
}
