package app.core;

public final class DelegateHolder {

  public final RemoteDelegate delegate;

  public DelegateHolder(RemoteDelegate delegate) {
    // Fails at construction so delegate is never null afterwards.
    if (delegate == null) {
      throw new NullPointerException("null reference");
    }
    this.delegate = delegate;
  }
}
