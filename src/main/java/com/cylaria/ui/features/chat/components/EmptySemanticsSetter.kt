/*
 * Semantics blocks selected by an integer code: codes 0 to 7 add nothing, and every other code
 * sets an empty content description. The class holds no other state, so the companion keeps one
 * shared instance for each code from 0 to 9 to pass around instead of new ones.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class EmptySemanticsSetter(
    val action: Int
) : (SemanticsPropertyReceiver) -> Unit {
    companion object {
        @JvmField
        val ZERO = EmptySemanticsSetter(0)
        @JvmField
        val ONE = EmptySemanticsSetter(1)
        @JvmField
        val TWO = EmptySemanticsSetter(2)
        @JvmField
        val THREE = EmptySemanticsSetter(3)
        @JvmField
        val FOUR = EmptySemanticsSetter(4)
        @JvmField
        val FIVE = EmptySemanticsSetter(5)
        @JvmField
        val SIX = EmptySemanticsSetter(6)
        @JvmField
        val SEVEN = EmptySemanticsSetter(7)
        @JvmField
        val EIGHT = EmptySemanticsSetter(8)
        @JvmField
        val NINE = EmptySemanticsSetter(9)
    }

    // 0-7：清空语义；其余：设置空的内容描述
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (action) {

            0 -> Unit

            1 -> Unit

            2 -> Unit

            3 -> Unit

            4 -> Unit

            5 -> Unit

            6 -> Unit

            7 -> Unit

            else -> {
                // EIGHT, NINE and any code outside 0 to 7 reach this branch.
                semantics.contentDescription = ""
            }
        }
    }
}
