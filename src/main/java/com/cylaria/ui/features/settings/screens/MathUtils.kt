package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ModelConfig

/**
 * One row of [LazyColumnItemsContent]'s list. Mode 0 is a selector's option: tapping it stores
 * the option in [selectionState] and closes the selector through [expandedState]. Modes 1 and 2
 * are model lists: tapping a model stores its id in [selectionState]; the model that
 * [expandedState] holds as active is drawn like the selected one.
 */
@Suppress("UNCHECKED_CAST")
class MathUtils(
    private val items: List<Any?>,
    private val selectionState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val mode: Int
) {
    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val value = if (item is ModelConfig) item.id else item
        val label = if (item is ModelConfig) item.name.ifBlank { item.modelName } else item.toString()
        val selected = selectionState.value == value || (mode != 0 && expandedState.value == value)
        Text(
            text = label,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.fillMaxWidth().clickable {
                selectionState.value = value
                if (mode == 0) expandedState.value = false
            }.padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }
}
