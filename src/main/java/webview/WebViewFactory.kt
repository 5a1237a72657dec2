package webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/** Builds the WebViews of in-app console pages: scripts and DOM storage on, as sign-in pages need. */
object WebViewFactory {
    @SuppressLint("SetJavaScriptEnabled")
    fun create(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
    }
}
