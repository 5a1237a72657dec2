package com.cylaria.ui.features.token

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.cylaria.R
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import providers.TokenProvider

/**
 * The token screen's body: the provider picker and address bar, the console page, and below it
 * the key field with its save button; once saved, Done finishes the screen.
 */
@Composable
fun TokenConfigContent(
    paddingValues: PaddingValues,
    showProviderPicker: MutableState<Boolean>,
    currentProvider: TokenProvider?,
    providerList: List<TokenProvider>,
    webView: WebView,
    selectedIndex: MutableState<Int>,
    isLoading: MutableState<Boolean>,
    urlInput: MutableState<String>,
    currentUrl: MutableState<String>,
    showTokenDetected: MutableState<Boolean>,
    apiKeySaved: MutableState<Boolean>,
    apiKey: MutableState<String>,
    scope: CoroutineScope,
    configWriter: ConfigManager,
    onComplete: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                TextButton(onClick = { showProviderPicker.value = true }) {
                    Text(currentProvider?.name ?: stringResource(R.string.model_config_provider))
                    Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                }
                DropdownMenu(expanded = showProviderPicker.value, onDismissRequest = { showProviderPicker.value = false }) {
                    providerList.forEachIndexed { index, provider ->
                        DropdownMenuItem(
                            text = { Text(provider.name) },
                            onClick = {
                                selectedIndex.value = index
                                showProviderPicker.value = false
                            },
                        )
                    }
                }
            }
            OutlinedTextField(
                value = urlInput.value,
                onValueChange = { urlInput.value = it },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = {
                // The typed address is the one loaded.
                currentUrl.value = urlInput.value
                loadTokenUrl(webView, currentUrl, isLoading)
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = stringResource(R.string.token_go_to_url))
            }
        }
        if (isLoading.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        AndroidView(factory = { webView }, modifier = Modifier.fillMaxWidth().weight(1f))
        Card(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                if (showTokenDetected.value) {
                    Text(stringResource(R.string.token_detected), color = MaterialTheme.colorScheme.primary)
                }
                OutlinedTextField(
                    value = apiKey.value,
                    onValueChange = {
                        apiKey.value = it
                        apiKeySaved.value = false
                    },
                    label = { Text(stringResource(R.string.api_key)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Button(
                        onClick = { scope.launch { saveApiKey(currentProvider, configWriter, apiKey, apiKeySaved) } },
                        enabled = apiKey.value.isNotBlank() && !apiKeySaved.value,
                    ) {
                        Text(stringResource(R.string.token_save_key))
                    }
                    if (apiKeySaved.value) {
                        Text(stringResource(R.string.save_successful))
                        TextButton(onClick = onComplete) { Text(stringResource(R.string.mcp_done)) }
                    }
                }
            }
        }
    }
}
