/*
 * Acts as a one-argument callback in one of two modes, chosen by caseIndex. In card mode (0 or 1)
 * it stores the CharacterCard it receives in cardState and hands every held state to
 * refreshCardState. In save mode (2) it launches a SaveParameterCoroutine on scope with the
 * CharacterDraft it receives. Each constructor fixes the mode and fills the untyped fields with
 * the objects that mode later casts back.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterDraft
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.sections.SaveParameterCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements (Any?) -> Any? so it can be passed where a one-argument lambda is expected.
 */
class CardSettingsCallback : (Any?) -> Any? {
    private val cardState: MutableState<Any?>
    private val scope: CoroutineScope
    private val selectedCardState: MutableState<Any?>
    /**
     * Holds the CharacterCardManager in card mode and a String in save mode, so its real type
     * depends on caseIndex.
     */
    private val preferences: Any?
    private val secondaryValue: Any?
    private val paramState: MutableState<Any?>
    /**
     * Holds a MutableState in card mode and the ConfigManager in save mode.
     */
    private val cardRepository: Any?
    private val modelState: Any?
    private val callback: Any?
    private val stateValue: Any?

    // 0 and 1 select a card, 2 saves edited parameters
    private val caseIndex: Int

    constructor(
        cardState: MutableState<Any?>,
        scope: CoroutineScope,
        selectedCardState: MutableState<Any?>,
        characterCardManager: CharacterCardManager,
        preferencesManager: PreferencesManager,
        paramState: MutableState<Any?>,
        cardRepository: MutableState<Any?>,
        modelState: MutableState<Any?>,
        callback: MutableState<Any?>,
        stateValue: MutableState<Any?>,
        caseIndex: Int
    ) {
        // Taken from the caller; in invoke, any value other than 0 or 1 takes the save branch.
        this.caseIndex = caseIndex
        this.cardState = cardState
        this.scope = scope
        this.selectedCardState = selectedCardState
        // The two managers go into preferences and secondaryValue, and invoke casts them back to
        // these types.
        this.preferences = characterCardManager
        this.secondaryValue = preferencesManager
        this.paramState = paramState
        this.cardRepository = cardRepository
        this.modelState = modelState
        this.callback = callback
        this.stateValue = stateValue
    }

    /**
     * Save-mode constructor: caseIndex is fixed at 2, and the three Strings are kept for
     * SaveParameterCoroutine.
     */
    constructor(
        scope: CoroutineScope,
        configManager: ConfigManager,
        modelConfig: ModelConfig,
        callback: (Any?) -> Any?,
        stateValue: String,
        preferences: String,
        secondaryValue: String,
        cardState: MutableState<Any?>,
        selectedCardState: MutableState<Any?>,
        paramState: MutableState<Any?>
    ) {
        this.caseIndex = 2
        this.scope = scope
        this.cardRepository = configManager
        this.modelState = modelConfig
        this.callback = callback
        this.stateValue = stateValue
        this.preferences = preferences
        this.secondaryValue = secondaryValue
        this.cardState = cardState
        this.selectedCardState = selectedCardState
        this.paramState = paramState
    }

    override fun invoke(value: Any?): Any? {
        when (this.caseIndex) {
            0, 1 -> {
                // The argument must be a CharacterCard, or the cast throws ClassCastException.
                // cardState is updated before refreshCardState is called with it.
                cardState.value = value as CharacterCard
                refreshCardState(cardState, scope, selectedCardState, preferences as CharacterCardManager, secondaryValue as PreferencesManager, paramState, cardRepository as MutableState<Any?>, modelState as MutableState<Any?>, callback as MutableState<Any?>, stateValue as MutableState<Any?>)
            }
            else -> {
                // launch returns at once, so the save runs later on scope, after invoke has
                // already returned.
                scope.launch(
                    block = SaveParameterCoroutine(
                        value as CharacterDraft,
                        cardRepository as ConfigManager,
                        modelState as ModelConfig,
                        callback as (Any?) -> Any?,
                        stateValue as String,
                        preferences as String,
                        secondaryValue as String,
                        cardState,
                        selectedCardState,
                        paramState,
                        null
                    )
                )
            }
        }
        // Both modes return Unit, so callers get no result from this call.
        return Unit
    }
}
