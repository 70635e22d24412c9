/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package unnamed;

import android.util.Log;

public final class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
