package com.cylaria.ui.permissions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.core.tools.system.PermissionLevel

/**
 * First-start chooser of the permission level: one card per level, a tap chooses it.
 */
@Composable
fun PermissionLevelScreen(onLevelSelected: (PermissionLevel) -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(R.string.permission_level_title), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.permission_level_description), style = MaterialTheme.typography.bodyMedium)
            PermissionLevel.entries.forEach { level ->
                val (title, description) = when (level) {
                    PermissionLevel.ACCESSIBILITY ->
                        R.string.permission_level_accessibility to R.string.permission_level_accessibility_desc
                    PermissionLevel.SHIZUKU ->
                        R.string.permission_level_shizuku to R.string.permission_level_shizuku_desc
                }
                Card(modifier = Modifier.fillMaxWidth().clickable { onLevelSelected(level) }) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(description), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
