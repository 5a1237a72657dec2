/*
 * Defines the String-typed DataStore preferences key "chat_histories" in one static field, so
 * every reader and writer of that entry uses the same key.
 */
package com.cylaria.data.migration;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class ChatHistoryKeys {
    public static final Preferences.Key<String> chatHistoriesKey = PreferencesKeys.stringKey("chat_histories");
}
