/*
 * Bundles everything ResetAppearanceDefaults needs so it can run later as a no-argument callback.
 * The constructor captures the scope, the preferences, the active card, two default colors and a
 * long list of settings states. Invoke launches that one call on the scope with all of them.
 * Nothing is read or written here; the values are only forwarded, and invoke returns before the
 * launched work has run.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The active card and both default colors are fixed when the object is built. A later card change
 * does not reach an instance made earlier, so a new instance is needed to pick it up. The states
 * are star-projected, so this class can read them only as Any? and cannot assign to them.
 */
class ApplyAllSettingsAction(
    val scope: CoroutineScope,
    val preferences: PreferencesManager,
    val activeCharacterCard: CharacterCard,
    val defaultPrimaryColor: Int,
    val defaultSecondaryColor: Int,
    val themeModeInput: MutableState<*>,
    val useSystemThemeInput: MutableState<*>,
    val primaryColorInput: MutableState<*>,
    val secondaryColorInput: MutableState<*>,
    val useCustomColorsInput: MutableState<*>,
    val useBackgroundImageInput: MutableState<*>,
    val backgroundImageUriInput: MutableState<*>,
    val backgroundImageOpacityInput: MutableState<*>,
    val backgroundMediaTypeInput: MutableState<*>,
    val videoBackgroundMutedInput: MutableState<*>,
    val videoBackgroundLoopInput: MutableState<*>,
    val toolbarTransparentInput: MutableState<*>,
    val useCustomAppBarColorInput: MutableState<*>,
    val customAppBarColorInput: MutableState<*>,
    val useCustomStatusBarColorInput: MutableState<*>,
    val customStatusBarColorInput: MutableState<*>,
    val statusBarTransparentInput: MutableState<*>,
    val statusBarHiddenInput: MutableState<*>,
    val chatHeaderTransparentInput: MutableState<*>,
    val chatInputTransparentInput: MutableState<*>,
    val chatHeaderOverlayModeInput: MutableState<*>,
    val forceAppBarContentColorInput: MutableState<*>,
    val appBarContentColorModeInput: MutableState<*>,
    val chatHeaderHistoryIconColorInput: MutableState<*>,
    val chatHeaderPipIconColorInput: MutableState<*>,
    val useBackgroundBlurInput: MutableState<*>,
    val backgroundBlurRadiusInput: MutableState<*>,
    val chatStyleInput: MutableState<*>,
    val bubbleShowAvatarInput: MutableState<*>,
    val showThinkingProcessInput: MutableState<*>,
    val showStatusTagsInput: MutableState<*>,
    val showInputProcessingStatusInput: MutableState<*>,
    val userAvatarUriInput: MutableState<*>,
    val aiAvatarUriInput: MutableState<*>,
    val avatarShapeInput: MutableState<*>,
    val avatarCornerRadiusInput: MutableState<*>,
    val onColorModeInput: MutableState<*>,
    val showSaveSuccessMessage: MutableState<*>,
    val globalUserAvatarUriInput: MutableState<*>,
    val globalUserNameInput: MutableState<*>,
    val useCustomFontInput: MutableState<*>,
    val fontTypeInput: MutableState<*>,
    val systemFontNameInput: MutableState<*>,
    val customFontPathInput: MutableState<*>,
    val fontScaleInput: MutableState<*>
) : () -> Any {
    // Returns Unit right after launching. If scope is cancelled before or during the run, the
    // launched call is cancelled with it. A failure inside it surfaces through the scope, not
    // through this method.
    override fun invoke(): Any {
        // The coroutine receives the same state objects the constructor was given, not copies, so
        // it sees their values as they are when it runs.
        scope.launch {
            // Arguments go by position. All but the first five share the type MutableState<*>, so
            // swapping two of them still compiles. This list must therefore keep the same order as
            // the parameters of ResetAppearanceDefaults whenever either side changes.
            ResetAppearanceDefaults(
                preferences,
                activeCharacterCard,
                defaultPrimaryColor,
                defaultSecondaryColor,
                themeModeInput,
                useSystemThemeInput,
                primaryColorInput,
                secondaryColorInput,
                useCustomColorsInput,
                useBackgroundImageInput,
                backgroundImageUriInput,
                backgroundImageOpacityInput,
                backgroundMediaTypeInput,
                videoBackgroundMutedInput,
                videoBackgroundLoopInput,
                toolbarTransparentInput,
                useCustomAppBarColorInput,
                customAppBarColorInput,
                useCustomStatusBarColorInput,
                customStatusBarColorInput,
                statusBarTransparentInput,
                statusBarHiddenInput,
                chatHeaderTransparentInput,
                chatInputTransparentInput,
                chatHeaderOverlayModeInput,
                forceAppBarContentColorInput,
                appBarContentColorModeInput,
                chatHeaderHistoryIconColorInput,
                chatHeaderPipIconColorInput,
                useBackgroundBlurInput,
                backgroundBlurRadiusInput,
                chatStyleInput,
                bubbleShowAvatarInput,
                showThinkingProcessInput,
                showStatusTagsInput,
                showInputProcessingStatusInput,
                userAvatarUriInput,
                aiAvatarUriInput,
                avatarShapeInput,
                avatarCornerRadiusInput,
                onColorModeInput,
                showSaveSuccessMessage,
                globalUserAvatarUriInput,
                globalUserNameInput,
                useCustomFontInput,
                fontTypeInput,
                systemFontNameInput,
                customFontPathInput,
                fontScaleInput
            )
        }
        return kotlin.Unit
    }
}
