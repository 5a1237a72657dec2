/*
 * Implements one two-argument callback that stands in for many screen pieces. A constructor fixes
 * an integer case and three captured values, and invoke branches on that case to draw one fragment
 * or start one action. Most branches pass the captured values, the composer in p1 and an Int in p2
 * to a named composable. Cases 1, 6, 8, 9, 11, 18, 20, 21, 22 and 24 instead build their rows,
 * columns or buttons inline. Case 12 draws nothing: it launches a coroutine, with p1 as an id and
 * p2 as an index. The captured values must have the types the chosen case casts them to, and
 * invoke returns Unit unless a cast or call throws.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.e0
import androidx.compose.foundation.r2_2
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dc_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.nd_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.g2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.runtime.z2_2
import androidx.compose.ui.o_2
import androidx.compose.ui.r_2
import androidx.compose.ui.window.p_2
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.QuinaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.ChatBubbleLambda
import com.cylaria.auth.ToolCallSummary
import com.cylaria.auth.ToolDelegate
import com.cylaria.core.tools.ToolPackageState
import com.cylaria.core.tools.ToolProgressEvent
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.ChatStatusMessage
import com.cylaria.data.model.Connecting
import com.cylaria.data.model.ExecutingTool
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryItem
import com.cylaria.data.model.MessagePartBase
import com.cylaria.data.model.Processing
import com.cylaria.data.model.ProcessingToolResult
import com.cylaria.data.model.Receiving
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.preferences.GitHubUser
import com.cylaria.data.preferences.SkillVisibilityPreferences
import com.cylaria.data.repository.RepositoryAction
import com.cylaria.data.skill.SkillRepository
import com.cylaria.terminal.TerminalEnvironment
import com.cylaria.terminal.ui.DelegatingAction
import com.cylaria.terminal.ui.TerminalColors
import com.cylaria.terminal.ui.TerminalDialogContent
import com.cylaria.terminal.ui.TerminalScreensKt
import com.cylaria.terminal.utils.KeyLayout
import com.cylaria.ui.common.markdown.MarkdownText
import com.cylaria.ui.features.about.screens.AboutScreenKt
import com.cylaria.ui.features.agents.genui.AgentBridge
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.ChatComposables2
import com.cylaria.ui.features.chat.components.ListRemoveAction
import com.cylaria.ui.features.chat.components.MessagePart
import com.cylaria.ui.features.chat.components.SelectChatModelJob
import com.cylaria.ui.features.chat.components.part.MessageToolComponents
import com.cylaria.ui.features.memory.screens.ToolSelectState
import com.cylaria.ui.features.memory.screens.dialogs.MemoryDialogs
import com.cylaria.ui.features.packages.components.dialogs.PackageDialogContent
import com.cylaria.ui.features.packages.screens.SkillScreenContent
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import env.VersionedEnv
import flow.FlowWrapper
import graph.GraphEdge
import graph.GraphNode
import graphics.ComposeColor
import icons.ImageVectors
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lambdas.ComposeLambdaHelpers
import layout.Arrangement
import layout.BoxLayoutFactory
import layout.LayoutFactory
import layout.Spacer
import measure.MeasuredBlock
import plugin.PackageEntry
import resources.StringResources
import text.TextColor
import uinode.NodeOps

/**
 * Shared implementation of several composable and callback lambdas, selected by [switchCase].
 */
class ComposeLambdaDispatcher : BinaryFunction {
    /**
     * Set once by a constructor and never changed afterwards. Two constructors pin it to 11 or 22,
     * and the other three take it from the caller. invoke handles 0 to 28 by number. Any other
     * value, including negatives and anything above 28, reaches the skill-details else branch.
     */
    @JvmField
    val switchCase: Int
    /**
     * The three captured values, whose types depend on switchCase. They are cast only inside
     * invoke, so a wrong type for the chosen case fails there with ClassCastException, not at
     * construction. Most branches read arg0 as the subject, arg2 as the second value and arg1 as
     * the third.
     */
    @JvmField
    val arg0: Any?
    @JvmField
    val arg1: Any?
    @JvmField
    val arg2: Any?

    constructor(from: Context, fromMemory: ChatMessage2, arg2Fn: NullaryFunction) {
        // Fixes case 11, the reply preview row. arg0 must stay a Context, arg1 the ChatMessage2
        // whose content is previewed, and arg2 the close callback, because that branch casts them
        // in exactly these slots.
        this.switchCase = 11
        this.arg0 = from
        this.arg1 = fromMemory
        this.arg2 = arg2Fn
    }

    /**
     * Fixes case 22, the option list. The selection holder goes to arg2, the option list to arg1
     * and the id compared with each option to arg0. That branch treats a holder value of 0 as the
     * none choice and 1..n as the nth option.
     */
    constructor(title: f1_2<Int>, items: List<Any?>, text: String) {
        this.switchCase = 22
        this.arg2 = title
        this.arg1 = items
        this.arg0 = text
    }

    /**
     * General form: first lands in arg0, second in arg2 and third in arg1. This crossed order
     * matches most branches, which pass arg0, arg2, arg1 to their target call in that sequence.
     * For example, case 0 receives title, onDismiss and properties in the order TextDialog takes
     * them.
     */
    constructor(first: Any?, second: Any?, third: Any?, switchCase: Int) {
        this.switchCase = switchCase
        this.arg0 = first
        this.arg2 = second
        this.arg1 = third
    }

