/*
 * Process-wide pool of 64 KB byte arrays, shared through getInstance. getBytes reuses a pooled
 * array or allocates a new one. returnToPool keeps only arrays of exactly 64 KB, and at most 32 of
 * them (2 MB); both methods synchronize on the queue.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import android.util.Log;

import java.util.Queue;

public final class ByteArrayPool {
  private static final ByteArrayPool INSTANCE = new ByteArrayPool();

  // 64kb.
  private static final int MAX_SIZE = 64 * 1024;

  // 32 * 64kb = 2mb.
  private static final int MAX_BUFFER_COUNT = 32;

  private final Queue<byte[]> bufferPool = Util.createQueue(0);

  private ByteArrayPool(){}

  public static ByteArrayPool getInstance() {
    return INSTANCE;
  }

  public boolean returnToPool(byte[] buffer) {
    boolean isReturned = false;
    // Arrays of any other length are refused and false is returned, so the pool only ever holds 64
    // KB arrays.
    if (buffer.length == MAX_SIZE) {
      synchronized (bufferPool) {
        if (bufferPool.size() < MAX_BUFFER_COUNT) {
          isReturned = true;
          bufferPool.offer(buffer);
        }
      }
    }

    return isReturned;
  }

  public byte[] getBytes() {
    byte[] buffer;
    synchronized (bufferPool) {
      buffer = bufferPool.poll();
    }

    if (buffer == null) {
      buffer = new byte[MAX_SIZE];
      if (Log.isLoggable("ByteArrayPool", Log.DEBUG)) {
        Log.d("ByteArrayPool", "Created temp bytes");
      }
    }

    return buffer;
  }
}
