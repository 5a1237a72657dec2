package com.cylaria.ui.features.chat.webview

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The chat web view's client: after each visited-history change it hands whether the view can go
 * back to [canGoBackSetter] (WebViewBackStateLambda installs one that writes a state).
 */
class WebViewHandler : WebViewClient() {
    var canGoBackSetter: (Any?) -> Any? = {}

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        canGoBackSetter(view.canGoBack())
    }
}
