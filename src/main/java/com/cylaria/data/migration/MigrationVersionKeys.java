/*
 * Defines the Integer-typed DataStore preferences key "version" in one static field, shared by all
 * code that reads or writes it.
 */
package com.cylaria.data.migration;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class MigrationVersionKeys {
    public static final Preferences.Key<Integer> versionKey = PreferencesKeys.intKey("version");
}
