/*
 * Fills a LazyListScope with one row per entry of items, and the mode chooses which dispatcher ids
 * and which MathUtils variant those rows use. The instance is passed around as a UnaryFunction, so
 * its single argument arrives untyped and is cast to LazyListScope. The selection and expanded
 * states are only forwarded to MathUtils, which renders each row.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import callbacks.UnaryFunction
import com.cylaria.ui.features.chat.components.ListItemDispatcher
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdaDispatcher

internal class LazyColumnItemsContent(
    private val items: List<Any?>,
    private val selectionState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val mode: Int
) : UnaryFunction {
    override fun invoke(o: Any?): Any? {
        val scope = o as LazyListScope
        // Modes 0 and 1 each pick their own id set and MathUtils variant. Every other value,
        // negatives included, falls to variant 2.
        when (mode) {
            0 -> {
                val target = SkillLambdaDispatcher(9)
                val size = items.size
                val dispatcher = ListItemDispatcher(kind = 15, items = items, target = target)
                val accessor = IndexedItemAccessor(items = items, dispatchId = 16)
                val content = MathUtils(items, selectionState, expandedState, 0)
                // The dispatcher and accessor fill the key and content-type slots of
                // LazyListScope.items, and each row's body hands its index to MathUtils.
                scope.items(size, dispatcher, accessor) { index -> content.Content(this, index) }
            }

            1 -> {
                val target = SkillLambdaDispatcher(18)
                val size = items.size
                val dispatcher = ListItemDispatcher(kind = 17, items = items, target = target)
                val accessor = IndexedItemAccessor(items = items, dispatchId = 20)
                val content = MathUtils(items, selectionState, expandedState, 1)
                scope.items(size, dispatcher, accessor) { index -> content.Content(this, index) }
            }

            else -> {
                val target = SkillLambdaDispatcher(17)
                val size = items.size
                val dispatcher = ListItemDispatcher(kind = 18, items = items, target = target)
                val accessor = IndexedItemAccessor(items = items, dispatchId = 21)
                val content = MathUtils(items, selectionState, expandedState, 2)
                scope.items(size, dispatcher, accessor) { index -> content.Content(this, index) }
            }
        }
        // Unit is returned because UnaryFunction's result is untyped.
        return Unit
    }
}
