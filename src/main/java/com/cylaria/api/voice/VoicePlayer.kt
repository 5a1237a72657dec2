package com.cylaria.api.voice

import android.media.MediaPlayer
import com.cylaria.util.AppLog

/** Playback callbacks of the voice providers' MediaPlayer. */
object VoicePlayer {
    /** Logs a playback error; false lets the player go on to its completion listener. */
    @JvmStatic
    fun handleError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        AppLog.error("VoicePlayer", "MediaPlayer error what=$what extra=$extra")
        return false
    }
}
