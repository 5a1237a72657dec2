/*
 * Renders the body of a settings card inside a column scope: a bold title, a muted description,
 * then a list of options picked by kind. Kind 0 uses the personality strings and a two-column
 * grid. Any other kind uses the voice-variant strings and a single lazy column. Both lists get
 * their items from an AudioPermissionCheck built with key and onClick. That block is remembered,
 * so it is rebuilt only when key or onClick changes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R

private class AgentOptionCardContent(private val kind: Int, private val key: String, private val onClick: (String) -> Unit) {
  @Composable
  private operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
    Column(modifier = Modifier.padding(16.dp)) {
      // Only kind 0 takes the grid branch, and every other value, such as 1 or -1, falls through
      // to the voice-variant branch.
      if (kind == 0) {
        Text(text = stringResource(R.string.agent_personality_select), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(text = stringResource(R.string.agent_personality_select_desc),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
          modifier = Modifier.padding(top = 4.dp, bottom = 12.dp))
        // The fixed 280dp height gives the lazy grid a bounded height to lay out in, and
        // GridCells.Fixed(2) splits the width into two equal columns.
        LazyVerticalGrid(
          columns = GridCells.Fixed(2),
          modifier = Modifier.height(280.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          content = remember(key, onClick) { AudioPermissionCheck(2, key, onClick) })
      } else {
        Text(text = stringResource(R.string.agent_voice_variant), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(text = stringResource(R.string.agent_voice_variant_desc),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
          modifier = Modifier.padding(top = 4.dp, bottom = 12.dp))
        // The grid branch passes 2 to AudioPermissionCheck and this branch passes 0. With the same
        // key and onClick, recomposition reuses the cached item block, while a new value for
        // either builds a fresh one.
        LazyColumn(
          verticalArrangement = Arrangement.spacedBy(8.dp),
          content = remember(key, onClick) { AudioPermissionCheck(0, key, onClick) })
      }
    }
  }
}
