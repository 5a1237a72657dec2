/*
 * Plays speech audio files through MediaPlayer and reports their state to callers of the
 * VoiceProvider interface. The player, the pending result and the current file form one shared
 * unit, and every access to it is inside synchronized(lock). playFile fills this unit, while
 * finishPlayback, stop and releasePlayer each take and clear it under the lock. Outside the lock,
 * they then reset the busy and playing flows, delete the file and complete the result. speak
 * serializes its callers with a mutex and can stop current playback first.
 */
package com.cylaria.api.voice

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [VoiceProvider] for an OpenAI-compatible text-to-speech endpoint.
 * Audio is played back with [MediaPlayer].
 */
class OpenAIVoiceProvider(
    private val context: Context,
    private val endpointUrl: String,
    private val apiKey: String,
    private val model: String,
    initialVoiceId: String,
) : VoiceProvider {

    companion object {
        /**
         * Each entry uses the same string as id and name, with locale en-US and gender NEUTRAL.
         */
        internal val VOICES = listOf(
            Voice("alloy", "alloy", "en-US", "NEUTRAL"),
            Voice("echo", "echo", "en-US", "NEUTRAL"),
            Voice("fable", "fable", "en-US", "NEUTRAL"),
            Voice("onyx", "onyx", "en-US", "NEUTRAL"),
            Voice("nova", "nova", "en-US", "NEUTRAL"),
            Voice("shimmer", "shimmer", "en-US", "NEUTRAL"),
        )
    }

    /**
     * These three fields describe the playback in progress; they are set together and cleared
     * together.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var pendingResult: CompletableDeferred<Boolean>? = null
    private var currentFile: File? = null
    /**
     * playingState turns true just before MediaPlayer.start and turns false on every cleanup path.
     */
    private val playingState = MutableStateFlow(false)
    private val busyState = MutableStateFlow(false)
    private val busyFlow: StateFlow<Boolean> = busyState.asStateFlow()

    /**
     * The mutex suspends competing speak calls, while lock is a plain monitor so MediaPlayer
     * callbacks on the main thread can take it without suspending.
     */
    private val mutex = Mutex()
    private val lock = Any()

    private var voiceId: String = initialVoiceId

    // ──────────────────────────────────────────────
    //  VoiceProvider interface
    // ──────────────────────────────────────────────

    override fun isPlaying(): Boolean = playingState.value

    override suspend fun loadVoices(): List<Voice> = withContext(Dispatchers.IO) {
        VOICES
    }

    override fun getBusyState(): StateFlow<Boolean> = busyFlow

    override suspend fun synthesize(text: String): Any? = withContext(Dispatchers.IO) {
        speak(text, interrupt = false)
    }

    override suspend fun speak(
        text: String,
        interrupt: Boolean,
        rate: Float?,
        pitch: Float?
    ): Any = withContext(Dispatchers.IO) {
        return@withContext try {
            // stop runs inside the mutex, so an interrupting call finishes clearing the old
            // playback before it marks itself busy.
            mutex.withLock {
                if (interrupt) {
                    stop()
                }

                busyState.value = true
                false
            }
        } finally {
            // This runs on return, exception or cancellation alike, so busy never stays true after
            // speak leaves.
            busyState.value = false
        }
    }

    override suspend fun stop(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            // These locals shadow the fields of the same names, which is why the fields are
            // reached through this@OpenAIVoiceProvider below.
            var pendingResult: CompletableDeferred<Boolean>? = null
            var fileToDelete: File? = null

            // Taking and nulling the fields in one locked step means a later finishPlayback finds
            // mediaPlayer null and does not release the same player again.
            synchronized(lock) {
                pendingResult = this@OpenAIVoiceProvider.pendingResult
                fileToDelete = currentFile
                this@OpenAIVoiceProvider.pendingResult = null
                currentFile = null

                mediaPlayer?.let { mp ->
                    if (mp.isPlaying) mp.stop()
                    mp.release()
                }
                mediaPlayer = null
            }

            busyState.value = false
            playingState.value = false
            fileToDelete?.delete()

            // A null or already completed result is left untouched.
            if (pendingResult?.isCompleted == false) {
                pendingResult.complete(false)
            }

            true
        } catch (e: Exception) {
            AppLog.errorWithThrowable("OpenAIVoiceProvider", "Stop failed", e)
            false
        }
    }

    override suspend fun releasePlayer() {
        var pending: CompletableDeferred<Boolean>? = null
        var fileToDelete: File? = null
        // Unlike stop, this releases without stopping first and lets exceptions propagate.
        synchronized(lock) {
            mediaPlayer?.release()
            mediaPlayer = null
            pending = pendingResult
            fileToDelete = currentFile
            pendingResult = null
            currentFile = null
        }
        busyState.value = false
        playingState.value = false
        fileToDelete?.delete()
        // complete returns false and changes nothing if the result already has a value.
        pending?.complete(false)
    }

    /** [releasePlayer] as ReleaseSuspendLambda calls it. */
    suspend fun stopMediaPlayer() = releasePlayer()

    // ──────────────────────────────────────────────
    //  Playback
    // ──────────────────────────────────────────────

    private suspend fun playFile(file: File): Boolean {
        val result = CompletableDeferred<Boolean>()

        // The result and file are registered before the player exists, so a stop during setup
        // still completes the caller's await with false.
        synchronized(lock) {
            pendingResult = result
            currentFile = file
        }

        try {
            // The player is created on the main thread, so its completion and error callbacks
            // arrive on the main looper.
            withContext(Dispatchers.Main) {
                val mp = MediaPlayer()

                synchronized(lock) {
                    mediaPlayer = mp
                }

                mp.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANT)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )

                mp.setOnCompletionListener {
                    finishPlayback(true, result, file)
                }

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                mp.setOnErrorListener { _, _, _ ->
                    finishPlayback(false, result, file)
                    true
                }

                mp.setDataSource(file.absolutePath)
                mp.prepare()
                playingState.value = true
                mp.start()
            }

            // This suspends until a listener, stop, releasePlayer or the finally block below
            // completes the result.
            return result.await()
        } finally {
            // This covers setDataSource or prepare throwing and cancellation during await, where
            // no listener has completed the result.
            if (!result.isCompleted) {
                finishPlayback(false, result, file)
            }
        }
    }

    private fun finishPlayback(success: Boolean, result: CompletableDeferred<Boolean>, file: File) {
        synchronized(lock) {
            // The identity checks clear these fields only while they still belong to this call, so
            // a newer playback's result and file are kept.
            if (pendingResult === result) pendingResult = null
            if (currentFile == file) currentFile = null

            // Failures from stop and release are swallowed so the flows, the file and the result
            // are still handled.
            mediaPlayer?.let { mp ->
                try {
                    if (mp.isPlaying) mp.stop()
                } catch (_: Exception) {
                }
                try {
                    mp.release()
                } catch (_: Exception) {
                }
            }
            mediaPlayer = null
        }

        busyState.value = false
        playingState.value = false

        try {
            file.delete()
        } catch (_: Exception) {
        }

        // The first completion wins. For example, after the completion listener sets true, the
        // finally in playFile finds it completed and leaves it alone.
        if (!result.isCompleted) {
            result.complete(success)
        }
    }
}
