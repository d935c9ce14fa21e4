/*
 * Writes error-level Android log lines only when enabled, which is off until setEnabled(true) is
 * called.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static boolean enabled = false;

    public static void logError(String message) {
        logError("绝对佳联", message);
    }

    public static void logError(String tag, String message) {
        // A null tag falls back to the default tag used by the one-argument overload, and a null
        // message is dropped.
        tag = tag == null ? "绝对佳联" : tag;
        if (!enabled) {
            return;
        }
        if (message == null) {
            return;
        }
        Log.e(tag, message);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
