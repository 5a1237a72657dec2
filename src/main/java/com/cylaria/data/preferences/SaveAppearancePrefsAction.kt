/*
 * Writes a partial appearance update into a MutablePreferences. Every parameter is nullable: each
 * non-null value is stored under the PreferencesManager key of the same name, and each null leaves
 * that key as it was. A caller can therefore change one setting without passing all the others. No
 * value is checked, converted or removed here; each is stored exactly as given.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * 保存外观设置
 */
fun MutablePreferences.SaveAppearancePrefsAction(themeMode: String?, useSystemTheme: Boolean?, customPrimaryColor: Int?, customSecondaryColor: Int?, useCustomColors: Boolean?, useBackgroundImage: Boolean?, backgroundImageUri: String?, backgroundImageOpacity: Float?, backgroundMediaType: String?, videoBackgroundMuted: Boolean?, videoBackgroundLoop: Boolean?, toolbarTransparent: Boolean?, useCustomAppBarColor: Boolean?, customAppBarColor: Int?, useCustomStatusBarColor: Boolean?, customStatusBarColor: Int?, statusBarTransparent: Boolean?, statusBarHidden: Boolean?, chatHeaderTransparent: Boolean?, chatInputTransparent: Boolean?, forceAppBarContentColor: Boolean?, appBarContentColorMode: String?, chatHeaderHistoryIconColor: Int?, chatHeaderPipIconColor: Int?, chatHeaderOverlayMode: Boolean?, useBackgroundBlur: Boolean?, backgroundBlurRadius: Float?, chatStyle: String?, bubbleShowAvatar: Boolean?, showThinkingProcess: Boolean?, showStatusTags: Boolean?, customUserAvatarUri: String?, customAiAvatarUri: String?, avatarShape: String?, avatarCornerRadius: Float?, onColorMode: String?, customChatTitle: String?, showInputProcessingStatus: Boolean?, useCustomFont: Boolean?, fontType: String?, systemFontName: String?, customFontPath: String?, fontScale: Float?) {
    // Null means keep the current entry, not clear it; for example, passing only themeMode writes
    // that one key and leaves the other forty-two untouched.
    themeMode?.let { this[PreferencesManager.themeMode] = it }
    useSystemTheme?.let { this[PreferencesManager.useSystemTheme] = it }
    customPrimaryColor?.let { this[PreferencesManager.customPrimaryColor] = it }
    customSecondaryColor?.let { this[PreferencesManager.customSecondaryColor] = it }
    // useCustomColors is the key BooleanPreferenceMapper3 reads, so storing false here and never
    // storing it both make that mapper emit false.
    useCustomColors?.let { this[PreferencesManager.useCustomColors] = it }
    useBackgroundImage?.let { this[PreferencesManager.useBackgroundImage] = it }
    backgroundImageUri?.let { this[PreferencesManager.backgroundImageUri] = it }
    // Opacity is stored as the given Float, without clamping to any range.
    backgroundImageOpacity?.let { this[PreferencesManager.backgroundImageOpacity] = it }
    backgroundMediaType?.let { this[PreferencesManager.backgroundMediaType] = it }
    videoBackgroundMuted?.let { this[PreferencesManager.videoBackgroundMuted] = it }
    videoBackgroundLoop?.let { this[PreferencesManager.videoBackgroundLoop] = it }
    toolbarTransparent?.let { this[PreferencesManager.toolbarTransparent] = it }
    // Each switch and its colour are written independently, so enabling useCustomAppBarColor
    // without passing customAppBarColor keeps whatever colour was stored before.
    useCustomAppBarColor?.let { this[PreferencesManager.useCustomAppBarColor] = it }
    customAppBarColor?.let { this[PreferencesManager.customAppBarColor] = it }
    useCustomStatusBarColor?.let { this[PreferencesManager.useCustomStatusBarColor] = it }
    customStatusBarColor?.let { this[PreferencesManager.customStatusBarColor] = it }
    statusBarTransparent?.let { this[PreferencesManager.statusBarTransparent] = it }
    statusBarHidden?.let { this[PreferencesManager.statusBarHidden] = it }
    chatHeaderTransparent?.let { this[PreferencesManager.chatHeaderTransparent] = it }
    chatInputTransparent?.let { this[PreferencesManager.chatInputTransparent] = it }
    forceAppBarContentColor?.let { this[PreferencesManager.forceAppBarContentColor] = it }
    // Mode names such as appBarContentColorMode, chatStyle and avatarShape are free strings; no
    // allowed set is enforced before writing.
    appBarContentColorMode?.let { this[PreferencesManager.appBarContentColorMode] = it }
    chatHeaderHistoryIconColor?.let { this[PreferencesManager.chatHeaderHistoryIconColor] = it }
    chatHeaderPipIconColor?.let { this[PreferencesManager.chatHeaderPipIconColor] = it }
    chatHeaderOverlayMode?.let { this[PreferencesManager.chatHeaderOverlayMode] = it }
    useBackgroundBlur?.let { this[PreferencesManager.useBackgroundBlur] = it }
    // Blur radius, like avatarCornerRadius and fontScale, is saved unchecked, so zero or negative
    // values reach the store as given.
    backgroundBlurRadius?.let { this[PreferencesManager.backgroundBlurRadius] = it }
    chatStyle?.let { this[PreferencesManager.chatStyle] = it }
    bubbleShowAvatar?.let { this[PreferencesManager.bubbleShowAvatar] = it }
    showThinkingProcess?.let { this[PreferencesManager.showThinkingProcess] = it }
    showStatusTags?.let { this[PreferencesManager.showStatusTags] = it }
    // Avatar URIs and the font path are stored as plain strings; nothing here checks that they
    // point to anything.
    customUserAvatarUri?.let { this[PreferencesManager.customUserAvatarUri] = it }
    customAiAvatarUri?.let { this[PreferencesManager.customAiAvatarUri] = it }
    avatarShape?.let { this[PreferencesManager.avatarShape] = it }
    avatarCornerRadius?.let { this[PreferencesManager.avatarCornerRadius] = it }
    onColorMode?.let { this[PreferencesManager.onColorMode] = it }
    customChatTitle?.let { this[PreferencesManager.customChatTitle] = it }
    showInputProcessingStatus?.let { this[PreferencesManager.showInputProcessingStatus] = it }
    useCustomFont?.let { this[PreferencesManager.useCustomFont] = it }
    fontType?.let { this[PreferencesManager.fontType] = it }
    systemFontName?.let { this[PreferencesManager.systemFontName] = it }
    customFontPath?.let { this[PreferencesManager.customFontPath] = it }
    // A fontScale of 1.2f replaces the stored scale, while null keeps the previous one rather than
    // resetting it.
    fontScale?.let { this[PreferencesManager.fontScale] = it }
}
