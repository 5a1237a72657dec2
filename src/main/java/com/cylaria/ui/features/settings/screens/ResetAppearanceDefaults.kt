/*
 * Clears the saved appearance settings and the active character card's own preferences, then
 * writes a fixed default into each input state of the settings form so the form matches the
 * cleared store. The typed function does the work. The vararg overload takes the same 45 states
 * untyped and by position, casts each back by index, and forwards them. Storage is cleared before
 * any state is written, so if either suspend call throws, every input keeps its current value.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager

/**
 * 清除已保存的外观偏好及当前角色卡的偏好，并把界面输入状态恢复为默认值。
 */
suspend fun resetAppearanceDefaults(
    preferencesManager: PreferencesManager,
    activeCharacterCard: CharacterCard,
    defaultPrimaryColor: Int,
    defaultSecondaryColor: Int,
    themeModeInput: MutableState<String>,
    useSystemThemeInput: MutableState<Boolean>,
    primaryColorInput: MutableState<Int>,
    secondaryColorInput: MutableState<Int>,
    useCustomColorsInput: MutableState<Boolean>,
    useBackgroundImageInput: MutableState<Boolean>,
    backgroundImageUriInput: MutableState<String?>,
    backgroundImageOpacityInput: MutableState<Float>,
    backgroundMediaTypeInput: MutableState<String>,
    videoBackgroundMutedInput: MutableState<Boolean>,
    videoBackgroundLoopInput: MutableState<Boolean>,
    toolbarTransparentInput: MutableState<Boolean>,
    useCustomAppBarColorInput: MutableState<Boolean>,
    customAppBarColorInput: MutableState<Int>,
    useCustomStatusBarColorInput: MutableState<Boolean>,
    customStatusBarColorInput: MutableState<Int>,
    statusBarTransparentInput: MutableState<Boolean>,
    statusBarHiddenInput: MutableState<Boolean>,
    chatHeaderTransparentInput: MutableState<Boolean>,
    chatInputTransparentInput: MutableState<Boolean>,
    chatHeaderOverlayModeInput: MutableState<Boolean>,
    forceAppBarContentColorInput: MutableState<Boolean>,
    appBarContentColorModeInput: MutableState<String>,
    chatHeaderHistoryIconColorInput: MutableState<Int>,
    chatHeaderPipIconColorInput: MutableState<Int>,
    useBackgroundBlurInput: MutableState<Boolean>,
    backgroundBlurRadiusInput: MutableState<Float>,
    chatStyleInput: MutableState<String>,
    bubbleShowAvatarInput: MutableState<Boolean>,
    showThinkingProcessInput: MutableState<Boolean>,
    showStatusTagsInput: MutableState<Boolean>,
    showInputProcessingStatusInput: MutableState<Boolean>,
    userAvatarUriInput: MutableState<String?>,
    aiAvatarUriInput: MutableState<String?>,
    avatarShapeInput: MutableState<String>,
    avatarCornerRadiusInput: MutableState<Float>,
    onColorModeInput: MutableState<String>,
    showSaveSuccessMessage: MutableState<Boolean>,
    globalUserAvatarUriInput: MutableState<String?>,
    globalUserNameInput: MutableState<String?>,
    useCustomFontInput: MutableState<Boolean>,
    fontTypeInput: MutableState<String>,
    systemFontNameInput: MutableState<String>,
    customFontPathInput: MutableState<String?>,
    fontScaleInput: MutableState<Float>,
) {
    preferencesManager.resetAllAppearancePreferences()
    // Removal is keyed only by the active card's id, so preferences stored for other character
    // cards stay in place.
    preferencesManager.removeCharacterCardPreferences(activeCharacterCard.id)

    // Both theme inputs are written: light as the explicit mode, with system-following switched
    // back on.
    themeModeInput.value = "light"
    useSystemThemeInput.value = true

    // Custom colours are switched off, but the pickers are reseeded with the caller's defaults, so
    // turning them on again starts from the default palette and not from the last custom choice.
    primaryColorInput.value = defaultPrimaryColor
    secondaryColorInput.value = defaultSecondaryColor
    useCustomColorsInput.value = false

    useBackgroundImageInput.value = false
    // The URI is cleared together with the switch, so a background enabled again has no image
    // until one is picked; opacity returns to 0.3f.
    backgroundImageUriInput.value = null
    backgroundImageOpacityInput.value = 0.3f
    backgroundMediaTypeInput.value = "image"
    videoBackgroundMutedInput.value = true
    videoBackgroundLoopInput.value = true

    toolbarTransparentInput.value = false
    useCustomAppBarColorInput.value = false
    // Like the status bar picker below, this picker is seeded from defaultPrimaryColor, not from a
    // fixed colour.
    customAppBarColorInput.value = defaultPrimaryColor

    useCustomStatusBarColorInput.value = false
    customStatusBarColorInput.value = defaultPrimaryColor
    statusBarTransparentInput.value = false
    statusBarHiddenInput.value = false
    chatHeaderTransparentInput.value = false
    chatInputTransparentInput.value = false
    chatHeaderOverlayModeInput.value = false
    forceAppBarContentColorInput.value = false
    appBarContentColorModeInput.value = "light"
    // Color.White.toArgb() is the opaque white ARGB value 0xFFFFFFFF, which is -1 as a signed Int.
    chatHeaderHistoryIconColorInput.value = Color.White.toArgb()
    chatHeaderPipIconColorInput.value = Color.White.toArgb()

    useBackgroundBlurInput.value = false
    // The radius is reset even though blur is turned off, so enabling blur again starts at 10f.
    backgroundBlurRadiusInput.value = 10f

    chatStyleInput.value = "cursor"
    bubbleShowAvatarInput.value = true
    showThinkingProcessInput.value = true
    showStatusTagsInput.value = true
    showInputProcessingStatusInput.value = true

    userAvatarUriInput.value = null
    aiAvatarUriInput.value = null
    avatarShapeInput.value = "circle"
    avatarCornerRadiusInput.value = 8f

    onColorModeInput.value = "auto"

    // This is set to true so that the screen shows its save-success message after a reset too.
    showSaveSuccessMessage.value = true

    globalUserAvatarUriInput.value = null
    globalUserNameInput.value = null

    useCustomFontInput.value = false
    // With the font type back to system and the path nulled, no custom font file stays referenced.
    fontTypeInput.value = "system"
    systemFontNameInput.value = "default"
    customFontPathInput.value = null
    fontScaleInput.value = 1.0f
}

