package com.cylaria.ui.features.token

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import org.json.JSONTokener
import providers.QuickLink

/**
 * Follows the console page: loading state and address while a page loads, and once it has loaded
 * looks for an API key shown on it (a copied one is caught by the clipboard check).
 */
class TokenWebViewClient(
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val quickLinks: List<QuickLink>,
    private val urlInput: MutableState<String>,
    private val currentUrl: MutableState<String>,
    private val loadProgress: MutableState<Int>,
    private val clipboardManager: ClipboardManager,
    private val detectedToken: MutableState<String>,
    private val apiKey: MutableState<String>,
    private val showTokenDetected: MutableState<Boolean>,
    private val apiKeySaved: MutableState<Boolean>,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        isLoading.value = true
        loadProgress.value = 0
        if (url != null) {
            urlInput.value = url
            currentUrl.value = url
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        isLoading.value = false
        loadProgress.value = 100
        checkClipboardForToken(clipboardManager, detectedToken, apiKey, showTokenDetected, apiKeySaved)
        view.evaluateJavascript("document.body ? document.body.innerText : ''") { result ->
            val text = runCatching { JSONTokener(result).nextValue() as? String }.getOrNull() ?: return@evaluateJavascript
            findApiKey(text)?.let { key ->
                // A key found on the page is offered like a copied one: shown and not yet saved.
                detectedToken.value = key
                apiKey.value = key
                showTokenDetected.value = true
                apiKeySaved.value = false
            }
        }
    }

    companion object {
        private val KEY_PATTERN = Regex("\\b(sk-[A-Za-z0-9_\\-]{20,}|AIza[A-Za-z0-9_\\-]{30,})\\b")

        /** The first API-key-shaped word of [text], or null. */
        fun findApiKey(text: String): String? = KEY_PATTERN.find(text)?.value
    }
}
