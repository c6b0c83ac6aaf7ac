/*
 * Typed access to the private preferences file "app_prefs", which holds a string set of characters
 * and one boolean flag. with() opens the file and one Editor per instance, and every setter writes
 * through that Editor. Setters call apply(), so writes are asynchronous, and they return this for
 * chaining. KEYS maps each key name to its value type.
 */
package com.lorlavel.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AppPrefs {

    public static final String KEY_CHARACTERS = "characters";
    public static final String KEY_VERSION2NOTIFIED = "version2notified";
    /**
     * Filled by the static block with the same two key names that the accessors use.
     */
    public static final Map<String, Class> KEYS = new HashMap<>();

    static {
        KEYS.put("characters", Set.class);
        KEYS.put("version2notified", boolean.class);
    }

    private SharedPreferences prefs;
    /**
     * Shared by the setters, applyDefaults and clearAll, so pending edits from any of them go out
     * together on the next apply or commit.
     */
    private SharedPreferences.Editor edit;

    private AppPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
        edit = prefs.edit();
    }

    public static AppPrefs with(Context ctx) {
        return new AppPrefs(ctx);
    }

    public final Set<java.lang.String> getCharacters() {
        // Returns null, not an empty set, when the key has never been written.
        return prefs.getStringSet("characters", null);
    }

    public final AppPrefs setCharacters(Set<java.lang.String> value) {
        edit.putStringSet("characters", value);
        edit.apply();
        return this;
    }

    public final boolean containsCharacters() {
        return prefs.contains("characters");
    }

    public final boolean isVersion2notified() {
        return prefs.getBoolean("version2notified", false);
    }

    public final AppPrefs setVersion2notified(boolean value) {
        edit.putBoolean("version2notified", value);
        edit.apply();
        return this;
    }

    public final boolean containsVersion2notified() {
        return prefs.contains("version2notified");
    }

    /**
     * Writes synchronously on the calling thread. The boolean success result from commit is
     * discarded.
     */
    public final void commit() {
        edit.commit();
    }

    public final Map<java.lang.String, ?> getAll() {
        return prefs.getAll();
    }

    public final AppPrefs clearAll() {
        // Clears both keys and commits synchronously, so callers read an empty file as soon as
        // this returns.
        edit.clear();
        edit.commit();
        return this;
    }

    public final void applyDefaults() {
        // Writes false only when the key is absent, so an existing true value survives. The
        // characters key gets no default, so getCharacters can still return null.
        if (!containsVersion2notified()) {
            edit.putBoolean("version2notified", false);
        }
        edit.apply();
    }

    public final SharedPreferences getPrefs() {
        return prefs;
    }

    public final String getFileName() {
        return "app_prefs";
    }
}