/**
 * [resetAppearanceDefaults] as ApplyAllSettingsAction calls it: the same reset, its 45 input
 * states handed over in the same order, untyped.
 */
suspend fun ResetAppearanceDefaults(
    preferencesManager: PreferencesManager,
    activeCharacterCard: CharacterCard,
    defaultPrimaryColor: Int,
    defaultSecondaryColor: Int,
    vararg states: MutableState<*>,
) {
    // Because of erasure this cast is unchecked: a state of the wrong value type is not caught
    // here. Fewer than 45 states throws ArrayIndexOutOfBoundsException, and any extra states are
    // ignored.
    @Suppress("UNCHECKED_CAST")
    fun <T> st(index: Int): MutableState<T> = states[index] as MutableState<T>
    // The index order must follow the typed parameter list, so st(0) is themeModeInput and st(44)
    // is fontScaleInput. Each type argument is inferred from the parameter it fills.
    resetAppearanceDefaults(
        preferencesManager, activeCharacterCard, defaultPrimaryColor, defaultSecondaryColor,
        st(0), st(1), st(2), st(3), st(4), st(5), st(6), st(7), st(8),
        st(9), st(10), st(11), st(12), st(13), st(14), st(15), st(16), st(17),
        st(18), st(19), st(20), st(21), st(22), st(23), st(24), st(25), st(26),
        st(27), st(28), st(29), st(30), st(31), st(32), st(33), st(34), st(35),
        st(36), st(37), st(38), st(39), st(40), st(41), st(42), st(43), st(44)
    )
}
