/*
 * Blocks navigation inside the WebView and can turn off text selection.
 */
package com.cylaria.ui.common.markdown

import android.webkit.WebView
import android.webkit.WebViewClient

internal class MarkdownWebViewClient(
    private val enableTextSelection: Boolean = true,
) : WebViewClient() {
    /**
     * Returning true for every URL cancels all link navigation inside the WebView.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String,
    ): Boolean = true

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        // This runs after each page load, once the body exists, and sets both the prefixed and the
        // standard user-select to none.
        if (!enableTextSelection) {
            view?.evaluateJavascript(
                "document.body.style.webkitUserSelect = 'none';\ndocument.body.style.userSelect = 'none';",
                null,
            )
        }
    }
}
