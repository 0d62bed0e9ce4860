// Stand-in for Tray (net.grandcentrix.tray.AppPreferences), which no reachable registry serves: the app's
// one preference store, kept in Android's SharedPreferences. Every instance, in every process of the app,
// reads and writes the same file, so a value put through one instance is read through any other.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static final String FILE_NAME = "tray_app_preferences";
    private static final String VERSION_KEY = "tray_app_preferences_version";
    private static final int VERSION = 1;

    private final Context context;

    public AppPreferences(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        int stored = prefs.getInt(VERSION_KEY, 0);
        if (stored == 0) {
            prefs.edit().putInt(VERSION_KEY, VERSION).commit();
        } else if (stored < VERSION) {
            onUpgrade(stored, VERSION);
            prefs.edit().putInt(VERSION_KEY, VERSION).commit();
        } else if (stored > VERSION) {
            onDowngrade(stored, VERSION);
            prefs.edit().putInt(VERSION_KEY, VERSION).commit();
        }
    }

    /**
     * Opened for each access in multi-process mode, so a value committed by the app's other process is
     * seen here.
     */
    @SuppressWarnings("deprecation")
    private SharedPreferences prefs() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public boolean put(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean put(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean put(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean put(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        Object value = prefs().getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) return ((Number) value).floatValue();
        if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public boolean remove(String key) {
        return prefs().edit().remove(key).commit();
    }

    /** Removes every value (the store's version mark stays). */
    public boolean wipe() {
        return prefs().edit().clear().putInt(VERSION_KEY, VERSION).commit();
    }

    /** Called once when the stored version is older than this store's. */
    protected void onUpgrade(int oldVersion, int newVersion) {
    }

    /** Called once when the stored version is newer than this store's. */
    protected void onDowngrade(int oldVersion, int newVersion) {
    }
}
