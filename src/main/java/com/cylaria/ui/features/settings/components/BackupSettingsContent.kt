/*
 * Two stateless settings composables turn a pair of caller-supplied export and import callbacks
 * into buttons, and each click goes straight to its lambda. BackupSettingsContent places its two
 * buttons inside a flow row. TagManagementContent stacks a row holding a title and the import
 * button above a separate export button.
 */
package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import com.cylaria.R
import com.cylaria.ui.features.settings.screens.SettingsStrings

// FlowRow content: export and import buttons sharing the row width.
@OptIn(ExperimentalLayoutApi::class)
@Composable
@Suppress("FunctionName")
fun FlowRowScope.BackupSettingsContent(
    exportAction: () -> Unit,
    importAction: () -> Unit,
) {
    // weight(1f, false) gives each button an equal share of the row's free width without forcing
    // it to fill that share. With two equal weights, each button can grow to at most half of the
    // free space and may stay narrower.
    ShowActionButton(
        label = stringResource(R.string.backup_export),
        icon = Icons.Filled.Upload,
        onClick = exportAction,
        modifier = Modifier.weight(1f, false),
    )
    ShowActionButton(
        label = stringResource(R.string.backup_import),
        icon = Icons.Filled.Download,
        onClick = importAction,
        modifier = Modifier.weight(1f, false),
    )
}

// List item: title row with a text button, followed by an outlined button.
@Composable
@Suppress("FunctionName")
fun LazyItemScope.TagManagementContent(
    exportAction: () -> Unit,
    importAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Full width with SpaceBetween pins the bold title to the start and the import button to
        // the end, whatever the title's length.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.tag_management),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            TextButton(
                onClick = importAction,
                contentPadding =
                    PaddingValues(
                        horizontal = 12.dp,
                        vertical = 6.dp,
                    ),
                content = SettingsStrings.importLabel,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Export sits alone below the row in an outlined button, with slightly tighter padding (10
        // by 4 dp) than the import button's 12 by 6 dp.
        OutlinedButton(
            onClick = exportAction,
            contentPadding =
                PaddingValues(
                    horizontal = 10.dp,
                    vertical = 4.dp,
                ),
            content = SettingsStrings.exportLabel,
        )
    }
}
