/*
 * Plays a synthesized audio file through a new MediaPlayer tagged as assistant speech and stores
 * it on the shared SpeechService so a later stop can release it. Any earlier player is released
 * first, and prepare() blocks until the file is ready.
 */
package com.cylaria.api.voice

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.cylaria.util.AppLog
import java.io.File

internal class SiliconFlowPlayLambda(private val service: SpeechService, private val file: File) {

    suspend operator fun invoke() {
        service.mediaPlayer?.release()
        service.mediaPlayer = null
        val player = MediaPlayer()
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_ASSISTANT)
                .build()
        )
        try {
            player.setDataSource(file.absolutePath)
            player.setOnErrorListener { mp, what, extra -> onPlaybackError(mp, what, extra) }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            player.release()
            throw e
        }
        service.mediaPlayer = player
    }

    companion object {
        private fun onPlaybackError(player: MediaPlayer, what: Int, extra: Int): Boolean {
            AppLog.error("SiliconFlowVoiceProvider", "MediaPlayererror: what=$what, extra=$extra")
            // Returning true marks the error as handled, so MediaPlayer does not also call a
            // completion listener.
            return true
        }
    }
}
