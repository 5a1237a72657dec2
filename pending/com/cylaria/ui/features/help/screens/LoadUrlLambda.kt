package com.cylaria.ui.features.help.screens

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

// Moves focus to the web view's requester, then loads the target page.
class LoadUrlLambda(
    private val focusRequester: w0.n,
    private val webView: WebView,
    private val targetUrl: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Focus is requested first; loadUrl starts loading asynchronously and returns without
        // waiting for the page.
        focusRequester.b()
        webView.loadUrl(targetUrl)
    }
}
