/*
 * Compiles each regex on its first request and serves the Pattern from a map capped at 100 entries
 * after that. Compiling runs outside the lock, so two threads may compile the same regex, and the
 * later put wins.
 */
package app.regex;

import java.util.regex.Pattern;

public final class PatternCache {
  public final LruCache<String, Pattern> cache = new LruCache<>();

  public final Pattern getPattern(String regex) {
    Object cached;
    // get reorders entries in the access-ordered map, so it takes the same lock as the
    // synchronized put.
    synchronized (cache) {
      cached = cache.map.get(regex);
    }
    Pattern pattern = (Pattern) cached;
    if (pattern == null) {
      pattern = Pattern.compile(regex);
      cache.put(regex, pattern);
    }
    return pattern;
  }

  public static final class LruCache<K, V> {
    public final int maxSize = 100;
    public final SizeLimitedLruMap map;
    public LruCache() {
      // A capacity of 134 with load factor 0.75 gives a resize threshold of 100.5, so the 100
      // allowed entries fit without rehashing.
      this.map = new SizeLimitedLruMap(this, 134);
    }
    public synchronized final void put(Object k, Pattern v) {
      map.put(k, v);
    }
  }
}
