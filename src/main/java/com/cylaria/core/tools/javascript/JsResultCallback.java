package com.cylaria.core.tools.javascript;

import android.webkit.ValueCallback;

import com.cylaria.util.AppLog;

/**
 * Only logs the immediate value from evaluateJavascript. The async result is not seen here.
 */
public final class JsResultCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object object) {
        AppLog.debug("JsEngine", "Script execution dispatched. Sync result: " + (String)object + " (final async result is handled separately)");
    }
}
