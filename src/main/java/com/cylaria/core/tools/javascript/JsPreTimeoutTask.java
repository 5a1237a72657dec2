/*
 * Timer task that fires ahead of the JavaScript timeout. If the result future is still unfinished,
 * it logs and posts a mode-2 JsCleanupTask to the context's main executor, which logs a warning in
 * the page.
 */
package com.cylaria.core.tools.javascript;

import androidx.core.content.ContextCompat;

import com.cylaria.api.chat.brain.BrainHelpers;
import com.cylaria.util.AppLog;

import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;

public final class JsPreTimeoutTask
extends TimerTask {
    public final CompletableFuture result;
    public final JsEngine engine;

    public JsPreTimeoutTask(CompletableFuture completableFuture, JsEngine jsEngine) {
        this.result = completableFuture;
        this.engine = jsEngine;
    }

    @Override
    public final void run() {
        JsEngine jsEngine = this.engine;
        try {
            // A finished future means the script has already reported, so no warning is sent.
            if (!this.result.isDone()) {
                AppLog.debug("JsEngine", "Pre-timeout warning triggered");
                ContextCompat.getMainExecutor(jsEngine.context).execute(new JsCleanupTask(jsEngine, 2));
            }
        }
        catch (Exception exception) {
            BrainHelpers.logError("Error in pre-timeout handler: ", exception.getMessage(), "JsEngine", exception);
        }
    }
}
