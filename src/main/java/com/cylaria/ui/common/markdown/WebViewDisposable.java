/*
 * Tears down a WebView when Compose disposes the owning effect, with variant choosing how thorough
 * the teardown is. Variants 0 and 1 stop loading, load a blank page, clear history, remove child
 * views and destroy, ignoring any Throwable. Variant 2 skips the blank page, and any other value
 * only stops and destroys; in both of these, exceptions propagate to the caller.
 */
package com.cylaria.ui.common.markdown;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;

public final class WebViewDisposable implements DisposableEffectResult {
    public final int variant;
    public final WebView webView;

    public WebViewDisposable(WebView webView, int variant) {
        this.variant = variant;
        this.webView = webView;
    }

    @Override
    public final void dispose() {
        WebView webView;
        switch (this.variant) {
            case 0:
                webView = this.webView;
                // Teardown failures are ignored.
                try {
                    webView.stopLoading();
                    webView.loadUrl("about:blank");
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.destroy();
                } catch (Throwable ignored) {
                    // Returning on failure skips the remaining steps, so a WebView that throws
                    // part-way does not reach destroy here.
                    return;
                }
                break;
            case 1:
                webView = this.webView;
                try {
                    webView.stopLoading();
                    webView.loadUrl("about:blank");
                    webView.clearHistory();
                    webView.removeAllViews();
                    webView.destroy();
                } catch (Throwable ignored2) {
                    return;
                }
                break;
            case 2:
                WebView webView2 = this.webView;
                webView2.stopLoading();
                webView2.clearHistory();
                webView2.removeAllViews();
                webView2.destroy();
                break;
            default:
                WebView webView3 = this.webView;
                webView3.stopLoading();
                webView3.destroy();
                break;
        }
    }
}
