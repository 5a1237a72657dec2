package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.StreamSupport
import com.cylaria.data.preferences.ApiPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Custom request headers: name and value pairs sent with every model request. Saved as one JSON
 * object through [SaveHeadersJob]; rows with a blank name are dropped.
 */
@Composable
fun customHeadersContent(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = remember { ApiPreferences.getInstance(context) }
    val rows = remember { mutableStateListOf<Pair<String, String>>() }
    val message = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        rows.clear()
        rows.addAll(StreamSupport.parseHeaders(prefs.customHeadersFlow.first()).toList())
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(stringResource(R.string.custom_headers_description), style = MaterialTheme.typography.bodySmall)
        rows.forEachIndexed { index, (name, value) ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = name,
                    onValueChange = { rows[index] = it to rows[index].second },
                    label = { Text(stringResource(R.string.custom_headers_name)) },
                    singleLine = true,
                    modifier = Modifier.weight(1f)
                )
                OutlinedTextField(
                    value = value,
                    onValueChange = { rows[index] = rows[index].first to it },
                    label = { Text(stringResource(R.string.value)) },
                    singleLine = true,
                    modifier = Modifier.weight(1f)
                )
                TextButton(onClick = { rows.removeAt(index) }) { Text(stringResource(R.string.remove)) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { rows.add("" to "") }) { Text(stringResource(R.string.mcp_add_header)) }
            Button(onClick = {
                val headers = mutableStateOf(rows.map { (name, value) -> name.trim() to value })
                val saved = mutableStateOf(false)
                scope.launch {
                    SaveHeadersJob(prefs, headers, saved).invoke()
                    if (saved.value) {
                        val count = headers.value.map { it.first }.filter { it.isNotEmpty() }.distinct().size
                        message.value = context.getString(R.string.custom_headers_saved, count)
                    }
                }
            }) { Text(stringResource(R.string.save)) }
        }
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
    }
}
