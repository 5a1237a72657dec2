/*
 * Copies a full set of theme, chat-display, avatar and font values into the matching MutableState
 * holders, one assignment per setting. Non-nullable parameters are written unconditionally. The
 * five nullable Int colors go through ?.let, so a null incoming color leaves the stored one in
 * place. Nothing is validated or clamped: floats, strings and flags pass through exactly as
 * received. The body contains no suspension point, so once started it runs to completion without
 * yielding, writing into whichever state objects the caller passed.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

/**
 * 将当前主题设置同步到各输入项的 remember state。
 * 空的颜色值不会覆盖已有输入。
 */
suspend fun ThemeSettingsSync(
    themeMode: String,
    useSystemTheme: Boolean,
    customPrimaryColor: Int?,
    customSecondaryColor: Int?,
    useCustomColors: Boolean,
    useBackgroundImage: Boolean,
    backgroundImageUri: String,
    backgroundImageOpacity: Float,
    backgroundMediaType: String,
    videoBackgroundMuted: Boolean,
    videoBackgroundLoop: Boolean,
    toolbarTransparent: Boolean,
    useCustomStatusBarColor: Boolean,
    customStatusBarColor: Int?,
    statusBarTransparent: Boolean,
    statusBarHidden: Boolean,
    chatHeaderTransparent: Boolean,
    chatInputTransparent: Boolean,
    chatHeaderOverlayMode: Boolean,
    forceAppBarContentColor: Boolean,
    appBarContentColorMode: String,
    chatHeaderHistoryIconColor: Int?,
    chatHeaderPipIconColor: Int?,
    useBackgroundBlur: Boolean,
    backgroundBlurRadius: Float,
    chatStyle: String,
    bubbleShowAvatar: Boolean,
    showThinkingProcess: Boolean,
    showStatusTags: Boolean,
    showInputProcessingStatus: Boolean,
    userAvatarUri: String,
    aiAvatarUri: String,
    avatarShape: String,
    avatarCornerRadius: Float,
    onColorMode: String,
    globalUserAvatarUri: String,
    globalUserName: String,
    useCustomFont: Boolean,
    fontType: String,
    systemFontName: String,
    customFontPath: String,
    fontScale: Float,
    themeModeInput: MutableState<String>,
    useSystemThemeInput: MutableState<Boolean>,
    primaryColorInput: MutableState<Int?>,
    secondaryColorInput: MutableState<Int?>,
    useCustomColorsInput: MutableState<Boolean>,
    useBackgroundImageInput: MutableState<Boolean>,
    backgroundImageUriInput: MutableState<String>,
    backgroundImageOpacityInput: MutableState<Float>,
    backgroundMediaTypeInput: MutableState<String>,
    videoBackgroundMutedInput: MutableState<Boolean>,
    videoBackgroundLoopInput: MutableState<Boolean>,
    toolbarTransparentInput: MutableState<Boolean>,
    useCustomStatusBarColorInput: MutableState<Boolean>,
    customStatusBarColorInput: MutableState<Int?>,
    statusBarTransparentInput: MutableState<Boolean>,
    statusBarHiddenInput: MutableState<Boolean>,
    chatHeaderTransparentInput: MutableState<Boolean>,
    chatInputTransparentInput: MutableState<Boolean>,
    chatHeaderOverlayModeInput: MutableState<Boolean>,
    forceAppBarContentColorInput: MutableState<Boolean>,
    appBarContentColorModeInput: MutableState<String>,
    chatHeaderHistoryIconColorInput: MutableState<Int?>,
    chatHeaderPipIconColorInput: MutableState<Int?>,
    useBackgroundBlurInput: MutableState<Boolean>,
    backgroundBlurRadiusInput: MutableState<Float>,
    chatStyleInput: MutableState<String>,
    bubbleShowAvatarInput: MutableState<Boolean>,
    showThinkingProcessInput: MutableState<Boolean>,
    showStatusTagsInput: MutableState<Boolean>,
    showInputProcessingStatusInput: MutableState<Boolean>,
    userAvatarUriInput: MutableState<String>,
    aiAvatarUriInput: MutableState<String>,
    avatarShapeInput: MutableState<String>,
    avatarCornerRadiusInput: MutableState<Float>,
    onColorModeInput: MutableState<String>,
    globalUserAvatarUriInput: MutableState<String>,
    globalUserNameInput: MutableState<String>,
    useCustomFontInput: MutableState<Boolean>,
    fontTypeInput: MutableState<String>,
    systemFontNameInput: MutableState<String>,
    customFontPathInput: MutableState<String>,
    fontScaleInput: MutableState<Float>
) {
    // Theme mode and the system-theme flag are written first, but no later step reads them, so the
    // order of these assignments carries no dependency.
    themeModeInput.value = themeMode
    useSystemThemeInput.value = useSystemTheme
    // Example: if customPrimaryColor is null and primaryColorInput holds an earlier pick, the
    // input keeps that pick. If it is 0xFF2196F3, the input becomes that Int.
    customPrimaryColor?.let { primaryColorInput.value = it }
    customSecondaryColor?.let { secondaryColorInput.value = it }
    useCustomColorsInput.value = useCustomColors
    useBackgroundImageInput.value = useBackgroundImage
    // Unlike the colors, an empty URI string is still assigned, so a blank value here replaces
    // whatever URI the input held.
    backgroundImageUriInput.value = backgroundImageUri
    // Opacity is copied without range checks, so keeping it in range is up to the caller.
    backgroundImageOpacityInput.value = backgroundImageOpacity
    backgroundMediaTypeInput.value = backgroundMediaType
    videoBackgroundMutedInput.value = videoBackgroundMuted
    videoBackgroundLoopInput.value = videoBackgroundLoop
    toolbarTransparentInput.value = toolbarTransparent
    useCustomStatusBarColorInput.value = useCustomStatusBarColor
    // The flag above is set whether or not this color is null, so a true flag can sit beside a
    // color kept from an earlier sync.
    customStatusBarColor?.let { customStatusBarColorInput.value = it }
    statusBarTransparentInput.value = statusBarTransparent
    statusBarHiddenInput.value = statusBarHidden
    chatHeaderTransparentInput.value = chatHeaderTransparent
    chatInputTransparentInput.value = chatInputTransparent
    chatHeaderOverlayModeInput.value = chatHeaderOverlayMode
    forceAppBarContentColorInput.value = forceAppBarContentColor
    appBarContentColorModeInput.value = appBarContentColorMode
    // Both chat-header icon colors change only when a non-null Int arrives. A null leaves the icon
    // input's existing value untouched.
    chatHeaderHistoryIconColor?.let {
        chatHeaderHistoryIconColorInput.value = it
    }
    chatHeaderPipIconColor?.let {
        chatHeaderPipIconColorInput.value = it
    }
    useBackgroundBlurInput.value = useBackgroundBlur
    // The radius is written even when useBackgroundBlur is false, so the radius input is updated
    // whether or not blur is on.
    backgroundBlurRadiusInput.value = backgroundBlurRadius
    chatStyleInput.value = chatStyle
    bubbleShowAvatarInput.value = bubbleShowAvatar
    showThinkingProcessInput.value = showThinkingProcess
    showStatusTagsInput.value = showStatusTags
    showInputProcessingStatusInput.value = showInputProcessingStatus
    userAvatarUriInput.value = userAvatarUri
    aiAvatarUriInput.value = aiAvatarUri
    avatarShapeInput.value = avatarShape
    avatarCornerRadiusInput.value = avatarCornerRadius
    // onColorMode is copied as given. For example, a stored "light" makes onColorModeInput.value
    // "light" regardless of its previous text.
    onColorModeInput.value = onColorMode
    globalUserAvatarUriInput.value = globalUserAvatarUri
    globalUserNameInput.value = globalUserName
    useCustomFontInput.value = useCustomFont
    fontTypeInput.value = fontType
    systemFontNameInput.value = systemFontName
    customFontPathInput.value = customFontPath
    // Font scale is written last with no clamping. Because every step is a plain assignment, a
    // caller reading the states after this returns sees the full set applied.
    fontScaleInput.value = fontScale
}
