package com.cylaria.ui.features.help.screens

import android.webkit.WebView
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

// Moves focus to the web view's requester, then loads the target page.
class LoadUrlLambda(
    private val focusRequester: FocusRequester,
    private val webView: WebView,
    private val targetUrl: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Focus is requested first; loadUrl starts loading asynchronously and returns without
        // waiting for the page.
        focusRequester.requestFocus()
        webView.loadUrl(targetUrl)
    }
}
