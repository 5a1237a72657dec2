package com.cylaria.data.migration;

import androidx.datastore.preferences.core.e_2;
import app.core2.PreferenceKeys;

public abstract class MigrationVersionKeys {
    /**
     * Stored under the name version. Renaming the string loses access to values saved earlier.
     */
    public static final e_2 versionKey = PreferenceKeys.preferencesKey("version");
}
