package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Display and notification preferences kept in the display_preferences DataStore.
 * Holds what the proactive engine reads and the global display page's options.
 */
class DisplayPreferencesManager private constructor(private val context: Context) {

    /** Notifications count as enabled until the user turns them off. */
    val notificationsEnabled: Flow<Boolean> =
        flow { context.displayPreferencesDataStore.data.collect(BooleanPrefDefaultTrueFlow(this)) }

    /** The shell's compact layout; off until the user turns it on. */
    val compactMode: Flow<Boolean> =
        flow { context.displayPreferencesDataStore.data.collect(BooleanPrefDefaultFalseFlow(this)) }

    val showModelProvider: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[SHOW_MODEL_PROVIDER] ?: false }
    val showModelName: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[SHOW_MODEL_NAME] ?: false }
    val showRoleName: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[SHOW_ROLE_NAME] ?: false }
    val showUserName: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[SHOW_USER_NAME] ?: false }
    val userName: Flow<String> = context.displayPreferencesDataStore.data.map { it[USER_NAME] ?: "" }
    /** The user's own avatar shown beside their messages when no chat avatar is set. */
    val profileAvatarUri: Flow<String?> = context.displayPreferencesDataStore.data.map { it[PROFILE_AVATAR_URI] }
    val showFpsCounter: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[SHOW_FPS_COUNTER] ?: false }
    val enableReplyNotification: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[ENABLE_REPLY_NOTIFICATION] ?: true }
    val experimentalVirtualDisplay: Flow<Boolean> = context.displayPreferencesDataStore.data.map { it[EXPERIMENTAL_VIRTUAL_DISPLAY] ?: false }
    val virtualScreenBitrate: Flow<Int> = context.displayPreferencesDataStore.data.map { it[VIRTUAL_SCREEN_BITRATE] ?: DEFAULT_VIRTUAL_SCREEN_BITRATE }
    val screenshotFormat: Flow<String> = flow { context.displayPreferencesDataStore.data.collect(ImageFormatPrefFlowCollector(this)) }
    val screenshotQuality: Flow<Int> = flow { context.displayPreferencesDataStore.data.collect(IntPreferenceMapper(this)) }
    val screenshotScale: Flow<Int> = flow { context.displayPreferencesDataStore.data.collect(IntPrefMapper(this)) }

    /** Writes the options given; a null argument leaves its option as it is. */
    suspend fun updateDisplayPreferences(
        showModelProvider: Boolean? = null,
        showModelName: Boolean? = null,
        showRoleName: Boolean? = null,
        showUserName: Boolean? = null,
        userName: String? = null,
        showFpsCounter: Boolean? = null,
        enableReplyNotification: Boolean? = null,
        experimentalVirtualDisplay: Boolean? = null,
        virtualScreenBitrate: Int? = null,
        screenshotFormat: String? = null,
        screenshotQuality: Int? = null,
        screenshotScale: Int? = null,
        globalUserAvatarUri: String? = null,
        saveDelayMillis: Int? = null,
        timeoutMs: Int? = null,
        saveSuccessDelayMillis: Int? = null,
        saveSuccessMessageDuration: Int? = null,
    ) {
        put("save_delay_millis" to saveDelayMillis, "timeout_ms" to timeoutMs, "save_success_delay_millis" to saveSuccessDelayMillis,
            "save_success_message_duration" to saveSuccessMessageDuration)
        context.displayPreferencesDataStore.edit { prefs ->
            showModelProvider?.let { prefs[SHOW_MODEL_PROVIDER] = it }
            showModelName?.let { prefs[SHOW_MODEL_NAME] = it }
            showRoleName?.let { prefs[SHOW_ROLE_NAME] = it }
            showUserName?.let { prefs[SHOW_USER_NAME] = it }
            userName?.let { prefs[USER_NAME] = it }
            showFpsCounter?.let { prefs[SHOW_FPS_COUNTER] = it }
            enableReplyNotification?.let { prefs[ENABLE_REPLY_NOTIFICATION] = it }
            experimentalVirtualDisplay?.let { prefs[EXPERIMENTAL_VIRTUAL_DISPLAY] = it }
            virtualScreenBitrate?.let { prefs[VIRTUAL_SCREEN_BITRATE] = it }
            screenshotFormat?.let { prefs[SCREENSHOT_FORMAT] = it }
            screenshotQuality?.let { prefs[SCREENSHOT_QUALITY] = it }
            screenshotScale?.let { prefs[SCREENSHOT_SCALE] = it }
            // The global user avatar is the one the chat shows as the profile avatar.
            globalUserAvatarUri?.let { prefs[PROFILE_AVATAR_URI] = it }
        }
    }

    /** Puts every option of the global display page back to its default. */
    suspend fun resetDisplayPreferences() {
        context.displayPreferencesDataStore.edit { prefs ->
            listOf(
                SHOW_MODEL_PROVIDER, SHOW_MODEL_NAME, SHOW_ROLE_NAME, SHOW_USER_NAME, USER_NAME, SHOW_FPS_COUNTER,
                ENABLE_REPLY_NOTIFICATION, EXPERIMENTAL_VIRTUAL_DISPLAY, VIRTUAL_SCREEN_BITRATE, SCREENSHOT_FORMAT,
                SCREENSHOT_QUALITY, SCREENSHOT_SCALE, stringPreferencesKey("setting_value")
            ).forEach { prefs.remove(it) }
        }
    }

    /** Writes each non-null value under the key of that name; the display page's single-value savers write through it. */
    private suspend fun put(vararg values: Pair<String, Any?>) {
        if (values.all { it.second == null }) return
        context.displayPreferencesDataStore.edit { prefs ->
            @Suppress("UNCHECKED_CAST")
            values.forEach { (name, value) -> if (value != null) prefs[stringPreferencesKey(name) as Preferences.Key<Any>] = value }
        }
    }

    suspend fun updatePreferences(
        enableBlockRendering: Boolean? = null, messagesPerPage: Boolean? = null, reminderEnabled: Boolean? = null, userName: String? = null
    ) = put("enable_block_rendering" to enableBlockRendering, "messages_per_page" to messagesPerPage, "reminder_enabled" to reminderEnabled, "user_name" to userName)
    suspend fun saveDisplaySettings(showReasoningContent: Boolean? = null, enableVirtualization: Boolean? = null) =
        put("show_reasoning_content" to showReasoningContent, "enable_virtualization" to enableVirtualization)
    suspend fun saveDisplayPreferences(saveSuccessFlagDelay: Int) = put("save_success_flag_delay" to saveSuccessFlagDelay)
    suspend fun save(shouldShowLiveIcon: Boolean) = put("should_show_live_icon" to shouldShowLiveIcon)
    /** The display page's general save: the first six as in [updateDisplayPreferences] (the sixth the global avatar), then a single-value setting. */
    suspend fun update(
        showModelProvider: Boolean? = null, showModelName: Boolean? = null, showRoleName: Boolean? = null,
        showUserName: Boolean? = null, userName: String? = null, globalUserAvatarUri: String? = null, settingValue: Int? = null
    ) {
        updateDisplayPreferences(showModelProvider, showModelName, showRoleName, showUserName, userName, globalUserAvatarUri = globalUserAvatarUri)
        put("setting_value" to settingValue)
    }
    suspend fun updateDisplayPreference(enabled: Boolean) = put("display_preference" to enabled)
    /** The display page's single-value setting, the one [update] writes last. */
    suspend fun setPreference(value: Int) = put("setting_value" to value)

    companion object {
        val DISPLAY_FLAG_KEY = booleanPreferencesKey("display_flag")
        val flagKey = booleanPreferencesKey("display_flag_value")
        val FLAG_KEY = booleanPreferencesKey("display_flag_key")
        val SHOW_MODEL_PROVIDER = booleanPreferencesKey("show_model_provider")
        val SHOW_MODEL_NAME = booleanPreferencesKey("show_model_name")
        val SHOW_ROLE_NAME = booleanPreferencesKey("show_role_name")
        val SHOW_USER_NAME = booleanPreferencesKey("show_user_name")
        val USER_NAME = stringPreferencesKey("user_name")
        val PROFILE_AVATAR_URI = stringPreferencesKey("profile_avatar_uri")
        val SHOW_FPS_COUNTER = booleanPreferencesKey("show_fps_counter")
        val ENABLE_REPLY_NOTIFICATION = booleanPreferencesKey("enable_reply_notification")
        val EXPERIMENTAL_VIRTUAL_DISPLAY = booleanPreferencesKey("experimental_virtual_display")
        val VIRTUAL_SCREEN_BITRATE = intPreferencesKey("virtual_screen_bitrate")
        val SCREENSHOT_FORMAT = stringPreferencesKey("screenshot_format")
        val SCREENSHOT_QUALITY = intPreferencesKey("screenshot_quality")
        val SCREENSHOT_SCALE = intPreferencesKey("screenshot_scale")
        const val DEFAULT_VIRTUAL_SCREEN_BITRATE = 4_000_000
        val NOTIFICATIONS_ENABLED = booleanPreferencesKey("notifications_enabled")
        val COMPACT_MODE = booleanPreferencesKey("compact_mode")

        @Volatile private var instance: DisplayPreferencesManager? = null

        fun getInstance(context: Context): DisplayPreferencesManager =
            instance ?: synchronized(this) {
                instance ?: DisplayPreferencesManager(context.applicationContext).also { instance = it }
            }

        fun get(context: Context): DisplayPreferencesManager = getInstance(context)
    }
}
