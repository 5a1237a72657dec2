package com.cylaria.stubs.webview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import com.cylaria.util.AppLog
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Function
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined
import org.mozilla.javascript.Context as JsContext

/**
 * Stand-in for the JavaScript engine of Android's WebView (Chromium), which the host here
 * (Robolectric) does not have: its WebView loads pages and evaluates scripts without running them.
 * This WebView runs a page's scripts on Rhino instead. A page is one global scope (`window`) that
 * lives until the next load; objects given to [addJavascriptInterface] appear there under their
 * name with their @JavascriptInterface methods; `setTimeout`/`setInterval` run on the main looper;
 * `console.log` goes to the app log. [evaluateJavascript] runs on the calling (UI) thread, runs the
 * pending promise reactions, and hands the completion value, as JSON, to the callback posted on
 * the main looper, as a WebView does.
 */
class ScriptWebView(context: Context) : WebView(context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val interfaces = LinkedHashMap<String, Any>()
    private val timers = HashMap<Int, Runnable>()
    private var nextTimerId = 1
    private var page: ScriptableObject? = null

    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
        interfaces[name] = obj
        page?.let { withJs { cx -> bindInterface(cx, it, name, obj) } }
    }

    override fun removeJavascriptInterface(name: String) {
        super.removeJavascriptInterface(name)
        interfaces.remove(name)
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        newPage()
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        val scope = page ?: newPage()
        val value = withJs { cx ->
            try {
                val result = cx.evaluateString(scope, script, "page.js", 1, null)
                cx.processMicrotasks()
                toJson(cx, scope, result)
            } catch (e: RhinoException) {
                AppLog.error(TAG, "Uncaught ${e.details()} at line ${e.lineNumber()}")
                "null"
            }
        }
        if (resultCallback != null) mainHandler.post { resultCallback.onReceiveValue(value) }
    }

    override fun destroy() {
        timers.values.forEach(mainHandler::removeCallbacks)
        timers.clear()
        page = null
        super.destroy()
    }

    private fun newPage(): ScriptableObject {
        timers.values.forEach(mainHandler::removeCallbacks)
        timers.clear()
        return withJs { cx ->
            val scope = cx.initStandardObjects()
            ScriptableObject.putProperty(scope, "window", scope)
            ScriptableObject.putProperty(scope, "setTimeout", timerFunction(repeat = false))
            ScriptableObject.putProperty(scope, "setInterval", timerFunction(repeat = true))
            ScriptableObject.putProperty(scope, "clearTimeout", clearFunction())
            ScriptableObject.putProperty(scope, "clearInterval", clearFunction())
            val console = cx.newObject(scope)
            ScriptableObject.putProperty(console, "log", logFunction())
            ScriptableObject.putProperty(console, "error", logFunction())
            ScriptableObject.putProperty(scope, "console", console)
            interfaces.forEach { (name, obj) -> bindInterface(cx, scope, name, obj) }
            page = scope
            scope
        }
    }

    /** Puts [obj] on the page as [name], with one function per @JavascriptInterface method. */
    private fun bindInterface(cx: JsContext, scope: Scriptable, name: String, obj: Any) {
        val target = cx.newObject(scope)
        obj.javaClass.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }.forEach { method ->
            ScriptableObject.putProperty(target, method.name, object : BaseFunction() {
                override fun call(cx: JsContext, scope: Scriptable, thisObj: Scriptable?, args: Array<out Any?>): Any? {
                    val javaArgs = method.parameterTypes.mapIndexed { i, type ->
                        val arg = args.getOrNull(i)
                        if (arg == null || arg is Undefined) null else JsContext.jsToJava(arg, type)
                    }.toTypedArray()
                    val result = method.invoke(obj, *javaArgs)
                    return if (method.returnType == Void.TYPE) Undefined.instance else JsContext.javaToJS(result, scope)
                }
            })
        }
        ScriptableObject.putProperty(scope, name, target)
    }

    private fun timerFunction(repeat: Boolean) = object : BaseFunction() {
        override fun call(cx: JsContext, scope: Scriptable, thisObj: Scriptable?, args: Array<out Any?>): Any {
            val id = nextTimerId++
            val callback = args.getOrNull(0)
            val delay = (args.getOrNull(1) as? Number)?.toLong()?.coerceAtLeast(0) ?: 0L
            val task = object : Runnable {
                override fun run() {
                    if (!repeat) timers.remove(id)
                    val current = page ?: return
                    withJs { cx ->
                        try {
                            if (callback is Function) callback.call(cx, current, current, emptyArray())
                            else cx.evaluateString(current, JsContext.toString(callback), "timer.js", 1, null)
                            cx.processMicrotasks()
                        } catch (e: RhinoException) {
                            AppLog.error(TAG, "Uncaught in timer: ${e.details()}")
                        }
                    }
                    if (repeat && timers.containsKey(id)) mainHandler.postDelayed(this, delay)
                }
            }
            timers[id] = task
            mainHandler.postDelayed(task, delay)
            return id
        }
    }

    private fun clearFunction() = object : BaseFunction() {
        override fun call(cx: JsContext, scope: Scriptable, thisObj: Scriptable?, args: Array<out Any?>): Any {
            val id = (args.getOrNull(0) as? Number)?.toInt()
            timers.remove(id)?.let(mainHandler::removeCallbacks)
            return Undefined.instance
        }
    }

    private fun logFunction() = object : BaseFunction() {
        override fun call(cx: JsContext, scope: Scriptable, thisObj: Scriptable?, args: Array<out Any?>): Any {
            AppLog.debug(TAG, args.joinToString(" ") { JsContext.toString(it) })
            return Undefined.instance
        }
    }

    private fun toJson(cx: JsContext, scope: Scriptable, value: Any?): String =
        if (value == null || value is Undefined || value is Function) "null"
        else NativeJSON.stringify(cx, scope, value, null, null).toString()

    private fun <T> withJs(block: (JsContext) -> T): T {
        val cx = JsContext.enter()
        try {
            cx.optimizationLevel = -1
            cx.languageVersion = JsContext.VERSION_ES6
            return block(cx)
        } finally {
            JsContext.exit()
        }
    }

    private companion object {
        const val TAG = "ScriptWebView"
    }
}
