package com.cylaria.core.tools.javascript

import android.content.Context
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.stubs.webview.ScriptWebView
import com.cylaria.util.AppLog
import java.util.Timer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs tool-package scripts in a WebView. A package is a JavaScript file with a METADATA comment
 * block (JSON: name, description, tools) and functions put on `exports`; a tool function receives
 * its parameters as an object and hands back its result with `complete(value)`, by returning it, or
 * through a returned promise. `toolCall(name, params)` in a script runs another tool of the tool
 * registry and resolves with its result. The page reaches the app through [JsToolCallInterface],
 * added to the WebView as "NativeInterface". One script runs at a time; each run loads the package
 * code afresh.
 */
class JsEngine(@JvmField val context: Context) {

    /** The metadata of a package script. */
    data class PackageInfo(val name: String, val description: String, val tools: List<String>, val exported: List<String>)

    @JvmField
    var webView: WebView? = null

    @JvmField
    val nativeInterface = JsToolCallInterface(this)

    private val lock = Any()

    @Volatile
    private var result: CompletableFuture<String>? = null

    /** Reads the METADATA block and evaluates the script, so syntax and load errors surface here. */
    fun loadPackage(code: String): PackageInfo {
        val metadata = readMetadata(code) ?: throw IllegalArgumentException("missing METADATA block")
        val tools = metadata.optJSONArray("tools")
        val toolNames = (0 until (tools?.length() ?: 0)).mapNotNull { tools!!.optJSONObject(it)?.optString("name")?.takeIf { n -> n.isNotBlank() } }
        val keys = JSONArray(run("_exportsOf(${quote(code)});"))
        val exported = (0 until keys.length()).map { keys.getString(it) }
        return PackageInfo(metadata.optString("name"), describe(metadata), toolNames, exported)
    }

    /** Calls exports.[function] with [params]; the completed (or returned) value as text. */
    fun callTool(code: String, function: String, params: Map<String, String>): String =
        run("_runTool(${quote(code)}, ${quote(function)}, ${JSONObject(params as Map<*, *>)}, $SCRIPT_TIMEOUT_MS);")

