package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Waifu-mode settings (DataStore "waifu_settings"): whether replies are split into separate
 * messages sent one after another, the typing delay per character, punctuation removal,
 * emoticons and selfies. A character card can keep its own copy of these values under
 * [characterKeyPrefix], applied again when the card becomes active.
 */
class WaifuPreferences(val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.waifuDataStore

    val enableWaifuMode: Flow<Boolean> = dataStore.data.map { it[IS_ENABLED_KEY] ?: false }

    /** Milliseconds of delay per character of a sent sentence. */
    val charDelay: Flow<Int> = flow { dataStore.data.collect(DelayMillisFlow(this)) }

    val removePunctuation: Flow<Boolean> = dataStore.data.map { it[removePunctuationKey] ?: false }

    val enableEmoticons: Flow<Boolean> = dataStore.data.map { it[ENABLE_EMOTICONS_KEY] ?: false }

    val enableSelfie: Flow<Boolean> = dataStore.data.map { it[selfieEnabledKey] ?: false }

    /** Appearance prompt used when the model takes a selfie. */
    val selfiePrompt: Flow<String> = dataStore.data.map { it[promptKey] ?: "" }

    suspend fun saveWaifuMode(enabled: Boolean) {
        dataStore.edit(SetBooleanPreferenceLambda(enabled))
    }

    suspend fun saveCharDelay(delayMs: Int) {
        dataStore.edit(DelayedEditAction(delayMs))
    }

    suspend fun saveRemovePunctuation(remove: Boolean) {
        dataStore.edit(RemovePunctuationEditor(remove))
    }

    suspend fun saveEnableEmoticons(enabled: Boolean) {
        dataStore.edit { EmoticonsPreferenceWriter(enabled).invoke(it) }
    }

    /** Prefix under which a character card's own waifu values are kept. */
    fun characterKeyPrefix(characterCardId: String): String = cardPrefix(characterCardId)

    fun booleanSettingKeys(): List<Preferences.Key<Boolean>> =
        listOf(IS_ENABLED_KEY, removePunctuationKey, ENABLE_EMOTICONS_KEY, selfieEnabledKey)

    /** Copies the current settings under the card's prefix. */
    suspend fun saveCharacterCardSettings(characterCardId: String) {
        dataStore.edit(CopyCharacterSettingsLambda(this, characterCardId))
    }

    /** Makes the values stored for the card the current ones. */
    suspend fun applyCharacterCardSettings(characterCardId: String) {
        dataStore.edit(CharacterCardCopyLambda(characterCardId))
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: WaifuPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): WaifuPreferences =
            instance ?: synchronized(this) {
                instance ?: WaifuPreferences(context.applicationContext).also { instance = it }
            }

        @JvmField val IS_ENABLED_KEY = booleanPreferencesKey("enable_waifu_mode")
        @JvmField val ENABLE_EMOTICONS_KEY = booleanPreferencesKey("enable_emoticons")
        @JvmField val removePunctuationKey = booleanPreferencesKey("remove_punctuation")
        @JvmField val selfieEnabledKey = booleanPreferencesKey("enable_selfie")
        /** The waifu settings' "disable action emoticons" switch. */
        @JvmField val disableActionEmoticonsKey = booleanPreferencesKey("disable_action_emoticons")

        /** The settings screen writes the delay under "delay"; the chat reads it back here. */
        @JvmField val delayMsKey = intPreferencesKey("delay")
        @JvmField val delayMillisKey = delayMsKey

        @JvmField val promptKey = stringPreferencesKey("selfie_prompt")

        @JvmField val intSettingKeys: Array<Preferences.Key<Int>> = arrayOf(delayMsKey)
        @JvmField val stringSettingKeys: Array<Preferences.Key<String>> = arrayOf(promptKey)
        @JvmField val longKeys: Array<Preferences.Key<Long>> = emptyArray()
        @JvmField val floatKeys: Array<Preferences.Key<Float>> = emptyArray()

        @JvmStatic
        fun stringKeys(): List<Preferences.Key<String>> = stringSettingKeys.toList()

        @JvmStatic
        fun cardPrefix(characterCardId: String): String = "character_card_${characterCardId}_"
    }
}
