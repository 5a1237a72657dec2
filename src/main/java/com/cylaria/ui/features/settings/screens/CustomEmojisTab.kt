package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R

/** The prompts page's custom emoji tab: the emojis listed (a tap selects), with add, refresh and delete. */
@Composable
fun CustomEmojisTab(emojis: List<*>, onClear: () -> Unit, onSelect: () -> Unit, onUpdate: () -> Unit, onAdd: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row {
            Button(onClick = onAdd) { Text(stringResource(R.string.add)) }
            OutlinedButton(onClick = onUpdate, modifier = Modifier.padding(start = 8.dp)) { Text(stringResource(R.string.backup_refresh)) }
            OutlinedButton(onClick = onClear, modifier = Modifier.padding(start = 8.dp)) { Text(stringResource(R.string.delete)) }
        }
        if (emojis.isEmpty()) {
            Text(stringResource(R.string.custom_emoji_empty), modifier = Modifier.padding(top = 16.dp))
        } else {
            LazyColumn {
                items(emojis) { emoji ->
                    Text(emoji.toString(), modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(vertical = 8.dp))
                }
            }
        }
    }
}
