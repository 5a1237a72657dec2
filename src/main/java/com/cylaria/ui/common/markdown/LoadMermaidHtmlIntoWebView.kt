package com.cylaria.ui.common.markdown

import android.webkit.WebView

/**
 * Loads Mermaid HTML into the Mermaid [WebView] with the Mermaid site as base URL.
 */
suspend fun loadMermaidHtmlIntoWebView(
    webView: WebView,
    htmlContent: String,
) {
    // Relative URLs in the HTML resolve against this https base.
    webView.loadDataWithBaseURL(
        "https://mermaid.js.org/",
        htmlContent,
        "text/html",
        "UTF-8",
        null,
    )
}
