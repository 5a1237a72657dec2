package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.data.repository.CharacterCardAssigner
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AssignStatToCardTask(
    private val chatHistoryManager: ChatHistoryRepository,
    private val stat: CharacterCardChatStats,
    private val targetCard: CharacterCard,
    private val context: Context,
    private val showAssignCharacterDialog: MutableState<Boolean>,
    private val pendingAssignStat: MutableState<CharacterCardChatStats?>,
    private val selectedCharacterCardId: MutableState<String?>,
    private val assignInProgress: MutableState<Boolean>,
) {

    /**
     * On success the dialog closes and the pending and selected state are cleared. On failure a
     * long toast shows the error and the dialog stays open.
     */
    suspend fun assign() {
        try {
            // The inner catch takes only Exception. The outer finally also runs on Error or
            // cancellation, so assignInProgress cannot stay true.
            try {
                withContext(
                    Dispatchers.IO,
                    CharacterCardAssigner(
                        stat.characterCardName,
                        chatHistoryManager,
                        targetCard.name,
                        null,
                    ),
                )
                // This runs after withContext returns, on the caller's dispatcher rather than IO.
                Toast
                    .makeText(
                        context,
                        context.getString(R.string.assigned_to_character_card, targetCard.name),
                        Toast.LENGTH_SHORT,
                    ).show()
                showAssignCharacterDialog.value = false
                pendingAssignStat.value = null
                selectedCharacterCardId.value = null
            } catch (e: Exception) {
                // Falls back to toString when there is no localized message, so the toast never
                // reads null.
                val errorMessage = e.localizedMessage ?: e.toString()
                Toast
                    .makeText(
                        context,
                        context.getString(R.string.assign_failed_error, errorMessage),
                        Toast.LENGTH_LONG,
                    ).show()
            }
        } finally {
            assignInProgress.value = false
        }
    }
}
