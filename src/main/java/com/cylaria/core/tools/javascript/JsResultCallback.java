/*
 * Receives the synchronous return value of evaluateJavascript and only logs it; it never settles
 * the script's final result.
 */
package com.cylaria.core.tools.javascript;

import android.webkit.ValueCallback;

import com.cylaria.util.AppLog;

public final class JsResultCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String object) {
        AppLog.debug("JsEngine", "Script execution dispatched. Sync result: " + object + " (final async result is handled separately)");
    }
}
