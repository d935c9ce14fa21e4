/*
 * markLimit holds the number of bytes still allowed since the last mark, with Integer.MIN_VALUE
 * meaning no limit. mark sets it, reads and skips count it down, and reset removes it.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an input stream and, after {@link #mark(int)}, only returns up to the mark's read limit
 * of bytes until {@link #reset()} is called.
 */
public class ReadLimitInputStream extends FilterInputStream {
    private int markLimit = Integer.MIN_VALUE;

    public ReadLimitInputStream(InputStream toWrap) {
        super(toWrap);
    }

    /**
     * Returns the requested count capped by the remaining limit, or -1 once the limit is exactly
     * 0. For example, after mark(10) and a 7-byte read, read(buf, 0, 8) asks the wrapped stream
     * for at most 3 bytes.
     */
    private long clampToLimit(long maybeMax) {
        long max = maybeMax;
        if (markLimit == 0) {
            max = -1;
        } else if (markLimit != Integer.MIN_VALUE && max > markLimit) {
            max = markLimit;
        }
        return max;
    }

    private void updateRemaining(long numRead) {
        // End of stream (-1) and the unlimited state leave the counter unchanged.
        if (markLimit == Integer.MIN_VALUE || numRead == -1) {
            return;
        } else {
            markLimit -= numRead;
        }
    }

    @Override
    public int available() throws IOException {
        // While a limit is active, available never reports more than the bytes still allowed.
        return markLimit == Integer.MIN_VALUE ? super.available() : Math.min(markLimit, super
                .available());
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        markLimit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int result = super.read();
        updateRemaining(1);
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int toRead = (int) clampToLimit(byteCount);
        if (toRead == -1) {
            return -1;
        }
        int numRead = super.read(buffer, byteOffset, toRead);
        updateRemaining(numRead);
        return numRead;

    }

    @Override
    public void reset() throws IOException {
        // The wrapped stream's reset runs first, so if it throws, the limit stays in place.
        super.reset();
        this.markLimit = Integer.MIN_VALUE;
    }

    /**
     * Once the limit is spent, this skips nothing and returns 0 without touching the wrapped stream.
     */
    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == -1) {
            return 0;
        }
        long numSkipped = super.skip(byteCount);
        updateRemaining(numSkipped);
        return numSkipped;
    }
}
