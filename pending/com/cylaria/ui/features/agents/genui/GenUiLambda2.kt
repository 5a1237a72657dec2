package com.cylaria.ui.features.agents.genui

import app.core2.b6_2
import app.core2.u6_2
import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v6_2
import app.support.ng_2
import app.support.vc
import catalog.HeaderEntry
import catalog.NoticeEntry
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeHelpers
import com.cylaria.api.petdex.Pet
import com.cylaria.data.api.SharedPlugin
import com.cylaria.data.mcp.McpPlugin
import com.cylaria.data.model.BoundCard
import com.cylaria.data.model.FeatureInfo
import com.cylaria.ui.features.chat.components.ChatBanner
import com.cylaria.ui.features.chat.components.ChatComponentsLambda
import com.cylaria.ui.features.chat.components.ConfirmAction
import com.cylaria.ui.features.chat.components.SpriteViews
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceAction
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTab
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabState
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTabs
import com.cylaria.ui.features.memory.viewmodel.MemoryUiState
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.ui.features.packages.screens.PackageCardLambda
import com.cylaria.ui.features.packages.screens.PackageScreens
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdas
import com.cylaria.ui.features.settings.screens.UsageStats
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import memorystore.MemoryStore
import usage.ModelUsage
import app.chat.UsageSummary

/**
 * Three-argument lambda bodies selected by [index]; [kind] is the value each body captured.
 */
