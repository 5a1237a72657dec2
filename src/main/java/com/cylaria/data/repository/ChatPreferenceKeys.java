package com.cylaria.data.repository;

import androidx.datastore.preferences.core.e_2;

import app.core2.PreferenceKeys;

/** Preference keys used by the chat repository. */
public abstract class ChatPreferenceKeys {

    /** Key under which the id of the current chat is stored. */
    public static final e_2 currentChatId = PreferenceKeys.preferenceKey("current_chat_id");
}
