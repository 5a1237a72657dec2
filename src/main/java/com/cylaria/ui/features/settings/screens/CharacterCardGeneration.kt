package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ChatHistoryStore
import com.cylaria.util.AppLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CharacterCardFormAction's form draft under the field names it saves it by (name as v, apiName as
 * slug, description as phase, defaultValue as content, currentValue as description, isEnabled as
 * appearanceConstant, type as kind, the range as numMin/numMax, category as topKeyword).
 */
internal fun CharacterDraft(
    id: String, v: String, slug: String, phase: String, content: String, description: String,
    appearanceConstant: Boolean, kind: String, numMin: String?, numMax: String?, topKeyword: String
) = com.cylaria.data.model.CharacterDraft(id, v, slug, phase, content, description, appearanceConstant, kind, numMin, numMax, topKeyword)

internal val CharacterDraft.appearanceConstant: Boolean get() = isEnabled

/**
 * The persona card generation that CharacterCardFormAction's mode 0 starts: the brief goes to the
 * chat model, and its reply becomes a new character card named by the reply's first line, with the
 * rest as the card's setting. [generating] is true meanwhile; a failure's message goes to [error].
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun inlineCharacterCardGeneration(
    cards: SnapshotStateList<CharacterDraft>, brief: String, context: Context, scope: CoroutineScope,
    maxError: MutableState<Any?>, preferences: ChatHistoryStore, generating: MutableState<Any?>,
    nameInput: MutableState<Any?>, listState: LazyListState, tag: String, manager: CharacterCardManager,
    kindInput: MutableState<Any?>, contentInput: MutableState<Any?>, minInput: MutableState<Any?>,
    maxInput: MutableState<Any?>, slugInput: MutableState<Any?>, phaseInput: MutableState<Any?>,
    topKeywordInput: MutableState<Any?>, error: MutableState<Any?>
) {
    generating.value = true
    error.value = null
    try {
        val reply = withContext(Dispatchers.IO) {
            EnhancedAIService.getInstance(context).complete(
                listOf("system" to "Write a character card for this brief: the character's name on the first line, then its setting.", "user" to brief),
                FunctionType.CHAT
            )
        }
        val lines = reply.trim().lines()
        val name = lines.first().trim().removePrefix("#").trim().ifEmpty { brief.take(24) }
        manager.createCharacterCard(CharacterCard(id = "", name = name, description = brief, characterSetting = lines.drop(1).joinToString("\n").trim()))
        listState.scrollToItem(0)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        AppLog.e(tag, "character card generation failed: ${e.message}")
        error.value = e.message ?: e.toString()
    } finally {
        generating.value = false
    }
}
