/*
 * Draws the app's theme root: a solid black or white base, then, when a background is enabled and
 * a URI is set, an image or a video layered over it, and finally the content inside a
 * MaterialTheme. With a background, the scheme held in appColors is copied with its background and
 * surface colors forced fully opaque, so panels hide the media behind them; without one, the
 * scheme is used unchanged. An image that fails to load has its saved URI removed from
 * preferences. Video goes through an AndroidView whose creation and updates come from
 * PlayerViewFactory in modes 0 and 1.
 */
package com.cylaria.ui.theme

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.ObjectRef

class BackgroundBoxContent(
    val isDarkTheme: Boolean,
    val appColors: ObjectRef<ColorScheme>,
    val typography: Typography,
    val content: @Composable () -> Unit,
    val backgroundEnabled: MutableState<Boolean>,
    val backgroundUri: MutableState<String?>,
    val preferences: PreferencesManager,
    val player: Player?,
    val mediaType: MutableState<String?>,
    opacity: MutableState<Float>,
    blur: MutableState<Boolean>,
    blurRadius: MutableState<Float>
) {
    /**
     * Read-only views of the caller's states; reading their values during composition makes this
     * composable recompose when they change.
     */
    val opacity: State<Float> = opacity
    val blur: State<Boolean> = blur
    val blurRadius: State<Float> = blurRadius

    @Composable
    operator fun invoke() {
        val fillModifier = Modifier.fillMaxSize()
        val darkTheme = this.isDarkTheme
        // Plain background behind everything
        Box(fillModifier.background(if (darkTheme) Color.Black else Color.White))
        // The scheme is read from the reference where it is used below, so whatever it holds at
        // that moment is what gets applied.
        val colorsRef = appColors
        // Both a true flag and a non-null URI are needed; either one alone falls through to the
        // plain theme.
        if (backgroundEnabled.value && backgroundUri.value != null) {
            Box(fillModifier) {
                val uri = Uri.parse(backgroundUri.value)
                val scope = rememberCoroutineScope()
                // Any media type other than image, null included, takes the video path.
                val isImage = mediaType.value == "image"
                val alphaState = opacity
                if (isImage) {
                    val tint = if (darkTheme) Color.Black else Color.White
                    // The placeholder matches the base color, so the area keeps that color until
                    // the image arrives.
                    val painter = rememberAsyncImagePainter(uri, placeholder = ColorPainter(tint))
                    // The collector restarts whenever the painter, URI or preferences object
                    // changes, so it only watches states of the image now shown.
                    LaunchedEffect(painter, uri, preferences) {
                        // An image that can no longer be read (a content URI whose grant is gone)
                        // is forgotten, so the plain base shows and the settings show no image.
                        snapshotFlow { painter.state }.collect { state ->
                            if (state is AsyncImagePainter.State.Error) {
                                AppLog.warn("BackgroundImage", "Background image failed to load: $uri")
                                // The theme reads the cleared URI back into backgroundUri.
                                scope.launch { preferences.dataStore.edit { it.remove(PreferencesManager.backgroundImageUri) } }
                            }
                        }
                    }
                    // Opacity applies to the image itself: 0.4 shows it 40% opaque over the base
                    // color.
                    val imageModifier = fillModifier.alpha(alphaState.value)
                    val blurred = blur.value
                    var clipModifier: Modifier = Modifier
                    // Apply the blur radius from preferences
                    if (blurred) {
                        val borderRadius = blurRadius.value
                        val zero = 0f
                        // Only a positive radius blurs: with blur on and a radius of 12 the image
                        // is blurred by 12 dp, while 0 or a negative value leaves it sharp.
                        if (borderRadius.compareTo(zero) > 0) {
                            // One radius is used for both directions.
                            clipModifier = clipModifier.blur(borderRadius.dp, borderRadius.dp)
                        }
                    }
                    // Crop scales the image to cover the whole box and cuts off whatever
                    // overflows.
                    Image(painter, "Background Image", imageModifier.then(clipModifier), contentScale = ContentScale.Crop)
                } else {
                    val videoPlayer = player
                    // With no player, only the solid base shows.
                    if (videoPlayer != null) {
                        // Keyed on player, theme and the opacity state object, so the factory and
                        // updater are rebuilt only when one of these changes; a new opacity value
                        // reaches the view because the updater reads the state's current value
                        // each time it runs.
                        val viewFactory = remember(videoPlayer, darkTheme, alphaState) { PlayerViewFactory(videoPlayer, darkTheme, alphaState, 0) }
                        val update = remember(videoPlayer, alphaState, darkTheme) { PlayerViewFactory(videoPlayer, darkTheme, alphaState, 1) }
                        // The factory result is cast to PlayerView, which mode 0 of
                        // PlayerViewFactory builds.
                        AndroidView(factory = { viewFactory(it) as PlayerView }, modifier = fillModifier, update = { update(it) })
                    }
                }

                // Color scheme with the listed colors made fully opaque over the background
                val materialTheme = colorsRef.element
                // For example, a surface color at alpha 0.6 becomes the same color at alpha 1.
                val firstOpaque = materialTheme.surface.copy(alpha = 1.0f)
                val secondOpaque = materialTheme.surfaceVariant.copy(alpha = 1.0f)
                // The themed content is placed in the box after the media, so it draws above it.
                MaterialTheme(
                    materialTheme.copy(
                        background = materialTheme.background.copy(alpha = 1.0f),
                        surface = firstOpaque,
                        surfaceVariant = secondOpaque,
                        surfaceContainer = materialTheme.surfaceContainer.copy(alpha = 1.0f),
                        surfaceContainerHigh = materialTheme.surfaceContainerHigh.copy(alpha = 1.0f),
                        surfaceContainerHighest = materialTheme.surfaceContainerHighest.copy(alpha = 1.0f),
                        surfaceContainerLow = materialTheme.surfaceContainerLow.copy(alpha = 1.0f),
                        surfaceContainerLowest = materialTheme.surfaceContainerLowest.copy(alpha = 1.0f)
                    ),
                    typography = typography, content = content
                )
            }
        } else {
            // Without a background, the scheme is applied exactly as held, translucent colors
            // included.
            MaterialTheme(colorsRef.element, typography = typography, content = content)
        }
    }
}
