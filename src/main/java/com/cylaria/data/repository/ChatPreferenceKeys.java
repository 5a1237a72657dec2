package com.cylaria.data.repository;

import androidx.datastore.preferences.core.Preferences;

/** Preference keys used by the chat repository. */
public abstract class ChatPreferenceKeys {

    /** Key under which the id of the current chat is stored. */
    public static final Preferences.Key<String> currentChatId = CurrentChatIdStoreKt.getCurrentChatIdKey();
}
