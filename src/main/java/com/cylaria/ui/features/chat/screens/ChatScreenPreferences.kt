package com.cylaria.ui.features.chat.screens

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.CursorFlowCollector
import com.cylaria.data.preferences.FloatPreferenceCollector
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// The chat screen's display settings, read from the user preferences under the keys the
// appearance settings write.

private val compactModeKey = booleanPreferencesKey("compact_mode")
private val showModelIndicatorKey = booleanPreferencesKey("show_model_indicator")
private val chatFontSizeKey = floatPreferencesKey("chat_font_size")
private val customFontNameKey = stringPreferencesKey("custom_font_name")

val PreferencesManager.useBackgroundImage: Flow<Boolean>
    get() = dataStore.data.map { (it[PreferencesManager.useBackgroundImage] ?: false) && it[PreferencesManager.backgroundMediaType] != "video" }
val PreferencesManager.backgroundImageUri: Flow<String?>
    get() = dataStore.data.map { if (it[PreferencesManager.backgroundMediaType] == "video") null else it[PreferencesManager.backgroundImageUri] }
val PreferencesManager.useBackgroundVideo: Flow<Boolean>
    get() = dataStore.data.map { (it[PreferencesManager.useBackgroundImage] ?: false) && it[PreferencesManager.backgroundMediaType] == "video" }
val PreferencesManager.backgroundVideoUri: Flow<String?>
    get() = dataStore.data.map { if (it[PreferencesManager.backgroundMediaType] == "video") it[PreferencesManager.backgroundImageUri] else null }
val PreferencesManager.backgroundMediaOpacity: Flow<Float>
    get() = flow { dataStore.data.collect(FloatPreferenceCollector(this)) }
val PreferencesManager.compactMode: Flow<Boolean> get() = dataStore.data.map { it[compactModeKey] ?: false }
val PreferencesManager.transparentTopBar: Flow<Boolean> get() = dataStore.data.map { it[PreferencesManager.toolbarTransparent] ?: false }
val PreferencesManager.userAvatarUri: Flow<String?> get() = dataStore.data.map { it[PreferencesManager.customUserAvatarUri] }
val PreferencesManager.aiAvatarUri: Flow<String?> get() = dataStore.data.map { it[PreferencesManager.customAiAvatarUri] }
val PreferencesManager.showAvatars: Flow<Boolean> get() = dataStore.data.map { it[PreferencesManager.bubbleShowAvatar] ?: false }
val PreferencesManager.showModelIndicator: Flow<Boolean> get() = dataStore.data.map { it[showModelIndicatorKey] ?: true }
val PreferencesManager.chatStyle: Flow<String> get() = flow { dataStore.data.collect(CursorFlowCollector(this)) }
val PreferencesManager.fontSize: Flow<Float> get() = dataStore.data.map { it[chatFontSizeKey] ?: 16.0f }
val PreferencesManager.useCustomFont: Flow<Boolean> get() = dataStore.data.map { it[PreferencesManager.useCustomFont] ?: false }
val PreferencesManager.customFontPath: Flow<String?> get() = dataStore.data.map { it[PreferencesManager.customFontPath] }
val PreferencesManager.customFontName: Flow<String?> get() = dataStore.data.map { it[customFontNameKey] }
/** "file", "system" or "default". */
val PreferencesManager.customFontFamily: Flow<String?> get() = dataStore.data.map { it[PreferencesManager.fontType] }

/** Stores the chat font: its type ("file", "system", "default"), file path and name. */
suspend fun PreferencesManager.saveCustomFont(fontType: String, fontPath: String?, fontName: String?) {
    dataStore.edit { prefs ->
        prefs[PreferencesManager.useCustomFont] = fontType != "default"
        prefs[PreferencesManager.fontType] = fontType
        if (fontPath != null) prefs[PreferencesManager.customFontPath] = fontPath else prefs.remove(PreferencesManager.customFontPath)
        if (fontName != null) prefs[customFontNameKey] = fontName else prefs.remove(customFontNameKey)
        if (fontType == "system" && fontName != null) prefs[PreferencesManager.systemFontName] = fontName
    }
}

suspend fun PreferencesManager.resetCustomFont() = saveCustomFont("default", null, null)

/** The app ships no API key of its own, so there is no default key to fall back to. */
fun ApiPreferences.Companion.getDefaultApiKey(): String = ""
