/*
 * Draws a package's script execution panel in Compose: a card that holds a header, a scrollable
 * body and a row of buttons. One class serves both levels, and its kind field picks which one.
 * Kind 0 draws the outer card, whose content is a copy of the same object with kind 1. Kind 1
 * fills that card with the package's name, the script code, one input per parameter, any past
 * execution results and two buttons. The script text, the parameter values, the results list and
 * the running flag all come in as MutableState objects shared with the caller. Writes to these
 * states show up on the next recomposition.
 */
package com.cylaria.ui.features.packages.dialogs

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.text.font.FontWeight
import callbacks.BinaryFunction
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.ActionDispatchFunction
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.SettingsContentLambda
import com.cylaria.core.tools.ModelInfo
import com.cylaria.core.tools.PackageTool
import com.cylaria.data.model.ToolResult
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionLauncher
import com.cylaria.ui.features.packages.components.dialogs.StateSetter
import graphics.Color2
import kotlinx.coroutines.CoroutineScope
import lambdas.ComposableLambdas
import layout.Arrangement
import layout.BoxLayoutFactory
import layout.CardScope
import layout.LayoutFactory
import layout.Spacer
import app.core2.ModelListView
import manager.ChatSession
import node.ComposeConstructors
import node.ComposeHelper
import resources.StringResources
import shapes.CornerShapes
import shared.ContextualLambda
import app.support.ModifierProvider

/**
 * Holds every input both rendering levels need, so the kind 0 card can pass all of it unchanged to
 * its kind 1 content. Only kind differs between the two instances.
 */
