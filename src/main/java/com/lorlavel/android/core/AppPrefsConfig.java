/*
 * Declares both preference keys with their default values, the source for AppPrefs.
 */
package com.lorlavel.android.core;

import ds.gendalf.PrefsConfig;

import java.util.HashSet;
import java.util.Set;

@PrefsConfig("AppPrefs")
public interface AppPrefsConfig {

    Set<String> characters = new HashSet<>();
    boolean version2notified = false;
}
