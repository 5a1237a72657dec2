package com.cylaria.data.preferences

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the agent personality in the user preferences, read as members of [PreferencesManager]. */
val PreferencesManager.PERSONALITY_ID_KEY get() = stringPreferencesKey("agent_personality_id")
val PreferencesManager.CUSTOM_AGENT_NAME_KEY get() = stringPreferencesKey("custom_agent_name")
val PreferencesManager.CUSTOM_AGENT_AVATAR_URI_KEY get() = stringPreferencesKey("custom_agent_avatar_uri")
val PreferencesManager.VOICE_VARIANT_ID_KEY get() = stringPreferencesKey("agent_voice_variant_id")
val PreferencesManager.VOICE_PITCH_KEY get() = floatPreferencesKey("agent_voice_pitch")
val PreferencesManager.VOICE_RATE_KEY get() = floatPreferencesKey("agent_voice_rate")
val PreferencesManager.USE_LOCAL_TTS_KEY get() = booleanPreferencesKey("agent_use_local_tts")
val PreferencesManager.TTS_VOICE_ID_KEY get() = stringPreferencesKey("agent_tts_voice_id")
val PreferencesManager.CUSTOM_EMOJI_KEY get() = stringPreferencesKey("agent_custom_emoji")

/** Keys that the collectors and writers of this package read through a [PreferencesManager]. */
val PreferencesManager.detectorModelKey get() = stringPreferencesKey("detector_model")
val PreferencesManager.ownerFlag get() = booleanPreferencesKey("owner_flag")
val PreferencesManager.valueKey get() = stringPreferencesKey("value")
val PreferencesManager.defaultStringKey get() = stringPreferencesKey("default_string")
val PreferencesManager.opacityKey get() = floatPreferencesKey("opacity")
val PreferencesManager.useAssistantCustomColorsKey get() = booleanPreferencesKey("use_assistant_custom_colors")
val PreferencesManager.mappedKey get() = stringPreferencesKey("mapped")
val PreferencesManager.rawValueKey get() = stringPreferencesKey("raw_value")
val PreferencesManager.assistantThemeModeKey get() = stringPreferencesKey("assistant_theme_mode")
val PreferencesManager.assistantCustomThemeIdKey get() = stringPreferencesKey("assistant_custom_theme_id")
val PreferencesManager.useChatPageWallpaperKey get() = booleanPreferencesKey("use_chat_page_wallpaper")
val PreferencesManager.chatPageWallpaperUriKey get() = stringPreferencesKey("chat_page_wallpaper_uri")
val PreferencesManager.chatPageWallpaperOpacityKey get() = floatPreferencesKey("chat_page_wallpaper_opacity")
val PreferencesManager.chatPageWallpaperMediaTypeKey get() = stringPreferencesKey("chat_page_wallpaper_media_type")
val PreferencesManager.chatPageWallpaperBlurKey get() = booleanPreferencesKey("chat_page_wallpaper_blur")
val PreferencesManager.chatPageWallpaperBlurRadiusKey get() = floatPreferencesKey("chat_page_wallpaper_blur_radius")
val PreferencesManager.assistantIconStyleKey get() = stringPreferencesKey("assistant_icon_style")
val PreferencesManager.assistantCustomPrimaryColorKey get() = intPreferencesKey("assistant_custom_primary_color")
val PreferencesManager.assistantCustomSecondaryColorKey get() = intPreferencesKey("assistant_custom_secondary_color")
val PreferencesManager.floatSettingKey get() = PreferencesManager.floatSettingKey
