/*
 * Settings and backing map for an expiring cache: one minute and 10 entries by default, or a given
 * timeout with 1024 entries.
 */
package app.core;

public final class ExpiringCache {

  private final long timeoutMillis;
  private final int maxSize;
  private final ArrayBackedMap<String, Long> cache;

  public ExpiringCache() {
    this.timeoutMillis = 60000L;
    this.maxSize = 10;
    this.cache = new ArrayBackedMap<>((byte) 0);
  }

  public ExpiringCache(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
    this.maxSize = 1024;
    this.cache = new ArrayBackedMap<>();
  }
}
