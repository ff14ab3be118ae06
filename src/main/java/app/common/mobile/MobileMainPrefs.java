package app.common.mobile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (the Facebook login state, key and cookies), kept in one
 * SharedPreferences file.
 */
public final class MobileMainPrefs {

    private static MobileMainPrefs mobileMainPrefs;

    private final SharedPreferences preferences;

    private MobileMainPrefs(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences("MobileMainPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized MobileMainPrefs getInstance(Context context) {
        if (mobileMainPrefs == null) {
            mobileMainPrefs = new MobileMainPrefs(context);
        }
        return mobileMainPrefs;
    }

    /**
     * Returns false when the key was never stored.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Returns "" when the key was never stored, so a header or body value built from it is never
     * null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
