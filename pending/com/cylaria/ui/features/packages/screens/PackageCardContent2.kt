package com.cylaria.ui.features.packages.screens

import app.functions.TaggedAction
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.hd_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.o_2
import callbacks.TernaryFunction
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.PluginMetadata
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.CoroutineScope
import layout.Arrangements
import layout.CardScope
import layout.ColumnLayout
import layout.RowLayout
import node.UiNodeOps

/**
 * Card body: a row holding a weighted column (name, Local/Remote label, optional tool count),
 * followed by a button and a switch. The switch shows enabled, and its handler is built from
 * scope, store and fallbackName, not from item.
 */
class PackageCardContent2(
    private val item: PluginMetadata?,
    private val onAction: (Any?) -> Unit,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val store: McpLocalServer,
    private val fallbackName: String,
    private val remote: Boolean,
    private val tools: List<*>,
) : TernaryFunction {
    override fun invoke(
        cardScope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val card = cardScope as CardScope
        val composer = composerArg as Composer
        // changedArg may be any Number; it is narrowed to Int before the bit test.
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).F()) {
            (composer as ComposerImpl).S()
        } else {
            val modifierCompanion = o_2.a
            val weight = 1.0f
            val rowModifier =
                androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f),
                    12f,
                )
            // Row node
            val rowPolicy = RowLayout.measurePolicy(Arrangements.start, androidx.compose.ui.b_2.k, composer, 48)
            val composerImpl = composer as ComposerImpl
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
            val constructor = UiNodeOps.constructor
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = UiNodeOps.setMeasurePolicy
            androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
            val setCompositionLocals = UiNodeOps.setCompositionLocals
            androidx.compose.runtime.d_2.P(composer, rowLocals, setCompositionLocals)
            val setCompositeKeyHash = UiNodeOps.setCompositeKeyHash
            if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
            }
            val setModifier = UiNodeOps.setModifier
            androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)

            // Column node taking the remaining width
            if (!(1.0f > 0.0)) {
                val message = k_2.f("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, androidx.compose.ui.b_2.m, composer, 0)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnMaterialized = androidx.compose.ui.a_2.c(composer, element)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, columnLocals, setCompositionLocals)
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)

            val item = this.item
            // fallbackName is shown both when item is null and when getName() returns null.
            val name = item?.getName() ?: fallbackName
            val typographyLocal = eg_2.a
            val titleStyle = (composerImpl.l(typographyLocal) as dg_2).k
            bf_2.b(
                name, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.Y, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, titleStyle, composer, 196608, 0, 65502,
            )
            // These labels are fixed English text, not string resources.
            val sourceLabel = if (remote) "Remote" else "Local"
            val smallStyle = (composerImpl.l(typographyLocal) as dg_2).l
            val colorSchemeLocal = v2.a
            bf_2.b(
                sourceLabel, null, (composerImpl.l(colorSchemeLocal) as t2_2).s, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, smallStyle, composer, 0, 0, 65530,
            )
            // The count line appears only for a non-empty list; three entries give "3 tools".
            if (tools.isNotEmpty()) {
                composerImpl.Y(1652030752)
                val toolsStyle = (composerImpl.l(typographyLocal) as dg_2).l
                bf_2.b(
                    "${tools.size} tools", null, (composerImpl.l(colorSchemeLocal) as t2_2).a, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, toolsStyle, composer, 0, 0, 65530,
                )
                composerImpl.r(false)
            } else {
                composerImpl.Y(1652318060)
                composerImpl.r(false)
            }
            composerImpl.r(true)

            val action = onAction
            // onClick is rebuilt only when i/g report a change in item or onAction, or when O()
            // yields `empty`. Otherwise the value from O() is reused, and it must be a () -> Unit
            // or the cast below throws.
            val actionChanged = composerImpl.i(item) or composerImpl.g(action)
            var onClick = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (actionChanged || onClick === empty) {
                onClick = TaggedAction(13, item, action)
                composerImpl.i0(onClick)
            }
            x_2.l(onClick as () -> Unit, null, false, null, null, SkillScreenContent.screenC7, composer, 196608, 30)

            val coroutineScope = this.scope
            val localServer = this.store
            // Same rule for the switch handler, keyed on scope, store and fallbackName only. A
            // change in item or enabled alone keeps the existing handler.
            val switchChanged =
                composerImpl.i(coroutineScope) or composerImpl.i(localServer) or composerImpl.g(fallbackName)
            var onCheckedChange = composerImpl.O()
            if (switchChanged || onCheckedChange === empty) {
                onCheckedChange = LoadStateMapping(coroutineScope, localServer, fallbackName, 0)
                composerImpl.i0(onCheckedChange)
            }
            hd_2.a(enabled, onCheckedChange as (Boolean) -> Unit, null, false, null, null, composer, 0, 124)
            composerImpl.r(true)
        }
        return Unit
    }
}
