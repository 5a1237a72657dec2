package com.cylaria.ui.features.chat.webview.workspace

import android.webkit.WebView

/**
 * Loads the configured preview URL into the WebView
 */
internal suspend fun loadWebViewUrl(webView: WebView, config: WorkspaceConfig) {
    // WebView methods must be called on the thread that created the WebView.
    webView.loadUrl(config.preview.url)
}
