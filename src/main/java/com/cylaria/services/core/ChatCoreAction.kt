/*
 * A no-argument function whose kind picks the work: kind 0 asks ChatCoreHelper to extract an AI
 * message from ref, and any other kind increments the Int MutableState in ref.
 */
package com.cylaria.services.core

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class ChatCoreAction(
    val kind: Int,
    val ref: Ref.ObjectRef<Any?>
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                ChatCoreHelper.extractAiMessage(ref)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val counter = ref.element as MutableState<Int>
                counter.value = counter.value + 1
                Unit
            }
        }
    }
}
