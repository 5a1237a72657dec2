package com.cylaria.data.migration;

import androidx.datastore.preferences.core.e_2;
import app.core2.PreferenceKeys;

public abstract class ChatHistoryKeys {
    /**
     * Stored under chat_histories. Changing the name orphans data already saved under it.
     */
    public static final e_2 chatHistoriesKey = PreferenceKeys.preferencesKey("chat_histories");
}
