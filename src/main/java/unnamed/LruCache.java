package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
  /**
   * Access-order LinkedHashMap: get and put move an entry to the tail, so the head is always the
   * least recently used.
   */
  private final LinkedHashMap<T, Y> cache = new LinkedHashMap<T, Y>(100, 0.75f, true);
  private final int initialMaxSize;
  private int maxSize;
  private int currentSize = 0;

  /**
   * Constructor for LruCache.
   *
   * @param maxSize The maximum sum of the sizes of the items in the cache.
   */
  public LruCache(int maxSize) {
    this.initialMaxSize = maxSize;
    this.maxSize = maxSize;
  }

  /**
   * Returns the sum of the sizes of all the items currently in the cache.
   */
  public int getCurrentSize() {
    return currentSize;
  }

  /**
   * A callback method that is called when an item is evicted from the cache. Can be overridden to
   * perform arbitrary actions when specific items are evicted from the cache.
   *
   * @param key The key of the element being evicted.
   * @param item The evicted element.
   */
  protected void onItemEvicted(T key, Y item) {
    // optional override
  }

  /**
   * Returns the size of the given item. Defaults to 1.
   *
   * @param item The item whose size should be returned.
   */
  protected int getSize(Y item) {
    return 1;
  }

  public Y get(T key) {
    return cache.get(key);
  }

  /**
   * An item whose size is at least maxSize is never stored: it is reported through onItemEvicted
   * right away and null is returned. Replacing a key adds the new size and subtracts the old one
   * before evicting.
   */
  public Y put(T key, Y item) {
    final int itemSize = getSize(item);
    if (itemSize >= maxSize) {
      onItemEvicted(key, item);
      return null;
    }

    final Y result = cache.put(key, item);
    if (item != null) {
      currentSize += getSize(item);
    }
    if (result != null) {
      currentSize -= getSize(result);
    }

    evict();
    return result;
  }

  /**
   * Returns the item evicted from the cache or null if no item was removed.
   */
  public Y remove(T key) {
    final Y value = cache.remove(key);
    if (value != null) {
      currentSize -= getSize(value);
    }
    return value;
  }

  /**
   * Clear all items in the cache.
   */
  public void clear() {
    evict(0);
  }

  private void evict() {
    evict(maxSize);
  }

  /**
   * Drops least recently used entries from the head until currentSize is at most size; e.g. size 0
   * empties the cache, calling onItemEvicted for each.
   */
  protected void evict(int size) {
    while (currentSize > size) {
      Map.Entry<T, Y> last = cache.entrySet().iterator().next();
      final Y value = last.getValue();
      currentSize -= getSize(value);
      final T key = last.getKey();
      cache.remove(key);
      onItemEvicted(key, value);
    }
  }
}
