/*
 * Runnable that carries a script to a JsEngine. Mode 0 evaluates it directly in the WebView. Modes
 * 1 and 2 hand it to the callback and tool helpers of JsEngine.JsToolCallInterface, and any other
 * mode hands it to the fallback helper.
 */
package com.cylaria.core.tools.javascript;

import android.webkit.WebView;

public final class JsEngineTask implements Runnable {
    public final int mode;
    public final JsEngine engine;
    public final String script;

    public JsEngineTask(JsEngine jsEngine, String script, int mode) {
        this.engine = jsEngine;
        this.script = script;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                JsEngine.JsToolCallInterface.executeFallback(this.engine, this.script);
                return;
            }
            case 1: {
                JsEngine.JsToolCallInterface.executeCallback(this.engine, this.script);
                return;
            }
            case 2: {
                JsEngine.JsToolCallInterface.executeTool(this.engine, this.script);
                return;
            }
            case 0: 
        }
        WebView webView = this.engine.webView;
        if (webView != null) {
            // The callback only logs the synchronous value; an async script's final result arrives
            // by a separate path.
            JsResultCallback callback = new JsResultCallback();
            webView.evaluateJavascript(this.script, callback);
        }
    }
}