class PackageDetailsContent(
    val packageInfo: PackageTool,
    val scriptState: MutableState<String>,
    val paramValues: MutableState<Map<String, String>>,
    val context: Context,
    val executionResults: MutableState<List<ToolResult>>,
    val onRunClick: NullaryFunction,
    val scope: CoroutineScope,
    val scriptCode: String,
    val onParamChange: UnaryFunction,
    val packageManager: ChatSession,
    val isRunning: MutableState<Boolean>,
    val kind: Int
) : BinaryFunction {

    /**
     * Called with the composer and the changed flags, and always returns Unit. Every node this
     * method opens through c0 is closed through r(true) before returning, in reverse order of
     * opening, so later siblings attach to the right parent.
     */
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val unit = Unit
        val modifierCompanion = androidx.compose.ui.o_2.a
        // Kind 0 selects the card wrapper. Any other value, including the 1 passed below, selects
        // the card's content.
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // The body is skipped only when the low two bits of the changed flags equal 2 and
                // the composer's F() also holds. In that case S() is called instead of drawing,
                // and nothing below runs.
                if ((changedArg as Int) and 3 == 2) {
                    val skipComposer = composer as q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return unit
                    }
                }
                // The modifier is built from the companion with the values 1.0f, 0.0f, 600f and
                // the flag 1.
                val cardModifier = androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 0.0f, 600f, 1
                )
                val cardShape = CornerShapes.create(16f)
                val colorSchemeLocal = v2.a
                // The card gets a 16f corner shape and the colour p from the t2_2 value read
                // through local v2.a. Its content lambda is remembered under a fixed key and is a
                // second PackageDetailsContent with kind 1, so the nested call takes the else
                // branch.
                ad.a(
                    cardModifier, cardShape, ((composer as q_2).l(colorSchemeLocal) as t2_2).p, 0L, 0.0f, 0.0f, null,
                    ComposableLambdas.remember(
                        1696088116, composer,
                        PackageDetailsContent(
                            packageInfo, scriptState, paramValues, context, executionResults, onRunClick, scope,
                            scriptCode, onParamChange, packageManager, isRunning, 1
                        )
                    ),
                    composer, 12582918, 120
                )
                return unit
            }
            else -> {
                val composer = composerArg as Composer
                // Kind 1 uses the same skip test as kind 0, with the same two-bit check on the
                // changed flags.
                if ((changedArg as Int) and 3 == 2) {
                    val skipComposer = composer as q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return unit
                    }
                }
                // The outer column's modifier starts from the companion with 1.0f and then takes
                // 20f, so all inner sections share that 20f setting.
                val outerModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 20f
                )
                val topArrangement = Arrangement.top
                val startAlignment = androidx.compose.ui.b_2.m
                // Top arrangement and start alignment give a plain vertically stacked column. Its
                // key hash and locals are read before the node is opened, because the setters
                // further down apply them to that node.
                val columnPolicy = LayoutFactory.columnPolicy(topArrangement, startAlignment, composer, 0)
                val composerImpl = composer as q_2
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnModifier = androidx.compose.ui.a_2.c(composer, outerModifier)
                ComposeConstructors.companion.javaClass
                val nodeFactory = ComposeHelper.nodeFactory
                // c0 opens a node. When O is true a fresh node is made with nodeFactory, otherwise
                // l0 is called. The same sequence repeats for every row and column below.
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = ComposeHelper.setMeasurePolicy
                // The measure policy, the locals and the modifier are each written through d_2.P
                // with their matching ComposeHelper setter. The key hash is written only when O is
                // true or the value stored in the slot differs from the current hash.
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeHelper.setLocals
                androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                val setKeyHash = ComposeHelper.setKeyHash
                if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                    androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = ComposeHelper.setModifier
                androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)

                // Header row: icon, title and tool name
                val headerBaseModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                // The header row uses start arrangement and vertical alignment b_2.k, with 48
                // passed as its flags.
                val headerPolicy = BoxLayoutFactory.rowPolicy(Arrangement.start, androidx.compose.ui.b_2.k, composer, 48)
                val headerKeyHash = composerImpl.P
                val headerLocals = composerImpl.n()
                val headerModifier = androidx.compose.ui.a_2.c(composer, headerBaseModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, headerPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, headerLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != headerKeyHash) {
                    androidx.browser.trusted.a_2.u(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, headerModifier, setModifier)
                // The icon is sized 24f and tinted with colour a from x_2.J. It is followed by an
                // 8f spacer that separates it from the title column.
                v6_2.b(
                    ModifierProvider.icon(), null, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 24f),
                    x_2.J(composer).a, composer, 432, 0
                )
                val spacing = 8f
                Spacer.add(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, spacing))
                // Inlined weight(1f) validation
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
                // The weight is capped at Float.MAX_VALUE, so 1f stays 1f. The true argument makes
                // the title column fill the row width the icon and spacer leave free.
                val weightElement = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                val titlePolicy = LayoutFactory.columnPolicy(topArrangement, startAlignment, composer, 0)
                val titleKeyHash = composerImpl.P
                val titleLocals = composerImpl.n()
                // The title column's modifier is only the weight element. This keeps a long tool
                // name inside the row instead of pushing past it.
                val titleModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, titlePolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, titleLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != titleKeyHash) {
                    androidx.browser.trusted.a_2.u(titleKeyHash, composerImpl, titleKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, titleModifier, setModifier)
                // The title text is the script_execution string, drawn in SemiBold with style g
                // from x_2.Q. That same SemiBold weight is used again for every section label
                // below.
                val titleText = StringResources.get(R.string.script_execution, composer)
                val titleStyle = x_2.Q(composer).g
                val titleWeight = FontWeight.SemiBold
                bf_2.b(
                    titleText, null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, 196608, 0, 65502
                )
                // The package is read once here, and its parameters are kept for the body section
                // below. The package also becomes a key of the remembered run action further down.
                val tool = packageInfo
                val toolName = tool.name
                val parameters = tool.parameters
                val nameStyle = x_2.Q(composer).k
                // The tool name is drawn under the title, tinted with colour s from x_2.J and
                // styled with k.
                bf_2.b(
                    toolName, null, x_2.J(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    nameStyle, composer, 0, 0, 65530
                )
                // These two closes end the title column first and then the header row, in that
                // order. The spacer that follows is therefore a child of the outer column.
                composerImpl.r(true)
                composerImpl.r(true)
                val sectionSpacing = 16f
                Spacer.add(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, sectionSpacing))

                // Scrollable body
                val bodyBaseModifier = androidx.compose.foundation.n.v(
                    CardScope.wrap(modifierCompanion), androidx.compose.foundation.n.s(composer)
                )
                // This body column is the only part that takes the scroll state from n.s. The
                // header and the button row stay fixed outside it.
                val bodyPolicy = LayoutFactory.columnPolicy(topArrangement, startAlignment, composer, 0)
                val bodyKeyHash = composerImpl.P
                val bodyLocals = composerImpl.n()
                val bodyModifier = androidx.compose.ui.a_2.c(composer, bodyBaseModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, bodyPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, bodyLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != bodyKeyHash) {
                    androidx.browser.trusted.a_2.u(bodyKeyHash, composerImpl, bodyKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, bodyModifier, setModifier)
                bf_2.b(
                    StringResources.get(R.string.script_code, composer), null, 0L, 0L, null, titleWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, x_2.Q(composer).h, composer, 196608, 0, 65502
                )
                Spacer.add(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                val codeState = scriptState
                // The code box is tinted with colour r at 0.3 alpha and bordered at 1f width with
                // colour A at 0.5 alpha. Its content reads scriptState, so edits made elsewhere
                // show up here.
                x_2.b(
                    null, null, x_2.A(Color2.copyWithAlpha(x_2.J(composer).r, 0.3f), composer, 0), null,
                    androidx.compose.foundation.n.a(Color2.copyWithAlpha(x_2.J(composer).A, 0.5f), 1f),
                    ComposableLambdas.remember(-2076068462, composer, SettingsContentLambda(codeState, 7)),
                    composer, 196608, 11
                )
                // The sentinel l_2.a marks a slot that holds nothing yet. The remember checks
                // below compare against it with ===.
                val noParameters = parameters.isEmpty()
                val params = paramValues
                val ctx = context
                val emptySlot = l_2.a
                if (!noParameters) {
                    // Each branch opens its own group with a distinct key, both for parameters and
                    // for results. This lets the composer tell the "has items" and "empty" layouts
                    // apart when a list changes between frames, and each group is closed with
                    // r(false).
                    composerImpl.Y(1548256183)
                    bf_2.b(
                        BrainHelpers.labelAfterSpacer(modifierCompanion, 12f, composer, R.string.script_params_config, composer),
                        null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        x_2.Q(composer).h, composer, 196608, 0, 65502
                    )
                    Spacer.add(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                    // Each parameter gets one field and a 6f spacer, in list order. An empty list
                    // never reaches this loop.
                    for (param in parameters as List<ModelInfo>) {
                        // A parameter missing from the map shows as an empty string, so a new
                        // field starts blank until its value is changed.
                        val value = params.value[param.name] ?: ""
                        val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                        // The change callback is rebuilt only when the params state or this
                        // parameter differs from the last composition, or when the slot is still
                        // empty. Otherwise the stored callback is reused, so the field does not
                        // get a new lambda every frame.
                        val changed = composerImpl.g(params) or composerImpl.i(param)
                        var onValueChange = composerImpl.O()
                        if (changed || onValueChange === emptySlot) {
                            onValueChange = ActionDispatchFunction(20, params, param)
                            composerImpl.i0(onValueChange)
                        }
                        // The field's two extra slot lambdas each get their own fixed key. One is
                        // built from the parameter and the other from the parameter together with
                        // the context.
                        o9_2.b(
                            value, onValueChange as UnaryFunction, fieldModifier, false, false, null,
                            ComposableLambdas.remember(-942297877, composer, DownloadProgress(param, 1)),
                            ComposableLambdas.remember(-716049172, composer, ContextualLambda(21, param, ctx)),
                            null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer,
                            14156160, 12582912, 8257336
                        )
                        Spacer.add(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 6f))
                    }
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(1549589090)
                    composerImpl.r(false)
                }
                val results = executionResults
                // The results section appears only when the shared results list holds at least one
                // entry. An empty list opens an empty group instead.
                if (!results.value.isEmpty()) {
                    composerImpl.Y(1549728869)
                    val resultsLabel = BrainHelpers.labelAfterSpacer(
                        modifierCompanion, 12f, composer, R.string.execution_result, composer
                    )
                    val typographyLocal = eg_2.a
                    val resultsStyle = (composerImpl.l(typographyLocal) as dg_2).h
                    bf_2.b(
                        resultsLabel, null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, resultsStyle, composer, 196608, 0, 65502
                    )
                    // The list's modifier comes from fillWidthAfterSpacer with 1.0f and then takes
                    // 0.0f, 150f and 1, the same shape of call as the card modifier. Entries are
                    // spaced 6f apart.
                    val listModifier = androidx.compose.foundation.layout.c_2.i(
                        BrainHelpers.fillWidthAfterSpacer(modifierCompanion, spacing, composer, modifierCompanion, 1.0f),
                        0.0f, 150f, 1
                    )
                    val listArrangement = Arrangement.spacedBy(6f)
                    var listContent = composerImpl.O()
                    // The list content is remembered only while the slot is empty, so the first
                    // results state object stays in place. Later composition redraws with the same
                    // content.
                    if (listContent === emptySlot) {
                        listContent = StateSetter(results, 3)
                        composerImpl.i0(listContent)
                    }
                    ModelListView.render(
                        listModifier, null, null, listArrangement, null, null, false, listContent as UnaryFunction,
                        composer, 100687878, 238
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(1552309154)
                    composerImpl.r(false)
                }
                // closeNodeWithSpacer is given composerImpl, true and the 16f section spacing. It
                // comes after the body's last child, before the button row is opened.
                BrainHelpers.closeNodeWithSpacer(composerImpl, true, modifierCompanion, sectionSpacing, composer)

                // Button row
                val buttonRowBaseModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                val startArrangement = Arrangement.start
                // The buttons are spaced 8f apart with alignment b_2.o and placed with vertical
                // alignment b_2.j.
                val buttonRowPolicy = BoxLayoutFactory.rowPolicy(
                    Arrangement.spacedByAligned(spacing, androidx.compose.ui.b_2.o), androidx.compose.ui.b_2.j,
                    composer, 6
                )
                val buttonRowKeyHash = composerImpl.P
                val buttonRowLocals = composerImpl.n()
                val buttonRowModifier = androidx.compose.ui.a_2.c(composer, buttonRowBaseModifier)
                ComposeConstructors.companion.javaClass
                val rowNodeFactory = ComposeHelper.nodeFactory
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(rowNodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, buttonRowPolicy, ComposeHelper.setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, buttonRowLocals, ComposeHelper.setLocals)
                val rowSetKeyHash = ComposeHelper.setKeyHash
                if (composerImpl.O || composerImpl.O() != buttonRowKeyHash) {
                    androidx.browser.trusted.a_2.u(buttonRowKeyHash, composerImpl, buttonRowKeyHash, rowSetKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, buttonRowModifier, ComposeHelper.setModifier)
                val textButtonContent = DialogsSingletons.textButtonContent
                // The first button calls onRunClick directly. Its label content is the shared
                // DialogsSingletons.textButtonContent.
                x_2.q(onRunClick, null, false, null, null, null, null, null, textButtonContent, composer, 805306368, 510)
                val coroutineScope = scope
                // Every input the run action captures is folded into one changed flag. The scope,
                // tool, context and manager go through i, while params, code, onParamChange and
                // the script state go through g.
                var changed = composerImpl.i(coroutineScope) or composerImpl.i(tool) or composerImpl.g(params)
                val code = scriptCode
                changed = changed or composerImpl.g(code) or composerImpl.i(ctx)
                val onChange = onParamChange
                changed = changed or composerImpl.g(onChange)
                val manager = packageManager
                changed = changed or composerImpl.i(manager) or composerImpl.g(codeState)
                val rememberedRun = composerImpl.O()
                val running = isRunning
                val onRun: Any?
                if (!changed && rememberedRun !== emptySlot) {
                    onRun = rememberedRun
                } else {
                    // The run action is rebuilt whenever any captured input changed or nothing is
                    // stored yet. It gets the running flag and the results state, so it can write
                    // both while the script executes.
                    onRun = WorkspaceActionLauncher(
                        coroutineScope, running, results, tool, code, ctx, manager, params, onChange, codeState
                    )
                    composerImpl.i0(onRun)
                }
                // The run button is enabled only while isRunning is false, which blocks a second
                // start during a run. Its label lambda reads the same running state, so it redraws
                // when the flag flips.
                x_2.j(
                    onRun as NullaryFunction, null, !running.value, null, null, null, null, null,
                    ComposableLambdas.remember(2062117527, composer, SettingsContentLambda(running, 8)),
                    composer, 805306368, 506
                )
                // These two closes end the button row and then the outer column, which balances
                // the c0 calls opened for them.
                composerImpl.r(true)
                composerImpl.r(true)
                return unit
            }
        }
    }
}
