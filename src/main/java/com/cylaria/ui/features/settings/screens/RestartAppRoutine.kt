/*
 * Relaunches MainActivity in a fresh task after a short pause, which restarts the app's UI from
 * its entry screen.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.content.Intent
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RestartAppRoutine(
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Pauses 600 milliseconds before relaunching.
        delay(600)
        val intent = Intent(context, MainActivity::class.java).apply {
            // CLEAR_TASK must be paired with NEW_TASK on Android; together they drop the existing
            // activities so MainActivity becomes the new root.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
