/*
 * Packs many small one-argument functions into a single function object and picks the body by the
 * id given at construction. Callers build an instance with a fixed id and pass it where a lambda
 * is expected. Each branch casts the argument to the type it needs, so a wrong argument type
 * throws ClassCastException. Some branches build further instances: 12 and 13 pass 15 and 14 to
 * popUpTo, and 18 maps each item through 19. Any id not listed is handed to
 * GenUiRenderer2.convertValue.
 */
package com.cylaria.features.agent

import android.content.Context
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import android.widget.TextView
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import coil.compose.AsyncImagePainter
import com.cylaria.core.tools.NotificationItem
import com.cylaria.services.notification.NotificationEntry
import com.cylaria.terminal.InputWriter
import com.cylaria.terminal.main.StartDestinationNavigator
import com.cylaria.terminal.utils.KeyEntry
import com.cylaria.ui.common.markdown.ProgrammaticScrollCoroutine
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import terminal.data.TerminalSessionData
import java.util.regex.Pattern
import kotlinx.serialization.json.JsonBuilder

class AgentLambda(@JvmField val id: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        when (id) {
            0 -> {
                it as AccessibilityWindowInfo
                // Each lookup may throw on a stale window; failures fall back to defaults
                val rootNode = runCatching { it.root }.getOrNull()
                val packageName = rootNode?.let { root -> runCatching { root.packageName }.getOrNull() } ?: "?"
                val type = runCatching { it.type }.getOrDefault(-1)
                // A root that can't be read gives pkg=? root=false, and a failed type read gives
                // type=-1, so the result is "type=-1 pkg=? root=false" when every lookup fails.
                return "type=" + type + " pkg=" + packageName + " root=" + (rootNode != null)
            }
            6 -> {
                it as String
                return it.trim()
            }
            7 -> {
                it as String
                return Unit
            }
            9 -> {
                it as String
                return "  - ".plus(it)
            }
            10 -> {
                it as NotificationEntry
                return NotificationItem(it.timestamp, it.packageName, it.text)
            }
            11 -> {
                it as TerminalSessionData
                return InputWriter.fromSession(it)
            }
            12 -> {
                it as NavOptionsBuilder
                // Pops the back stack up to the "setup" route; instance 15 sets inclusive, so the
                // setup entry itself is removed as well.
                it.popUpTo("setup", AgentLambda(15) as PopUpToBuilder.() -> Unit)
                return Unit
            }
            13 -> {
                it as NavOptionsBuilder
                it.popUpTo("setup", AgentLambda(14) as PopUpToBuilder.() -> Unit)
                return Unit
            }
            14 -> {
                it as PopUpToBuilder
                it.inclusive = true
                return Unit
            }
            8 -> {
                val f = it as Float
                // Formats with four decimals in the default locale, so 0.5f gives 0.5000 or, in
                // comma locales, 0,5000.
                return String.format("%.4f", f)
            }
            // True only for a node that is both editable and focused; id 4 drops the focus check.
            1, 2, 3, 5 -> {
                it as AccessibilityNodeInfo
                return it.isEditable && it.isFocused
            }
            15 -> {
                it as PopUpToBuilder
                it.inclusive = true
                return Unit
            }
            16 -> {
                it as NavOptionsBuilder
                return StartDestinationNavigator.configureNavigation(it)
            }
            17 -> {
                it as PopUpToBuilder
                return StartDestinationNavigator.configurePopUpTo(it)
            }
            18 -> {
                it as List<*>
                // Every item must be a KeyEntry; its text comes from id 19 and items are joined by
                // single spaces, so entries with texts a and b give "a b".
                return it.joinToString(" ", transform = { AgentLambda(19).invoke(it) as CharSequence })
            }
            19 -> {
                it as KeyEntry
                return it.text
            }
            20 -> {
                it as JsonBuilder
                it.ignoreUnknownKeys = true
                return Unit
            }
            4 -> {
                it as AccessibilityNodeInfo
                return it.isEditable
            }
            21 -> {
                it as String
                // Strips one quote marker: "> hi" and ">hi" both become "hi", while ">> hi"
                // becomes "> hi".
                return it.removePrefix("> ").removePrefix(">")
            }
            22 -> {
                it as Context
                return TextView(it).apply {
                    setText("")
                }
            }
            23 -> {
                it as String
                // Quotes the text so that regex metacharacters match literally; for example, "a.b"
                // then matches only "a.b".
                return Pattern.quote(it)
            }
            24 -> {
                return ProgrammaticScrollCoroutine.onFrame(it as Long)
            }
            25 -> {
                it as AsyncImagePainter.State
                return Unit
            }
            26 -> {
                it as MatchResult
                // Returns the first capture group, so the pattern must have at least one group or
                // get(1) throws.
                return (it.groupValues as List<*>).get(1) as String
            }
            27 -> {
                it as Char
                return it
            }
            28 -> {
                // Null becomes the empty string; any other value uses its toString.
                return it?.toString() ?: ""
            }
            else -> return GenUiRenderer2.convertValue(it)
        }
    }
}