class GenUiLambda2(
    @JvmField val index: Int,
    @JvmField val kind: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * This constructor always selects body 7, with viewModel as kind.
     */
    constructor(viewModel: MemoryViewModel, store: MemoryStore) : this(7, viewModel)

    /** Card content listing the token usage of a single model. */
    private fun modelUsageCard(p0: Any?, p1: Any?, p2: Any?): Any {
        // kind must be a ModelUsage; any other value throws ClassCastException at this cast.
        val modelUsage = kind as ModelUsage
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        // The mask 0x11 (17) keeps bits 0 and 4 of changed. Drawing is skipped only when the
        // result is exactly 16 and F() returns true. For example, changed = 18 gives 18 and 17 =
        // 16, while changed = 17 gives 17, which draws. Every drawing body except body 1 repeats
        // this test.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val padding = 16f
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
            val vertical = x.j.c
            val start = androidx.compose.ui.b_2.m
            val columnPolicy = x.t_2.a(vertical, start, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val constructor = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
            val setHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
            val model = modelUsage.model
            val cachedInput = modelUsage.cachedInputTokens
            val titleStyle = androidx.compose.material3.x_2.Q(composer).i
            val titleWeight = androidx.compose.ui.text.font.f0.N0
            bf_2.b(model, null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                composer, 196608, 0, 65502)
            // The row spans the full width below an 8 gap after the model name. Its Input, Output
            // and Requests columns each use a different horizontal alignment.
            val rowModifier = ComposeHelpers.spaceThenFillWidth(modifier, 8f, composer, modifier, 1.0f)
            val rowPolicy = x.e1_2.b(x.j.g, androidx.compose.ui.b_2.j, composer, 6)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != rowHash) {
                androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
            val inputPolicy = x.t_2.a(vertical, start, composer, 0)
            val inputHash = composerImpl.P
            val inputLocals = composerImpl.n()
            val inputMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, inputPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, inputLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != inputHash) {
                androidx.browser.trusted.a_2.u(inputHash, composerImpl, inputHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, inputMaterialized, setModifier)
            val inputLabelStyle = androidx.compose.material3.x_2.Q(composer).l
            bf_2.b("Input Tokens", null, androidx.compose.material3.x_2.J(composer).s, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, inputLabelStyle, composer, 6, 0, 65530)
            val inputText = UsageStats.formatTokens(modelUsage.inputTokens)
            val valueStyle = androidx.compose.material3.x_2.Q(composer).k
            val valueWeight = androidx.compose.ui.text.font.f0.Y
            bf_2.b(inputText, null, 0L, 0L, null, valueWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                valueStyle, composer, 196608, 0, 65502)
            composerImpl.r(true)
            val outputPolicy = x.t_2.a(vertical, androidx.compose.ui.b_2.n, composer, 48)
            val outputHash = composerImpl.P
            val outputLocals = composerImpl.n()
            val outputMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, outputPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, outputLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != outputHash) {
                androidx.browser.trusted.a_2.u(outputHash, composerImpl, outputHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, outputMaterialized, setModifier)
            val outputLabelStyle = androidx.compose.material3.x_2.Q(composer).l
            bf_2.b("Output Tokens", null, androidx.compose.material3.x_2.J(composer).s, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, outputLabelStyle, composer, 6, 0, 65530)
            bf_2.b(UsageStats.formatTokens(modelUsage.outputTokens), null, 0L, 0L, null, valueWeight, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, androidx.compose.material3.x_2.Q(composer).k, composer, 196608, 0, 65502)
            composerImpl.r(true)
            val requestsPolicy = x.t_2.a(vertical, androidx.compose.ui.b_2.o, composer, 48)
            val requestsHash = composerImpl.P
            val requestsLocals = composerImpl.n()
            val requestsMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, requestsPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, requestsLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != requestsHash) {
                androidx.browser.trusted.a_2.u(requestsHash, composerImpl, requestsHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, requestsMaterialized, setModifier)
            val requestsLabelStyle = androidx.compose.material3.x_2.Q(composer).l
            bf_2.b("Requests", null, androidx.compose.material3.x_2.J(composer).s, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, requestsLabelStyle, composer, 6, 0, 65530)
            // The request count is shown as a plain number. The token values go through
            // formatTokens instead.
            bf_2.b(modelUsage.requestCount.toString(), null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, androidx.compose.material3.x_2.Q(composer).k, composer, 196608, 0, 65502)
            // Every c0 in this method is matched by exactly one later r(true), five of each. The
            // three inner columns close first, then the row, then the outer column at the end.
            // Adding or removing a nested layout changes both counts.
            composerImpl.r(true)
            composerImpl.r(true)
            // The cached-input line and its 4 spacer appear only for a positive cachedInput; zero
            // or a negative value shows nothing. Each branch passes a different constant key to Y
            // before r(false).
            if (cachedInput > 0) {
                composerImpl.Y(681485430)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                val cachedText = ai.onnxruntime.b_2.f("Cached input: ", UsageStats.formatTokens(cachedInput))
                val cachedStyle = androidx.compose.material3.x_2.Q(composer).l
                bf_2.b(cachedText, null, androidx.compose.material3.x_2.J(composer).j, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, cachedStyle, composer, 0, 0, 65530)
                composerImpl.r(false)
            } else {
                composerImpl.Y(681787184)
                composerImpl.r(false)
            }
            composerImpl.r(true)
        }
        return Unit
    }

    /** Card content summing up token usage over all requests. */
    private fun usageSummaryCard(p0: Any?, p1: Any?, p2: Any?): Any {
        // kind must be a UsageSummary; any other value throws ClassCastException at this cast.
        val summary = kind as UsageSummary
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val padding = 16f
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
            val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val constructor = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
            val setHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
            val title = xi.c_2.c(R.string.dashboard_summary, composer)
            val typographyLocal = eg_2.a
            val titleStyle = (composerImpl.l(typographyLocal) as dg_2).h
            val titleWeight = androidx.compose.ui.text.font.f0.N0
            bf_2.b(title, null,
                (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).d, 0L, null,
                titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65498)
            // The first row holds Total Tokens, Requests and Input, each with weight 1.0, so the
            // three share the row width equally.
            val firstRowModifier = ComposeHelpers.spaceThenFillWidth(modifier, 12f, composer, modifier, 1.0f)
            val spaceBetween = x.j.g
            val centerVertically = androidx.compose.ui.b_2.j
            val firstRowPolicy = x.e1_2.b(spaceBetween, centerVertically, composer, 6)
            val firstRowHash = composerImpl.P
            val firstRowLocals = composerImpl.n()
            val firstRowMaterialized = androidx.compose.ui.a_2.c(composer, firstRowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, firstRowPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, firstRowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != firstRowHash) {
                androidx.browser.trusted.a_2.u(firstRowHash, composerImpl, firstRowHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, firstRowMaterialized, setModifier)
            val inputTokens = summary.inputTokens
            val cachedTokens = summary.cachedTokens
            val outputTokens = summary.outputTokens
            // Total Tokens is inputTokens plus outputTokens; cachedTokens is not added. For
            // example, 1200 input and 300 output show formatTokens(1500).
            val totalText = UsageStats.formatTokens(inputTokens + outputTokens)
            val rowScope = x.h1_2.a
            UsageStats.StatItem("Total Tokens", totalText, rowScope.a(modifier, 1.0f, true), null, composer, 6, 8)
            val requestsText = summary.requestCount.toString()
            val requestsModifier = rowScope.a(modifier, 1.0f, true)
            val centerAlignment = androidx.compose.ui.b_2.n
            UsageStats.StatItem("Requests", requestsText, requestsModifier, centerAlignment, composer, 3078, 0)
            UsageStats.StatItem("Input", UsageStats.formatTokens(summary.inputTokens),
                rowScope.a(modifier, 1.0f, true), androidx.compose.ui.b_2.o, composer, 3078, 0)
            composerImpl.r(true)
            val secondRowModifier = ComposeHelpers.spaceThenFillWidth(modifier, 8f, composer, modifier, 1.0f)
            val secondRowPolicy = x.e1_2.b(spaceBetween, centerVertically, composer, 6)
            val secondRowHash = composerImpl.P
            val secondRowLocals = composerImpl.n()
            val secondRowMaterialized = androidx.compose.ui.a_2.c(composer, secondRowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, secondRowPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, secondRowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != secondRowHash) {
                androidx.browser.trusted.a_2.u(secondRowHash, composerImpl, secondRowHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, secondRowMaterialized, setModifier)
            // Output carries weight 1.0 like the items above. When Cached is present it takes the
            // same share, and when it is absent Output has the row to itself.
            UsageStats.StatItem("Output", UsageStats.formatTokens(outputTokens), rowScope.a(modifier, 1.0f, true), null,
                composer, 6, 8)
            // The Cached item appears only when cachedTokens is above zero. The second row
            // therefore holds either Output alone or Output and Cached.
            if (cachedTokens > 0) {
                composerImpl.Y(-1429294756)
                UsageStats.StatItem("Cached", UsageStats.formatTokens(cachedTokens), rowScope.a(modifier, 1.0f, true),
                    centerAlignment, composer, 3078, 0)
                composerImpl.r(false)
            } else {
                composerImpl.Y(-1429003573)
                composerImpl.r(false)
            }
            // Three c0 calls here match three r(true) calls. The first row closes before the
            // second row opens, and these last two close the second row and then the outer column.
            composerImpl.r(true)
            composerImpl.r(true)
        }
        return Unit
    }

    /** Card content showing the card a configuration is bound to. */
    private fun boundCardContent(p0: Any?, p1: Any?, p2: Any?): Any {
        // kind must be a BoundCard; any other value throws ClassCastException at this cast.
        val boundCard = kind as BoundCard
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 16f)
            val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val constructor = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
            val setHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != rowHash) {
                androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
            val icon = ng_2.a()
            val colorSchemeLocal = androidx.compose.material3.v2.a
            val iconTint = (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a
            v6_2.b(icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 20f), iconTint, composer, 432, 0)
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 12f))
            val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != columnHash) {
                androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
            }
            androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
            val label = xi.c_2.c(R.string.waifu_config_bound_to_card, composer)
            val typographyLocal = eg_2.a
            val labelStyle = (composerImpl.l(typographyLocal) as dg_2).n
            bf_2.b(label, null,
                y0.w_2.c((composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).d, 0.7f), 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
            val cardName = boundCard.name
            val nameStyle = (composerImpl.l(typographyLocal) as dg_2).h
            val nameWeight = androidx.compose.ui.text.font.f0.Z
            bf_2.b(cardName, null, (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).d, 0L, null,
                nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 196608, 0, 65498)
            // The inner column closes first and then the outer row, two of each, matching the two
            // c0 calls above.
            composerImpl.r(true)
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * invoke dispatches on index, and each branch casts kind to the type it expects. A mismatched
     * index and kind pair fails with ClassCastException before anything is drawn. Bodies 0 to 16
     * never read p0.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val items = kind as List<*>
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    for (item in items) {
                        // Items are either plain strings or maps with positional "args" or "text"/"level" keys.
                        val (text, level) = if (item is Map<*, *>) {
                            // Positional args win over named keys, one slot at a time. For
                            // example, {"args": ["Done", "success"]} gives ("Done", "success"),
                            // while {"args": ["Hi"], "level": "warn"} gives ("Hi", "warn") because
                            // args has no second entry. A map with neither key gives ("",
                            // "neutral").
                            val args = item["args"] as? List<*>
                            val text = (args?.getOrNull(0) ?: item["text"])?.toString() ?: ""
                            val level = (args?.getOrNull(1) ?: item["level"])?.toString() ?: "neutral"
                            Pair(text, level)
                        } else if (item is String) {
                            Pair(item, "neutral")
                        } else {
                            Pair("", "neutral")
                        }
                        // Items whose text comes out empty produce no badge. This covers elements
                        // that are neither maps nor strings, maps with no text, and empty strings.
                        // The other path only passes its own key to Y and then calls r(false).
                        if (text.length > 0) {
                            val composerImpl = composer as androidx.compose.runtime.q_2
                            composerImpl.Y(-1945403474)
                            GenUiBadges.LevelBadge(text, level, composerImpl, 0)
                            composerImpl.r(false)
                            continue
                        }
                        val composerImpl = composer as androidx.compose.runtime.q_2
                        composerImpl.Y(-177946328)
                        composerImpl.r(false)
                    }
                }
                return Unit
            }
            1 -> {
                // Body 1 never reads p2 and has no skip test, so the banner is emitted on every
                // call.
                val banner = kind as ChatBanner
                val composer = p1 as androidx.compose.runtime.m
                val modifier = androidx.compose.ui.o_2.a
                val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val colorSchemeLocal = androidx.compose.material3.v2.a
                val composerImpl = composer as androidx.compose.runtime.q_2
                val background = androidx.compose.foundation.n.f(fillWidth,
                    y0.w_2.c((composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).p, 0.5f),
                    y0.m0_2.a)
                val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.n()
                val boxMaterialized = androidx.compose.ui.a_2.c(composer, background)
                val constructor = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, boxPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, boxLocals, o1.j.f)
                val setHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != boxHash) {
                    androidx.browser.trusted.a_2.u(boxHash, composerImpl, boxHash, setHash)
                }
                androidx.compose.runtime.d_2.P(composer, boxMaterialized, o1.j.d)
                val text = banner.text
                val typographyLocal = eg_2.a
                val textStyle = (composerImpl.l(typographyLocal) as dg_2).l
                val textColor = y0.w_2.c((composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).q, 0.9f)
                bf_2.b(text,
                    androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                        12f, 8f), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                    composer, 48, 0, 65528)
                composerImpl.r(true)
                return Unit
            }
            2 -> {
                val pet = kind as Pet
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val modifier = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 8f)
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.n, composer, 48)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val constructor = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
                    val setHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnMaterialized, o1.j.d)
                    // The sprite uses the "idle" animation and is shown before the name. Name and
                    // description are drawn under it with the same text style.
                    SpriteViews.AnimatedSprite(pet.sprite, null, 64f, 0, 0, "idle", 200, null, composer, 1769856, 154)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                    val name = pet.name
                    val typographyLocal = eg_2.a
                    val nameStyle = (composerImpl.l(typographyLocal) as dg_2).o
                    bf_2.b(name, null, 0L, 0L, null, null, null, 0L, null, f2.i_2(3), 0L, 2, false, 1, 0, null,
                        nameStyle, composer, 0, 3120, 54782)
                    val description = pet.description
                    val descriptionStyle = (composerImpl.l(typographyLocal) as dg_2).o
                    bf_2.b(description, null,
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                        null, null, null, 0L, null, f2.i_2(3), 0L, 2, false, 1, 0, null, descriptionStyle, composer, 0,
                        3120, 54778)
                    composerImpl.r(true)
                }
                return Unit
            }
            3 -> {
                val action = kind as ConfirmAction
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val ordinal = action.ordinal
                    val composerImpl: androidx.compose.runtime.q_2
                    val labelRes: Int
                    val groupKey: Int
                    // Ordinal 0 shows the rollback label and ordinal 1 the edit-and-resend label.
                    // Any other ordinal throws whatever missingBranch returns, so a new
                    // ConfirmAction constant needs its own branch here.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw ComposeHelpers.missingBranch(-652136917, composer as androidx.compose.runtime.q_2,
                                false)
                        }
                        composerImpl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.confirm_edit_and_resend_confirm
                        groupKey = -652130189
                    } else {
                        composerImpl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.confirm_rollback_confirm
                        groupKey = -652134452
                    }
                    bf_2.b(ComposeHelpers.groupedString(composerImpl, groupKey, labelRes, composerImpl, false), null,
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                }
                return Unit
            }
            4 -> {
                val launcher = kind as g.g_2
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // The "+" tab is rebuilt on every run of this body. Only the click handler is
                    // kept between runs.
                    val addTab = WorkspaceTab("+", "", vc.a())
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val launcherChanged = composerImpl.i(launcher)
                    var onClick = composerImpl.O()
                    // A new ChatComponentsLambda is built only when i(launcher) returns true or
                    // the stored value is identical to l_2.a. Otherwise the stored instance is
                    // passed to TabButton again.
                    if (launcherChanged || onClick === androidx.compose.runtime.l_2.a) {
                        onClick = ChatComponentsLambda(launcher, 5)
                        composerImpl.i0(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    WorkspaceTabs.TabButton(addTab, false, onClick as () -> Unit, composerImpl, 48)
                }
                return Unit
            }
            5 -> {
                val tabState = kind as WorkspaceTabState
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // No layout node is opened in this body. The icon, the 8 spacer and the title
                    // go straight into the caller's layout.
                    val icon = b6_2.d()
                    val modifier = androidx.compose.ui.o_2.a
                    v6_2.b(icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 20f), 0L, composer, 432, 8)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 8f))
                    val title = tabState.tab.title
                    val typographyLocal = eg_2.a
                    bf_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as androidx.compose.runtime.q_2).l(typographyLocal) as dg_2).h, composer, 0, 0,
                        65534)
                }
                return Unit
            }
            6 -> {
                val workspaceAction = kind as WorkspaceAction
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // As in body 5, the icon, the 8 spacer and the label are placed directly in
                    // the caller's layout, with no container of their own.
                    val icon = u6.a_2.c()
                    val modifier = androidx.compose.ui.o_2.a
                    v6_2.b(icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 20f), 0L, composer, 432, 8)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 8f))
                    val label = workspaceAction.label
                    val typographyLocal = eg_2.a
                    bf_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as androidx.compose.runtime.q_2).l(typographyLocal) as dg_2).h, composer, 0, 0,
                        65534)
                }
                return Unit
            }
            // This body ignores p0, p1 and p2 and draws nothing. The secondary constructor selects
            // it, and it only rewrites the view model's uiState.
            7 -> {
                val viewModel = kind as MemoryViewModel
                val uiState: MutableStateFlow<MemoryUiState> = viewModel.uiState
                // The read, copy and compareAndSet steps repeat until no other writer has changed
                // uiState in between, so a concurrent update is never overwritten by a copy of an
                // older value. MutableStateFlow.compareAndSet compares by equality, so a copy
                // equal to the current value also ends the loop.
                while (true) {
                    val value = uiState.value
                    // The nulls, false flags and final Int are passed to copyWith as they are;
                    // which fields they reset is decided inside copyWith, not here.
                    if (uiState.compareAndSet(value,
                            MemoryUiState.copyWith(value, null, null, null, false, null, null, null, false, false,
                                null, null, null, false, false, null, false, null, null, 33548271))) {
                        break
                    }
                }
                return Unit
            }
            8 -> {
                val plugin = kind as McpPlugin
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val modifier = androidx.compose.ui.o_2.a
                    val weight = 1.0f
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val spacing = 10f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(fillWidth, 12f, spacing)
                    // The row's children are spaced 10 apart. The same 10 is reused as the row's
                    // vertical padding.
                    val rowPolicy = x.e1_2.b(x.j.h(spacing), androidx.compose.ui.b_2.k, composer, 54)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val constructor = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                    val setHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != rowHash) {
                        androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                    // The weight is the constant 1.0, so this check never throws and the clamp
                    // below leaves it at 1.0. The column therefore gets LayoutWeightElement(1.0,
                    // true).
                    if (!(1.0f > 0.0)) {
                        val message = kotlin.jvm.internal.k_2.f("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, element)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
                    val name = plugin.name
                    val typographyLocal = eg_2.a
                    val nameStyle = (composerImpl.l(typographyLocal) as dg_2).i
                    bf_2.b(name, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 2,
                        false, 1, 0, null, nameStyle, composer, 196608, 3120, 55262)
                    // A blank description skips both the 4 spacer and the text. A 150-character
                    // description shows its first 100 characters plus "...", 103 characters in
                    // all. One of exactly 100 characters is shown whole, with no ellipsis.
                    if (!plugin.description.isBlank()) {
                        composerImpl.Y(-597445825)
                        x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                        // Long descriptions are cut to 100 characters.
                        val description = plugin.description.take(100)
                            .plus(if (plugin.description.length > 100) "..." else "")
                        val descriptionStyle = (composerImpl.l(typographyLocal) as dg_2).l
                        bf_2.b(description, null,
                            (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                            null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, descriptionStyle, composer, 0,
                            3120, 55290)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-596983584)
                        composerImpl.r(false)
                    }
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4f))
                    val buttonsPolicy = x.e1_2.b(x.j.h(6f), androidx.compose.ui.b_2.j, composer, 6)
                    val buttonsHash = composerImpl.P
                    val buttonsLocals = composerImpl.n()
                    val buttonsMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, buttonsPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, buttonsLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != buttonsHash) {
                        androidx.browser.trusted.a_2.u(buttonsHash, composerImpl, buttonsHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, buttonsMaterialized, setModifier)
                    // These click handlers are not keyed on plugin. SkillLambdas(13) is created
                    // only when the stored value is identical to l_2.a, and later runs reuse that
                    // stored instance whatever plugin this body holds.
                    var firstOnClick = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (firstOnClick === empty) {
                        firstOnClick = SkillLambdas(13)
                        composerImpl.i0(firstOnClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val firstClick = firstOnClick as () -> Unit
                    val firstIcon = q0.c_2.c(1217270532, composer, PackageCardLambda(plugin, 1, 0.toByte()))
                    val buttonSize = 22f
                    androidx.compose.material3.m2_2.f(firstClick, firstIcon,
                        androidx.compose.foundation.layout.c_2.g(modifier, buttonSize), false, null, null, null, null,
                        null, composer, 438, 1016)
                    // The second button exists only when plugin.link has some non-whitespace text.
                    // The else path passes its own key and calls r(false).
                    if (!plugin.link.isBlank()) {
                        composerImpl.Y(-1394792022)
                        var secondOnClick = composerImpl.O()
                        if (secondOnClick === empty) {
                            secondOnClick = SkillLambdas(13)
                            composerImpl.i0(secondOnClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        androidx.compose.material3.m2_2.f(secondOnClick as () -> Unit,
                            q0.c_2.c(884723935, composer, PackageCardLambda(plugin, 2, 0.toByte())),
                            androidx.compose.foundation.layout.c_2.g(modifier, buttonSize), false, null, null, null,
                            null, null, composer, 438, 1016)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1394497956)
                        composerImpl.r(false)
                    }
                    // The button row and the weighted column close here. The row opened first
                    // stays open until the r(true) after ad.a, so ad.a is emitted inside that row.
                    composerImpl.r(true)
                    composerImpl.r(true)
                    ad.a(null, z.e_2.a,
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).h, 0L,
                        0.0f, 0.0f, null, PackageScreens.surfaceContent, composer, 12582912, 121)
                    composerImpl.r(true)
                }
                return Unit
            }
            9 -> {
                val entry = kind as HeaderEntry
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    PackageScreens.HeaderRow(entry.title, composer, 0)
                }
                return Unit
            }
            10 -> {
                val entry = kind as NoticeEntry
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    PackageScreens.NoticeRow(entry.message, composer, 0)
                }
                return Unit
            }
            11 -> {
                val shared = kind as SharedPlugin
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val spacing = 12f
                    val modifier = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, spacing)
                    val rowPolicy = x.e1_2.b(x.j.h(spacing), androidx.compose.ui.b_2.j, composer, 6)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val constructor = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                    val setHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != rowHash) {
                        androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                    // The sharer's avatar is loaded from avatarUrl. It is shown at size 40,
                    // clipped, and drawn over a background from the color scheme.
                    val avatar = coil.compose.p_2.i(shared.sharer.avatarUrl, composer)
                    val avatarDescription = xi.c_2.c(R.string.mcp_plugin_shared_by, composer)
                    val clipped = u6_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 40f), z.e_2.a)
                    val colorSchemeLocal = androidx.compose.material3.v2.a
                    androidx.compose.foundation.n.c(avatar, avatarDescription,
                        androidx.compose.foundation.n.f(clipped,
                            (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).r, y0.m0_2.a),
                        null, m1.i_2.a, 0.0f, composer, 24576, 104)
                    // This is the same constant-weight check as in body 8. It never throws, so the
                    // text column beside the 40 avatar gets weight 1.0 with fill set.
                    if (!(1.0f > 0.0)) {
                        val message = kotlin.jvm.internal.k_2.f("invalid weight ", 1.0f,
                            "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                    val columnPolicy = x.t_2.a(x.j.h(4f), androidx.compose.ui.b_2.m, composer, 6)
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, element)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
                    val headerModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val headerPolicy = x.e1_2.b(x.j.g, androidx.compose.ui.b_2.k, composer, 54)
                    val headerHash = composerImpl.P
                    val headerLocals = composerImpl.n()
                    val headerMaterialized = androidx.compose.ui.a_2.c(composer, headerModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, headerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, headerLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != headerHash) {
                        androidx.browser.trusted.a_2.u(headerHash, composerImpl, headerHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, headerMaterialized, setModifier)
                    val sharerName = shared.sharer.name
                    val typographyLocal = eg_2.a
                    val nameStyle = (composerImpl.l(typographyLocal) as dg_2).i
                    bf_2.b(sharerName, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, nameStyle, composer, 196608, 0, 65502)
                    // The raw sharedAt value is shown only through formatSharedAt, in a smaller
                    // style beside the sharer's name.
                    val sharedAt = PackageScreens.formatSharedAt(shared.sharedAt)
                    val timeStyle = (composerImpl.l(typographyLocal) as dg_2).l
                    bf_2.b(sharedAt, null, (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).s,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0,
                        65530)
                    // This closes the header row only. The note below is still placed in the
                    // weighted column, and the two r(true) calls after it close the column and
                    // then the outer row.
                    composerImpl.r(true)
                    bf_2.b(shared.note, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
                    composerImpl.r(true)
                    composerImpl.r(true)
                }
                return Unit
            }
            12 -> {
                val feature = kind as FeatureInfo
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val padding = 12f
                    val modifier = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.a_2.n(modifier, padding), 1.0f)
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.n, composer, 48)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val constructor = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
                    val setHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnHash) {
                        androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, columnMaterialized, o1.j.d)
                    val icon = feature.icon
                    val typographyLocal = eg_2.a
                    bf_2.b(icon, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.l(typographyLocal) as dg_2).d, composer, 0, 0, 65534)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    val title = feature.title
                    val titleStyle = (composerImpl.l(typographyLocal) as dg_2).i
                    bf_2.b(title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
                    val description = feature.description
                    val descriptionStyle = (composerImpl.l(typographyLocal) as dg_2).l
                    bf_2.b(description, null,
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, descriptionStyle, composer, 0,
                        3072, 57338)
                    composerImpl.r(true)
                }
                return Unit
            }
            13 -> {
                val uri = kind as Uri
                val composer = p1 as androidx.compose.runtime.m
                val changed = p2 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // The preview is drawn straight from the Uri, with the emoji_preview string as
                    // its description.
                    coil.compose.p_2.a(uri, xi.c_2.c(R.string.emoji_preview, composer),
                        androidx.compose.foundation.layout.c_2.c, m1.i_2.b, composer, 1573248)
                }
                return Unit
            }
            // Bodies 14 to 16 live in private methods with the same three parameters, which
            // receive p0 to p2 unchanged.
            14 -> return modelUsageCard(p0, p1, p2)
            15 -> return usageSummaryCard(p0, p1, p2)
            16 -> return boundCardContent(p0, p1, p2)
            17 -> {
                // Bodies 17, 18 and the else branch forward to kotlinx.coroutines internals,
                // casting p0 to p2 to those parameter types; wrong argument types throw
                // ClassCastException. The else branch takes every index outside 0 to 18, including
                // negative ones, and treats kind as a SemaphoreAndMutexImpl.
                @Suppress("UNCHECKED_CAST")
                return CancellableContinuationImpl.a(kind as (Throwable) -> Unit, p0 as Throwable, p1,
                    p2 as CoroutineContext)
            }
            18 -> return MutexImpl.c(kind as MutexImpl, p0 as SelectInstance<*>, p1, p2)
            else -> return SemaphoreAndMutexImpl.a(kind as SemaphoreAndMutexImpl, p0 as Throwable, p1 as Unit,
                p2 as CoroutineContext)
        }
    }
}
