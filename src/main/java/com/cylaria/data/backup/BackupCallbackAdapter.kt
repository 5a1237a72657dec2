/*
 * Adapts one function type to many call sites. Each instance keeps a case number and an optional
 * delegate. invoke casts its single argument to the type that case expects, may filter, reshape or
 * wrap it, and then passes the result to the delegate. Most cases return Unit. Cases 0 and 1
 * return what LoadAllBotsContinuation gives back, and case 21 returns a copied Throwable or null.
 * Calls share no state beyond the two constructor values, so one instance can be invoked any
 * number of times.
 */
package com.cylaria.data.backup

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.data.api.GitHubIssue
import com.cylaria.terminal.main.TerminalPanelContent
import com.cylaria.ui.features.agents.genui.ActionEvent
import com.cylaria.ui.features.settings.sections.LambdaDispatcher
import com.cylaria.data.model.ChatMessage2
import android.net.Uri
import androidx.compose.runtime.currentComposer
import app.nav.screens.AgentCommandsRoute
import app.nav.screens.MCPEditScreen
import app.nav.screens.MCPPluginDetailScreen
import app.nav.screens.SkillDetail
import app.nav.screens.SkillEdit
import app.nav.screens.TerminalScreen
import app.settings.advanced.AdvancedNavigation

// One callback class shared by many call sites; caseId selects what invoke does with the argument.
class BackupCallbackAdapter(
    val caseId: Int,
    val delegate: ((Any?) -> Any?)?
) : (Any?) -> Any? {

    /**
     * Any caseId above 27, and any negative one, falls to the else branch and must receive a
     * GitHubIssue. An argument of the wrong type throws ClassCastException at the cast. Most cases
     * throw NullPointerException when delegate is null. Case 5 skips the call instead, and case 21
     * returns null.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // Both bot-loading cases pass the possibly null delegate through unchanged and
                // return the loader's result rather than Unit.
                return LoadAllBotsContinuation.loadAllBots(p1 as Int?, delegate)
            }
            1 -> {
                return LoadAllBotsContinuation.loadBots(p1 as Int?, delegate)
            }
            2 -> {
                val evt = p1 as ActionEvent
                delegate!!.invoke(evt)
                return kotlin.Unit
            }
            3 -> {
                val filePath = p1 as String
                delegate!!.invoke(filePath)
                return kotlin.Unit
            }
            4 -> {
                val filePath = p1 as String
                delegate!!.invoke(filePath)
                return kotlin.Unit
            }
            5 -> {
                val editedMessage = p1 as ChatMessage2
                val b = delegate
                b?.invoke(editedMessage)
                return kotlin.Unit
            }
            6 -> {
                // A null Uri is dropped, so the delegate only ever receives a non-null Uri. Cases
                // 7 and 8 follow the same rule.
                val uri = p1 as Uri?
                if (uri != null) {
                    delegate!!.invoke(uri)
                }
                return kotlin.Unit
            }
            7 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    delegate!!.invoke(uri)
                }
                return kotlin.Unit
            }
            8 -> {
                val uri = p1 as Uri?
                if (uri != null) {
                    delegate!!.invoke(uri)
                }
                return kotlin.Unit
            }
            9 -> {
                val s = p1 as String
                // Longer input is ignored, not truncated: "1234" reaches the delegate, but "12345"
                // does not.
                if (s.length <= 4) {
                    delegate!!.invoke(s)
                }
                return kotlin.Unit
            }
            10 -> {
                val b = p1 as Boolean
                delegate!!.invoke(b)
                return kotlin.Unit
            }
            11 -> {
                val b = p1 as Boolean
                delegate!!.invoke(b)
                return kotlin.Unit
            }
            12 -> {
                val newText = p1 as String
                // Keep only digits and decimal points.
                val digitsAndDots = newText.filter { Character.isDigit(it) || it == '.' }
                // For "1,5 kg" the delegate gets "15". "3.1.4" passes unchanged, because repeated
                // dots are not removed. Non-ASCII digits also pass, since Character.isDigit
                // accepts them.
                delegate!!.invoke(digitsAndDots)
                return kotlin.Unit
            }
            13 -> {
                val b = p1 as Boolean
                delegate!!.invoke(b)
                return kotlin.Unit
            }
            14 -> {
                val s = p1 as String
                delegate!!.invoke(s)
                return kotlin.Unit
            }
            15 -> {
                val b = p1 as Boolean
                delegate!!.invoke(b)
                return kotlin.Unit
            }
            16 -> {
                val run = p1 as AgentRun
                // Only the run's chatId is forwarded, so the delegate never sees the rest of the
                // AgentRun. Case 17 does the same.
                val b = run.chatId
                delegate!!.invoke(b)
                return kotlin.Unit
            }
            17 -> {
                val run = p1 as AgentRun
                val b = run.chatId
                delegate!!.invoke(b)
                return kotlin.Unit
            }
            18 -> {
                val scope = p1 as LazyGridScope
                // The item count follows AdvancedNavigation.tabs, so the grid always has one cell
                // per tab. The key function is cast without a check and must accept an Int index.
                val size = AdvancedNavigation.tabs.size
                val itemKey = LambdaDispatcher(25) as (Int) -> Any
                val content = TerminalPanelContent(4, delegate)
                // Each item hands its scope, index and composer to the catalog grid item.
                scope.items(size, itemKey) { index -> content(this, index, currentComposer, 0) }
                return kotlin.Unit
            }
            19 -> {
                val agentId = p1 as String
                delegate!!.invoke(agentId)
                return kotlin.Unit
            }
            20 -> {
                val command = p1 as String
                delegate!!.invoke(command)
                return kotlin.Unit
            }
            21 -> {
                // The coroutines library's safe exception copy: null when the copy fails or
                // changes the message.
                val e = p1 as Throwable
                // Any exception inside this block becomes null, including a failed cast or a null
                // delegate. Example: e.message "boom" and copy.message "boom" keep the copy. A
                // copy whose message equals e.toString() is also kept. Any other message gives
                // null.
                return runCatching {
                    val copy = delegate!!.invoke(e) as Throwable
                    if (e.message != copy.message && copy.message != e.toString()) null else copy
                }.getOrNull()
            }
            22 -> {
                val s = p1 as String
                delegate!!.invoke(s)
                return kotlin.Unit
            }
            23 -> {
                val agentId = p1 as String
                // Cases 23 through 27 and the else branch wrap the argument in a navigation key,
                // so the delegate receives the key rather than the raw string or issue.
                val navKey = AgentCommandsRoute(agentId)
                delegate!!.invoke(navKey)
                return kotlin.Unit
            }
            24 -> {
                val command = p1 as String
                val navKey = TerminalScreen(command)
                delegate!!.invoke(navKey)
                return kotlin.Unit
            }
            25 -> {
                val issue = p1 as GitHubIssue
                val navKey = MCPEditScreen(issue)
                delegate!!.invoke(navKey)
                return kotlin.Unit
            }
            26 -> {
                val issue = p1 as GitHubIssue
                val navKey = MCPPluginDetailScreen(issue)
                delegate!!.invoke(navKey)
                return kotlin.Unit
            }
            27 -> {
                val issue = p1 as GitHubIssue
                val navKey = SkillEdit(issue)
                delegate!!.invoke(navKey)
                return kotlin.Unit
            }
            else -> {
                val issue = p1 as GitHubIssue
                val navKey = SkillDetail(issue)
                delegate!!.invoke(navKey)
                return kotlin.Unit
            }
        }
    }
}
