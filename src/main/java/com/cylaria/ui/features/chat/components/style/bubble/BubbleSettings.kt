package com.cylaria.ui.features.chat.components.style.bubble

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.FloatPrefDefault8Mapper
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.ShapePreferenceFlow
import com.cylaria.ui.features.chat.screens.aiAvatarUri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// What the message bubbles read, under the names they use for the stored values.

/** The message text (the stored content). */
val ChatMessage.text: String get() = content

/** The text still streaming in, while the message is being written; null once it is complete. */
val ChatMessage.flow: Flow<String>? get() = contentStream

/** The key that keeps a message's drawn content apart from another's. */
val ChatMessage.contentKey: String get() = id

/** "user", "ai", "summary" or "system": who wrote the message. */
val ChatMessage.role: String get() = sender

val PreferencesManager.showThinking: Flow<Boolean>
    get() = dataStore.data.map { it[PreferencesManager.showThinkingProcess] ?: true }
val PreferencesManager.showToolDetails: Flow<Boolean>
    get() = dataStore.data.map { it[booleanPreferencesKey("show_tool_details")] ?: true }
/** "circle" or "square". */
val PreferencesManager.avatarShape: Flow<String>
    get() = flow { dataStore.data.collect(ShapePreferenceFlow(this)) }
val PreferencesManager.avatarCornerRadius: Flow<Float>
    get() = flow { dataStore.data.collect(FloatPrefDefault8Mapper(this)) }

val DisplayPreferencesManager.showProvider: Flow<Boolean> get() = showModelProvider
val DisplayPreferencesManager.profileName: Flow<String?> get() = userName
val DisplayPreferencesManager.showProfileName: Flow<Boolean> get() = showUserName

/**
 * The AI avatar of a character: the one stored under the character card's own appearance prefix,
 * else the global AI avatar. An unknown name gives the global avatar.
 */
suspend fun CharacterCardManager.getAvatarFlowByName(name: String, preferences: PreferencesManager): Flow<String?> {
    val card = findCharacterCardByName(name) ?: return preferences.aiAvatarUri
    val cardKey = stringPreferencesKey(PreferencesManager.characterCardPrefix(card.id) + PreferencesManager.customAiAvatarUri.name)
    return combine(preferences.dataStore.data, preferences.aiAvatarUri) { prefs, global -> prefs[cardKey] ?: global }
}

/** The avatar of the character that wrote [message] (its role name). */
suspend fun CharacterCardManager.getAvatarFlowForMessage(message: ChatMessage, preferences: PreferencesManager): Flow<String?> =
    getAvatarFlowByName(message.roleName, preferences)
