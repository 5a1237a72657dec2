/*
 * Lets two composable bodies be passed where a plain four-argument function is needed. The
 * arguments arrive as scope, index, Composer and change flags, and are forwarded to the lambda
 * that kind selects. Kind 0 draws one checkbox row per ModelOption in items and keeps the
 * selection as a set of ids in selectedKeys. Any other kind draws one step of an animated content,
 * chosen by index.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.api.chat.brain.ActionDispatchFunction
import com.cylaria.data.model.ModelOption
import com.cylaria.ui.features.chat.components.ToggleClickAction
import com.cylaria.ui.features.token.TokenStateAction
import steps.ApiKeySection
import steps.ListSection

/**
 * items is read by the index passed in, so that index must be below items.size; for kind 0,
 * selectedKeys must hold a Set of ids.
 */
class SettingsListContent(
    val items: List<*>,
    val selectedKeys: MutableState<*>,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        if (kind == 0) {
            // A row counts as selected when the set in selectedKeys holds its option's id, so two
            // options with the same id select together.
            val rowContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
                val isSelected = (selectedKeys.value as Set<*>).contains((items[index] as ModelOption).id)
                val modelOption = items[index] as ModelOption
                val rowModifier = Modifier.fillMaxWidth()
                val toggleSelection = remember(isSelected, modelOption) {
                    // Keyed on isSelected and modelOption, so a new click action, built with the
                    // current selection, is made whenever either one changes.
                    ToggleClickAction(selectedKeys as MutableState<Set<String>>, isSelected, modelOption)
                }
                Row(
                    modifier = rowModifier
                        .clickable(onClick = toggleSelection)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = isSelected,
                        onCheckedChange = remember(modelOption) {
                            // Keyed only on modelOption, because onCheckedChange receives the new
                            // checked value as its argument.
                            ActionDispatchFunction(28, selectedKeys, modelOption)
                        },
                        colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary),
                    )
                    Spacer(Modifier.width(8.dp))
                    // Selected rows show the name in the primary color and semibold; other rows
                    // use onSurface and normal weight.
                    val nameColor =
                        if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    // weight(1f) gives the name all the width left after the checkbox and the 8 dp
                    // spacer.
                    Text(
                        text = modelOption.name,
                        modifier = Modifier.weight(1.0f),
                        color = nameColor,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                if (index < items.size - 1) {
                    // Drawn only between rows: with 3 items, indices 0 and 1 get a divider and
                    // index 2 gets none.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        thickness = 0.5.dp,
                        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                    )
                }
            }
            // A composable lambda is called with the composer and its change flags after its own arguments.
            @Suppress("UNCHECKED_CAST")
            (rowContent as Function4<LazyItemScope, Int, Composer, Int, Unit>)(
                p1 as LazyItemScope,
                p2 as Int,
                p3 as Composer,
                p4 as Int,
            )
            return Unit
        } else {
            // Index 0 shows the key section, 1 to 6 a list section, and any other index draws
            // nothing.
            val stepContent: @Composable AnimatedContentScope.(Int) -> Unit = { index ->
                if (index == 0) {
                    // The remember has no keys, so one TokenStateAction is kept while this step
                    // stays in composition.
                    ApiKeySection(remember { TokenStateAction(selectedKeys, 8) })
                } else if (index in 1 until 7) {
                    // The step index itself is passed on, so ListSection receives values 1 to 6.
                    ListSection(index, items)
                }
            }
            // The same calling convention as kind 0, here with an AnimatedContentScope receiver.
            @Suppress("UNCHECKED_CAST")
            (stepContent as Function4<AnimatedContentScope, Int, Composer, Int, Unit>)(
                p1 as AnimatedContentScope,
                p2 as Int,
                p3 as Composer,
                p4 as Int,
            )
            return Unit
        }
    }
}
