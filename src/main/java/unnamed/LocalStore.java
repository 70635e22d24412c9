package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key-value store (user, miner, addresses, coins, history, settings), kept across
 * restarts in shared preferences.
 */
public class LocalStore {

    public final SharedPreferences preferences;

    public LocalStore(Context context) {
        preferences = context.getSharedPreferences("unicorn_store", Context.MODE_PRIVATE);
    }

    public static LocalStore getInstance(Context context) {
        return new LocalStore(context);
    }

    /**
     * null when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
