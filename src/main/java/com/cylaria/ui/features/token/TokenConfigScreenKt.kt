/*
 * Lets the user browse a token provider's page in an embedded WebView, pick up an API key copied
 * to the clipboard, and store it as a model config. The composable keeps all screen state in
 * remembered MutableState holders and passes those same objects to TokenWebViewClient, the resume
 * observer and TokenConfigContent, so a write by any of them shows on the next recomposition. The
 * clipboard is also checked once when the screen first composes. saveApiKey then writes the
 * trimmed key into the provider's existing config, or into a new one.
 */
@file:JvmName("TokenConfigScreenKt")

package com.cylaria.ui.features.token

import android.content.ClipboardManager
import android.util.Log
import android.webkit.WebView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Key
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.token.preferences.TokenLinkPreferences
import com.cylaria.ui.main.LocalNavigator
import com.cylaria.ui.main.components.LocalAccentColor
import com.cylaria.ui.main.components.LocalIsDarkTheme
import com.cylaria.util.AppLog
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import providers.ProviderLinksConfig
import providers.QuickLink
import providers.TokenProvider
import providers.TokenProviders
import webview.WebViewFactory

@Composable
fun TokenConfigScreen(onNavigateBack: () -> Unit, onComplete: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val snackbarHostState = remember { SnackbarHostState() }
    val linkPreferences = remember { TokenLinkPreferences(context) }
    val configWriter = remember { ConfigManager(context) }
    val providerState = linkPreferences.links.collectAsState(initial = ProviderLinksConfig())
    val isLoading = remember { mutableStateOf(true) }
    val loadProgress = remember { mutableStateOf(0) }
    // Only providers that have a page to open
    val providerList = remember { TokenProviders.all.filter { it.url.isNotEmpty() } }
    val selectedIndex = remember { mutableStateOf(0) }
    val showProviderPicker = remember { mutableStateOf(false) }
    // Null when the filtered list is empty or the index is out of range; the load effect below
    // then opens no page.
    val currentProvider = providerList.getOrNull(selectedIndex.value)
    val urlInput = remember { mutableStateOf("") }
    val currentUrl = remember { mutableStateOf("") }
    val showTokenDetected = remember { mutableStateOf(false) }
    val detectedToken = remember { mutableStateOf("") }
    val apiKey = remember { mutableStateOf("") }
    val apiKeySaved = remember { mutableStateOf(false) }
    // The client, the resume observer and the first clipboard check all share this one manager.
    val clipboardManager = remember { context.getSystemService("clipboard") as ClipboardManager }
    val webView = remember { WebViewFactory.create(context) }
    // The first four links get an icon chosen by their position
    val quickLinks = remember(providerState.value) {
        providerState.value.links.take(4).mapIndexed { index, link ->
            val icon = when (index) {
                0 -> Icons.Filled.Key
                1 -> Icons.Filled.Dashboard
                2 -> Icons.Filled.CreditCard
                3 -> Icons.Filled.Description
                else -> Icons.Filled.Key
            }
            QuickLink(link.name, link.description, icon)
        }
    }
    // The client gets the same state holders as the UI, so its writes to isLoading, urlInput,
    // apiKey and the rest show up directly on screen.
    val webViewClient = remember {
        TokenWebViewClient(
            context, isLoading, quickLinks, urlInput, currentUrl, loadProgress,
            clipboardManager, detectedToken, apiKey, showTokenDetected, apiKeySaved
        )
    }
    // Keyed on currentProvider, so choosing another provider sets both URL fields to its page and
    // reloads the WebView. The empty onDispose leaves the WebView and its client in place across
    // these reloads.
    DisposableEffect(webView, currentProvider) {
        webView.webViewClient = webViewClient
        if (currentProvider != null) {
            urlInput.value = currentProvider.url
            currentUrl.value = currentProvider.url
            webView.loadUrl(currentProvider.url)
        }
        onDispose { }
    }
    // Look for a copied token whenever the screen comes back to the foreground
    DisposableEffect(lifecycleOwner) {
        val observer = ClipboardResumeObserver(clipboardManager, detectedToken, apiKey, showTokenDetected, apiKeySaved)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Runs once when the screen enters composition, which catches a token copied before the screen
    // was opened.
    LaunchedEffect(Unit) {
        checkClipboardForToken(clipboardManager, detectedToken, apiKey, showTokenDetected, apiKeySaved)
    }
    val navigator = LocalNavigator.current
    val accentColor = LocalAccentColor.current
    val isDarkTheme = LocalIsDarkTheme.current
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        TokenConfigContent(
            paddingValues,
            showProviderPicker,
            currentProvider,
            providerList,
            webView,
            selectedIndex,
            isLoading,
            urlInput,
            currentUrl,
            showTokenDetected,
            apiKeySaved,
            apiKey,
            scope,
            configWriter,
            onComplete
        )
    }
}

