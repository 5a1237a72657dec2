package com.cylaria.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.main.components.LocalIsDarkTheme
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.map

/**
 * The app's theme: Material 3 with the palette's colors, light or dark as the stored theme mode
 * says ("light", "dark", "amoled" with a black background, anything else follows the system),
 * with [AppTypography]'s type scaled by the stored font scale, over the stored background image
 * or video ([BackgroundBoxContent]).
 */
object ThemeComposables {

    @Composable
    fun AppTheme(content: @Composable () -> Unit) {
        val context = LocalContext.current
        val preferences = remember { PreferencesManager.getInstance(context) }
        val themeMode by preferences.themeModeFlow.collectAsState(initial = "follow_system")
        val dark = when (themeMode) {
            "light" -> false
            "dark", "amoled" -> true
            else -> isSystemInDarkTheme()
        }
        val colorScheme = if (dark) {
            val amoled = themeMode == "amoled"
            darkColorScheme(
                primary = Color(ColorPalette.primary),
                secondary = Color(ColorPalette.secondary),
                tertiary = Color(ColorPalette.accent),
                background = if (amoled) Color.Black else Color(ColorPalette.background),
                surface = if (amoled) Color.Black else Color(ColorPalette.surface),
                outline = Color(ColorPalette.outline),
            )
        } else {
            lightColorScheme(
                primary = Color(ColorPalette.primary),
                secondary = Color(ColorPalette.secondary),
                tertiary = Color(ColorPalette.accent),
                background = Color(ColorPalette.white),
                outline = Color(ColorPalette.divider),
            )
        }
        val fontScale by remember { preferences.dataStore.data.map { it[PreferencesManager.fontScale] ?: 1.0f } }
            .collectAsState(initial = 1.0f)
        // The stored background (image or video, its opacity and blur) is drawn behind the content.
        val backgroundEnabled = remember { mutableStateOf(false) }
        val backgroundUri = remember { mutableStateOf<String?>(null) }
        val mediaType = remember { mutableStateOf<String?>(null) }
        val opacity = remember { mutableStateOf(1.0f) }
        val blur = remember { mutableStateOf(false) }
        val blurRadius = remember { mutableStateOf(0.0f) }
        LaunchedEffect(preferences) {
            preferences.dataStore.data.collect { prefs ->
                backgroundEnabled.value = prefs[PreferencesManager.useBackgroundImage] ?: false
                backgroundUri.value = prefs[PreferencesManager.backgroundImageUri]
                mediaType.value = prefs[PreferencesManager.backgroundMediaType] ?: "image"
                opacity.value = prefs[PreferencesManager.backgroundImageOpacity] ?: 1.0f
                blur.value = prefs[PreferencesManager.useBackgroundBlur] ?: false
                blurRadius.value = prefs[PreferencesManager.backgroundBlurRadius] ?: 0.0f
            }
        }
        // A video background (any media type but "image") plays muted and looping unless the
        // stored settings say otherwise, and pauses while the app is not in the foreground.
        val muted by remember { preferences.dataStore.data.map { it[PreferencesManager.videoBackgroundMuted] ?: true } }
            .collectAsState(initial = true)
        val loop by remember { preferences.dataStore.data.map { it[PreferencesManager.videoBackgroundLoop] ?: true } }
            .collectAsState(initial = true)
        val videoUri = backgroundUri.value.takeIf { backgroundEnabled.value && mediaType.value != "image" }
        val player = remember(videoUri) {
            videoUri?.let { uri ->
                ExoPlayer.Builder(context).build().apply {
                    setMediaItem(MediaItem.fromUri(uri))
                    playWhenReady = true
                    prepare()
                }
            }
        }
        LaunchedEffect(player, muted, loop) {
            player?.volume = if (muted) 0f else 1f
            player?.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(player, lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> player?.pause()
                    Lifecycle.Event.ON_RESUME -> player?.play()
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                player?.release()
            }
        }
        val colors = Ref.ObjectRef<ColorScheme>().apply { element = colorScheme }
        Box {
            BackgroundBoxContent(
                dark, colors, scaledTypography(AppTypography.typography, fontScale),
                { CompositionLocalProvider(LocalIsDarkTheme provides dark, content = content) },
                backgroundEnabled, backgroundUri, preferences, player, mediaType, opacity, blur, blurRadius
            )()
        }
    }
}

/** The palette's accent, for accent bars beside section titles. */
val AccentColor: Color = Color(ColorPalette.accent)
