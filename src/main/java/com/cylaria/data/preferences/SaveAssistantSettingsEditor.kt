/*
 * Edit block for a DataStore write that applies a partial update of the assistant's appearance
 * settings. Each constructor argument maps to one key on the supplied PreferencesManager, and a
 * null argument leaves that stored value as it is, so callers pass only the fields that changed.
 * Nothing is removed here, so a null can never clear a key.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore 写操作的编辑器：只写入非空的助手外观设置
 */
internal class SaveAssistantSettingsEditor(
    private val assistantThemeMode: String?,
    private val assistantCustomThemeId: String?,
    private val useChatPageWallpaper: Boolean?,
    private val chatPageWallpaperUri: String?,
    private val chatPageWallpaperOpacity: Float?,
    private val chatPageWallpaperMediaType: String?,
    private val chatPageWallpaperBlur: Boolean?,
    private val chatPageWallpaperBlurRadius: Float?,
    private val assistantIconStyle: String?,
    private val useAssistantCustomColors: Boolean?,
    private val assistantCustomPrimaryColor: Int?,
    private val assistantCustomSecondaryColor: Int?,
    private val manager: PreferencesManager
) : suspend (MutablePreferences) -> Unit {
    /**
     * Each field is checked on its own. For example, passing only chatPageWallpaperOpacity = 0.5f
     * with every other field null changes just that one key, and the rest of the snapshot stays as
     * it was.
     */
    override suspend operator fun invoke(prefs: MutablePreferences) {
        assistantThemeMode?.let { prefs[manager.assistantThemeModeKey] = it }
        assistantCustomThemeId?.let { prefs[manager.assistantCustomThemeIdKey] = it }
        useChatPageWallpaper?.let { prefs[manager.useChatPageWallpaperKey] = it }
        chatPageWallpaperUri?.let { prefs[manager.chatPageWallpaperUriKey] = it }
        chatPageWallpaperOpacity?.let { prefs[manager.chatPageWallpaperOpacityKey] = it }
        chatPageWallpaperMediaType?.let { prefs[manager.chatPageWallpaperMediaTypeKey] = it }
        chatPageWallpaperBlur?.let { prefs[manager.chatPageWallpaperBlurKey] = it }
        chatPageWallpaperBlurRadius?.let { prefs[manager.chatPageWallpaperBlurRadiusKey] = it }
        assistantIconStyle?.let { prefs[manager.assistantIconStyleKey] = it }
        useAssistantCustomColors?.let { prefs[manager.useAssistantCustomColorsKey] = it }
        assistantCustomPrimaryColor?.let { prefs[manager.assistantCustomPrimaryColorKey] = it }
        assistantCustomSecondaryColor?.let { prefs[manager.assistantCustomSecondaryColorKey] = it }
    }
}
