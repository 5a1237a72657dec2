package com.cylaria.api.chat.brain

import android.content.Context

/**
 * Guards the 6000-character limit of a ChatBrain turn.
 */
class TurnLengthGuard(val context: Context) {

    companion object {
        @Volatile
        var instance: TurnLengthGuard? = null

        fun getInstance(context: Context): TurnLengthGuard {
            return instance ?: synchronized(this) {
                // Second null check inside the lock stops two threads from both creating an
                // instance; the application context keeps no Activity alive.
                instance ?: TurnLengthGuard(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Estimates if the given text fits next to the other parts within the 6000-char brain turn limit.
         * @return true if all parts together stay within 6000 chars
         */
        @JvmStatic
        fun fitsWithinLimit(
            text: String,
            currentHistory: String,
            systemPrompt: String,
            userMessage: String
        ): Boolean {
            // Inclusive bound on summed UTF-16 lengths: 3000 + 2000 + 800 + 200 = 6000 still fits.
            return text.length + currentHistory.length + systemPrompt.length + userMessage.length <= 6000
        }
    }
}
