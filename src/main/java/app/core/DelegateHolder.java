/*
 * Wraps a map delegate and rejects a null one at construction with a NullPointerException.
 */
package app.core;

public final class DelegateHolder {

  public final MapDelegate delegate;

  public DelegateHolder(MapDelegate delegate) {
    if (delegate == null) {
      throw new NullPointerException("null reference");
    }
    this.delegate = delegate;
  }
}
