package com.cylaria.data.preferences

import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the user-preferences store that are not appearance values. */
object PreferenceKeys {
    /** JSON array of profile ids. */
    @JvmField val profileIds = stringPreferencesKey("profile_ids")
    @JvmField val activeProfileId = stringPreferencesKey("active_profile_id")
    @JvmField val profilesMigrated = booleanPreferencesKey("profiles_migrated")
    @JvmField val primaryFlagKey = booleanPreferencesKey("primary_flag")
    @JvmField val secondaryFlagKey = booleanPreferencesKey("secondary_flag")
    @JvmField val PREF_FLAG = booleanPreferencesKey("pref_flag")
    @JvmField val booleanSetting = booleanPreferencesKey("boolean_setting")
    @JvmField val ENABLED = booleanPreferencesKey("enabled")
    @JvmField val PREF_CHAT = stringPreferencesKey("pref_chat")
    @JvmField val LABEL = stringPreferencesKey("label")
    @JvmField val SELECTED_THEME = stringPreferencesKey("selected_theme")
    @JvmField val themeKey = stringPreferencesKey("theme")
    @JvmField val scale = floatPreferencesKey("scale")
    @JvmField val AUTO_PLAY = booleanPreferencesKey("auto_play")
    @JvmField val settingValue = stringPreferencesKey("setting_value")
    @JvmField val PREF_RESETTABLE_1 = stringPreferencesKey("pref_resettable_1")
    @JvmField val PREF_RESETTABLE_2 = stringPreferencesKey("pref_resettable_2")
    @JvmField val PREF_RESETTABLE_3 = stringPreferencesKey("pref_resettable_3")
    @JvmField val PREF_RESETTABLE_4 = stringPreferencesKey("pref_resettable_4")
    @JvmField val PREF_RESETTABLE_5 = stringPreferencesKey("pref_resettable_5")
    @JvmField val PREF_RESETTABLE_6 = stringPreferencesKey("pref_resettable_6")
    @JvmField val PREF_RESETTABLE_7 = stringPreferencesKey("pref_resettable_7")
    @JvmField val PREF_RESETTABLE_8 = stringPreferencesKey("pref_resettable_8")
    @JvmField val PREF_RESETTABLE_9 = stringPreferencesKey("pref_resettable_9")
    @JvmField val PREF_RESETTABLE_10 = stringPreferencesKey("pref_resettable_10")
    @JvmField val PREF_RESETTABLE_11 = stringPreferencesKey("pref_resettable_11")
    @JvmField val PREF_RESETTABLE_12 = stringPreferencesKey("pref_resettable_12")
    @JvmField val PREF_RESETTABLE_13 = stringPreferencesKey("pref_resettable_13")
    @JvmField val PREF_RESETTABLE_14 = stringPreferencesKey("pref_resettable_14")
    @JvmField val PREF_RESETTABLE_15 = stringPreferencesKey("pref_resettable_15")
    @JvmField val PREF_RESETTABLE_16 = stringPreferencesKey("pref_resettable_16")
    @JvmField val PREF_RESETTABLE_17 = stringPreferencesKey("pref_resettable_17")
    @JvmField val PREF_RESETTABLE_18 = stringPreferencesKey("pref_resettable_18")
    @JvmField val PREF_RESETTABLE_19 = stringPreferencesKey("pref_resettable_19")
    @JvmField val PREF_RESETTABLE_20 = stringPreferencesKey("pref_resettable_20")
    @JvmField val PREF_RESETTABLE_21 = stringPreferencesKey("pref_resettable_21")
    @JvmField val PREF_RESETTABLE_22 = stringPreferencesKey("pref_resettable_22")
    @JvmField val PREF_RESETTABLE_23 = stringPreferencesKey("pref_resettable_23")
    @JvmField val PREF_RESETTABLE_24 = stringPreferencesKey("pref_resettable_24")
    @JvmField val PREF_RESETTABLE_25 = stringPreferencesKey("pref_resettable_25")
    @JvmField val PREF_RESETTABLE_26 = stringPreferencesKey("pref_resettable_26")
    @JvmField val PREF_RESETTABLE_27 = stringPreferencesKey("pref_resettable_27")
    @JvmField val PREF_RESETTABLE_28 = stringPreferencesKey("pref_resettable_28")
    @JvmField val PREF_RESETTABLE_29 = stringPreferencesKey("pref_resettable_29")
    @JvmField val PREF_RESETTABLE_30 = stringPreferencesKey("pref_resettable_30")
    @JvmField val PREF_RESETTABLE_31 = stringPreferencesKey("pref_resettable_31")
    @JvmField val PREF_RESETTABLE_32 = stringPreferencesKey("pref_resettable_32")
    @JvmField val PREF_RESETTABLE_33 = stringPreferencesKey("pref_resettable_33")
    @JvmField val PREF_RESETTABLE_34 = stringPreferencesKey("pref_resettable_34")
    @JvmField val PREF_RESETTABLE_35 = stringPreferencesKey("pref_resettable_35")
    @JvmField val PREF_RESETTABLE_36 = stringPreferencesKey("pref_resettable_36")
    @JvmField val PREF_RESETTABLE_37 = stringPreferencesKey("pref_resettable_37")
    @JvmField val PREF_RESETTABLE_38 = stringPreferencesKey("pref_resettable_38")
    @JvmField val PREF_RESETTABLE_39 = stringPreferencesKey("pref_resettable_39")
    @JvmField val themeMode = PreferencesManager.themeMode
}

