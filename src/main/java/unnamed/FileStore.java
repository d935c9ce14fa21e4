/*
 * Stores Java-serialized objects in app-private files and checks network connectivity. Reads and
 * writes are synchronized on the class, so only one of them runs at a time. Each one closes the
 * object stream first and then the file stream, using StreamUtils.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 本地存储对象文件读写工具
 */
public class FileStore {
    /**
     * 从文件读取对象
     */

    public static synchronized Object readObjectFromFile(String fileName, Context context) {
        ObjectInputStream ois = null;
        Object obj = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            // Any failure, such as a missing file or a class mismatch, is swallowed and leaves obj
            // null, so a caller can't tell a stored null from an error.
            obj = ois.readObject();

        } catch (Exception e) {

        } finally {
            StreamUtils.closeQuietly(ois);
            StreamUtils.closeQuietly(fis);
        }
        return obj;
    }

    /**
     * 判断是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Both isConnected and a CONNECTED state are required, and any exception during
                // the lookup yields false.
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 写对象到文件
     */
    public static synchronized boolean writeObjectToFile(Object object, String fileName, Context context) {
        boolean succeed = false;
        ObjectOutputStream oos = null;
        OutputStream os = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(os);
            oos.writeObject(object);
            oos.flush();
            // This becomes true only after writeObject and flush both return; an IOException
            // during the later close does not reset it.
            succeed = true;

        } catch (Exception ignored) {

        } finally {
            StreamUtils.closeQuietly(oos);
            StreamUtils.closeQuietly(os);
        }
        return succeed;
    }
}