    /** Runs [call] after the page's bridge functions and waits for the page to report its result. */
    private fun run(call: String): String = synchronized(lock) {
        if (webView == null) initWebView()
        if (webView == null) throw IllegalStateException("WebView not initialized")
        val future = CompletableFuture<String>()
        result = future
        val timer = Timer("JsEngine-timeout", true)
        timer.schedule(JsPreTimeoutTask(future, this), SCRIPT_TIMEOUT_MS - PRE_TIMEOUT_MS)
        ContextCompat.getMainExecutor(context).execute(JsEngineTask(this, BRIDGE + call, 2))
        try {
            val value = future.get(SCRIPT_TIMEOUT_MS + PRE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            ContextCompat.getMainExecutor(context).execute(JsCleanupTask(this, 0))
            value
        } catch (e: TimeoutException) {
            ContextCompat.getMainExecutor(context).execute(JsCleanupTask(this, 1))
            throw IllegalStateException("Script execution timed out")
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        } finally {
            timer.cancel()
            result = null
        }
    }

    /** Creates the WebView on the main thread and waits until it is there (or failed). */
    private fun initWebView() {
        val latch = CountDownLatch(1)
        val init = Runnable {
            // The latch is counted down on both success and failure, so a waiting thread never
            // blocks forever. On failure, webView stays unset.
            try {
                val view = ScriptWebView(context)
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                // Script runs with file and content access turned off.
                view.settings.allowFileAccess = false
                view.settings.allowContentAccess = false
                view.settings.userAgentString = "Sample-JsEngine/1.0"
                view.addJavascriptInterface(nativeInterface, "NativeInterface")
                // An empty page is loaded so the script has a document to run in.
                view.loadDataWithBaseURL("https://localhost", "<html></html>", "text/html", "UTF-8", null)
                webView = view
                latch.countDown()
            } catch (e: Exception) {
                AppLog.error("JsEngine", "Error initializing WebView: " + e.message, e)
                latch.countDown()
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) init.run() else ContextCompat.getMainExecutor(context).execute(init)
        latch.await(WEBVIEW_INIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    }

    /** A script failure reported by the page. */
    class ScriptException(message: String) : Exception(message)

    /**
     * The page's way into the app ("NativeInterface"): the result of a run, a failure, and tool
     * calls, which run on a worker thread through the tool registry and are answered in the page.
     */
    class JsToolCallInterface(private val engine: JsEngine) {

        @JavascriptInterface
        fun setResult(value: String?) {
            engine.result?.complete(value ?: "")
        }

        @JavascriptInterface
        fun setError(message: String?) {
            engine.result?.completeExceptionally(ScriptException(message ?: "Script error"))
        }

        @JavascriptInterface
        fun callToolAsync(callbackId: String, toolName: String, paramsJson: String?) {
            toolCalls.execute {
                // Mode 1 answers the call in the page; any other mode takes the failure path.
                val (script, mode) = try {
                    val params = JSONObject(paramsJson?.ifBlank { null } ?: "{}")
                    val tool = AITool(toolName, params.keys().asSequence().map { ToolParameter(it, params.get(it).toString()) }.toList())
                    val outcome = ToolHandler.getInstance(engine.context).executeTool(tool)
                    if (outcome.success) "_settleToolCall(${quote(callbackId)}, true, ${quote(outcome.result.toString())});" to 1
                    else "_settleToolCall(${quote(callbackId)}, false, ${quote(outcome.error ?: "Tool $toolName failed")});" to 3
                } catch (e: Exception) {
                    AppLog.error("JsEngine", "Tool call $toolName failed: " + e.message, e)
                    "_settleToolCall(${quote(callbackId)}, false, ${quote(e.message ?: e.toString())});" to 3
                }
                ContextCompat.getMainExecutor(engine.context).execute(JsEngineTask(engine, script, mode))
            }
        }

        companion object {
            private val toolCalls = Executors.newCachedThreadPool()

            /** Runs a package script; with no WebView the run fails at once. */
            @JvmStatic
            fun executeTool(engine: JsEngine, script: String) {
                val view = engine.webView
                if (view == null) {
                    engine.nativeInterface.setError("WebView not initialized")
                    return
                }
                view.evaluateJavascript(script, JsResultCallback())
            }

            /** Hands a tool call's result back to the page. */
            @JvmStatic
            fun executeCallback(engine: JsEngine, script: String) {
                engine.webView?.evaluateJavascript(script, null)
                    ?: AppLog.warn("JsEngine", "Tool result dropped: no WebView")
            }

            /** Hands a failed tool call back to the page, which rejects the call's promise. */
            @JvmStatic
            fun executeFallback(engine: JsEngine, script: String) {
                AppLog.debug("JsEngine", "Tool call failed, rejecting in page")
                engine.webView?.evaluateJavascript(script, null)
                    ?: AppLog.warn("JsEngine", "Tool failure dropped: no WebView")
            }
        }
    }

    companion object {
        private const val SCRIPT_TIMEOUT_MS = 60_000L
        private const val PRE_TIMEOUT_MS = 5_000L
        private const val WEBVIEW_INIT_TIMEOUT_MS = 10_000L

        private val METADATA = Regex("/\\*\\s*METADATA\\s*(\\{.*?})\\s*\\*/", RegexOption.DOT_MATCHES_ALL)

        /** The page's side of a run: completion, failure, tool calls and loading a package's exports. */
        private val BRIDGE = """
            window._toolCallbacks = window._toolCallbacks || {};
            window._nextToolCallId = window._nextToolCallId || 1;
            function toolCall(name, params) {
                return new Promise(function (resolve, reject) {
                    var id = String(window._nextToolCallId++);
                    window._toolCallbacks[id] = { resolve: resolve, reject: reject };
                    NativeInterface.callToolAsync(id, String(name), JSON.stringify(params || {}));
                });
            }
            function _settleToolCall(id, ok, value) {
                var callback = window._toolCallbacks[id];
                if (!callback) return;
                delete window._toolCallbacks[id];
                if (ok) callback.resolve(value); else callback.reject(new Error(value));
            }
            function _toText(value) {
                return typeof value === 'string' ? value : (value === undefined || value === null ? '' : JSON.stringify(value));
            }
            function _fail(e) {
                if (window._hasCompleted) return;
                window._hasCompleted = true;
                clearTimeout(window._safetyTimeout);
                NativeInterface.setError(e instanceof Error ? e.message : String(e));
            }
            function _exportsOf(code) {
                try {
                    var exports = {};
                    (new Function('exports', code))(exports);
                    NativeInterface.setResult(JSON.stringify(Object.keys(exports)));
                } catch (e) {
                    NativeInterface.setError(String(e));
                }
            }
            function _runTool(code, name, params, timeoutMs) {
                window._hasCompleted = false;
                window.complete = function (value) {
                    if (window._hasCompleted) return;
                    window._hasCompleted = true;
                    clearTimeout(window._safetyTimeout);
                    NativeInterface.setResult(_toText(value));
                };
                window._safetyTimeout = setTimeout(function () { _fail('Script execution timed out'); }, timeoutMs);
                try {
                    var exports = {};
                    (new Function('exports', code))(exports);
                    var fn = exports[name];
                    if (typeof fn !== 'function') throw new Error("function '" + name + "' is not exported");
                    var returned = fn(params);
                    if (returned && typeof returned.then === 'function') {
                        returned.then(function (value) { if (value !== undefined) complete(value); }, _fail);
                    } else if (returned !== undefined) {
                        complete(returned);
                    }
                } catch (e) {
                    _fail(e);
                }
            }
        """.trimIndent() + "\n"

        /** [text] as a JavaScript string literal. */
        private fun quote(text: String): String =
            JSONObject.quote(text).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")

        fun readMetadata(code: String): JSONObject? =
            METADATA.find(code)?.groupValues?.get(1)?.let { runCatching { JSONObject(it) }.getOrNull() }

        /** A description is a plain string or a map of languages with "default". */
        fun describe(json: JSONObject): String =
            json.optJSONObject("description")?.let { it.optString("default", it.optString("en")) } ?: json.optString("description")
    }
}
