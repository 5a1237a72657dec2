/*
 * Draws one row of a settings option list for a model config summary, which is either a single
 * config or a group. A single config shows a check mark when selected, its name and its modelName.
 * A group shows its name, a count of its items and a trailing radio icon. The row depends only on
 * the constructor values. invoke is a composable call, so it must run inside a composition.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ModelConfigSummary
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked

/**
 * items is read only for its size, so its element type is never used here.
 */
class SettingsOptionContent(
    val isSelected: Boolean,
    val isGroup: Boolean,
    val isActive: Boolean,
    val item: ModelConfigSummary,
    val items: List<*>
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check mark appears only for a selected single config. A selected group is marked
            // only by its name's colour and weight.
            if (isSelected && !isGroup) {
                val selectedLabel = stringResource(R.string.selected_desc)
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = selectedLabel,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // weight(1f) gives the text column all the width left over, which pushes the group
            // radio icon to the trailing edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.name,
                    color = if (isSelected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Groups show how many configs they hold instead of a model name
                if (isGroup) {
                    // The count is items.size; for example, a list of three items fills the
                    // resource's placeholder with 3.
                    Text(
                        text = stringResource(R.string.functional_config_model_count, items.size),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(
                        text = item.modelName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // isActive is read only here, so it has no effect on a single config's row. The icon
            // has a null content description.
            if (isGroup) {
                Icon(
                    imageVector = if (isActive) {
                        Icons.Filled.RadioButtonChecked
                    } else {
                        Icons.Filled.RadioButtonUnchecked
                    },
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
