/*
 * Wraps one SharedPreferences file named "pref", opened from the App instance when the class
 * loads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.beusoft.app.App;

public class PrefsUtils {
    private static SharedPreferences prefs = App.getInstance().getSharedPreferences("pref", Context.MODE_PRIVATE);

    public static void putInt(String key, int value) {
        // apply writes asynchronously, so getInt sees the new value at once, but it reaches disk
        // later.
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
