package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import com.cylaria.core.media.MediaProviderRegistry

/**
 * Media generators: per category (image, video, audio) the web generators the media tool may use,
 * in the order it tries them; each can be switched off, moved or removed, and a new one added by
 * address (the known providers are offered).
 */
@Composable
fun MediaGenerators(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val entries = remember { mutableStateOf<Map<MediaCategory, List<MediaGenEntry>>>(emptyMap()) }

    LaunchedEffect(Unit) {
        entries.value = MediaCategory.all.associateWith { MediaCatalog.loadTools(context, it) }
    }

    fun save(category: MediaCategory, list: List<MediaGenEntry>) = saveMediaList(scope, entries, context, category, list)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(stringResource(R.string.media_generators_description), style = MaterialTheme.typography.bodySmall)
        MediaCategory.all.forEach { category ->
            val list = entries.value[category].orEmpty()
            val input = remember(category) { mutableStateOf("") }
            Text(category.label, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
            if (list.isEmpty()) Text(stringResource(R.string.media_generators_none), style = MaterialTheme.typography.bodySmall)
            list.forEachIndexed { index, entry ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(entry.value, modifier = Modifier.weight(1f))
                    TextButton(enabled = index > 0, onClick = { MediaListEditAction(category, entries, scope, context, 1).invoke(index, -1) }) { Text("↑") }
                    TextButton(enabled = index < list.size - 1, onClick = { MediaListEditAction(category, entries, scope, context, 1).invoke(index, 1) }) { Text("↓") }
                    TextButton(onClick = { save(category, list.filterIndexed { i, _ -> i != index }) }) {
                        Text(stringResource(R.string.remove))
                    }
                    Switch(
                        checked = entry.enabled,
                        onCheckedChange = { enabled -> MediaListEditAction(category, entries, scope, context, 0).invoke(index, enabled) }
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                @Suppress("UNCHECKED_CAST")
                val known = (MediaProviderRegistry.providerRules as Map<MediaCategory, List<String>>)[category].orEmpty()
                known.filter { host -> list.none { MediaCatalog.normalizeUrl(it.value) == MediaCatalog.normalizeUrl(host) } }
                    .forEach { host -> AssistChip(onClick = { save(category, list + MediaGenEntry(MediaCatalog.withScheme(host))) }, label = { Text(host) }) }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    label = { Text(stringResource(R.string.media_generators_add_hint, category.label)) },
                    singleLine = true,
                    modifier = Modifier.weight(1f)
                )
                Button(enabled = input.value.isNotBlank(), onClick = {
                    save(category, list + MediaGenEntry(MediaCatalog.withScheme(input.value)))
                    input.value = ""
                }) { Text(stringResource(R.string.media_generators_add)) }
            }
        }
    }
}
