package com.cylaria.ui.common.markdown

import android.webkit.WebView

/**
 * Loads [htmlContent] into [webView] without a base URL.
 */
suspend fun loadHtmlIntoWebView(
    webView: WebView,
    htmlContent: String,
) {
    // Null base URL leaves relative links and resources nothing to resolve against.
    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
}
