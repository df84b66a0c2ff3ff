/*
 * Reads and writes boolean flags in one private SharedPreferences file, reached through a shared
 * instance.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;
    private static SharedPreferences prefs;

    public static PreferenceStore getInstance(Context parent) {
        if (instance == null) {
            instance = new PreferenceStore();
            // The preferences file is bound on the first getInstance call; later calls ignore the
            // context they pass.
            prefs = parent.getSharedPreferences("com.melneria.np.np_apps", Context.MODE_PRIVATE);
        }
        return (instance);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return (prefs.getBoolean(name, defaultValue));
    }

    public void putBoolean(String name, boolean value) {
        // commit writes synchronously, so the value is stored by the time putBoolean returns.
        prefs.edit().putBoolean(name, value).commit();
    }
}
