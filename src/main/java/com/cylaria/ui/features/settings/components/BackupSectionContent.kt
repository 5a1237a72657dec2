package com.cylaria.ui.features.settings.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.ModelConfigSummary

/**
 * The expanded list under a function card: one row per model config. The card's own config (or
 * the one in selectedState) is bold; a tap selects the row, hands it with the card's index to
 * onSelect and folds the list.
 */
class BackupSectionContent(
    private val models: List<Any?>,
    private val modelInfo: ModelConfigSummary,
    private val selectedState: MutableState<Any?>,
    private val onSelect: (Any?, Any?) -> Unit,
    private val isExpanded: MutableState<Boolean>,
    private val index: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            models.forEach { model ->
                val config = model as? ModelConfigSummary
                val selected = model == selectedState.value || (selectedState.value == null && config?.id == modelInfo.id)
                Text(
                    text = config?.name ?: model.toString(),
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.fillMaxWidth().clickable {
                        selectedState.value = model
                        onSelect(model, index)
                        isExpanded.value = false
                    }.padding(vertical = 8.dp),
                )
            }
        }
    }
}
