/*
 * Packs two form click handlers into one callable object that holds an integer mode and a fixed
 * set of shared slots. Each secondary constructor fills those slots with a different set of
 * values, and invoke casts them back according to the mode. Mode 0 checks the generating flag, the
 * brief and the card count, then clears the brief and launches inlineCharacterCardGeneration on
 * the main dispatcher. Mode 1 clears four error states, checks the name and the content for the
 * selected ParameterType, and only when nothing failed builds a CharacterDraft and passes it to
 * onSaveCard.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.ParameterCategory
import com.cylaria.data.model.ParameterType
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ChatHistoryStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.Locale

// Mode 0 starts a card generation from the brief; mode 1 validates the form and saves the draft.
internal class CharacterCardFormAction private constructor(
    private val state: Int,
    private val generatingOrNameError: MutableState<Any?>,
    private val briefOrContentError: MutableState<Any?>,
    private val limitReachedOrMinError: MutableState<Any?>,
    private val maxError: MutableState<Any?>,
    private val nameInput: MutableState<Any?>,
    private val kindInput: MutableState<Any?>,
    private val contentInput: MutableState<Any?>,
    private val minInput: MutableState<Any?>,
    private val maxInput: MutableState<Any?>,
    private val slugInput: MutableState<Any?>,
    private val phaseInput: MutableState<Any?>,
    private val topKeywordInput: MutableState<Any?>,
    private val errorOrTriggerMessage: Any?,
    private val cardsOrDuplicateSlugMessage: Any?,
    private val scopeOrNumberMessage: Any?,
    private val contextOrInvalidSlugMessage: Any?,
    private val preferencesOrEnumMessage: Any?,
    private val listStateOrDraft: Any?,
    private val managerOrOnSaveCard: Any?
) : () -> Unit {

    /**
     * Builds a mode 0 action. Each argument lands in a slot whose name lists its mode 0 meaning
     * first, such as context going to contextOrInvalidSlugMessage. The value types must match the
     * casts in invoke's branch 0, because a mismatch only throws when the action runs.
     */
    constructor(
        context: Context,
        listState: LazyListState,
        generating: MutableState<Any?>,
        brief: MutableState<Any?>,
        limitReached: MutableState<Any?>,
        maxError: MutableState<Any?>,
        nameInput: MutableState<Any?>,
        kindInput: MutableState<Any?>,
        contentInput: MutableState<Any?>,
        minInput: MutableState<Any?>,
        maxInput: MutableState<Any?>,
        slugInput: MutableState<Any?>,
        phaseInput: MutableState<Any?>,
        topKeywordInput: MutableState<Any?>,
        error: MutableState<Any?>,
        cards: SnapshotStateList<com.cylaria.data.model.CharacterDraft>,
        manager: CharacterCardManager,
        preferences: ChatHistoryStore,
        scope: CoroutineScope
    ) : this(
        0,
        generatingOrNameError = generating,
        briefOrContentError = brief,
        limitReachedOrMinError = limitReached,
        maxError = maxError,
        nameInput = nameInput,
        kindInput = kindInput,
        contentInput = contentInput,
        minInput = minInput,
        maxInput = maxInput,
        slugInput = slugInput,
        phaseInput = phaseInput,
        topKeywordInput = topKeywordInput,
        errorOrTriggerMessage = error,
        cardsOrDuplicateSlugMessage = cards,
        scopeOrNumberMessage = scope,
        contextOrInvalidSlugMessage = context,
        preferencesOrEnumMessage = preferences,
        listStateOrDraft = listState,
        managerOrOnSaveCard = manager
    )

    /**
     * Builds a mode 1 action. The five message strings fill the slots that mode 0 uses for error,
     * cards, scope, context and preferences. A null draft means the save creates a new id.
     */
    constructor(
        msgInvalidTrigger: String,
        msgDuplicateSlug: String,
        msgNumberError: String,
        msgInvalidSlug: String,
        msgEnumError: String,
        draft: com.cylaria.data.model.CharacterDraft?,
        onSaveCard: (com.cylaria.data.model.CharacterDraft) -> Unit,
        nameError: MutableState<Any?>,
        contentError: MutableState<Any?>,
        minError: MutableState<Any?>,
        maxError: MutableState<Any?>,
        nameInput: MutableState<Any?>,
        kindInput: MutableState<Any?>,
        contentInput: MutableState<Any?>,
        minInput: MutableState<Any?>,
        maxInput: MutableState<Any?>,
        slugInput: MutableState<Any?>,
        phaseInput: MutableState<Any?>,
        topKeywordInput: MutableState<Any?>
    ) : this(
        1,
        generatingOrNameError = nameError,
        briefOrContentError = contentError,
        limitReachedOrMinError = minError,
        maxError = maxError,
        nameInput = nameInput,
        kindInput = kindInput,
        contentInput = contentInput,
        minInput = minInput,
        maxInput = maxInput,
        slugInput = slugInput,
        phaseInput = phaseInput,
        topKeywordInput = topKeywordInput,
        errorOrTriggerMessage = msgInvalidTrigger,
        cardsOrDuplicateSlugMessage = msgDuplicateSlug,
        scopeOrNumberMessage = msgNumberError,
        contextOrInvalidSlugMessage = msgInvalidSlug,
        preferencesOrEnumMessage = msgEnumError,
        listStateOrDraft = draft,
        managerOrOnSaveCard = onSaveCard
    )

    /**
     * Dispatches on the mode fixed at construction. Every slot is cast at call time, so one
     * instance can run many times and always reads the current MutableState values.
     */
    override fun invoke() {
        when (state) {
            0 -> {
                // @Suppress only silences the compiler warnings. The casts to SnapshotStateList
                // and MutableState cannot check their type arguments, so wrong element types would
                // only fail later, where the elements are used.
                @Suppress("UNCHECKED_CAST")
                val cards = cardsOrDuplicateSlugMessage as SnapshotStateList<com.cylaria.data.model.CharacterDraft>
                @Suppress("UNCHECKED_CAST")
                val scope = scopeOrNumberMessage as kotlinx.coroutines.CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val context = contextOrInvalidSlugMessage as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val preferences = preferencesOrEnumMessage as ChatHistoryStore
                @Suppress("UNCHECKED_CAST")
                val listState = listStateOrDraft as LazyListState
                @Suppress("UNCHECKED_CAST")
                val manager = managerOrOnSaveCard as com.cylaria.data.preferences.CharacterCardManager
                @Suppress("UNCHECKED_CAST")
                val error = errorOrTriggerMessage as MutableState<Any?>
                
                // Runs only when the generating flag is false and the brief has non-whitespace
                // text. Both states must hold non-null Boolean and String values, or the cast
                // throws.
                if (!(generatingOrNameError.value as Boolean) && !(briefOrContentError.value as String).isBlank() && !(generatingOrNameError.value as Boolean)) {
                    // Generation is refused once the list holds 40 cards.
                    if (cards.size >= 40) {
                        // Only raises the limit flag. No coroutine starts and the brief text stays
                        // in place.
                        limitReachedOrMinError.value = true
                    } else {
                        // Copies the brief before clearing it, so the coroutine still gets the
                        // text. A second click before new text is typed then sees a blank brief
                        // and does nothing.
                        val brief = briefOrContentError.value as String
                        briefOrContentError.value = ""
                        // Launches on Main with the caller's scope, which is also passed into the
                        // call. The literal "CharacterCardGeneration" is passed through as an
                        // argument.
                        scope.launch(Dispatchers.Main) {
                            inlineCharacterCardGeneration(cards, brief, context, scope, maxError, preferences, generatingOrNameError, nameInput, listState, "CharacterCardGeneration", manager, kindInput, contentInput, minInput, maxInput, slugInput, phaseInput, topKeywordInput, error)
                        }
                    }
                }
            }
            else -> {
                // Mode 1 reads these slots as plain Strings. A non-String value would throw here
                // before any field is checked.
                @Suppress("UNCHECKED_CAST")
                val msgInvalidTrigger = errorOrTriggerMessage as String
                
                @Suppress("UNCHECKED_CAST")
                val msgDuplicateSlug = cardsOrDuplicateSlugMessage as String
                
                @Suppress("UNCHECKED_CAST")
                val msgNumberError = scopeOrNumberMessage as String
                
                @Suppress("UNCHECKED_CAST")
                val msgInvalidSlug = contextOrInvalidSlugMessage as String
                
                @Suppress("UNCHECKED_CAST")
                val msgEnumError = preferencesOrEnumMessage as String
                
                // Nullable cast. A null draft leads to a random UUID and default description and
                // appearanceConstant values when the draft is built below.
                @Suppress("UNCHECKED_CAST")
                val draft = listStateOrDraft as com.cylaria.data.model.CharacterDraft?
                
                @Suppress("UNCHECKED_CAST")
                val onSaveCard = managerOrOnSaveCard as (com.cylaria.data.model.CharacterDraft) -> Unit
                
                // Clears the earlier messages first. Each check below sets its own message again,
                // so only errors from this attempt stay on screen.
                generatingOrNameError.value = null
                briefOrContentError.value = null
                limitReachedOrMinError.value = null
                maxError.value = null
                // Collects failures instead of stopping at the first one, so several fields can
                // show messages after one click.
                var error = false
                
                // A name made only of spaces counts as blank, and the name error gets the message
                // passed as msgInvalidTrigger.
                if ((nameInput.value as String).isBlank()) {
                    generatingOrNameError.value = msgInvalidTrigger
                    error = true
                }
                
                // Chooses the rule by the enum's ordinal position rather than its name. Reordering
                // ParameterType constants would change which rule applies to each kind.
                when ((kindInput.value as ParameterType).ordinal) {
                    0 -> {
                        // A null result from toIntOrNull marks the text invalid. Min and max are
                        // optional here and are only checked when not blank.
                        if ((contentInput.value as String).toIntOrNull() == null) {
                            // For ordinal 0 the content error, and below the min and max errors,
                            // all receive the string passed as msgDuplicateSlug. For example, "12"
                            // passes and "12.5" fails.
                            briefOrContentError.value = msgDuplicateSlug
                            error = true
                        }
                        // For example, blank "" is skipped, "5" passes and "abc" sets the min
                        // error.
                        if (!(minInput.value as String).isBlank() && (minInput.value as String).toIntOrNull() == null) {
                            limitReachedOrMinError.value = msgDuplicateSlug
                            error = true
                        }
                        if (!(maxInput.value as String).isBlank() && (maxInput.value as String).toIntOrNull() == null) {
                            maxError.value = msgDuplicateSlug
                            error = true
                        }
                    }
                    1 -> {
                        // Same rule as ordinal 0, but using toFloatOrNull and the number message.
                        if ((contentInput.value as String).toFloatOrNull() == null) {
                            // For example, "2.5" and "7" both parse, while "two" sets the content
                            // error.
                            briefOrContentError.value = msgNumberError
                            error = true
                        }
                        if (!(minInput.value as String).isBlank() && (minInput.value as String).toFloatOrNull() == null) {
                            limitReachedOrMinError.value = msgNumberError
                            error = true
                        }
                        if (!(maxInput.value as String).isBlank() && (maxInput.value as String).toFloatOrNull() == null) {
                            maxError.value = msgNumberError
                            error = true
                        }
                    }
                    // Ordinal 2 accepts any content, including blank text, and its min and max are
                    // not checked.
                    2 -> {
                    }
                    3 -> {
                        // Case-insensitive, so "TRUE" passes and "yes" fails. Min and max are not
                        // checked for this kind.
                        if ((contentInput.value as String).lowercase() != "true" && (contentInput.value as String).lowercase() != "false") {
                            briefOrContentError.value = msgInvalidSlug
                            error = true
                        }
                    }
                    4 -> {
                        try {
                            // The parsed element is discarded, and only a thrown exception counts.
                            // Any valid JSON passes, for example "42" or "[1,2]", while "{" fails.
                            Json.Default.parseToJsonElement(contentInput.value as String)
                        } catch (e: Exception) {
                            briefOrContentError.value = msgEnumError
                            error = true
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                
                // Saves only when every check passed. On failure the error states stay set and
                // onSaveCard is not called.
                if (!error) {
                    // Builds the draft from the raw inputs, so boolean content such as "TRUE" is
                    // stored as typed. A blank slug comes from the name: "Mood Level" gives
                    // "mood_level", lowercased with Locale.ROOT. Blank min or max is stored as
                    // null, and kind and topKeyword are stored as enum names.
                    onSaveCard.invoke(
                        CharacterDraft(
                            id = draft?.id ?: java.util.UUID.randomUUID().toString(),
                            v = nameInput.value as String,
                            slug = if ((slugInput.value as String).isBlank()) (nameInput.value as String).replace(" ", "_", ignoreCase = false).lowercase(java.util.Locale.ROOT) else slugInput.value as String,
                            phase = phaseInput.value as String,
                            content = contentInput.value as String,
                            description = draft?.description ?: contentInput.value as String,
                            appearanceConstant = draft?.appearanceConstant ?: true,
                            kind = (kindInput.value as ParameterType).name,
                            numMin = (minInput.value as String).takeIf { it.isNotBlank() },
                            numMax = (maxInput.value as String).takeIf { it.isNotBlank() },
                            topKeyword = (topKeywordInput.value as ParameterCategory).name
                        )
                    )
                }
            }
        }
    }
}
