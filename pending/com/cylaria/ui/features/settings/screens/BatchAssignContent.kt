// LayoutWeightElement and VerticalAlignElement are internal to compose foundation layout
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import com.cylaria.R
import com.cylaria.terminal.ui.TerminalSection
import com.cylaria.ui.features.chat.components.StringResourceContent
import com.cylaria.ui.features.chat.screens.DeepSeekSetupAction
import com.cylaria.ui.features.chat.webview.workspace.ContextLabelContent
import com.cylaria.ui.features.settings.components.StateSetterCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the batch assign card: search field, chat selection, options and the assign action.
 */
class BatchAssignContent(
    val records: List<Any?>,
    val context: Context,
    val chats: List<Any?>,
    val query: androidx.compose.runtime.f1_2,
    val selectedChats: androidx.compose.runtime.f1_2,
    val checked: androidx.compose.runtime.f1_2,
    val includeArchived: androidx.compose.runtime.f1_2,
    val sortOrder: androidx.compose.runtime.f1_2,
    val options: List<Any?>,
    val label: androidx.compose.runtime.f1_2,
    val isEnabled: Boolean,
    val scope: CoroutineScope,
    val onAction: qi.q_2,
    val actionState: androidx.compose.runtime.f1_2
) : qi.o_2 {

    /**
     * Casts the untyped scope, composer and change-bit arguments on entry, so an argument of
     * another runtime type fails there with ClassCastException. Returns Unit on every path,
     * including the early return taken when records is empty.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as x.v_2
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        val composerImpl = composer as androidx.compose.runtime.q_2
        // Group depth to unwind to when the content leaves early
        val startDepth = if (composerImpl.O) -composerImpl.H.u else composerImpl.F.i
        // The body is skipped through S() only when the 0x11 bits of changed equal exactly 16 and
        // F() also returns true. For example, changed = 0x12 masks to 0x10, so the skip check
        // runs, while changed = 0x13 masks to 0x11 and always emits the content.
        if ((changed and 0x11) == 16 && composerImpl.F()) {
            composerImpl.S()
        } else {
            // The outer column pads its content by 20 and spaces its children by 16. Both values
            // are passed as plain Float to a_2.n and x.j.h.
            val outerPadding = 20f
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, outerPadding)
            val columnArrangement = x.j.h(16f)
            val startAlignment = androidx.compose.ui.b_2.m
            val columnPolicy = x.t_2.a(columnArrangement, startAlignment, composer, 6)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            // Each layout block in this function uses the same emission sequence: c0, then
            // m(nodeFactory) when O is set or l0 otherwise, then the measure policy, local map,
            // key hash and modifier setters in that order. The outer column, count row, button
            // row, options column and actions row all follow it, so a new block should keep the
            // same order.
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
            val setCompositeKeyHash = o1.j.j
            // The key hash setter runs only when O is set or the value read by O() differs from
            // compositeKeyHash. An unchanged hash therefore causes no write; the same test is
            // repeated for each later block.
            if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                androidx.browser.trusted.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
            composerImpl.Y(278623106)
            val greeting = xi.c_2.c(R.string.batch_assign_title, composer)
            val message = xi.c_2.c(R.string.batch_assign_subtitle, composer)
            // The icon vector is built at most once and kept in the static field ac.e9_2.a. Later
            // passes find the field non-null and reuse it, so edits to the path data below only
            // show up while that field is still null.
            var playlistAddCheck: e1.f_2? = ac.e9_2.a
            if (playlistAddCheck == null) {
                val builder = e1.e_2("AutoMirrored.Filled.PlaylistAddCheck", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true,
                    96)
                val fillType = e1.h0.a
                val fillColor = y0.w_2.b
                val firstFill = y0.u0_2(fillColor)
                val firstPath = ArrayList<Any?>(32)
                // The first three path lists share one shape: a start point followed by the
                // offsets 11, 2 and -11. They differ only in start y (10, 6 and 14), and the third
                // list uses 7 and -7 instead of 11.
                firstPath.add(e1.n(3.0f, 10.0f))
                firstPath.add(e1.t_2(11.0f))
                firstPath.add(e1.z_2(2.0f))
                firstPath.add(e1.t_2(-11.0f))
                val close = e1.j.c
                firstPath.add(close)
                e1.e_2.a(builder, firstPath, firstFill)
                val secondFill = y0.u0_2(fillColor)
                val secondPath = ArrayList<Any?>(32)
                secondPath.add(e1.n(3.0f, 6.0f))
                secondPath.add(e1.t_2(11.0f))
                secondPath.add(e1.z_2(2.0f))
                secondPath.add(e1.t_2(-11.0f))
                secondPath.add(close)
                val thirdFill = d7.a_2.n(builder, secondPath, secondFill, fillColor)
                val thirdPath = ArrayList<Any?>(32)
                thirdPath.add(e1.n(3.0f, 14.0f))
                thirdPath.add(e1.t_2(7.0f))
                thirdPath.add(e1.z_2(2.0f))
                thirdPath.add(e1.t_2(-7.0f))
                thirdPath.add(close)
                val fourthFill = d7.a_2.n(builder, thirdPath, thirdFill, fillColor)
                val fourthPath = ArrayList<Any?>(32)
                fourthPath.add(e1.n(20.59f, 11.93f))
                fourthPath.add(e1.u_2(-4.25f, 4.24f))
                fourthPath.add(e1.u_2(-2.12f, -2.12f))
                fourthPath.add(e1.u_2(-1.41f, 1.41f))
                fourthPath.add(e1.u_2(3.53f, 3.54f))
                fourthPath.add(e1.u_2(5.66f, -5.66f))
                // Unlike the first three lists, the fourth list holds no close entry itself; close
                // is passed to b0.a_2.g next to the list. The result is assigned to the local
                // variable and then to the cache field.
                playlistAddCheck = b0.a_2.g(fourthPath, close, builder, fourthPath, fourthFill)
                ac.e9_2.a = playlistAddCheck
            }
            // Header row built from the localized title and subtitle plus the cached icon.
            SettingsHeaders.sectionHeader(greeting, message, playlistAddCheck, composer, 0)
            val recordsStatus = query.value as String
            val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            // The query setter is created only when the slot read returns the empty marker, and it
            // is then stored with i0. Later passes hand the text field that same instance, and
            // since it captures only query, it never needs rebuilding.
            var queryChange: Any? = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (queryChange === empty) {
                queryChange = StateSetterCallback(query, 8)
                composerImpl.i0(queryChange)
            }
            // Full-width field bound to the query text. The two composable lambdas sit where the
            // label field below passes labelFieldLabel and labelFieldPlaceholder; here they come
            // from StringResourceContent with kinds 24 and 25 instead of shared singletons.
            androidx.compose.material3.o9_2.b(recordsStatus, queryChange as qi.k_2, fullWidth, false, false, null,
                q0.c_2.c(-1535891089, composer, StringResourceContent(context, 24)),
                q0.c_2.c(-334749746, composer, StringResourceContent(context, 25)),
                BatchAssignSingletons.queryLeadingIcon, null, null,
                false, null, null, null, true, 0, 0, null, null, null, composer, 114819504, 12582912, 8257080)
            // When there are no records at all, only a hint text is shown and the function returns
            // right away. The chat list, options and action buttons below are then never emitted,
            // which is why the open groups must be closed by hand before returning.
            if (records.isEmpty()) {
                composerImpl.Y(279062840)
                val text = context.getString(R.string.no_chat_records_for_batch)
                val bodyStyle = (composerImpl.l(androidx.compose.material3.eg_2.a) as androidx.compose.material3.dg_2).k
                androidx.compose.material3.bf_2.b(text, null,
                    (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                // Close the groups still open before leaving the content early
                if (startDepth < 0) {
                    // A negative startDepth means the depth was taken from H. The loop keeps
                    // calling r on H's entry at the current depth until u is no greater than
                    // -startDepth; for example, startDepth -3 keeps looping while u is above 3.
                    val targetDepth = -startDepth
                    val writer = composerImpl.H
                    while (true) {
                        val depth = writer.u
                        if (depth <= targetDepth) {
                            return Unit
                        }
                        composerImpl.r(writer.t(depth))
                    }
                }
                // This is reached only when startDepth is zero or positive. While O is still set,
                // entries on H are handled first; then the reader loop below runs until F's i is
                // at most startDepth.
                if (composerImpl.O) {
                    val writer = composerImpl.H
                    while (composerImpl.O) {
                        composerImpl.r(writer.t(writer.u))
                    }
                }
                val reader = composerImpl.F
                while (true) {
                    val depth = reader.i
                    if (depth <= startDepth) {
                        return Unit
                    }
                    composerImpl.r(androidx.compose.runtime.d_2.h(reader.b, depth))
                }
            }
            composerImpl.Y(279359789)
            composerImpl.r(false)
            // chats is checked separately from records. Records can exist while the filtered chats
            // list is empty, and in that case a hint to adjust the filter replaces the selection
            // row and list.
            val noChats = chats.isEmpty()
            val verticalAlignment = androidx.compose.ui.b_2.j
            if (noChats) {
                composerImpl.Y(279431926)
                val text = context.getString(R.string.no_matching_chats_adjust_filter)
                val bodyStyle = (composerImpl.l(androidx.compose.material3.eg_2.a) as androidx.compose.material3.dg_2).k
                androidx.compose.material3.bf_2.b(text, null,
                    (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530)
                composerImpl.r(false)
            } else {
                composerImpl.Y(279783559)
                val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val rowPolicy = x.e1_2.b(x.j.g, androidx.compose.ui.b_2.k, composer, 54)
                val rowKeyHash = composerImpl.P
                val rowLocalMap = composerImpl.n()
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                // The count string takes the size of the selected set and the total number of
                // chats, so 3 selected out of 12 gives the format arguments 3 and 12.
                // selectedChats must hold a Set, or the cast fails.
                val countText = context.getString(R.string.selected_chats_count,
                    (selectedChats.value as Set<*>).size, chats.size)
                val countStyle = (composerImpl.l(androidx.compose.material3.eg_2.a) as androidx.compose.material3.dg_2).k
                val fontWeight = androidx.compose.ui.text.font.f0.Z
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // The count text gets weight 1 with fill false, so it shares the row width left
                // over after the button group.
                androidx.compose.material3.bf_2.b(countText, LayoutWeightElement(1.0f, false), 0L, 0L, null,
                    fontWeight, null, 0L, null, null, 0L, 2, false, 1, 0, null, countStyle, composer, 196608, 3120,
                    55260)
                val spacing = 8f
                // An 8-wide spacer separates the count text from the buttons, and the button row
                // uses the same 8 as its spacing.
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, spacing))
                val buttonArrangement = x.j.h(spacing)
                val buttonsModifier = androidx.compose.foundation.layout.c_2.x(3)
                val buttonsPolicy = x.e1_2.b(buttonArrangement, verticalAlignment, composer, 6)
                val buttonsKeyHash = composerImpl.P
                val buttonsLocalMap = composerImpl.n()
                val buttonsMaterialized = androidx.compose.ui.a_2.c(composer, buttonsModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, buttonsPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, buttonsLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != buttonsKeyHash) {
                    androidx.browser.trusted.a_2.u(buttonsKeyHash, composerImpl, buttonsKeyHash, setCompositeKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, buttonsMaterialized, setModifier)
                // The select-all callback captures the chats list. It is rebuilt whenever i(chats)
                // reports a change, and also on the first pass, so it never acts on an older list.
                val chatsChanged = composerImpl.i(chats)
                var selectAll: Any? = composerImpl.O()
                if (chatsChanged || selectAll === empty) {
                    selectAll = ChatSelectionAction(chats, selectedChats, 0)
                    composerImpl.i0(selectAll)
                }
                // Select-all is enabled when there is at least one chat, which always holds inside
                // this branch. Clear is enabled only when the selected set is non-empty.
                val selectAllEnabled = !chats.isEmpty()
                val selectAllLabel = q0.c_2.c(949012725, composer, ContextLabelContent(context, 8))
                androidx.compose.material3.x_2.u(selectAll as qi.a_2, null, selectAllEnabled, null, null, null, null,
                    selectAllLabel, composer, 805306368, 506)
                // The clear callback captures only selectedChats, so it is created once and reused
                // on every later pass.
                var clearSelection: Any? = composerImpl.O()
                if (clearSelection === empty) {
                    clearSelection = SelectionStateAction(selectedChats, 7)
                    composerImpl.i0(clearSelection)
                }
                androidx.compose.material3.x_2.u(clearSelection as qi.a_2, null,
                    !(selectedChats.value as Set<*>).isEmpty(), null, null, null, null,
                    q0.c_2.c(988043116, composer, ContextLabelContent(context, 9)), composer, 805306374, 506)
                composerImpl.r(true)
                composerImpl.r(true)
                // The list modifier is built from the inside out: full width, then c_2.i with 0
                // and 320, then ac.u6_2.b with the shape from z.e_2.a(12), then the theme color r
                // taken at factor 0.3.
                val listModifier = androidx.compose.foundation.n.f(
                    ac.u6_2.b(
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0.0f, 320f, 1),
                        z.e_2.a(12f)),
                    y0.w_2.c(
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).r, 0.3f),
                    y0.m0_2.a)
                // Like select-all, the list content captures chats and is rebuilt whenever that
                // list changes, so the rows always reflect the current filter result.
                val listChanged = composerImpl.i(chats)
                var listContent: Any? = composerImpl.O()
                if (listChanged || listContent === empty) {
                    listContent = ChatSelectionListContent(chats, selectedChats, 0)
                    composerImpl.i0(listContent)
                }
                ac.h6.a(listModifier, null, null, null, null, null, false, listContent as qi.k_2, composer, 0, 254)
                composerImpl.r(false)
            }
            // The options column uses the unpadded base modifier and a spacing of 12, and the
            // actions row reuses that spacing.
            val sectionSpacing = 12f
            val optionsPolicy = x.t_2.a(x.j.h(sectionSpacing), startAlignment, composer, 6)
            val optionsKeyHash = composerImpl.P
            val optionsLocalMap = composerImpl.n()
            val optionsMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, optionsPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, optionsLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.O() != optionsKeyHash) {
                androidx.browser.trusted.a_2.u(optionsKeyHash, composerImpl, optionsKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, optionsMaterialized, setModifier)
            // The toggle's content lambda, BatchOptionsContent, receives includeArchived,
            // sortOrder, checked and options. The toggle's own change callback writes only to
            // checked and is created once.
            val isChecked = checked.value as Boolean
            var checkedChange: Any? = composerImpl.O()
            if (checkedChange === empty) {
                checkedChange = StateSetterCallback(checked, 10)
                composerImpl.i0(checkedChange)
            }
            androidx.compose.material3.a6_2.a(isChecked, checkedChange as qi.k_2, null,
                q0.c_2.c(670077025, composer,
                    BatchOptionsContent(context, includeArchived, sortOrder, checked, options)),
                composer, 3120, 4)
            // The label field mirrors the query field with setter kind 9 but draws its label,
            // placeholder and leading icon from BatchAssignSingletons.
            val labelValue = label.value as String
            val labelModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            var labelChange: Any? = composerImpl.O()
            if (labelChange === empty) {
                labelChange = StateSetterCallback(label, 9)
                composerImpl.i0(labelChange)
            }
            androidx.compose.material3.o9_2.b(labelValue, labelChange as qi.k_2, labelModifier, false, false, null,
                BatchAssignSingletons.labelFieldLabel, BatchAssignSingletons.labelFieldPlaceholder,
                BatchAssignSingletons.labelFieldLeadingIcon, null,
                null, false, null, null, null, true, 1, 0, null, null, null, composer, 114819504, 113246208, 7994936)
            // The description uses style l, whereas the empty-state and count texts use style k
            // from the same typography object.
            val description = xi.c_2.c(R.string.batch_assign_description, composer)
            val descriptionStyle = (composerImpl.l(androidx.compose.material3.eg_2.a) as androidx.compose.material3.dg_2).l
            androidx.compose.material3.bf_2.b(description, null,
                (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530)
            val actionsModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val actionsPolicy = x.e1_2.b(x.j.h(sectionSpacing), verticalAlignment, composer, 6)
            val actionsKeyHash = composerImpl.P
            val actionsLocalMap = composerImpl.n()
            val actionsMaterialized = androidx.compose.ui.a_2.c(composer, actionsModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, actionsPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, actionsLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.O() != actionsKeyHash) {
                androidx.browser.trusted.a_2.u(actionsKeyHash, composerImpl, actionsKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, actionsMaterialized, setModifier)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
            }
            // The weight is capped at Float.MAX_VALUE, so the constant 1.0 always takes the first
            // branch. Fill is true here, so the assign button takes all the row width the clear
            // button leaves.
            val weightElement = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            // The change flags for isEnabled, scope and onAction are combined with the
            // non-short-circuit or, so every check runs on each pass. The assign callback is
            // rebuilt when any of them changed; actionState, label, selectedChats, includeArchived
            // and sortOrder are captured without being checked.
            val enabledChanged = composerImpl.h(isEnabled)
            val scopeChanged = enabledChanged or composerImpl.i(scope)
            val inputsChanged = scopeChanged or composerImpl.i(onAction)
            var assignAction: Any? = composerImpl.O()
            if (inputsChanged || assignAction === empty) {
                assignAction = DeepSeekSetupAction(isEnabled, scope, onAction, actionState, label, selectedChats,
                    includeArchived, sortOrder)
                composerImpl.i0(assignAction)
            }
            // Assign button enabled by isEnabled, with TerminalSection as its content, built from
            // actionState, includeArchived, label and sortOrder with kind 9.
            androidx.compose.material3.x_2.a(assignAction as qi.a_2, weightElement, isEnabled, null, null, null, null,
                null, null,
                q0.c_2.c(-1288014049, composer,
                    TerminalSection(context, actionState, includeArchived, label, sortOrder, 9)),
                composer, 805306368, 504)
            // This second clear button uses SelectionStateAction kind 6 and ContextLabelContent
            // kind 7, unlike the first one (kinds 7 and 9). It is enabled only when the selection
            // is non-empty and is placed with the row's alignment j.
            val hasSelection = !(selectedChats.value as Set<*>).isEmpty()
            val alignElement = VerticalAlignElement(verticalAlignment)
            var clearAction: Any? = composerImpl.O()
            if (clearAction === empty) {
                clearAction = SelectionStateAction(selectedChats, 6)
                composerImpl.i0(clearAction)
            }
            androidx.compose.material3.x_2.u(clearAction as qi.a_2, alignElement, hasSelection, null, null, null, null,
                q0.c_2.c(1684080492, composer, ContextLabelContent(context, 7)), composer, 805306374, 504)
            androidx.compose.material3.b2_2.u(composerImpl, true, true, false, true)
        }
        return Unit
    }
}
