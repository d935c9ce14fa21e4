package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream whose available method returns the larger of
 * the bytes still expected and the bytes actually available,
 * and that throws an IOException if the stream ends before
 * the expected length has been read.
 */
public final class ExactLengthInputStream extends FilterInputStream {
    private final long expectedLength;
    private int bytesRead;

    public static InputStream wrap(InputStream in, long expectedLength) {
        return new ExactLengthInputStream(in, expectedLength);
    }

    ExactLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Reports the bytes still expected even when the wrapped stream has fewer ready; e.g. expected
     * 100, read 40, in.available() 10 gives 60.
     */
    public synchronized int available() throws IOException {
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    /**
     * End of stream (-1) before expectedLength bytes were counted raises IOException; -1 after
     * that is passed through unchanged.
     */
    private int countBytes(int bytes) throws IOException {
        if (bytes >= 0) {
            bytesRead += bytes;
        } else {
            if (expectedLength - bytesRead > 0) {
                throw new IOException("Failed to read all expected data"
                        + ", expected: " + expectedLength
                        + ", but read: " + bytesRead);
            }
        }
        return bytes;
    }

    public synchronized int read() throws IOException {
        return countBytes(super.read());
    }

    /**
     * Delegates to the counting overload so array reads are tallied too.
     */
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        return countBytes(super.read(buffer, offset, count));
    }
}
