/*
 * Reusable InputStream wrapper drawn from a static pool. obtain takes a pooled instance, or
 * creates one, and points it at the given stream; release clears the stream and the stored
 * exception and returns the instance to the pool. The read methods and skip catch IOException,
 * store it for getException and return -1 or 0. A caller therefore sees an end of stream and must
 * check getException afterwards to tell a failure from a real end.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {

    private static final Queue<PooledInputStream> pool = Util.createQueue(0);
    private InputStream inputStream;
    private IOException exception;

    /**
     * Package-private, so outside callers get instances only through obtain.
     */
    PooledInputStream() {
    }

    public static PooledInputStream obtain(InputStream inputStream) {
        PooledInputStream pooledInputStream;
        synchronized (pool) {
            pooledInputStream = pool.poll();
        }
        if (pooledInputStream == null) {
            pooledInputStream = new PooledInputStream();
        }
        pooledInputStream.setInputStream(inputStream);
        return pooledInputStream;
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    /**
     * After release, obtain can hand this instance to another caller, so the releasing caller must
     * not use it again; release does not close the wrapped stream.
     */
    public void release() {
        exception = null;
        inputStream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * close, mark, reset and available forward directly and let any IOException propagate instead
     * of storing it.
     */
    @Override
    public void close() throws IOException {
        inputStream.close();
    }

    @Override
    public void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return inputStream.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return inputStream.read(buffer);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return inputStream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        inputStream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return inputStream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            return 0L;
        }
    }
}
