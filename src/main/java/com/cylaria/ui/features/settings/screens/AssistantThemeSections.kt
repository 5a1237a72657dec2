package com.cylaria.ui.features.settings.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** Stores the app's theme mode through the theme page's savers; the app theme follows it. */
suspend fun PreferencesManager.setSettingsThemeMode(mode: String) = when (mode) {
    "system" -> setSystemTheme(this)
    "light" -> SetLightThemeAction2(this)
    "dark" -> resetTheme(this)
    "amoled" -> SetAmoledThemeCoroutine(this)()
    else -> updatePreferences(themeMode = mode)
}

/** A state that starts at [default] and takes the stored value of [key] once it is read. */
@Composable
private fun <T> storedState(preferences: PreferencesManager, key: Preferences.Key<T>, default: T): MutableState<T> {
    val state = remember { mutableStateOf(default) }
    LaunchedEffect(key) { preferences.dataStore.data.first()[key]?.let { state.value = it } }
    return state
}

/**
 * The theme page's cards below the theme mode: chat style, avatar shape and corner radius, the
 * avatars (user, AI, default user), the font (scale, an imported font file), the transparent chat input, and the background (a picked
 * image or a video, opacity, blur, video sound and loop). Each saved change is kept as the active character card's own look too.
 */
@Composable
fun AssistantThemeSections(preferences: PreferencesManager, scope: CoroutineScope) {
    val context = LocalContext.current
    val cards = remember { CharacterCardManager.getInstance(context) }
    // Every saved change is also kept as the active character card's own look.
    val saveThemeToActiveCharacterCard: () -> Unit = remember {
        { scope.launch { preferences.saveCharacterCardPreferences(cards.activeCharacterCardIdFlow.first()) } }
    }
    val noUpdate = remember { NullaryFunction { saveThemeToActiveCharacterCard() } }
    val chatStyle = storedState(preferences, PreferencesManager.chatStyle, "cursor")
    val avatarShape = storedState(preferences, PreferencesManager.avatarShape, "circle")
    val cornerRadius: MutableState<Any> = storedState(preferences, PreferencesManager.avatarCornerRadius, 8f) as MutableState<Any>
    val inputTransparent: MutableState<Any> = storedState(preferences, PreferencesManager.chatInputTransparent, false) as MutableState<Any>
    val mediaType = storedState(preferences, PreferencesManager.backgroundMediaType, "image")
    val backgroundUri = storedState(preferences, PreferencesManager.backgroundImageUri, "")
    val opacity = storedState(preferences, PreferencesManager.backgroundImageOpacity, 0.3f)
    val savedOpacity = storedState(preferences, PreferencesManager.backgroundImageOpacity, 0.3f)
    val blur = storedState(preferences, PreferencesManager.backgroundBlurRadius, 10f)
    val savedBlur = storedState(preferences, PreferencesManager.backgroundBlurRadius, 10f)
    val showSaveSuccessMessage = remember { mutableStateOf(false) }
    val backgroundPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // The saver toasts when done, so it runs on the main thread.
        if (uri != null) scope.launch(Dispatchers.Main) {
            SaveBackgroundImageLambda(context, uri, backgroundUri, mediaType, preferences, scope, saveThemeToActiveCharacterCard, showSaveSuccessMessage)
        }
    }
    val fontScale: MutableState<Number> = storedState(preferences, PreferencesManager.fontScale, 1f) as MutableState<Number>
    val fontType = storedState(preferences, PreferencesManager.fontType, "system")
    val customFontPath = storedState(preferences, PreferencesManager.customFontPath, "")
    val fontPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // The importer toasts when done, so it runs on the main thread.
        if (uri != null) scope.launch(Dispatchers.Main) {
            FontFileImporter(context, uri, customFontPath, fontType, preferences, scope, saveThemeToActiveCharacterCard)
        }
    }
    // The picked image becomes the user's, the AI's or the default user avatar, as the mode says.
    val avatarPickerMode = remember { mutableStateOf("user") }
    val userAvatarUri = storedState(preferences, PreferencesManager.customUserAvatarUri, "")
    val aiAvatarUri = storedState(preferences, PreferencesManager.customAiAvatarUri, "")
    val globalUserAvatarUri = remember { mutableStateOf("") }
    val avatarPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // The saver toasts when done, so it runs on the main thread.
        if (uri != null) scope.launch(Dispatchers.Main) {
            SaveAvatarImageLambda(
                context, uri, preferences, DisplayPreferencesManager.getInstance(context), avatarPickerMode,
                userAvatarUri, scope, saveThemeToActiveCharacterCard, aiAvatarUri, globalUserAvatarUri
            )(this)
        }
    }
    val muted = storedState(preferences, PreferencesManager.videoBackgroundMuted, true)
    val loop = storedState(preferences, PreferencesManager.videoBackgroundLoop, true)

    ThemeCard(R.string.chat_style_title) {
        Text(stringResource(R.string.chat_style_desc), style = MaterialTheme.typography.bodySmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(selected = chatStyle.value == "bubble", onClick = {
                chatStyle.value = "bubble"
                updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { ResetBubbleStyleAction(preferences) }
            }, label = { Text(stringResource(R.string.chat_style_bubble)) })
            FilterChip(selected = chatStyle.value == "cursor", onClick = {
                chatStyle.value = "cursor"
                updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { saveCursorStylePreference(preferences) }
            }, label = { Text(stringResource(R.string.chat_style_cursor)) })
        }
    }
    ThemeCard(R.string.avatar_shape_title) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(selected = avatarShape.value == "circle", onClick = {
                avatarShape.value = "circle"
                updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { SetCircleShapeLambda(preferences)() }
            }, label = { Text(stringResource(R.string.avatar_shape_circle)) })
            FilterChip(selected = avatarShape.value == "square", onClick = {
                avatarShape.value = "square"
                updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { ResetSquareStyleLambda(preferences)() }
            }, label = { Text(stringResource(R.string.avatar_shape_square)) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf("user" to R.string.user_avatar_label, "ai" to R.string.theme_ai_avatar, "global_user" to R.string.theme_global_user_avatar).forEach { (mode, label) ->
                TextButton(onClick = {
                    avatarPickerMode.value = mode
                    avatarPicker.launch("image/*")
                }) { Text(stringResource(label)) }
            }
        }
        // The corner radius only shapes square avatars.
        if (avatarShape.value == "square") SettingsThemeCardContent(1, cornerRadius, preferences, scope) {}()
    }
    ThemeCard(R.string.font_settings) {
        Text(stringResource(R.string.theme_font_scale, (fontScale.value.toFloat() * 100).roundToInt()), style = MaterialTheme.typography.bodySmall)
        Slider(
            value = fontScale.value.toFloat(),
            onValueChange = { fontScale.value = it },
            valueRange = 0.8f..1.5f,
            onValueChangeFinished = { updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { saveFontScaleAction(preferences, fontScale) } },
        )
        if (fontType.value == "file" && customFontPath.value.isNotEmpty()) {
            Text(stringResource(R.string.theme_font_current, customFontPath.value.substringAfterLast('/')), style = MaterialTheme.typography.bodySmall)
        }
        TextButton(onClick = { fontPicker.launch("*/*") }) { Text(stringResource(R.string.theme_font_import)) }
    }
    Card(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
        SettingsThemeCardContent(0, inputTransparent, preferences, scope) {}()
    }
    ThemeCard(R.string.theme_bg_media) {
        Text(stringResource(R.string.theme_media_type), style = MaterialTheme.typography.bodySmall)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(selected = mediaType.value == "image", onClick = {
                MediaTypeAction(2, mediaType, backgroundUri, preferences, scope, noUpdate).invoke()
            }, label = { Text(stringResource(R.string.theme_media_image)) })
            FilterChip(selected = mediaType.value == "video", onClick = {
                MediaTypeAction(3, mediaType, backgroundUri, preferences, scope, noUpdate).invoke()
            }, label = { Text(stringResource(R.string.theme_media_video)) })
        }
        if (mediaType.value == "image") TextButton(onClick = { backgroundPicker.launch("image/*") }) {
            Text(stringResource(R.string.theme_pick_background))
        }
        if (showSaveSuccessMessage.value) Text(stringResource(R.string.theme_image_saved), color = MaterialTheme.colorScheme.primary)
        Text(stringResource(R.string.theme_bg_opacity, (opacity.value * 100).toInt()), style = MaterialTheme.typography.bodySmall)
        Slider(
            value = opacity.value,
            onValueChange = { opacity.value = it },
            valueRange = 0.1f..1.0f,
            onValueChangeFinished = { MediaTypeAction(0, opacity, savedOpacity, preferences, scope, noUpdate).invoke() },
        )
        Text(stringResource(R.string.theme_background_blur_radius), style = MaterialTheme.typography.bodySmall)
        Slider(
            value = blur.value,
            onValueChange = { blur.value = it },
            valueRange = 1.0f..30.0f,
            onValueChangeFinished = { MediaTypeAction(1, blur, savedBlur, preferences, scope, noUpdate).invoke() },
        )
        if (mediaType.value == "video") Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ThemeToggleButton(stringResource(if (muted.value) R.string.theme_unmute else R.string.theme_mute), muted.value) {
                muted.value = it
                updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { SaveVideoBackgroundMuted(preferences, muted) }
            }
            ThemeToggleButton(stringResource(if (loop.value) R.string.theme_loop_on else R.string.theme_loop_off), loop.value) {
                loop.value = it
                updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard) { SaveVideoLoopSetting(preferences, context, loop) }
            }
        }
    }
}

@Composable
private fun ThemeCard(title: Int, content: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** A button that flips a video option; its label names the current state's opposite action or state. */
@Composable
private fun ThemeToggleButton(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    TextButton(onClick = { onChange(!checked) }) { Text(label) }
}
