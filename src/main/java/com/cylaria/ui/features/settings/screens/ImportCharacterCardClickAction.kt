/*
 * Builds a click handler whose behaviour depends on which secondary constructor created it. Mode 0
 * imports chat history from a chosen file, and mode 1 assigns chat stats to a character card. The
 * untyped state holders are reinterpreted per mode. In mode 0, statsState holds a Boolean and
 * uriState a Uri. In mode 1, statsState holds CharacterCardChatStats and uriState the card list.
 * The work is launched on the given scope through ImportChatHistory or AssignStatToCardTask, which
 * receive the same state holders.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.data.repository.ChatHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The mode is set only by the two secondary constructors below; their parameter orders differ, so
 * the argument order at the call site decides the mode.
 */
internal class ImportCharacterCardClickAction private constructor(
    private val mode: Int,
    private val context: Context,
    private val scope: CoroutineScope,
    private val statsState: androidx.compose.runtime.MutableState<*>,
    private val uriState: androidx.compose.runtime.MutableState<*>,
    private val selectedNameState: androidx.compose.runtime.MutableState<String?>,
    private val busyState: androidx.compose.runtime.MutableState<Boolean>,
    private val resultState: androidx.compose.runtime.MutableState<Boolean?>,
    private val repository: ChatHistoryRepository
) : () -> Unit {

    /** Assigns the chat stats to the selected character card. */
    constructor(
        context: Context,
        scope: CoroutineScope,
        statsState: androidx.compose.runtime.MutableState<*>,
        uriState: androidx.compose.runtime.MutableState<*>,
        selectedNameState: androidx.compose.runtime.MutableState<String?>,
        busyState: androidx.compose.runtime.MutableState<Boolean>,
        resultState: androidx.compose.runtime.MutableState<Boolean?>,
        repository: ChatHistoryRepository
    ) : this(1, context, scope, statsState, uriState, selectedNameState, busyState, resultState, repository)

    /** Imports the chat history from the chosen file. */
    constructor(
        statsState: androidx.compose.runtime.MutableState<*>,
        uriState: androidx.compose.runtime.MutableState<*>,
        scope: CoroutineScope,
        repository: ChatHistoryRepository,
        context: Context,
        selectedNameState: androidx.compose.runtime.MutableState<String?>,
        busyState: androidx.compose.runtime.MutableState<Boolean>,
        resultState: androidx.compose.runtime.MutableState<Boolean?>
    ) : this(0, context, scope, statsState, uriState, selectedNameState, busyState, resultState, repository)

    override fun invoke() {
        if (mode == 0) {
            // statsState is set to false before the Uri check, so it is reset even when no file
            // was chosen.
            @Suppress("UNCHECKED_CAST")
            (statsState as MutableState<Boolean>).value = false
            // A null Uri ends the click without launching anything.
            val uri = uriState.value as Uri? ?: return
            scope.launch {
                ImportChatHistory(repository, uri, context, selectedNameState, busyState, resultState, uriState)
            }
        } else {
            val stats = statsState.value as CharacterCardChatStats?
            @Suppress("UNCHECKED_CAST")
            val cards = uriState.value as List<CharacterCard>
            // In this mode selectedNameState holds a card id, compared with each card's id; if
            // nothing matches, card stays null.
            val card = cards.firstOrNull { it.id == selectedNameState.value }
            // Clicks arriving while an assignment is in progress are ignored.
            if (busyState.value) return
            // Missing stats also set resultState to false, while a missing card only shows a toast
            // and leaves resultState unchanged.
            if (stats == null) {
                BrainHelpers.showToast(context, R.string.no_chat_stats_to_assign, context, 0)
                resultState.value = false
                return
            }
            if (card == null) {
                BrainHelpers.showToast(context, R.string.please_select_a_character_card, context, 0)
                return
            }
            // The busy flag is set before launching, so a second click made before the coroutine
            // starts is rejected by the check above; busyState is also handed to the task.
            busyState.value = true
            @Suppress("UNCHECKED_CAST")
            scope.launch {
                AssignStatToCardTask(repository, stats, card, context, resultState as MutableState<Boolean>, statsState as MutableState<CharacterCardChatStats?>, selectedNameState, busyState).assign()
            }
        }
    }
}
