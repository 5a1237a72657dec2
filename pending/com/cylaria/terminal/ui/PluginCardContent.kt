/*
 * Draws two kinds of composable content, chosen by which constructor filled the fields: a
 * package-category card (variant 0) and the ".." row of a file list (variant 1). Variant 0 builds
 * a padded column with a clickable header row. The header holds a weighted title column, a
 * select-all row and an expand icon. When expanded, one PackageItemViews.itemRow follows per item.
 * Variant 1 emits one FileRowViews.fileRow whose click runs a NavigateUpAction built from the four
 * states, the handler, the scope and flag. The six untyped slots mean different things per
 * variant, and invoke casts them back, so both the constructor and invoke's receiver must match
 * the variant.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.bf_2
import androidx.compose.material3.v6_2
import app.support.DpUtils
import app.support.ExpandLessIcons
import app.support.ExpandMoreIcons
import app.support.FolderUpIcons
import callbacks.NullaryFunction
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.plugins.SelectionCallback
import com.cylaria.ui.features.chat.webview.workspace.FileRowViews
import com.cylaria.ui.features.chat.webview.workspace.NavigateUpAction
import graphics.ColorConversion
import graphics.ColorPalette
import kotlinx.coroutines.CoroutineScope
import layout.Arrangements
import layout.CardContentScope
import layout.ColumnPolicies
import layout.RowPolicies
import layout.Spacers
import measure.ModifierMaterializer
import uinode.NodeSetters

// Two composable bodies share this class; `variant` selects which one runs.
class PluginCardContent : TernaryFunction {
    /**
     * Variant 0 is set by the constructor taking a PackageCategory and variant 1 by the one taking
     * a ToolHandler; invoke sends every value other than 0 to the ".." row branch.
     */
    @JvmField val variant: Int
    /**
     * In variant 0 this is the expanded state, which picks the icon, its description string and
     * whether item rows are composed. In variant 1 it is passed to NavigateUpAction, and a change
     * in it rebuilds that stored action.
     */
    @JvmField val flag: Boolean
    /**
     * Each of these six slots holds a different object per variant: for example, actionOrScope is
     * the toggle in variant 0 and the CoroutineScope in variant 1. A slot read under the other
     * variant's cast throws ClassCastException.
     */
    @JvmField val actionOrScope: Any?
    @JvmField val categoryOrHandler: Any?
    @JvmField val contextOrState: Any?
    @JvmField val selectionsOrState: Any?
    @JvmField val statusesOrState: Any?
    @JvmField val itemSelectionsOrState: Any?

    constructor(
        firstState: androidx.compose.runtime.f1_2,
        secondState: androidx.compose.runtime.f1_2,
        thirdState: androidx.compose.runtime.f1_2,
        fourthState: androidx.compose.runtime.f1_2,
        handler: ToolHandler,
        scope: CoroutineScope,
        flag: Boolean
    ) {
        // The four states land in the last four slots in parameter order, and invoke hands them to
        // NavigateUpAction in that same order, so reordering the arguments here reorders them
        // there.
        variant = 1
        this.flag = flag
        actionOrScope = scope
        categoryOrHandler = handler
        contextOrState = firstState
        selectionsOrState = secondState
        statusesOrState = thirdState
        itemSelectionsOrState = fourthState
    }

    /**
     * The three maps are looked up by key in invoke. selections is keyed by category id, while
     * statuses and itemSelections are keyed by item id.
     */
    constructor(
        onToggle: NullaryFunction,
        expanded: Boolean,
        category: PackageCategory,
        context: Context,
        selections: Map<*, *>,
        statuses: Map<*, *>,
        itemSelections: Map<*, *>
    ) {
        variant = 0
        actionOrScope = onToggle
        flag = expanded
        categoryOrHandler = category
        contextOrState = context
        selectionsOrState = selections
        statusesOrState = statuses
        itemSelectionsOrState = itemSelections
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o2: Any?, o3: Any?, o4: Any?): Any? {
        // Only 0 is matched explicitly, so any other variant value runs the ".." row body.
        when (this.variant) {
            0 -> {
                val onToggle = actionOrScope as NullaryFunction
                val category = categoryOrHandler as PackageCategory
                val context = contextOrState as Context
                // These generic casts are unchecked: a map with other value types passes here and
                // fails only when a value is read as Boolean or PackageStatus.
                val selections = selectionsOrState as Map<String, Boolean>
                val statuses = statusesOrState as Map<String, PackageStatus>
                val itemSelections = itemSelectionsOrState as Map<String, Boolean>
                o2 as CardContentScope
                val composer = o3 as androidx.compose.runtime.m
                val changed = o4 as Int
                // The body is skipped, with only impl.S() called, when changed masked with 0x11
                // equals 16 and impl.F() returns true. For example, changed 16 can skip, while 17
                // or 0 always runs the body.
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val padding = 16f
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                    val impl = composer as androidx.compose.runtime.q_2
                    impl.Z(-483455358)
                    val top = Arrangements.top
                    val startAlignment = androidx.compose.ui.b_2.m
                    val columnPolicy = ColumnPolicies.column(top, startAlignment, impl, 0)
                    impl.Z(-1323940314)
                    val columnKeyHash = impl.P
                    val columnLocals = impl.n()
                    val nodeFactory = NodeSetters.factory
                    val columnContent = ModifierMaterializer.of(paddedModifier)
                    impl.c0()
                    // The same node sequence repeats for the column, the header row, the title
                    // column and the select-all row. impl.m(nodeFactory) runs when impl.O is true,
                    // impl.l0() runs otherwise, and then the measure policy and locals are applied
                    // through d_2.P.
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    val setPolicy = NodeSetters.setMeasurePolicy
                    androidx.compose.runtime.d_2.P(impl, columnPolicy, setPolicy)
                    val setLocals = NodeSetters.setLocals
                    androidx.compose.runtime.d_2.P(impl, columnLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is applied when impl.O is true or when impl.O() differs from
                    // columnKeyHash, so an unchanged hash is not applied again.
                    if (impl.O || impl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, impl, columnKeyHash, setKeyHash)
                    }
                    androidx.compose.material3.b2_2.s(impl, columnContent, impl, 0, 2058660585)
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    impl.Z(5004770)
                    // The header's click action depends on onToggle alone. A new ClickAction is
                    // stored through impl.i0 only when impl.g(onToggle) reports a change or the
                    // slot holds `empty`; otherwise the stored instance is reused.
                    val toggleChanged = impl.g(onToggle)
                    var clickAction = impl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (toggleChanged || clickAction === empty) {
                        clickAction = ClickAction(0, onToggle)
                        impl.i0(clickAction)
                    }
                    val onClick = clickAction as NullaryFunction
                    impl.r(false)
                    // onClick is combined with the full-width modifier, and the result becomes the
                    // header row's modifier when materialised just below.
                    val clickableModifier = androidx.compose.foundation.n.n(fullWidth, false, null, null, onClick, 7)
                    impl.Z(693286680)
                    val start = Arrangements.start
                    val centerVertically = androidx.compose.ui.b_2.k
                    // The header row nests inside the padded column and vertically centres its
                    // three children: the title column, the select-all row and the icon.
                    val headerPolicy = RowPolicies.row(start, centerVertically, impl, 48)
                    impl.Z(-1323940314)
                    val headerKeyHash = impl.P
                    val headerLocals = impl.n()
                    val headerContent = ModifierMaterializer.of(clickableModifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(impl, headerPolicy, setPolicy)
                    androidx.compose.runtime.d_2.P(impl, headerLocals, setLocals)
                    if (impl.O || impl.O() != headerKeyHash) {
                        androidx.browser.trusted.a_2.u(headerKeyHash, impl, headerKeyHash, setKeyHash)
                    }
                    androidx.compose.material3.b2_2.s(impl, headerContent, impl, 0, 2058660585)
                    if (!(1.0f > 0.0)) {
                        val message = kotlin.jvm.internal.k_2.f("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // The title column gets weight 1 with fill, so it takes the header width left
                    // after the select-all row and the icon.
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    impl.Z(-483455358)
                    val titlePolicy = ColumnPolicies.column(top, startAlignment, impl, 0)
                    impl.Z(-1323940314)
                    val titleKeyHash = impl.P
                    val titleLocals = impl.n()
                    val titleContent = ModifierMaterializer.of(element)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(impl, titlePolicy, setPolicy)
                    androidx.compose.runtime.d_2.P(impl, titleLocals, setLocals)
                    if (impl.O || impl.O() != titleKeyHash) {
                        androidx.browser.trusted.a_2.u(titleKeyHash, impl, titleKeyHash, setKeyHash)
                    }
                    androidx.compose.material3.b2_2.s(impl, titleContent, impl, 0, 2058660585)
                    // The name is shown as the title, but the id alone decides below whether the
                    // required tag appears.
                    val name = category.name
                    val packageId = category.id
                    val primary = ColorPalette.primary
                    val titleSize = DpUtils.sp(14)
                    val bold = androidx.compose.ui.text.font.f0.N0
                    bf_2.b(name, null, primary, titleSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                        200064, 0, 131026)
                    // Only the ids "nodejs", "python" and "websearch" get the tag. For example, id
                    // "python" shows a label built from "(", the operit_required string and ")" at
                    // 8 sp. Any other id runs impl.Z with its own key and then impl.r(false), with
                    // nothing composed between them.
                    if (!packageId.equals("nodejs") && !packageId.equals("python") && !packageId.equals("websearch")) {
                        impl.Z(2035198640)
                        impl.r(false)
                    } else {
                        impl.Z(2034812597)
                        val requiredLabel = ai.onnxruntime.b_2.g("(", context.getString(R.string.operit_required), ")")
                        val warningColor = ColorConversion.fromArgb(4294944000L)
                        val requiredSize = DpUtils.sp(8)
                        bf_2.b(requiredLabel, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 2f, 0.0f, 0.0f, 13),
                            warningColor, requiredSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                            200112, 0, 131024)
                        impl.r(false)
                    }
                    // The description sits under the title at 12 sp in the secondary colour, with
                    // the same modifier as the required tag.
                    val description = category.description
                    val secondary = ColorPalette.secondary
                    val descriptionSize = DpUtils.sp(12)
                    bf_2.b(description, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 2f, 0.0f, 0.0f, 13),
                        secondary, descriptionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3504, 0,
                        131056)
                    androidx.compose.material3.b2_2.u(impl, false, true, false, false)
                    val endPadding = 8f
                    val selectAllModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, endPadding,
                        0.0f, 11)
                    impl.Z(693286680)
                    val selectAllPolicy = RowPolicies.row(start, centerVertically, impl, 48)
                    impl.Z(-1323940314)
                    val selectAllKeyHash = impl.P
                    val selectAllLocals = impl.n()
                    val selectAllContent = ModifierMaterializer.of(selectAllModifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(impl, selectAllPolicy, setPolicy)
                    androidx.compose.runtime.d_2.P(impl, selectAllLocals, setLocals)
                    if (impl.O || impl.O() != selectAllKeyHash) {
                        androidx.browser.trusted.a_2.u(selectAllKeyHash, impl, selectAllKeyHash, setKeyHash)
                    }
                    androidx.compose.material3.b2_2.s(impl, selectAllContent, impl, 0, 2058660585)
                    // A category id missing from selections counts as not selected, so allSelected
                    // is false until an entry is written.
                    val categorySelected = selections[packageId]
                    val allSelected = categorySelected ?: false
                    impl.Z(-1224400529)
                    // The category toggle is rebuilt when impl.i reports a change in any of
                    // selections, category, statuses or itemSelections. The SelectionCallback
                    // built with mode 4 receives all four.
                    val categoryChanged = impl.i(selections) or impl.i(category) or impl.i(statuses) or impl.i(itemSelections)
                    val remembered = impl.O()
                    val categoryToggle: Any?
                    if (!categoryChanged && remembered !== empty) {
                        categoryToggle = remembered
                    } else {
                        categoryToggle = SelectionCallback(selections, category, statuses, itemSelections, 4)
                        impl.i0(categoryToggle)
                    }
                    val onCategoryToggle = categoryToggle as UnaryFunction
                    impl.r(false)
                    // The control shows allSelected and passes its result to onCategoryToggle. Its
                    // colours come from x_2.C with a fixed ARGB value and secondary.
                    androidx.compose.material3.w1_2.a(allSelected, onCategoryToggle, null, false,
                        androidx.compose.material3.x_2.C(ColorConversion.fromArgb(4278215680L), secondary, 0L, impl, 60), null,
                        impl, 0, 44)
                    val selectAll = context.getString(R.string.select_all)
                    val selectAllSize = DpUtils.sp(12)
                    bf_2.b(selectAll, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, endPadding, 0.0f, 11),
                        primary, selectAllSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3504, 0,
                        131056)
                    androidx.compose.material3.b2_2.u(impl, false, true, false, false)
                    // flag chooses ExpandLessIcons with the collapse string when true, and
                    // ExpandMoreIcons with the expand string when false.
                    val expanded = flag
                    v6_2.b(if (expanded) ExpandLessIcons.get() else ExpandMoreIcons.get(),
                        context.getString(if (expanded) R.string.collapse else R.string.expand), null, primary, impl, 3072, 4)
                    androidx.compose.material3.b2_2.u(impl, false, true, false, false)
                    // Item rows are composed only while expanded. When collapsed, the else branch
                    // composes nothing under its own group key.
                    if (expanded) {
                        impl.Z(-1356385009)
                        Spacers.spacer(impl, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 12f))
                        // Rows follow the order of category.items. The list cast is unchecked, so
                        // a non-PackageItem element fails when the loop reads it.
                        for (item in category.items as List<PackageItem>) {
                            val itemSelected = itemSelections[item.id]
                            val isSelected = itemSelected ?: false
                            impl.Z(-1224400529)
                            // Each item's toggle is checked separately. A change in
                            // itemSelections, the item (compared with impl.g rather than impl.i),
                            // category or selections forces a new SelectionCallback with mode 5.
                            val itemChanged = impl.i(itemSelections) or impl.g(item) or impl.i(category) or impl.i(selections)
                            var itemToggle = impl.O()
                            if (itemChanged || itemToggle === empty) {
                                val callback = SelectionCallback(itemSelections, item, category, selections, 5)
                                impl.i0(callback)
                                itemToggle = callback
                            }
                            val onItemToggle = itemToggle as UnaryFunction
                            impl.r(false)
                            // An item id absent from statuses is shown as NOT_INSTALLED, just as
                            // an absent itemSelections entry shows as unselected.
                            var status = statuses[item.id]
                            if (status == null) {
                                status = PackageStatus.NOT_INSTALLED
                            }
                            PackageItemViews.itemRow(item, isSelected, onItemToggle, status, impl, 0)
                        }
                        impl.r(false)
                    } else {
                        impl.Z(-1355590262)
                        impl.r(false)
                    }
                    androidx.compose.material3.b2_2.u(impl, false, true, false, false)
                }
                return Unit
            }
            else -> {
                val scope = actionOrScope as CoroutineScope
                val handler = categoryOrHandler as ToolHandler
                val firstState = contextOrState as androidx.compose.runtime.f1_2
                val secondState = selectionsOrState as androidx.compose.runtime.f1_2
                val thirdState = statusesOrState as androidx.compose.runtime.f1_2
                val fourthState = itemSelectionsOrState as androidx.compose.runtime.f1_2
                o2 as androidx.compose.foundation.lazy.c_2
                val composer = o3 as androidx.compose.runtime.m
                val changed = o4 as Int
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                    (composer as androidx.compose.runtime.q_2).S()
                } else {
                    val icon = FolderUpIcons.get()
                    val impl = composer as androidx.compose.runtime.q_2
                    val flagValue = flag
                    // The stored NavigateUpAction is rebuilt only when flag, scope or handler
                    // changes. The four states are not compared, so the action keeps the states it
                    // was built with until one of those three changes.
                    val anyChanged = impl.h(flagValue) or impl.i(scope) or impl.i(handler)
                    var action = impl.O()
                    if (anyChanged || action === androidx.compose.runtime.l_2.a) {
                        action = NavigateUpAction(firstState, secondState, thirdState, fourthState, handler, scope, flagValue)
                        impl.i0(action)
                    }
                    // The row's text is the literal "..", and a tap runs the stored action with
                    // the states, handler, scope and flag it captured.
                    FileRowViews.fileRow("..", icon, true, action as NullaryFunction, null, impl, 390, 16)
                }
                return Unit
            }
        }
    }
}
