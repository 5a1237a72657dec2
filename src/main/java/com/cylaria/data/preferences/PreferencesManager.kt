package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.model.Profile
import com.cylaria.data.preferences.UserPreferencesStore.userPreferencesDataStore
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * The user's preferences (DataStore "user_preferences"): appearance, language and the user
 * profiles. The appearance keys can be copied under a character card's prefix and applied again
 * when that card becomes active, so each card keeps its own look.
 */
class PreferencesManager private constructor(val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.userPreferencesDataStore

    /** Theme mode: "follow_system", "light" or "dark". */
    val themeModeFlow: Flow<String> = flow { dataStore.data.collect(ThemeModeFlow(this, this@PreferencesManager)) }

    /** The app language code, "default" when none is chosen. */
    val settingsFlow: Flow<String> = flow { dataStore.data.collect(DefaultLanguageMapper(this)) }

    /** Id of the active user profile, "default" when none was chosen. */
    val activeProfileIdFlow: Flow<String> = flow { dataStore.data.collect(ProfileIdFlowCollector(this, this@PreferencesManager)) }

    /** Ids of every stored profile, in the order they were added. */
    val profileNames: Flow<List<String>> = dataStore.data.map { prefs ->
        try {
            Json.decodeFromString(ListSerializer(String.serializer()), prefs[PreferenceKeys.profileIds] ?: "[]")
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getProfile(profileId: String): Flow<Profile> = dataStore.data.map { prefs ->
        prefs[stringPreferencesKey("profile_$profileId")]?.let {
            runCatching { Json.decodeFromString(Profile.serializer(), it) }.getOrNull()
        } ?: Profile(profileId, profileId)
    }

    /** The stored profile [profileId] (another name of [getProfile]). */
    fun profileFlow(profileId: String): Flow<Profile> = getProfile(profileId)

    /** Adds a profile and returns its id; the default profile has the id "default". */
    suspend fun addProfile(name: String, isDefault: Boolean = false): String {
        val id = if (isDefault) "default" else UUID.randomUUID().toString()
        dataStore.edit(AddProfileEdit(id, Profile(id, name))::invoke)
        return id
    }

    suspend fun ensureDefaultProfile(defaultProfileName: String) {
        EnsureDefaultProfileLambda(this, defaultProfileName).invoke()
    }

    suspend fun setActiveProfile(profileId: String) {
        dataStore.edit(SetActiveProfileEdit(profileId)::invoke)
    }

    suspend fun saveProfile(profile: Profile) {
        dataStore.edit { SaveProfileAction(profile).invoke(it) }
    }

    suspend fun saveLanguage(languageCode: String) {
        dataStore.edit { SetLanguageCodeAction(languageCode).invoke(it) }
    }

    /** Writes the given appearance values; a null argument leaves that value as it is. */
    suspend fun saveAppearance(
        themeMode: String? = null,
        useSystemTheme: Boolean? = null,
        customPrimaryColor: Int? = null,
        customSecondaryColor: Int? = null,
        useCustomColors: Boolean? = null,
        useBackgroundImage: Boolean? = null,
        backgroundImageUri: String? = null,
        backgroundImageOpacity: Float? = null,
        chatStyle: String? = null,
        fontScale: Float? = null
    ) {
        dataStore.edit {
            it.SaveAppearancePrefsAction(
                themeMode, useSystemTheme, customPrimaryColor, customSecondaryColor, useCustomColors,
                useBackgroundImage, backgroundImageUri, backgroundImageOpacity, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, chatStyle,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, fontScale
            )
        }
    }

    /**
     * Writes the given theme and appearance values in one edit; a null argument leaves that value
     * as it is. The settings pages' single-value savers call this by name.
     */
    suspend fun updatePreferences(
        themeMode: String? = null, useSystemTheme: Boolean? = null, customPrimaryColor: Int? = null,
        customSecondaryColor: Int? = null, useCustomColors: Boolean? = null, useBackgroundImage: Boolean? = null,
        backgroundImageUri: String? = null, backgroundImageOpacity: Float? = null, backgroundMediaType: String? = null,
        videoBackgroundMuted: Boolean? = null, videoBackgroundLoop: Boolean? = null, toolbarTransparent: Boolean? = null,
        useCustomAppBarColor: Boolean? = null, customAppBarColor: Int? = null, useCustomStatusBarColor: Boolean? = null,
        customStatusBarColor: Int? = null, statusBarTransparent: Boolean? = null, statusBarHidden: Boolean? = null,
        chatHeaderTransparent: Boolean? = null, chatInputTransparent: Boolean? = null, forceAppBarContentColor: Boolean? = null,
        appBarContentColorMode: String? = null, chatHeaderHistoryIconColor: Int? = null, chatHeaderPipIconColor: Int? = null,
        chatHeaderOverlayMode: Boolean? = null, useBackgroundBlur: Boolean? = null, backgroundBlurRadius: Float? = null,
        chatStyle: String? = null, bubbleShowAvatar: Boolean? = null, showThinkingProcess: Boolean? = null,
        showStatusTags: Boolean? = null, customUserAvatarUri: String? = null, customAiAvatarUri: String? = null,
        avatarShape: String? = null, avatarCornerRadius: Float? = null, onColorMode: String? = null,
        customChatTitle: String? = null, showInputProcessingStatus: Boolean? = null, useCustomFont: Boolean? = null,
        fontType: String? = null, systemFontName: String? = null, customFontPath: String? = null, fontScale: Float? = null,
        darkTheme: String? = null, themeOverride: String? = null, theme: String? = null, displayMode: String? = null,
        selectedLanguage: String? = null, primaryColor: Int? = null, secondaryColor: Int? = null, aiVoiceId: String? = null,
        activeCard: String? = null, storageMode: String? = null, overrideValue: String? = null, flag: Boolean? = null,
        useTtsPlayButton: Boolean? = null, multiTurn: Boolean? = null, devIsDarkModel: Boolean? = null,
        autoSaveEnabled: Boolean? = null, thinkingSupportEnabled: Boolean? = null, featureEnabled: Boolean? = null,
        showToolCalls: Boolean? = null, looperThinkingEnabled: Boolean? = null, notificationsEnabled: Boolean? = null,
        landingPageEnabled: Boolean? = null
    ) {
        // The single-value savers of the settings pages: a theme given as darkTheme, themeOverride or theme is the theme mode.
        putAll(
            "theme_mode" to (darkTheme ?: themeOverride ?: theme), "display_mode" to displayMode, "app_language" to selectedLanguage,
            "custom_primary_color" to primaryColor, "custom_secondary_color" to secondaryColor, "ai_voice_id" to aiVoiceId,
            "active_card" to activeCard, "storage_mode" to storageMode, "override_value" to overrideValue, "flag" to flag,
            "use_tts_play_button" to useTtsPlayButton, "multi_turn" to multiTurn, "dev_is_dark_model" to devIsDarkModel,
            "auto_save_enabled" to autoSaveEnabled, "thinking_support_enabled" to thinkingSupportEnabled,
            "feature_enabled" to featureEnabled, "show_tool_calls" to showToolCalls, "looper_thinking_enabled" to looperThinkingEnabled,
            "notifications_enabled" to notificationsEnabled, "landing_page_enabled" to landingPageEnabled
        )
        dataStore.edit {
            it.SaveAppearancePrefsAction(
                themeMode, useSystemTheme, customPrimaryColor, customSecondaryColor, useCustomColors, useBackgroundImage,
                backgroundImageUri, backgroundImageOpacity, backgroundMediaType, videoBackgroundMuted, videoBackgroundLoop,
                toolbarTransparent, useCustomAppBarColor, customAppBarColor, useCustomStatusBarColor, customStatusBarColor,
                statusBarTransparent, statusBarHidden, chatHeaderTransparent, chatInputTransparent, forceAppBarContentColor,
                appBarContentColorMode, chatHeaderHistoryIconColor, chatHeaderPipIconColor, chatHeaderOverlayMode,
                useBackgroundBlur, backgroundBlurRadius, chatStyle, bubbleShowAvatar, showThinkingProcess, showStatusTags,
                customUserAvatarUri, customAiAvatarUri, avatarShape, avatarCornerRadius, onColorMode, customChatTitle,
                showInputProcessingStatus, useCustomFont, fontType, systemFontName, customFontPath, fontScale
            )
        }
    }

    /** Copies the current appearance under the character card's prefix. */
    suspend fun saveCharacterCardPreferences(characterCardId: String) {
        dataStore.edit(CopyCharacterPreferences(this, characterCardId)::invoke)
    }

    /** Makes the appearance stored for the card the current one (unset values are cleared). */
    suspend fun applyCharacterCard(characterCardId: String, linkedId: String? = null) {
        dataStore.edit { it.migrateCharacterCardPreferences(characterCardId) }
    }

    /** Stores the character card's own AI avatar; a null uri removes it. */
    suspend fun setAvatarUri(characterCardId: String, avatarUri: String?) {
        dataStore.edit { AvatarUriWriter(this, characterCardId, avatarUri).invoke(it) }
    }

    /** Stores the character card's own chat title; a null or empty title clears it. */
    suspend fun saveCardProfile(characterCardId: String, title: String?) {
        dataStore.edit(SetCardTitleSuspend(this, characterCardId, title))
    }

    /** Copies the appearance stored for one character card to another. */
    suspend fun copyCharacterCardPreferences(sourceCharacterCardId: String, targetCharacterCardId: String) {
        dataStore.edit(CopyCardPreferencesAction(this, sourceCharacterCardId, targetCharacterCardId))
    }

    /** Writes each non-null value under the key of that name; the settings pages' savers write through it. */
    private suspend fun putAll(vararg values: Pair<String, Any?>) {
        if (values.all { it.second == null }) return
        dataStore.edit { prefs ->
            @Suppress("UNCHECKED_CAST")
            values.forEach { (name, value) -> if (value != null) prefs[stringPreferencesKey(name) as Preferences.Key<Any>] = value }
        }
    }

    suspend fun updateSettings(
        themeMode: String? = null, onColorMode: String? = null, fontName: String? = null, styleId: String? = null,
        customText: String? = null, useBackgroundImage: Boolean? = null, backgroundImageUri: String? = null,
        defaultVideoOutputRatio: Boolean? = null
    ) = putAll(
        "theme_mode" to themeMode, "on_color_mode" to onColorMode, "system_font_name" to fontName, "style_id" to styleId,
        "custom_text" to customText, "use_background_image" to useBackgroundImage, "background_image_uri" to backgroundImageUri,
        "default_video_output_ratio" to defaultVideoOutputRatio
    )

    suspend fun updateTheme(themeMode: String) = putAll("theme_mode" to themeMode)
    suspend fun updatePreference(themeMode: String) = putAll("theme_mode" to themeMode)
    suspend fun updateThemeSettings(themeMode: String) = putAll("theme_mode" to themeMode)
    suspend fun saveTheme(themeName: String) = putAll("theme_mode" to themeName)
    suspend fun savePreferences(activeCharacterUri: String) = putAll("active_character_uri" to activeCharacterUri)
    suspend fun updateAppearancePreferences(key: Boolean) = putAll("appearance_key" to key)
    suspend fun updateAppSettings(notificationsEnabled: Boolean) = putAll("notifications_enabled" to notificationsEnabled)
    suspend fun updateModelSettings(temperature: Float) = putAll("temperature" to temperature)
    suspend fun updateTtsSettings(pitch: Float) = putAll("tts_pitch" to pitch)
    suspend fun updateFloatPreference(floatValue: Float) = putAll("float_value" to floatValue)
    suspend fun setCustomEmojiInput(customEmojiInput: String?) {
        if (customEmojiInput == null) dataStore.edit { it.remove(stringPreferencesKey("custom_emoji_input")) } else putAll("custom_emoji_input" to customEmojiInput)
    }
    suspend fun updateStorageSettings(customStorageEnabled: Boolean, customStorageUri: String?, customStoragePath: String?) =
        putAll("custom_storage_enabled" to customStorageEnabled, "custom_storage_uri" to customStorageUri, "custom_storage_path" to customStoragePath)

    /** The active character card is held by CharacterCardManager; its look is applied here. */
    suspend fun saveActiveCharacterId(characterCardId: String) = CharacterCardManager.getInstance(context).setActiveCharacterCard(characterCardId)
    suspend fun setActiveCharacterCard(characterCardId: String, linkedId: String?) = applyCharacterCard(characterCardId)

    /** Drops the appearance values stored under the character card's prefix. */
    suspend fun removeCharacterCardPreferences(characterCardId: String) {
        dataStore.edit { prefs -> prefs.asMap().keys.filter { it.name.startsWith(characterCardPrefix(characterCardId)) }.forEach { prefs.remove(it) } }
    }
    suspend fun deleteCharacterCard(characterCardId: String, linkedId: String?) = removeCharacterCardPreferences(characterCardId)

    /** Puts every appearance value back to its default. */
    suspend fun resetAllAppearancePreferences() {
        dataStore.edit { prefs -> (stringKeys() + booleanKeys() + intKeys() + floatKeys()).forEach { prefs.remove(it) } }
    }
    suspend fun resetPreference(name: String) {
        dataStore.edit { prefs -> prefs.asMap().keys.filter { it.name == name }.forEach { prefs.remove(it) } }
    }

    fun getProfileFlow(profileId: String): Flow<Profile> = getProfile(profileId)

    /** Puts every appearance setting back to its default, then writes the values given. */
    suspend fun resetAll(
        themeMode: String? = null, backgroundImageUri: String? = null, useBackgroundImage: Boolean? = null, styleId: String? = null
    ) {
        resetAllAppearancePreferences()
        updateSettings(themeMode = themeMode, styleId = styleId, useBackgroundImage = useBackgroundImage, backgroundImageUri = backgroundImageUri)
    }

    /** The speech rate text-to-speech reads with (beside updateTtsSettings' pitch). */
    suspend fun setTTSSpeed(speed: Float) = putAll("tts_speed" to speed)

    /** The first eleven appearance settings of [updatePreferences] in its order; the sixth, [enabled], is the background-image switch. */
    suspend fun setPreferences(
        themeMode: String? = null, useSystemTheme: Boolean? = null, customPrimaryColor: Int? = null,
        customSecondaryColor: Int? = null, useCustomColors: Boolean? = null, enabled: Boolean? = null,
        backgroundImageUri: String? = null, backgroundImageOpacity: Float? = null, backgroundMediaType: String? = null,
        videoBackgroundMuted: Boolean? = null, videoBackgroundLoop: Boolean? = null
    ) = updatePreferences(
        themeMode, useSystemTheme, customPrimaryColor, customSecondaryColor, useCustomColors, enabled,
        backgroundImageUri, backgroundImageOpacity, backgroundMediaType, videoBackgroundMuted, videoBackgroundLoop
    )

    companion object {
        @Volatile
        @JvmStatic
        var instance: PreferencesManager? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): PreferencesManager =
            instance ?: synchronized(this) {
                instance ?: PreferencesManager(context.applicationContext).also { instance = it }
            }

        @JvmField val LANGUAGE_KEY = stringPreferencesKey("app_language")

        @JvmField val themeMode = stringPreferencesKey("theme_mode")
        @JvmField val useSystemTheme = booleanPreferencesKey("use_system_theme")
        @JvmField val customPrimaryColor = intPreferencesKey("custom_primary_color")
        @JvmField val customSecondaryColor = intPreferencesKey("custom_secondary_color")
        @JvmField val useCustomColors = booleanPreferencesKey("use_custom_colors")
        @JvmField val useBackgroundImage = booleanPreferencesKey("use_background_image")
        @JvmField val backgroundImageUri = stringPreferencesKey("background_image_uri")
        @JvmField val backgroundImageOpacity = floatPreferencesKey("background_image_opacity")
        @JvmField val backgroundMediaType = stringPreferencesKey("background_media_type")
        @JvmField val videoBackgroundMuted = booleanPreferencesKey("video_background_muted")
        @JvmField val videoBackgroundLoop = booleanPreferencesKey("video_background_loop")
        @JvmField val toolbarTransparent = booleanPreferencesKey("toolbar_transparent")
        @JvmField val useCustomAppBarColor = booleanPreferencesKey("use_custom_app_bar_color")
        @JvmField val customAppBarColor = intPreferencesKey("custom_app_bar_color")
        @JvmField val useCustomStatusBarColor = booleanPreferencesKey("use_custom_status_bar_color")
        @JvmField val customStatusBarColor = intPreferencesKey("custom_status_bar_color")
        @JvmField val statusBarTransparent = booleanPreferencesKey("status_bar_transparent")
        @JvmField val statusBarHidden = booleanPreferencesKey("status_bar_hidden")
        @JvmField val chatHeaderTransparent = booleanPreferencesKey("chat_header_transparent")
        @JvmField val chatInputTransparent = booleanPreferencesKey("chat_input_transparent")
        @JvmField val forceAppBarContentColor = booleanPreferencesKey("force_app_bar_content_color")
        @JvmField val appBarContentColorMode = stringPreferencesKey("app_bar_content_color_mode")
        @JvmField val chatHeaderHistoryIconColor = intPreferencesKey("chat_header_history_icon_color")
        @JvmField val chatHeaderPipIconColor = intPreferencesKey("chat_header_pip_icon_color")
        @JvmField val chatHeaderOverlayMode = booleanPreferencesKey("chat_header_overlay_mode")
        @JvmField val useBackgroundBlur = booleanPreferencesKey("use_background_blur")
        @JvmField val backgroundBlurRadius = floatPreferencesKey("background_blur_radius")
        @JvmField val chatStyle = stringPreferencesKey("chat_style")
        @JvmField val bubbleShowAvatar = booleanPreferencesKey("bubble_show_avatar")
        @JvmField val showThinkingProcess = booleanPreferencesKey("show_thinking_process")
        @JvmField val showStatusTags = booleanPreferencesKey("show_status_tags")
        @JvmField val customUserAvatarUri = stringPreferencesKey("custom_user_avatar_uri")
        @JvmField val customAiAvatarUri = stringPreferencesKey("custom_ai_avatar_uri")
        @JvmField val avatarShape = stringPreferencesKey("avatar_shape")
        @JvmField val avatarCornerRadius = floatPreferencesKey("avatar_corner_radius")
        @JvmField val onColorMode = stringPreferencesKey("on_color_mode")
        @JvmField val customChatTitle = stringPreferencesKey("custom_chat_title")
        @JvmField val showInputProcessingStatus = booleanPreferencesKey("show_input_processing_status")
        @JvmField val useCustomFont = booleanPreferencesKey("use_custom_font")
        @JvmField val fontType = stringPreferencesKey("font_type")
        @JvmField val systemFontName = stringPreferencesKey("system_font_name")
        @JvmField val customFontPath = stringPreferencesKey("custom_font_path")
        @JvmField val fontScale = floatPreferencesKey("font_scale")

        // Keys that the preference collectors and writers of this package read and write.
        @JvmField val VOICE_ENABLED_KEY = booleanPreferencesKey("voice_enabled")
        @JvmField val KEY_BOOLEAN = booleanPreferencesKey("key_boolean")
        @JvmField val TTS_ENABLED_KEY = booleanPreferencesKey("tts_enabled")
        @JvmField val isEnabledKey = booleanPreferencesKey("is_enabled")
        @JvmField val isVisibleKey = booleanPreferencesKey("is_visible")
        @JvmField val booleanFlagKey = booleanPreferencesKey("boolean_flag")
        @JvmField val DETECTOR_THRESHOLD_KEY = stringPreferencesKey("detector_threshold")
        @JvmField val systemModeKey = stringPreferencesKey("system_mode")
        @JvmField val defaultTrueFlagKey = booleanPreferencesKey("default_true_flag")
        @JvmField val ENABLED_BY_DEFAULT_KEY = booleanPreferencesKey("enabled_by_default")
        @JvmField val DETECTOR_ENABLED = booleanPreferencesKey("detector_enabled")
        @JvmField val falseDefaultFlag = booleanPreferencesKey("false_default_flag")
        @JvmField val trueDefaultFlag = booleanPreferencesKey("true_default_flag")
        @JvmField val isActiveKey = booleanPreferencesKey("is_active")
        @JvmField val FLOAT_DEFAULT_TEN_KEY = floatPreferencesKey("float_default_ten")
        @JvmField val KEY_OBJECT = stringPreferencesKey("key_object")
        @JvmField val OTHER_PREFERENCE_VALUE_KEY = stringPreferencesKey("other_preference_value")
        @JvmField val OPTIONAL_STRING_KEY = stringPreferencesKey("optional_string")
        @JvmField val floatSettingKey = floatPreferencesKey("float_setting")
        @JvmField val PREFERENCE_VALUE_KEY = stringPreferencesKey("preference_value")
        @JvmField val birthDateFlagKey = booleanPreferencesKey("birth_date_flag")
        @JvmField val genderFlagKey = booleanPreferencesKey("gender_flag")
        @JvmField val personalityFlagKey = booleanPreferencesKey("personality_flag")
        @JvmField val identityFlagKey = booleanPreferencesKey("identity_flag")
        @JvmField val occupationFlagKey = booleanPreferencesKey("occupation_flag")
        @JvmField val aiStyleFlagKey = booleanPreferencesKey("ai_style_flag")
        @JvmField val providerListKey = stringPreferencesKey("provider_list")
        @JvmField val recentColorsKey = stringPreferencesKey("recent_colors")
        @JvmField val PET_ENABLED_KEY = booleanPreferencesKey("pet_enabled")
        @JvmField val PET_SLUG_KEY = stringPreferencesKey("pet_slug")
        @JvmField val PET_SPRITESHEET_URL_KEY = stringPreferencesKey("pet_spritesheet_url")
        @JvmField val PET_DISPLAY_NAME_KEY = stringPreferencesKey("pet_display_name")
        @JvmField val keySuffix = stringPreferencesKey("key_suffix")

        /** The name under which [KeyedValueCollector] looks a value up, before [keySuffix]'s name. */
        @JvmStatic
        fun wrap(key: String): String = key + "_"


        /** Prefix under which a character card's own appearance values are kept. */
        @JvmStatic
        fun characterCardPrefix(characterCardId: String): String = "character_card_${characterCardId}_"

        @JvmStatic
        fun stringKeys(): List<Preferences.Key<String>> = listOf(themeMode, backgroundImageUri, backgroundMediaType, appBarContentColorMode, chatStyle, customUserAvatarUri, customAiAvatarUri, avatarShape, onColorMode, customChatTitle, fontType, systemFontName, customFontPath)

        @JvmStatic
        fun booleanKeys(): List<Preferences.Key<Boolean>> = listOf(useSystemTheme, useCustomColors, useBackgroundImage, videoBackgroundMuted, videoBackgroundLoop, toolbarTransparent, useCustomAppBarColor, useCustomStatusBarColor, statusBarTransparent, statusBarHidden, chatHeaderTransparent, chatInputTransparent, forceAppBarContentColor, chatHeaderOverlayMode, useBackgroundBlur, bubbleShowAvatar, showThinkingProcess, showStatusTags, showInputProcessingStatus, useCustomFont)

        @JvmStatic
        fun intKeys(): List<Preferences.Key<Int>> = listOf(customPrimaryColor, customSecondaryColor, customAppBarColor, customStatusBarColor, chatHeaderHistoryIconColor, chatHeaderPipIconColor)

        @JvmStatic
        fun floatKeys(): List<Preferences.Key<Float>> = listOf(backgroundImageOpacity, backgroundBlurRadius, avatarCornerRadius, fontScale)

        @JvmStatic
        fun longKeys(): List<Preferences.Key<Long>> = emptyList()
    }

    /** The stored preference value, "" while none is set. */
    val preferenceFlow: Flow<String> = dataStore.data.map { it[PREFERENCE_VALUE_KEY] ?: "" }

    /** Stores the user profile fields of [profileId] that are given; a null field is left as it is. */
    suspend fun saveUserProfile(profileId: String, birthDate: Long?, gender: String?, personality: String?, identity: String?, occupation: String?, aiStyle: String?) {
        dataStore.edit { prefs ->
            val prefix = "user_profile_${profileId}_"
            if (birthDate != null) prefs[androidx.datastore.preferences.core.longPreferencesKey(prefix + "birth_date")] = birthDate
            listOf("gender" to gender, "personality" to personality, "identity" to identity, "occupation" to occupation, "ai_style" to aiStyle)
                .forEach { (name, value) -> if (value != null) prefs[stringPreferencesKey(prefix + name)] = value }
        }
    }

    /** The character card's own AI avatar as setAvatarUri stores it; null while none is set. */
    fun avatarUri(characterCardId: String): Flow<String?> = dataStore.data.map {
        it[stringPreferencesKey(characterCardPrefix(characterCardId) + customAiAvatarUri.name)]
    }

    /** The AI avatar shown for the sender named [name] (a character card); "" while none is set. */
    fun senderFlowFor(name: String): Flow<String> = avatarUri(name).map { it ?: "" }

    /** The AI avatar shown for a sender with no card of its own; "" while none is set. */
    val defaultSenderFlow: Flow<String> get() = dataStore.data.map { it[customAiAvatarUri] ?: "" }

    /** Stores the user's own avatar; null removes it. */
    suspend fun saveUserAvatarUri(uri: String?) {
        dataStore.edit { if (uri == null) it.remove(customUserAvatarUri) else it[customUserAvatarUri] = uri }
    }

    /** Stores the avatar shape, "circle" or "square". */
    suspend fun saveAvatarShape(shape: String) = updatePreferences(avatarShape = shape)

    /** Stores the corner radius of square avatars. */
    suspend fun saveAvatarCornerRadius(radius: Float) = updatePreferences(avatarCornerRadius = radius)

    /** Stores the app language, under the name the language picker (PackageScreenLambda2) calls. */
    suspend fun setLanguage(languageCode: String) = saveLanguage(languageCode)

    /**
     * updateSettings in its long positional form (setBooleanPreference's): the appearance settings of
     * [updatePreferences] in its order without the chat title, so the 36th is onColorMode and the 37th
     * showInputProcessingStatus; a null leaves its setting as it is.
     */
    suspend fun updateSettings(
        themeMode: String?, useSystemTheme: Boolean?, customPrimaryColor: Int?, customSecondaryColor: Int?,
        useCustomColors: Boolean?, useBackgroundImage: Boolean?, backgroundImageUri: String?, backgroundImageOpacity: Float?,
        backgroundMediaType: String?, videoBackgroundMuted: Boolean?, videoBackgroundLoop: Boolean?, toolbarTransparent: Boolean?,
        useCustomAppBarColor: Boolean?, customAppBarColor: Int?, useCustomStatusBarColor: Boolean?, customStatusBarColor: Int?,
        statusBarTransparent: Boolean?, statusBarHidden: Boolean?, chatHeaderTransparent: Boolean?, chatInputTransparent: Boolean?,
        forceAppBarContentColor: Boolean?, appBarContentColorMode: String?, chatHeaderHistoryIconColor: Int?,
        chatHeaderPipIconColor: Int?, chatHeaderOverlayMode: Boolean?, useBackgroundBlur: Boolean?, backgroundBlurRadius: Float?,
        chatStyle: String?, bubbleShowAvatar: Boolean?, showThinkingProcess: Boolean?, showStatusTags: Boolean?,
        customUserAvatarUri: String?, customAiAvatarUri: String?, avatarShape: String?, avatarCornerRadius: Float?,
        onColorMode: String?, showInputProcessingStatus: Boolean?
    ) = updatePreferences(
        themeMode, useSystemTheme, customPrimaryColor, customSecondaryColor, useCustomColors, useBackgroundImage,
        backgroundImageUri, backgroundImageOpacity, backgroundMediaType, videoBackgroundMuted, videoBackgroundLoop,
        toolbarTransparent, useCustomAppBarColor, customAppBarColor, useCustomStatusBarColor, customStatusBarColor,
        statusBarTransparent, statusBarHidden, chatHeaderTransparent, chatInputTransparent, forceAppBarContentColor,
        appBarContentColorMode, chatHeaderHistoryIconColor, chatHeaderPipIconColor, chatHeaderOverlayMode, useBackgroundBlur,
        backgroundBlurRadius, chatStyle, bubbleShowAvatar, showThinkingProcess, showStatusTags, customUserAvatarUri,
        customAiAvatarUri, avatarShape, avatarCornerRadius, onColorMode, null, showInputProcessingStatus
    )

    /** The end padding of the chat's settings button, in dp (2 until set). */
    val chatSettingsButtonEndPadding: Flow<Float> get() = dataStore.data.map { it[floatPreferencesKey("chat_settings_button_end_padding")] ?: 2f }

    /** The horizontal padding of the chat area, in dp (16 until set). */
    val chatAreaHorizontalPadding: Flow<Float> get() = dataStore.data.map { it[floatPreferencesKey("chat_area_horizontal_padding")] ?: 16f }

    /** Stores one of the layout paddings above under its [name]. */
    suspend fun saveLayoutPadding(name: String, value: Float) {
        dataStore.edit { it[floatPreferencesKey(name)] = value }
    }
}
