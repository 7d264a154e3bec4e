/*
 * Access-ordered LinkedHashMap that drops the least recently used entry after an insert once the
 * size exceeds the owning cache's maxSize. For example, the 101st distinct key evicts one entry.
 */
package app.regex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SizeLimitedLruMap extends LinkedHashMap<Object, Object> {
  public final PatternCache.LruCache config;
  public SizeLimitedLruMap(PatternCache.LruCache config, int initialCapacity) {
    super(initialCapacity, 0.75F, true);
    this.config = config;
  }

  @Override
  public final boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
    return size() > this.config.maxSize;
  }
}