// Takes a long token-like string from the clipboard as the API key
fun checkClipboardForToken(
    clipboardManager: ClipboardManager,
    detectedToken: MutableState<String>,
    apiKey: MutableState<String>,
    showTokenDetected: MutableState<Boolean>,
    apiKeySaved: MutableState<Boolean>
) {
    try {
        if (clipboardManager.hasPrimaryClip()) {
            val clip = clipboardManager.primaryClip
            if (clip != null && clip.itemCount > 0) {
                // A clip with no text becomes an empty string, which then fails the length check.
                val text = clip.getItemAt(0).text?.toString() ?: ""
                // The length is checked before the pattern. For example, a 20-character run of
                // letters, digits, underscores and hyphens is accepted, while 19 characters, or
                // any text containing a space or a dot, is ignored.
                if (text.length >= 20) {
                    // The anchors make the whole string match, and only ASCII letters, digits,
                    // underscore and hyphen are allowed.
                    val compile = Pattern.compile("^[a-zA-Z0-9_\\-]+$")
                    if (compile.matcher(text).matches()) {
                        detectedToken.value = text
                        apiKey.value = text
                        showTokenDetected.value = true
                        // Clearing the saved flag keeps an earlier save from appearing to cover
                        // this new key.
                        apiKeySaved.value = false
                    }
                }
            }
        }
    } catch (exception: Exception) {
        // Any failure while reading the clipboard is only logged, and all four state values stay
        // as they were.
        Log.e("TokenConfigWebView", "Error checking clipboard: " + exception.message)
    }
}

fun loadTokenUrl(webView: WebView, currentUrl: MutableState<String>, isVerifying: MutableState<Boolean>) {
    val uri = currentUrl.value.trim()
    if (uri.length > 0) {
        val fullUrl = if (!uri.startsWith("http://") && !uri.startsWith("https://")) "https://" + uri else uri
        // Blank input returns before this line, so isVerifying is set only when a page is actually
        // loaded.
        isVerifying.value = true
        webView.loadUrl(fullUrl)
    }
}

suspend fun saveApiKey(
    provider: TokenProvider?,
    configWriter: ConfigManager,
    parsedApiKey: MutableState<String>,
    saveResult: MutableState<Boolean>
) {
    // A null provider or a blank key returns without touching saveResult.
    if (provider == null) {
        return
    }
    val trim = parsedApiKey.value.trim()
    if (trim.length == 0) {
        return
    }
    try {
        // This takes a single snapshot of the current config ids. The configs are then read in
        // that order, and the first one whose apiProviderType equals provider.type is reused, so
        // when there are duplicates only the earliest is updated.
        val ids = configWriter.configListFlow.first()
        // Reuse the config that already belongs to this provider, if any
        val existingId = ids.firstOrNull { id ->
            configWriter.getModelConfigFlow(id).first().apiProviderType == provider.type
        }
        if (existingId == null) {
            // The new config is created with only a name, and the update that follows sets both
            // the key and the provider type.
            val newId = configWriter.createConfig(provider.name + " Config")
            configWriter.updateModelConfig(newId) { it.copy(apiKey = trim, apiProviderType = provider.type) }
        } else {
            configWriter.updateModelConfig(existingId) { it.copy(apiKey = trim, apiProviderType = provider.type) }
        }
        // This is reached only after the write returns without an exception; on failure saveResult
        // keeps its previous value.
        saveResult.value = true
        AppLog.debug("TokenConfigWebView", "API key saved for " + provider.name)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Log.e("TokenConfigWebView", "Error saving API key: " + exception.message)
    }
}