    /**
     * Uses the same slot order as the four-argument constructor: first to arg0, second to arg2 and
     * third to arg1.
     */
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, switchCase: Int) {
        this.switchCase = switchCase
        this.arg0 = first
        this.arg2 = second
        this.arg1 = third
    }

    /**
     * Unlike the other general constructors, this one puts second in arg1 and the callback in
     * arg2. Branches that read arg1 before arg2 and expect a NullaryFunction in arg2 fit this
     * form, such as case 28 and the else branch.
     */
    constructor(first: Any?, second: Any?, action: NullaryFunction, flags: Int, switchCase: Int) {
        this.switchCase = switchCase
        this.arg0 = first
        this.arg1 = second
        this.arg2 = action
    }

    /**
     * Case 21 draws a column spaced by 8f that lists the relation's source label, target label,
     * type and weight. arg0 and arg2 are nullable GraphNode values, while arg1 must be a non-null
     * GraphEdge. When the low two bits of changed equal 2 and composer.F() returns true, only
     * composer.S() runs and nothing is emitted. For example, changed = 6 gives 6 and 3 = 2, so the
     * F() test decides.
     */
    private fun renderMemoryRelation(composerArg: Any?, changed: Any?): Any? {
        val from = arg0 as GraphNode?
        val to = arg2 as GraphNode?
        val relation = arg1 as GraphEdge
        val composer = composerArg as m?
        if (((changed as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else {
            // The same node setup appears in every inline column and row of this class. The
            // measure policy, local map and modifier are computed first, then c0() is called.
            // Next, m(nodeFactory) or l0() runs depending on composerImpl.O. Finally the policy,
            // local map, key hash and modifier are written through the NodeOps setters, all before
            // any child text is emitted.
            val measurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.spacedBy(8f), androidx.compose.ui.b_2.m, composer, 6)
            val composerImpl = composer as q_2
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifier = androidx.compose.ui.a_2.c(composer, o_2.a)
            val nodeFactory = NodeOps.createNode
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, measurePolicy, NodeOps.setMeasurePolicy)
            d_2.P(composer, localMap, NodeOps.setLocalScope)
            val keyHashSetter = NodeOps.setCompositeKeyHash
            // The key hash is written only when composerImpl.O is true or when O() differs from
            // the value read into keyHash before c0(). Otherwise the setter is not called.
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
            }
            d_2.P(composer, modifier, NodeOps.setModifier)
            val fromText = StringResources.stringResource(R.string.memory_from, composer)
            // A null node and a node with a null label both reach the fallback through the safe
            // call. The non-null branch still makes a Y call followed by r(false), using a key
            // different from the one given to the fallback call.
            var labelFrom = from?.label
            if (labelFrom == null) {
                labelFrom = BrainHelpers.stringResourceInGroup(composerImpl, 2047201351, R.string.memory_uncategorized, composer, false)
            } else {
                composerImpl.Y(2047200700)
                composerImpl.r(false)
            }
            // Each line is built as label, then ": ", then value. A from-node labelled Work
            // therefore reads as the memory_from string followed by ": Work".
            bf_2.b(b2_2.i(fromText, ": ", labelFrom), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            val toText = StringResources.stringResource(R.string.memory_to, composer)
            var labelTo = to?.label
            if (labelTo == null) {
                labelTo = BrainHelpers.stringResourceInGroup(composerImpl, 2047205607, R.string.memory_uncategorized, composer, false)
            } else {
                composerImpl.Y(2047204956)
                composerImpl.r(false)
            }
            bf_2.b(b2_2.i(toText, ": ", labelTo), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            x_2.k(null, 0.0f, 0L, composer, 0, 7)
            bf_2.b(b2_2.i(StringResources.stringResource(R.string.memory_type, composer), ": ", relation.type), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            // The weight is joined by plain string concatenation, so its own toString decides the
            // digits shown. Case 20, by contrast, formats its numbers to two decimals.
            bf_2.b(
                StringResources.stringResource(R.string.memory_weight, composer) + ": " + relation.weight,
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
            )
            // Matches the single c0() call made for this column. Every child line has to be
            // emitted before this call.
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Case 24: arg0 is the click callback, arg2 a map whose keys name the required fields, and
     * arg1 the state those keys are looked up in. The map's values are never read, only its keys.
     */
    private fun renderSubmitButton(composerArg: Any?, changed: Any?): Any? {
        val onClick = arg0 as UnaryFunction
        val values = arg2 as Map<*, *>
        val state = arg1 as w_2<String, String?>
        val composer = composerArg as m?
        if (((changed as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else {
            val composerImpl = composer as q_2
            val changedOnClick = composerImpl.g(onClick)
            var action = composerImpl.O()
            // A new RepositoryAction over onClick and state is built and passed to i0 only when g
            // reports onClick changed or O() returns l_2.a. Otherwise the object returned by O()
            // is used as the action.
            if (changedOnClick || action == l_2.a) {
                action = RepositoryAction(28, onClick, state)
                composerImpl.i0(action)
            }
            val submitAction = action as NullaryFunction
            // enabled starts true and becomes false at the first key whose state value is null or
            // blank. With keys name and token, name = x and token = three spaces, the button is
            // disabled. An empty map leaves it enabled, because the loop never runs.
            var enabled = true
            for (key in values.keys) {
                val value = state[key as String]
                if (value != null && !value.isBlank()) {
                    continue
                }
                enabled = false
                break
            }
            x_2.a(
                submitAction, null, enabled, null, null, null, null, null, null,
                SkillScreenContent.submitButtonContent, composerImpl, 805306368, 506
            )
        }
        return Unit
    }

    /**
     * Case 26 delegates straight to SkillPickerContent. changed is only cast, so a non-Int second
     * argument throws. The last argument is the fixed d_2.T(1), not a value derived from changed.
     */
    private fun renderSkillPicker(composerArg: Any?, changed: Any?): Any? {
        val issue = arg0 as GitHubIssue
        val state = arg2 as FlowWrapper
        val viewModel = arg1 as SkillViewModel
        val composer = composerArg as m?
        (changed as Int)
        SkillScreenContent.SkillPickerContent(issue, state, viewModel, composer, d_2.T(1))
        return Unit
    }

    /**
     * Case 27 forwards arg0, then arg2 as the view model, then arg1 cast to GitHubUser, with the
     * same fixed d_2.T(1).
     */
    private fun renderToolDialog(composerArg: Any?, changed: Any?): Any? {
        val issue = arg0 as GitHubIssue
        val viewModel = arg2 as SkillViewModel
        val tools = arg1 as GitHubUser
        val composer = composerArg as m?
        (changed as Int)
        SkillScreenContent.ToolDialogContent(issue, viewModel, tools, composer, d_2.T(1))
        return Unit
    }

    /**
     * Case 28 passes arg0, arg1 and arg2 in plain order, as the else branch also does. Its
     * instances therefore fit the constructor that stores the callback in arg2.
     */
    private fun renderSourceMenu(composerArg: Any?, changed: Any?): Any? {
        val entry = arg0 as PackageEntry
        val prefs = arg1 as SkillVisibilityPreferences
        val onSelect = arg2 as NullaryFunction
        val composer = composerArg as m?
        (changed as Int)
        SkillScreenContent.SourceMenuContent(entry, prefs, onSelect, composer, d_2.T(1))
        return Unit
    }

    /**
     * For every drawing case, p1 is the composer and p2 an Int. Case 12 is the exception: there p1
     * is a String id and p2 an Int index. Branches with their own return Unit and branches that
     * fall through both produce Unit, so callers get no data back.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (switchCase) {
            0 -> {
                // Case 0 hands the title, the dismiss callback and arg1 cast to p_2 to TextDialog.
                val title = arg0 as String
                val onDismiss = arg2 as NullaryFunction
                val properties = arg1 as p_2
                val composer = p1 as m?
                (p2 as Int)
                ActionBarHelpers.TextDialog(title, onDismiss, properties, composer, d_2.T(1))
            }
            1 -> {
                // Case 1 draws a full-width row with space-between arrangement. It holds a title
                // on one side and, on the other, an x_2.l element driven by the dismiss action.
                // Unlike the other inline branches, it brackets the row with Z calls and ends with
                // b2_2.u rather than r(true).
                val context = arg0 as Context
                val env = arg2 as VersionedEnv
                val visibleState = arg1 as f1_2<Any?>
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.e(o_2.a, 1.0f)
                    val arrangement = Arrangement.spaceBetween
                    val composerImpl = composer as q_2
                    composerImpl.Z(693286680)
                    val rowPolicy = BoxLayoutFactory.rowMeasurePolicy(arrangement, androidx.compose.ui.b_2.k, composerImpl, 54)
                    composerImpl.Z(-1323940314)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val nodeFactory = NodeOps.createNode
                    val materialized = MeasuredBlock.materialize(modifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composerImpl, rowPolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composerImpl, localMap, NodeOps.setLocalScope)
                    val keyHashSetter = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
                    }
                    b2_2.q(0, materialized, g2(composerImpl), composerImpl, 2058660585)
                    // getString formats the resource with env.name as its single argument.
                    val string = context.getString(R.string.select_source_title, env.name)
                    bf_2.b(string, null, TerminalColors.titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                    composerImpl.Z(5004770)
                    // The only rebuild condition here is O() returning l_2.a. No g check is made
                    // on visibleState, unlike the callback setup in cases 8, 18 and 22.
                    var onDismiss = composerImpl.O()
                    if (onDismiss == l_2.a) {
                        onDismiss = ToolDelegate(visibleState, 18)
                        composerImpl.i0(onDismiss)
                    }
                    val dismissAction = onDismiss as NullaryFunction
                    composerImpl.r(false)
                    x_2.l(
                        dismissAction, null, false, null, null,
                        ComposeLambdaHelpers.createLambda(880145388, composerImpl, TerminalDialogContent(context, 16)),
                        composerImpl, 196614, 30
                    )
                    b2_2.u(composerImpl, false, true, false, false)
                }
                return Unit
            }
            2 -> {
                val environment = arg0 as TerminalEnvironment
                val onConfirm = arg2 as NullaryFunction
                val onDismiss = arg1 as NullaryFunction
                val composer = p1 as m?
                (p2 as Int)
                // Case 2 forwards the environment from arg0, the NullaryFunction in arg2 as the
                // confirm action and the one in arg1 as the dismiss action.
                TerminalScreensKt.TerminalPanel(environment, onConfirm, onDismiss, composer, d_2.T(1))
            }
            3 -> {
                val keyLayout = arg0 as KeyLayout
                val onDismiss = arg2 as NullaryFunction
                val onSelect = arg1 as UnaryFunction
                val composer = p1 as m?
                (p2 as Int)
                // The d_2.T argument is fixed per branch and never depends on p2. Cases 3, 13, 14,
                // 23 and the else branch pass 49; cases 4, 10 and 17 pass 385; case 16 passes 433;
                // the other delegating branches pass 1.
                TerminalScreensKt.KeyLayoutPanel(keyLayout, onDismiss, onSelect, composer, d_2.T(49))
            }
            4 -> {
                // Case 4 passes the two strings from arg0 and arg2, then the modifier from arg1,
                // in the order Render takes them.
                val first = arg0 as String
                val second = arg2 as String
                val modifier = arg1 as r_2
                val composer = p1 as m?
                (p2 as Int)
                MarkdownText.Render(first, second, modifier, composer, d_2.T(385))
            }
            5 -> {
                val text = arg0 as String
                val modifier = arg2 as r_2
                val style = arg1 as TextColor
                val composer = p1 as m?
                (p2 as Int)
                AboutScreenKt.InfoText(text, modifier, style, composer, d_2.T(1))
            }
            6 -> {
                // Case 6 lays out a column spaced by 8f. It renders each entry of the arg0 list in
                // list order through RenderComponent, with the same bridge and onAction for every
                // entry. An empty list produces the column with no children.
                val components = arg0 as List<*>
                val bridge = arg2 as AgentBridge
                val onAction = arg1 as UnaryFunction
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val measurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.spacedBy(8f), androidx.compose.ui.b_2.m, composer, 6)
                    val composerImpl = composer as q_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, o_2.a)
                    val nodeFactory = NodeOps.createNode
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, measurePolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalScope)
                    val keyHashSetter = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
                    }
                    d_2.P(composer, modifier, NodeOps.setModifier)
                    // The Y call before the loop pairs with the r(false) after it. The r(true)
                    // that follows matches the column's c0() call.
                    composerImpl.Y(1716948003)
                    for (component in components) {
                        GenUiRenderer2.RenderComponent(component, bridge, onAction, composer, 0)
                    }
                    composerImpl.r(false)
                    composerImpl.r(true)
                }
                return Unit
            }
            7 -> {
                // Case 7 uses the same slot layout as case 2, with a MemoryItem in arg0 and
                // NullaryFunction callbacks in arg2 and arg1.
                val item = arg0 as MemoryItem
                val onConfirm = arg2 as NullaryFunction
                val onDismiss = arg1 as NullaryFunction
                val composer = p1 as m?
                (p2 as Int)
                ChatComponents.MemoryItemCard(item, onConfirm, onDismiss, composer, d_2.T(1))
            }
            8 -> {
                // Case 8 shows an x_2.a element whose action is a ChatBubbleLambda over onConfirm
                // and both state holders.
                val firstState = arg0 as f1_2<Any?>
                val onConfirm = arg2 as TernaryFunction
                val secondState = arg1 as f1_2<Any?>
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as q_2
                    // Infix or evaluates both g calls every time, unlike ||, so the calls made on
                    // composerImpl do not depend on the first result. secondState is not part of
                    // this check.
                    val invalid = composerImpl.g(firstState) or composerImpl.g(onConfirm)
                    var onClick = composerImpl.O()
                    if (invalid || onClick == l_2.a) {
                        onClick = ChatBubbleLambda(onConfirm, firstState, secondState, 7)
                        composerImpl.i0(onClick)
                    }
                    x_2.a(
                        onClick as NullaryFunction, null, false, null, null, null, null, null, null,
                        ChatComponents.confirmButtonContent, composerImpl, 805306368, 510
                    )
                }
                return Unit
            }
            9 -> {
                // Case 9 draws a progress bar and, below it, a text row shown only when there is
                // text. Each status type takes a colour field from the value read by l(v2.a) and a
                // text. Connecting, Processing, ChatStatusMessage and Receiving use their message.
                // ExecutingTool and ProcessingToolResult format a string resource with toolName,
                // and any other status gets an empty text.
                val status = arg0 as MessagePartBase
                val context = arg2 as Context
                val progressState = arg1 as z2_2<*>
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // The chain tests Connecting first and stops at the first matching type, so a
                    // status matching several types takes the earliest branch. Every branch pairs
                    // its own Y key with r(false).
                    val connecting = status is Connecting
                    val colorAndText: Pair<Any?, Any?>
                    if (connecting) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303995125)
                        val colorValue = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).j
                        val color = ComposeColor(colorValue)
                        val message = (status as Connecting).message
                        colorAndText = Pair(color, message)
                        composerImpl.r(false)
                    } else if (status is ExecutingTool) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303991303)
                        val colorValue = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).f
                        val color = ComposeColor(colorValue)
                        val string = context.getString(R.string.executing_tool, status.toolName)
                        colorAndText = Pair(color, string)
                        composerImpl.r(false)
                    } else if (status is Processing) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303982422)
                        val colorValue = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).a
                        val color = ComposeColor(colorValue)
                        val message = status.message
                        colorAndText = Pair(color, message)
                        composerImpl.r(false)
                    } else if (status is ProcessingToolResult) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303978335)
                        val colorValue = ComposeColor.withAlpha((composerImpl.l(v2.a) as androidx.compose.material3.t2_2).j, 0.8f)
                        val color = ComposeColor(colorValue)
                        val string = context.getString(R.string.processing_tool_result, status.toolName)
                        colorAndText = Pair(color, string)
                        composerImpl.r(false)
                    } else if (status is ChatStatusMessage) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303970965)
                        val colorValue = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).j
                        val color = ComposeColor(colorValue)
                        val message = status.message
                        colorAndText = Pair(color, message)
                        composerImpl.r(false)
                    } else if (status is Receiving) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303967316)
                        val colorValue = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).f
                        val color = ComposeColor(colorValue)
                        val message = status.message
                        colorAndText = Pair(color, message)
                        composerImpl.r(false)
                    } else {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-303964582)
                        val colorValue = (composerImpl.l(v2.a) as androidx.compose.material3.t2_2).a
                        val color = ComposeColor(colorValue)
                        colorAndText = Pair(color, "")
                        composerImpl.r(false)
                    }
                    val barColor = (colorAndText.first as ComposeColor).value
                    var text = colorAndText.second as String
                    val processing = status is Processing
                    val weight = 1.0f
                    // Base progress is 0.3 for Processing, 0.6 for Connecting and 0.05 for
                    // ChatStatusMessage. Every other status, including ExecutingTool,
                    // ProcessingToolResult and Receiving, starts at 1.0.
                    val baseProgress = if (processing) 0.3f else if (connecting) 0.6f else if (status is ChatStatusMessage) 0.05f else 1.0f
                    var progress = baseProgress
                    // For ExecutingTool, an event replaces progress only when its toolName equals
                    // status.toolName exactly, with case counted. Example: status tool A and an
                    // event for A at 0.4 with message Reading give progress 0.4 and text Reading.
                    // An event for a gives 1.0 and the resource text. A blank event message keeps
                    // the resource text but still takes the event's progress.
                    if (status is ExecutingTool) {
                        // The state value is cast to a nullable ToolProgressEvent, so the holder
                        // may contain null but nothing of another type.
                        val event = progressState.value as ToolProgressEvent?
                        if (event != null) {
                            val eventMessage = event.message
                            if (status.toolName.equals(event.toolName, ignoreCase = false)) {
                                progress = event.progress
                                if (!eventMessage.isBlank()) {
                                    text = eventMessage
                                }
                            }
                        }
                    }
                    // For ChatStatusMessage, only an event whose toolName is the literal
                    // __SUMMARY__ overrides progress and supplies the label. A blank event message
                    // falls back to text. Any other event, or no event, leaves progress at 0.05
                    // and the label as text. All other statuses use text as the label.
                    var label: String
                    if (status is ChatStatusMessage) {
                        val event = progressState.value as ToolProgressEvent?
                        if (event != null) {
                            label = event.message
                            if (event.toolName == "__SUMMARY__") {
                                progress = event.progress
                                label = if (label.isBlank()) text else label
                            } else {
                                label = text
                            }
                        } else {
                            label = text
                        }
                    } else {
                        label = text
                    }
                    val modifierBase = o_2.a
                    // The bar is drawn on every pass that is not skipped, at full width with the
                    // computed progress and colour. Only the row below depends on the label.
                    ChatComposables2.ProgressBar(progress, androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), barColor, 0L, composer, 48)
                    // A blank label skips the row. An unknown status with no event gives exactly
                    // this case, since its text is empty. The skipping path still makes its own Y
                    // and r(false) pair.
                    if (!label.isBlank()) {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-831326091)
                        val rowModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.e(modifierBase, 1.0f), 16f, 4f)
                        val rowPolicy = BoxLayoutFactory.rowMeasurePolicy(Arrangement.start, androidx.compose.ui.b_2.k, composerImpl, 48)
                        val keyHash = composerImpl.P
                        val localMap = composerImpl.n()
                        val modifier = androidx.compose.ui.a_2.c(composerImpl, rowModifier)
                        val nodeFactory = NodeOps.createNode
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeFactory)
                        } else {
                            composerImpl.l0()
                        }
                        d_2.P(composerImpl, rowPolicy, NodeOps.setMeasurePolicy)
                        d_2.P(composerImpl, localMap, NodeOps.setLocalScope)
                        val keyHashSetter = NodeOps.setCompositeKeyHash
                        if (composerImpl.O || composerImpl.O() != keyHash) {
                            androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
                        }
                        d_2.P(composerImpl, modifier, NodeOps.setModifier)
                        val style = (composerImpl.l(eg_2.a) as dg_2).l
                        val textColor = ComposeColor.withAlpha((composerImpl.l(v2.a) as androidx.compose.material3.t2_2).q, 0.8f)
                        // With the weight fixed at 1.0f, this check passes and the clamp keeps
                        // 1.0f. LayoutWeightElement therefore receives 1.0f with its second
                        // argument true.
                        if (!(1.0f > 0.0f)) {
                            val message = "invalid weight " + 1.0f + "; must be greater than zero"
                            throw IllegalArgumentException(message.toString())
                        }
                        bf_2.b(
                            label,
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                            textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composerImpl, 0, 0, 65528
                        )
                        // The closing calls run in reverse order of the opening ones. The Y call
                        // came before the row's c0(), so r(true) for the row comes first and
                        // r(false) second.
                        composerImpl.r(true)
                        composerImpl.r(false)
                    } else {
                        val composerImpl = composer as q_2
                        composerImpl.Y(-830532305)
                        composerImpl.r(false)
                    }
                }
                return Unit
            }
            10 -> {
                val items = arg0 as List<*>
                val onSelect = arg2 as UnaryFunction
                val modifier = arg1 as r_2
                val composer = p1 as m?
                (p2 as Int)
                ChatComponents.ItemList(items, onSelect, modifier, composer, d_2.T(385))
            }
            11 -> {
                // Case 11 draws a row padded by 8f. It holds an icon described by the
                // reply_message string, an 8f spacer, a preview text weighted 1.0f and an x_2.l
                // element driven by the close callback. The preview text is the message content
                // with tag-like spans removed, trimmed and cut to 50 characters.
                val context = arg0 as Context
                val message = arg1 as ChatMessage2
                val onClose = arg2 as NullaryFunction
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val spacing = 8f
                    val modifierBase = o_2.a
                    val rowModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.a_2.n(modifierBase, spacing), 1.0f)
                    val rowPolicy = BoxLayoutFactory.rowMeasurePolicy(Arrangement.start, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as q_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    val nodeFactory = NodeOps.createNode
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalScope)
                    val keyHashSetter = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
                    }
                    d_2.P(composer, modifier, NodeOps.setModifier)
                    val icon = ImageVectors.icon()
                    val string = context.getString(R.string.reply_message)
                    val colorSchemeLocal = v2.a
                    val themeComposer = composer as q_2
                    val iconColor = (themeComposer.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a
                    v6_2.b(icon, string, androidx.compose.foundation.layout.c_2.o(modifierBase, 16f), iconColor, composer, 384, 0)
                    Spacer.emit(composer, androidx.compose.foundation.layout.c_2.s(modifierBase, spacing))
                    val content = message.content
                    // Every match of <[^>]*> is replaced with an empty string, so <b>hi</b> there
                    // becomes hi there. A lone < with no closing > is kept.
                    val plain = b2_2.p("<[^>]*>", "compile(...)", content, "input", content).replaceAll("")
                    val trimmed = plain.trim().toString()
                    // A trimmed text of 60 characters becomes its first 50 characters plus ..., 53
                    // in all. Text of exactly 50 characters stays whole.
                    val preview = if (trimmed.length > 50) trimmed.take(50) + "..." else trimmed
                    val replyText = b2_2.i(StringResources.stringResource(R.string.reply_message, composer), ": ", preview)
                    val style = (themeComposer.l(eg_2.a) as dg_2).l
                    val textColor = (themeComposer.l(colorSchemeLocal) as androidx.compose.material3.t2_2).s
                    if (!(1.0f > 0.0f)) {
                        val error = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(error.toString())
                    }
                    bf_2.b(
                        replyText,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55288
                    )
                    // onReply is a DelegatingAction over onClose. It is rebuilt when g reports
                    // onClose changed or O() returns l_2.a.
                    val changedClose = composerImpl.g(onClose)
                    var onReply = composerImpl.O()
                    if (changedClose || onReply == l_2.a) {
                        onReply = DelegatingAction(10, onClose)
                        composerImpl.i0(onReply)
                    }
                    x_2.l(
                        onReply as NullaryFunction, androidx.compose.foundation.layout.c_2.o(modifierBase, 24f), false, null, null,
                        ComposeLambdaHelpers.rememberLambda(-246923679, composer, TerminalDialogContent(context, 24)), composer, 196656, 28
                    )
                    composerImpl.r(true)
                }
                return Unit
            }
            12 -> {
                // Case 12 draws nothing. Each call launches a new coroutine in scope that runs
                // SelectChatModelJob with the config manager, the id from p1, the index from p2
                // and the context from arg1.
                val scope = arg0 as CoroutineScope
                val configManager = arg2 as FunctionalConfigManager
                val context = arg1 as Context
                val selectedId = p1 as String
                val index = p2 as Int
                // launch returns at once, so invoke yields Unit before the job finishes. Two calls
                // start two independent jobs.
                scope.launch(block = SelectChatModelJob(configManager, selectedId, index, context, null))
            }
            13 -> {
                // Cases 13 and 14 use the same file and dismiss slots. Only the arg1 callback type
                // differs: a BinaryFunction for FilePreview and a QuinaryFunction for FileActions.
                val file = arg0 as File
                val onDismiss = arg2 as NullaryFunction
                val onResult = arg1 as BinaryFunction
                val composer = p1 as m?
                (p2 as Int)
                ChatComponents.FilePreview(file, onDismiss, onResult, composer, d_2.T(49))
            }
            14 -> {
                val file = arg0 as File
                val onDismiss = arg2 as NullaryFunction
                val onAction = arg1 as QuinaryFunction
                val composer = p1 as m?
                (p2 as Int)
                ChatComponents.FileActions(file, onDismiss, onAction, composer, d_2.T(49))
            }
            15 -> {
                // Cases 15 and 16 both take a MessagePart in arg0 and a NullaryFunction in arg2.
                // Case 15 expects a second NullaryFunction in arg1, while case 16 expects a
                // UnaryFunction there.
                val part = arg0 as MessagePart
                val onConfirm = arg2 as NullaryFunction
                val onDismiss = arg1 as NullaryFunction
                val composer = p1 as m?
                (p2 as Int)
                ChatComponents.MessagePartCard(part, onConfirm, onDismiss, composer, d_2.T(1))
            }
            16 -> {
                val part = arg0 as MessagePart
                val onDismiss = arg2 as NullaryFunction
                val onSelect = arg1 as UnaryFunction
                val composer = p1 as m?
                (p2 as Int)
                ChatComponents.MessagePartMenu(part, onDismiss, onSelect, composer, d_2.T(433))
            }
            17 -> {
                val items = arg0 as List<*>
                // Case 17 needs the e0 list state in arg2 and the modifier in arg1; the items list
                // sits in arg0.
                val listState = arg2 as e0
                val modifier = arg1 as r_2
                val composer = p1 as m?
                (p2 as Int)
                MessageToolComponents.ToolList(items, listState, modifier, composer, d_2.T(385))
            }
            18 -> {
                // Case 18 shows an x_2.l element whose action is a ChatBubbleLambda over the
                // items, onSelect and visibleState.
                val items = arg0 as List<*>
                val onSelect = arg2 as UnaryFunction
                val visibleState = arg1 as f1_2<Any?>
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as q_2
                    // i checks items and g checks onSelect; or runs both every time. A change
                    // reported by either, or O() returning l_2.a, rebuilds the action.
                    // visibleState is not checked.
                    val invalid = composerImpl.i(items) or composerImpl.g(onSelect)
                    var onClick = composerImpl.O()
                    if (invalid || onClick == l_2.a) {
                        onClick = ChatBubbleLambda(items, onSelect, visibleState, 21)
                        composerImpl.i0(onClick)
                    }
                    x_2.l(
                        onClick as NullaryFunction, null, false, null, null,
                        MemoryDialogs.selectButtonContent, composerImpl, 196608, 30
                    )
                }
                return Unit
            }
            19 -> {
                val edge = arg0 as GraphEdge
                val onDismiss = arg2 as NullaryFunction
                val onSave = arg1 as TernaryFunction
                val composer = p1 as m?
                (p2 as Int)
                MemoryDialogs.EdgeDialog(edge, onDismiss, onSave, composer, d_2.T(1))
            }
            20 -> {
                // Case 20 renders a column spaced by 8f, using a modifier built from the r2_2 in
                // arg0. It shows the memory title, a content heading and body, the folder, uuid,
                // source, importance, credibility, and both timestamps formatted with the
                // SimpleDateFormat from arg1.
                val scrollState = arg0 as r2_2
                val memory = arg2 as Memory
                val dateFormat: DateFormat = arg1 as SimpleDateFormat
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val scrollModifier = androidx.compose.foundation.n.v(o_2.a, scrollState)
                    val measurePolicy = LayoutFactory.columnMeasurePolicy(Arrangement.spacedBy(8f), androidx.compose.ui.b_2.m, composer, 6)
                    val composerImpl = composer as q_2
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, scrollModifier)
                    val nodeFactory = NodeOps.createNode
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, measurePolicy, NodeOps.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOps.setLocalScope)
                    val keyHashSetter = NodeOps.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, keyHashSetter)
                    }
                    d_2.P(composer, modifier, NodeOps.setModifier)
                    bf_2.b(
                        b2_2.i(StringResources.stringResource(R.string.memory_title, composer), ": ", memory.title),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).h, composer, 0, 0, 65534
                    )
                    x_2.k(null, 0.0f, 0L, composer, 0, 7)
                    bf_2.b(
                        ai.onnxruntime.b_2.n(StringResources.stringResource(R.string.memory_content, composer), ":"),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).i, composer, 0, 0, 65534
                    )
                    bf_2.b(memory.content, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    x_2.k(null, 0.0f, 0L, composer, 0, 7)
                    val folderLabel = StringResources.stringResource(R.string.memory_folder, composer)
                    var folder = memory.folderPath
                    if (folder == null) {
                        composerImpl.Y(-372531184)
                        folder = StringResources.stringResource(R.string.memory_uncategorized, composer)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-372531183)
                        // An empty folderPath shows the uncategorized string. A null folderPath
                        // shows it too.
                        if (folder.length == 0) {
                            folder = StringResources.stringResource(R.string.memory_uncategorized, composer)
                        }
                        composerImpl.r(false)
                    }
                    bf_2.b(
                        b2_2.i(folderLabel, ": ", folder),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    bf_2.b(
                        b2_2.i(StringResources.stringResource(R.string.memory_uuid, composer), ": ", memory.uuid),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    bf_2.b(
                        b2_2.i(StringResources.stringResource(R.string.memory_source, composer), ": ", memory.source),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    // %.2f rounds to two decimals in the default locale. A value of 0.756 shows as
                    // 0.76, and a locale with a comma separator shows 0,76.
                    bf_2.b(
                        b2_2.i(
                            StringResources.stringResource(R.string.memory_importance, composer), ": ",
                            String.format("%.2f", memory.importance)
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    bf_2.b(
                        b2_2.i(
                            StringResources.stringResource(R.string.memory_credibility, composer), ": ",
                            String.format("%.2f", memory.credibility)
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    // Both timestamps go through the same dateFormat instance, so its pattern and
                    // time zone apply to both lines.
                    bf_2.b(
                        b2_2.i(StringResources.stringResource(R.string.memory_created_at, composer), ": ", dateFormat.format(memory.createdAt)),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    bf_2.b(
                        b2_2.i(StringResources.stringResource(R.string.memory_updated_at, composer), ": ", dateFormat.format(memory.updatedAt)),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).l, composer, 0, 0, 65534
                    )
                    composerImpl.r(true)
                }
                return Unit
            }
            21 -> return renderMemoryRelation(p1, p2)
            22 -> {
                // Case 22 draws a none choice and then one choice per option. A holder value of 0
                // selects the none choice, and a value k selects the kth option, counting from 1.
                // With options A and B and a value of 2, only B is marked. A value above the
                // option count marks nothing.
                val selectedIndex = arg2 as f1_2<Int>
                val options = arg1 as List<*>
                val selectedId = arg0 as String
                val composer = p1 as m?
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // The holder value is read as a Number and converted with toInt, so the holder
                    // must contain a numeric value.
                    val noneSelected = (selectedIndex.value as Number).toInt() == 0
                    val composerImpl = composer as q_2
                    val changedIndex = composerImpl.g(selectedIndex)
                    var onClick = composerImpl.O()
                    val empty = l_2.a
                    if (changedIndex || onClick == empty) {
                        // ToolSelectState over the holder is rebuilt only when g reports
                        // selectedIndex changed or O() returns l_2.a.
                        onClick = ToolSelectState(selectedIndex, 10)
                        composerImpl.i0(onClick)
                    }
                    nd_2.a(
                        noneSelected, onClick as NullaryFunction, null, false, 0L, 0L, null,
                        ComposeLambdaHelpers.rememberLambda(-723497455, composerImpl, ToolCallSummary(selectedId, 16)), composerImpl, 12582912, 124
                    )
                    var index = 0
                    for (element in options) {
                        val position = index + 1
                        val option = element as ToolPackageState
                        // isCurrent compares arg0 with option.id and only feeds the option's
                        // content. It is independent of isSelected, which depends only on the
                        // holder value and position.
                        val isCurrent = selectedId == option.id
                        val isSelected = (selectedIndex.value as Number).toInt() == position
                        // The per-option ListRemoveAction is rebuilt when g(selectedIndex) or
                        // e(position) reports a change, or when O() returns l_2.a. or runs both
                        // checks on every option.
                        val invalid = composerImpl.g(selectedIndex) or composerImpl.e(position)
                        var onOptionClick = composerImpl.O()
                        if (invalid || onOptionClick == empty) {
                            onOptionClick = ListRemoveAction(position, selectedIndex, 4)
                            composerImpl.i0(onOptionClick)
                        }
                        val optionAction = onOptionClick as NullaryFunction
                        val optionContent = ComposeLambdaHelpers.rememberLambda(-1769575259, composerImpl, PackageDialogContent(option, isCurrent, 1))
                        index = position
                        nd_2.a(isSelected, optionAction, null, false, 0L, 0L, null, optionContent, composerImpl, 12582912, 124)
                    }
                }
                return Unit
            }
            23 -> {
                val metadata = arg0 as PluginMetadata
                val onDismiss = arg2 as NullaryFunction
                val onSelect = arg1 as UnaryFunction
                val composer = p1 as m?
                (p2 as Int)
                SkillScreenContent.McpServerContent(metadata, onDismiss, onSelect, composer, d_2.T(49))
            }
            24 -> return renderSubmitButton(p1, p2)
            25 -> {
                // Case 25 reads the Context from arg1, whereas cases 1 and 11 keep it in arg0 and
                // case 9 in arg2.
                val issue = arg0 as GitHubIssue
                val viewModel = arg2 as McpViewModel2
                val context = arg1 as Context
                val composer = p1 as m?
                (p2 as Int)
                SkillScreenContent.McpIssueContent(issue, viewModel, context, composer, d_2.T(1))
            }
            26 -> return renderSkillPicker(p1, p2)
            27 -> return renderToolDialog(p1, p2)
            28 -> return renderSourceMenu(p1, p2)
            else -> {
                // Every switchCase not listed above ends here, including values below 0 and above
                // 28. This branch needs a SkillRepository in arg0, a dc_2 in arg1 and a
                // NullaryFunction in arg2.
                val repository = arg0 as SkillRepository
                val sheetState = arg1 as dc_2
                val onDismiss = arg2 as NullaryFunction
                val composer = p1 as m?
                (p2 as Int)
                SkillScreenContent.SkillDetailsContent(repository, sheetState, onDismiss, composer, d_2.T(49))
            }
        }
        // Reached by every branch without its own return, including case 12, so invoke yields Unit
        // in every case that does not throw.
        return Unit
    }
}
