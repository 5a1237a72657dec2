/*
 * Runnable that runs a short JavaScript snippet in a JsEngine's WebView and does nothing when that
 * WebView is null. Mode 0 marks the script complete and clears its safety timeout. Mode 1 clears
 * pending timers. Any other mode logs a near-timeout message in the page if a complete function
 * exists and the script has not finished.
 */
package com.cylaria.core.tools.javascript;

import android.webkit.WebView;

import com.cylaria.api.chat.brain.BrainHelpers;

public final class JsCleanupTask implements Runnable {
    public final int mode;
    public final JsEngine engine;

    public JsCleanupTask(JsEngine jsEngine, int mode) {
        this.engine = jsEngine;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                WebView webView = this.engine.webView;
                if (webView != null) {
                    // This only logs to the page console and changes no state, so the script keeps
                    // running.
                    webView.evaluateJavascript("\n                                    if (typeof complete === 'function' && !window._hasCompleted) {\n                                        console.log(\"Script execution approaching timeout\");\n                                    }\n                                ", null);
                }
                return;
            }
            case 1: {
                JsEngine jsEngine = this.engine;
                try {
                    WebView webView = jsEngine.webView;
                    if (webView != null) {
                        // Clears every pending timeout and interval in the page
                        webView.evaluateJavascript("\n                        (function() {\n                            var highestTimeoutId = setTimeout(\";\");\n                            for (var i = 0 ; i < highestTimeoutId ; i++) {\n                                clearTimeout(i);\n                                clearInterval(i);\n                            }\n                        })();\n                    ", null);
                        return;
                    }
                    return;
                }
                catch (Exception exception) {
                    BrainHelpers.logError("Error in WebView cleanup: ", exception.getMessage(), "JsEngine", exception);
                    return;
                }
            }
            case 0: 
        }
        WebView webView = this.engine.webView;
        if (webView != null) {
            // Setting _hasCompleted also silences the other mode's warning, which checks this
            // flag.
            webView.evaluateJavascript("window._hasCompleted = true; clearTimeout(window._safetyTimeout);", null);
        }
    }
}
