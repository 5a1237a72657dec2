/*
 * Approval wraps one string and an integer kind in a one-argument function, so it can be passed
 * where a predicate, mapper or view setter is expected. invoke casts its argument to the type that
 * the kind requires. It then compares the argument with the string, rewrites a regex match with
 * it, copies a config with it, or writes it into a view. Kinds with no branch of their own fall
 * through to setting a Compose content description. An argument of the wrong type for the kind
 * throws ClassCastException.
 */
package com.cylaria.api.chat.brain

import android.text.Html
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.cylaria.core.tools.defaultTool.standard.StandardToolEntries
import com.cylaria.core.tools.defaultTool.standard.StandardToolPatterns
import com.cylaria.core.tools.defaultTool.standard.StandardToolTemplates
import com.cylaria.core.tools.defaultTool.standard.TerminalSessionCloser
import com.cylaria.data.model.ModelConfig
import com.cylaria.features.agent.ScreenInspector
import terminal.data.MirrorSource

class Approval(val value: String, val kind: Int) : (Any?) -> Any? {

    // Used for the accessibility node text search.
    constructor(screenInspector: ScreenInspector, value: String) : this(value, 12)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as LoadedSkill).path.endsWith(value)
            1 -> (p1 as LoadedSkill).id == value
            // Kind 2 compares strings ignoring case, so "Draft" matches value "draft".
            2 -> (p1 as String).equals(value, ignoreCase = true)
            3 -> {
                val entry = p1 as MemoryEntry
                entry.path.endsWith(value)
            }
            4 -> (p1 as MemoryEntry).id == value
            5 -> {
                val matchLane = p1 as MatchResult
                val group1 = matchLane.groupValues[1]
                val groupValue = Regex("\"(en|zh|default)").find(matchLane.value)?.groupValues?.get(1)
                "$group1\"$value\"}"
            }
            6 -> {
                val matchLane = p1 as MatchResult
                "${matchLane.groupValues[1]}\"$value\""
            }
            7 -> StandardToolPatterns.replaceMatch(value, p1 as MatchResult)
            8 -> StandardToolTemplates.callElapsedTimeMsLogging(value, p1 as MatchResult)
            9 -> TerminalSessionCloser.matchesEntryValue(value, p1 as Map.Entry<*, *>)
            10 -> StandardToolEntries.matchesEntryValue(value, p1 as Map.Entry<*, *>)
            // Kind 11 returns a new ModelConfig with configId replaced, not a Boolean.
            11 -> (p1 as ModelConfig).copy(configId = value)
            12 -> {
                val node = p1 as AccessibilityNodeInfo
                // Reading the node text is wrapped in runCatching. A null text or a thrown error
                // yields false, and the substring match is case-sensitive.
                runCatching { node.text?.toString() }.getOrNull()?.contains(value, ignoreCase = false) == true
            }
            13 -> (p1 as MirrorSource).id == value
            20 -> {
                (p1 as TextView).text = Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT)
                // The view-setting branches return Unit so that every kind still produces a value.
                Unit
            }
            // The HTML loads with a null base URL and a null history URL.
            27 -> (p1 as WebView).loadDataWithBaseURL(null, value, "text/html", "UTF-8", null)
            else -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = value
                Unit
            }
        }
    }
}
