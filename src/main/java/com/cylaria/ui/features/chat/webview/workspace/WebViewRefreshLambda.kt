package com.cylaria.ui.features.chat.webview.workspace

import android.webkit.WebView
import androidx.compose.runtime.State
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspend lambda checks the webViewRefreshCounter to determine if the
 * WebView needs reloading, allowing Compose state changes to trigger a page refresh
 * after a short delay.
 */
class WebViewRefreshLambda(val webView: WebView, val webViewRefreshCounter: State<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Zero or less means no refresh was requested. Only a positive counter leads to a reload.
        if ((this.webViewRefreshCounter.value as Number).toInt() > 0) {
            AppLog.debug("WorkspaceManager", "WebView refresh triggered, counter: " + (this.webViewRefreshCounter.value as Number).toInt())
            // delay can be cancelled, so if the scope is cancelled during these 100 ms, the reload
            // is skipped.
            delay(100L)
            this.webView.reload()
        }
    }
}
