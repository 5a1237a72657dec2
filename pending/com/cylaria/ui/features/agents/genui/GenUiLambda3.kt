/*
 * Implements several single-argument lambdas in one class, with caseNumber choosing the behaviour
 * and every result returned as Any?. Cases that are not listed return Unit.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.animation.core.KeyframesSpec
import com.cylaria.api.chat.brain.LoadedSkill
import com.cylaria.ui.features.chat.components.CharacterHeader
import com.cylaria.ui.features.chat.components.ChatHeader
import com.cylaria.ui.features.chat.components.ChatHistoryItem
import com.cylaria.ui.features.chat.components.ChatMarker

/**
 * Shared implementation of several small single-argument lambdas, selected by [caseNumber].
 */
class GenUiLambda3(
    val caseNumber: Int,
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (caseNumber) {
            0 -> {
                // An entry with key "a" becomes "a: " followed by valueToText of its value.
                val entry = p1 as Map.Entry<*, *>
                "${entry.key}: ${GenUiRenderer2.valueToText(entry.value)}"
            }
            // Negates an Int, so 40 becomes -40.
            4, 5, 13, 14 -> -(p1 as Int)
            6 -> {
                // Horizontal shake keyframes
                with(p1 as KeyframesSpec.KeyframesSpecConfig<Float>) {
                    // The offset falls to -5 at 300 ms and returns to 0 at 600 ms in 100 ms steps.
                    durationMillis = 600
                    0f at 0
                    -2f at 100
                    -4f at 200
                    -5f at 300
                    -4f at 400
                    -2f at 500
                    0f at 600
                }
                Unit
            }
            // With no else branch, the when must list every ChatHistoryItem subtype; ChatMarker
            // takes the key from its entry.
            7 -> when (val item = p1 as ChatHistoryItem) {
                is ChatHeader -> item.key
                is CharacterHeader -> item.key
                is ChatMarker -> item.entry.key
            }
            11 -> (p1 as LoadedSkill).id
            // Returns the Int unchanged.
            12, 15 -> p1 as Int
            // No-op callbacks and empty clearAndSetSemantics blocks
            else -> Unit
        }
    }
}
