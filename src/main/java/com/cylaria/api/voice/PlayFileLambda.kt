/*
 * Plays an audio file for the HTTP provider from its file descriptor, then stores the new player
 * on the provider and sets speakingState to true.
 */
package com.cylaria.api.voice

import android.media.AudioAttributes
import android.media.MediaPlayer
import java.io.File
import java.io.FileInputStream

internal class PlayFileLambda(private val audioFile: File, private val provider: HttpVoiceProvider) {
    suspend operator fun invoke() {
        FileInputStream(audioFile).use {
            val player = MediaPlayer()
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            // The stream is closed when use ends, after start; MediaPlayer's contract allows
            // closing the descriptor once setDataSource returns.
            try {
                player.setDataSource(it.fd)
                player.prepare()
                player.start()
            } catch (e: Throwable) {
                player.release()
                throw e
            }
            // The old player is released only after the new one has started.
            provider.mediaPlayer?.release()
            provider.mediaPlayer = player
            provider.speakingState.value = true
        }
    }
}
