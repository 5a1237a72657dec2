/*
 * Pushes the mute and loop flags held in Compose state onto an ExoPlayer, mapping muted to volume
 * 0 and unmuted to full volume 1, and looping to repeat-all versus no repeat. Any exception is
 * logged under the ThemeSettings tag and not rethrown.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

suspend fun VideoBackgroundSettingsUpdater(
    exoPlayer: ExoPlayer,
    videoBackgroundMutedInput: MutableState<Boolean>,
    videoBackgroundLoopInput: MutableState<Boolean>
) {
    try {
        val volume = if (isVideoMuted(videoBackgroundMutedInput)) 0f else 1f
        (exoPlayer as Player).setVolume(volume)
        // 2 repeats everything, 0 turns repeating off
        val repeatMode = if (isVideoLooping(videoBackgroundLoopInput)) 2 else 0
        (exoPlayer as Player).setRepeatMode(repeatMode)
    } catch (e: Exception) {
        // If setVolume throws, the repeat mode is left unchanged.
        AppLog.errorWithThrowable("ThemeSettings", "updatevideosettingserror", e)
    }
}

/** Whether the video background plays without sound. */
fun isVideoMuted(videoBackgroundMutedInput: MutableState<Boolean>): Boolean = videoBackgroundMutedInput.value

/** Whether the video background starts again when it ends. */
fun isVideoLooping(videoBackgroundLoopInput: MutableState<Boolean>): Boolean = videoBackgroundLoopInput.value