// Keys that collectors and writers of this package name without a holder.
val flagKey = booleanPreferencesKey("flag")
val enabledKey = booleanPreferencesKey("enabled")
val FLAG_DEFAULT_OFF_KEY = booleanPreferencesKey("flag_default_off")
val defaultTrueKey = booleanPreferencesKey("default_true")
val customEmojisKey = stringPreferencesKey("custom_emojis")
val customCategoriesKey = stringSetPreferencesKey("custom_categories")
val textKey = stringPreferencesKey("text")

/** Key holders that the collectors and writers of this package name. */
object PreferenceKeys2 {
    @JvmField val SYNC_ENABLED = booleanPreferencesKey("sync_enabled")
    @JvmField val djFlag = booleanPreferencesKey("dj_flag")
}

object PreferenceKeys3 {
    @JvmField val objectFlag = booleanPreferencesKey("object_flag")
    @JvmField val APPEARANCE_KEY = stringPreferencesKey("appearance")
    @JvmField val PREF_DISABLE_THINKING = booleanPreferencesKey("pref_disable_thinking")
}

object ImageSettingsKeys {
    @JvmField val SHOW_PREVIEWS = booleanPreferencesKey("image_show_previews")
    @JvmField val enabledKey = booleanPreferencesKey("image_enabled")
    @JvmField val SETTING = stringPreferencesKey("image_setting")
    @JvmField val firstToggleKey = booleanPreferencesKey("image_first_toggle")
    @JvmField val secondToggleKey = booleanPreferencesKey("image_second_toggle")
    @JvmField val thirdToggleKey = booleanPreferencesKey("image_third_toggle")
    @JvmField val fourthToggleKey = booleanPreferencesKey("image_fourth_toggle")
    @JvmField val fifthToggleKey = booleanPreferencesKey("image_fifth_toggle")
    @JvmField val firstClearableKey = stringPreferencesKey("image_first_clearable")
    @JvmField val secondClearableKey = stringPreferencesKey("image_second_clearable")
    @JvmField val thirdClearableKey = stringPreferencesKey("image_third_clearable")
    @JvmField val fourthClearableKey = stringPreferencesKey("image_fourth_clearable")
    @JvmField val fifthClearableKey = stringPreferencesKey("image_fifth_clearable")
    @JvmField val sixthClearableKey = stringPreferencesKey("image_sixth_clearable")
    @JvmField val firstDefaultOnKey = booleanPreferencesKey("image_first_default_on")
    @JvmField val secondDefaultOnKey = booleanPreferencesKey("image_second_default_on")
}

object ImageGenerationPreferences {
    @JvmField val IMAGE_GENERATION_ENABLED = booleanPreferencesKey("image_generation_enabled")
}

object ModelPreferences {
    @JvmField val PREF_THINKING_DISABLED = booleanPreferencesKey("pref_thinking_disabled")
}

object MessagePreferenceKeys {
    @JvmField val flagKey = booleanPreferencesKey("message_flag")
    @JvmField val valueKey = stringPreferencesKey("message_value")
}

object TerminalPreferenceKeys {
    @JvmField val flagKey = booleanPreferencesKey("terminal_flag")
}

object NotificationSwitches {
    @JvmField val enabledKey = booleanPreferencesKey("notifications_enabled")
}

object ProjectPreferences {
    @JvmField val intKey = intPreferencesKey("project_int")
}

object FeaturePreferences {
    @JvmField val ENABLED_KEY = booleanPreferencesKey("feature_enabled")
}

object SettingsKeys {
    @JvmField val enabledKey = booleanPreferencesKey("settings_enabled")
}

object EmojiPreferenceKeys {
    @JvmField val categoriesKey = customCategoriesKey
    @JvmField val DEFAULT_CATEGORIES = listOf("happy", "sad", "angry", "surprised")
}

object ChatCoreHelper {
    @JvmField val enabledKey = booleanPreferencesKey("chat_core_enabled")
    @JvmField val ENABLED = booleanPreferencesKey("chat_core_enabled")
    @JvmField val SIZE_KEY = intPreferencesKey("chat_core_size")
    @JvmField val storedStringKey = stringPreferencesKey("chat_core_stored_string")
}

