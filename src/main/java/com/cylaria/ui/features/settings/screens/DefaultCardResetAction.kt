/*
 * Acts on three shared Any? states in one of two ways, chosen by kind. One path ends a loading
 * phase and formats a success message from the stored result. The other builds a fresh
 * CharacterCard with locale-dependent text, places it in the result state and sets the message
 * state to true. The two paths store different types in the same states, which is why they are
 * declared as Any?.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import app.support.LocaleUtils

class DefaultCardResetAction(
    private val context: Context,
    private val isLoading: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val kind: Int
) : NullaryFunction {
    // kind 0 reports a finished export; any other kind fills in a blank default character card
    override fun invoke() {
        when (kind) {
            0 -> {
                isLoading.value = false
                // This cast requires resultState to hold a String or null at this point; any other
                // value throws ClassCastException before the message is set.
                val result = resultState.value as String?
                messageState.value =
                    context.getString(R.string.backup_export_result_success, *arrayOf(result))
            }
            else -> {
                // This branch stores null in isLoading rather than false, so observers must treat
                // null as a distinct value.
                isLoading.value = null
                val ctx = context
                // The locale is checked once for each text, so the description and prompt always
                // come from the same language branch.
                val description = if (LocaleUtils.isChineseLocale(ctx)) {
                    "youyesOrvane\uff0callcanAIassistant\uff0cinresolveuserouttask\u3002"
                } else {
                    "You are Orvane, an all-purpose AI assistant designed to help users solve any task."
                }
                val prompt = if (LocaleUtils.isChineseLocale(ctx)) {
                    "\uff0cclearclear\u3002"
                } else {
                    "Maintain a helpful tone and clearly communicate limitations."
                }
                // The id and name are empty and both timestamps are 0L, so the card is not yet
                // identified or dated when it reaches resultState.
                val card = CharacterCard(
                    id = "",
                    name = "",
                    description = description,
                    systemPrompt = prompt,
                    isDefault = false,
                    createdAt = 0L,
                    updatedAt = 0L,
                    promptScopeId = 3600
                )
                resultState.value = card
                messageState.value = true
            }
        }
    }
}
