package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.FlagPreferenceKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The outgoing webhook settings that McpServerEventReporter reads: the global switch, the URL
 * and the custom headers as a JSON object of name to value.
 */
@Composable
fun webhookSettingsContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = remember {
        FlagPreferenceKeys.instance ?: synchronized(FlagPreferenceKeys.Companion) {
            FlagPreferenceKeys.instance ?: FlagPreferenceKeys(context.applicationContext).also { FlagPreferenceKeys.instance = it }
        }
    }
    val enabled = remember { mutableStateOf(false) }
    val url = remember { mutableStateOf("") }
    val headers = remember { mutableStateOf("{}") }
    val saved = remember { mutableStateOf(false) }
    val loaded = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        enabled.value = prefs.webhooksEnabled.first()
        url.value = prefs.webhookUrl.first()
        headers.value = prefs.customHeaders.first()
        loaded.value = true
    }
    // The form shows once the stored values are in, so a load never overwrites what the user set.
    if (!loaded.value) return

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.webhook_enabled), modifier = Modifier.weight(1f))
            Switch(checked = enabled.value, onCheckedChange = { enabled.value = it; saved.value = false })
        }
        OutlinedTextField(
            value = url.value,
            onValueChange = { url.value = it; saved.value = false },
            label = { Text(stringResource(R.string.webhook_url)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = headers.value,
            onValueChange = { headers.value = it; saved.value = false },
            label = { Text(stringResource(R.string.webhook_custom_headers)) },
            modifier = Modifier.fillMaxWidth()
        )
        Button(onClick = {
            scope.launch {
                prefs.saveWebhook(enabled.value, url.value, headers.value)
                saved.value = true
            }
        }) { Text(stringResource(R.string.save)) }
        if (saved.value) Text(stringResource(R.string.save_successful), color = MaterialTheme.colorScheme.primary)
    }
}
