package com.cylaria.core.tools.javascript

import org.json.JSONObject
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.NativeJSON
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined

/**
 * Runs tool-package scripts. A package is a JavaScript file with a METADATA comment block (JSON:
 * name, description, tools) and functions put on `exports`; a tool function receives its
 * parameters as an object and hands back its result with `complete(value)` or by returning it.
 * Scripts run on Rhino in interpreted mode, each call in a fresh scope.
 */
class JsEngine {

    /** The metadata of a package script. */
    data class PackageInfo(val name: String, val description: String, val tools: List<String>, val exported: List<String>)

    /** Reads the METADATA block and evaluates the script, so syntax and load errors surface here. */
    fun loadPackage(code: String): PackageInfo {
        val metadata = readMetadata(code) ?: throw IllegalArgumentException("missing METADATA block")
        val tools = metadata.optJSONArray("tools")
        val toolNames = (0 until (tools?.length() ?: 0)).mapNotNull { tools!!.optJSONObject(it)?.optString("name")?.takeIf { n -> n.isNotBlank() } }
        val exported = withScope(code) { _, _, exports -> exports.ids.map { it.toString() } }
        return PackageInfo(metadata.optString("name"), describe(metadata), toolNames, exported)
    }

    /** Calls exports.[function] with [params]; the completed (or returned) value as text. */
    fun callTool(code: String, function: String, params: Map<String, String>): String =
        withScope(code) { cx, scope, exports ->
            val fn = exports.get(function, exports) as? Function
                ?: throw IllegalArgumentException("function '$function' is not exported")
            var completed: Any? = null
            var hasCompleted = false
            ScriptableObject.putProperty(scope, "complete", object : BaseFunction() {
                override fun call(cx: Context, scope: Scriptable, thisObj: Scriptable?, args: Array<out Any?>): Any? {
                    if (!hasCompleted) {
                        hasCompleted = true
                        completed = args.firstOrNull()
                    }
                    return Undefined.instance
                }
            })
            val arg = cx.newObject(scope)
            params.forEach { (k, v) -> ScriptableObject.putProperty(arg, k, v) }
            val returned = fn.call(cx, scope, exports, arrayOf(arg))
            toText(cx, scope, if (hasCompleted) completed else returned)
        }

    private fun <T> withScope(code: String, block: (Context, Scriptable, Scriptable) -> T): T {
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            val scope = cx.initStandardObjects()
            val exports = cx.newObject(scope)
            ScriptableObject.putProperty(scope, "exports", exports)
            ScriptableObject.putProperty(scope, "complete", object : BaseFunction() {})
            cx.evaluateString(scope, code, "package.js", 1, null)
            return block(cx, scope, exports)
        } finally {
            Context.exit()
        }
    }

    private fun toText(cx: Context, scope: Scriptable, value: Any?): String = when (value) {
        null, is Undefined -> ""
        is String -> value
        is Scriptable -> NativeJSON.stringify(cx, scope, value, null, null).toString()
        is Double -> if (value == Math.rint(value) && !value.isInfinite()) value.toLong().toString() else value.toString()
        else -> Context.toString(value)
    }

    companion object {
        private val METADATA = Regex("/\\*\\s*METADATA\\s*(\\{.*?})\\s*\\*/", RegexOption.DOT_MATCHES_ALL)

        fun readMetadata(code: String): JSONObject? =
            METADATA.find(code)?.groupValues?.get(1)?.let { runCatching { JSONObject(it) }.getOrNull() }

        /** A description is a plain string or a map of languages with "default". */
        fun describe(json: JSONObject): String =
            json.optJSONObject("description")?.let { it.optString("default", it.optString("en")) } ?: json.optString("description")
    }
}
