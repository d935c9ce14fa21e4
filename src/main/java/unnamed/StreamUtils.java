/*
 * Closes a stream, ignoring null and swallowing any IOException from close.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    public static void closeQuietly(Closeable io) {
        try {
            if (io != null) {
                io.close();
            }
        } catch (IOException ignored) {

        }
    }
}
