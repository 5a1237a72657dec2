/*
 * Draws a settings card as one Compose column: a model selector, a summary selector and token
 * controls come first, then toggle and action rows for max mode, memory attachment, manual memory
 * update, conversation summary, auto-read, stream output, planning, tools and auto-approval, with
 * thin dividers between groups. Values arrive in two ways: as plain constructor fields paired with
 * a callback, or as state holders whose value is read and cast at the start of a section. Apart
 * from the max-mode row, which uses an OffsetInfoAction, every info callback is an
 * InfoDialogAction, and all of them share pickerState and dialogState with the StateCallbackAction
 * wrappers. The column node is started before the first row and r(true) is the last call, with
 * every row emitted between them in a fixed order.
 */
package com.cylaria.ui.features.chat.components

import activeicons.ApprovalIcons
import app.support.AutoReadIcons
import activeicons.AutoReadOffIcons
import app.support.FollowUpScheduler
import app.support.MemoryIcons
import android.content.Context
import androidx.compose.runtime.Composer
import com.cylaria.R
import com.cylaria.api.chat.brain.IconPaths
import com.cylaria.auth.StateSetter
import com.cylaria.data.preferences.FunctionConfigMapping
import com.cylaria.ui.permissions.PermissionState
import outlinedicons.ApprovalOffIcons
import outlinedicons.BuildIcon
import outlinedicons.HighlightIcons
import outlinedicons.LinkOffIcon
import outlinedicons.PlanningIcons
import outlinedicons.SaveIcon
import outlinedicons.SpeedIcon
import outlinedicons.SummaryIcons
import outlinedicons.WhatshotIcon
import java.util.ArrayList

/**
 * Implements the function type (x.v_2, Composer, Int) -> Unit, so an instance can be passed
 * wherever such a content lambda is expected, and invoke does all the work. Most Boolean fields
 * are paired with a no-argument callback that goes straight to a row. The androidx.compose.runtime
 * holders are read through value inside invoke. summaryEnabledState, streamState and planState are
 * also passed as objects to StateSetter.
 */
class ChatSettingsCard(
    val preferences: FunctionConfigMapping,
    val settings: (Any?, Any?) -> Unit,
    val onModeChange: () -> Unit,
    val context: Context,
    val onTitleChange: (String) -> Unit,
    val onSummaryRequest: () -> Unit,
    val maxMode: Boolean,
    val onMaxModeChange: () -> Unit,
    val memoryEnabled: Boolean,
    val onMemoryChange: () -> Unit,
    val maxTokens: Int,
    val onTokenLimitChange: (Int) -> Unit,
    val maxModeSelected: Boolean,
    val onMaxModeToggle: () -> Unit,
    val startOffset: Float,
    val endOffset: Float,
    val memoryAttached: Boolean,
    val onAttachmentChange: () -> Unit,
    val onManualUpdate: () -> Unit,
    val onConversationSummary: () -> Unit,
    val autoRead: Boolean,
    val onAutoReadChange: () -> Unit,
    val streamDisabled: Boolean,
    val onStreamChange: () -> Unit,
    val planningMode: Boolean,
    val onPlanningChange: () -> Unit,
    val toolsDisabled: Boolean,
    val onToolsChange: () -> Unit,
    val approvalPolicy: PermissionState,
    val onApproveChange: () -> Unit,
    val memoriesState: androidx.compose.runtime.f1_2,
    val summaryEnabledState: androidx.compose.runtime.f1_2,
    val dialogState: androidx.compose.runtime.f1_2,
    val pickerState: androidx.compose.runtime.f1_2,
    val summaryListState: androidx.compose.runtime.f1_2,
    val titleState: androidx.compose.runtime.z2_2,
    val streamState: androidx.compose.runtime.f1_2,
    val planState: androidx.compose.runtime.f1_2
) : (x.v_2, Composer, Int) -> Unit {

    // Callbacks are built here rather than in the constructor. On each run, every callback block
    // either keeps the value read back through O() or builds a new one and hands it to i0.
    override fun invoke(scope: x.v_2, composer: Composer, changed: Int) {
        // When changed masked with 0x11 equals 16 and F() returns true, only S() is called, so
        // none of the state values below are read on that path. In every other case the whole
        // column is produced again.
        if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            composer.S()
        } else {
            // The column uses 4f and each divider uses 2f as the third argument of the same call
            // shape, a_2.p(modifierCompanion, 0.0f, value, 1).
            val verticalPadding = 4f
            val modifierCompanion = androidx.compose.ui.o_2.a
            // The padded modifier is combined with the result of n.s(composer) through n.v. This
            // combined value is the one passed to a_2.c further down.
            val columnModifier = androidx.compose.foundation.n.v(
                androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, verticalPadding, 1),
                androidx.compose.foundation.n.s(composer)
            )
            val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as androidx.compose.runtime.q_2
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materializedModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
            val nodeFactory = o1.j.b

            // Emit the column layout node that holds all rows of the card
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            // After the node is started and before the first row, measurePolicy, localMap and
            // materializedModifier are each handed to d_2.P together with their own o1.j member
            // (g, f and d).
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setCompositeKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
                androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, materializedModifier, o1.j.d)

            // These casts have no fallback. A null or differently typed value in memoriesState or
            // summaryEnabledState throws here, after the column node is started but before any row
            // is emitted.
            val memories = memoriesState.value as List<*>
            val summaryEnabled = summaryEnabledState.value as Boolean
            // Remembered callbacks are only rebuilt when their inputs change
            val emptyValue = androidx.compose.runtime.l_2.a


            // AI MODEL HEADER

            var onSummaryToggle = composerImpl.O()
            // Only the empty check guards this block, since its inputs are the summaryEnabledState
            // object itself and the constant 16. The two callbacks after it also carry a change
            // check, on onModeChange and on context.
            if (onSummaryToggle == emptyValue) {
                onSummaryToggle = StateSetter(summaryEnabledState, 16)
                composerImpl.i0(onSummaryToggle)
            }
            // Rebuilt when g reports a change in onModeChange, or when nothing is stored yet.
            val modeChanged = composerImpl.g(onModeChange)
            var onModeClick = composerImpl.O()
            if (modeChanged || onModeClick == emptyValue) {
                onModeClick = StateCallbackAction(onModeChange, dialogState, 3)
                composerImpl.i0(onModeClick)
            }
            val contextChanged = composerImpl.i(context)
            var onModelInfo = composerImpl.O()
            if (contextChanged || onModelInfo == emptyValue) {
                // Every InfoDialogAction in the card takes a different first argument, from 0
                // through 12. The values 8 to 12 go to the three sections at the top, and 0 to 7
                // go to the rows below in row order. Each one checks context through its own i
                // call and reads through its own O() call, even where several check the same
                // context.
                onModelInfo = InfoDialogAction(8, context, pickerState, dialogState)
                composerImpl.i0(onModelInfo)
            }
            // The values read back through O() are untyped, so each is cast to the function type
            // this section expects. A stored object that does not implement that type makes the
            // call throw ClassCastException. preferences and settings pass through from the
            // constructor unchanged.
            ChatInputComponents.modelSelectorSection(
                memories,
                preferences,
                settings,
                summaryEnabled,
                onSummaryToggle as (Boolean) -> Unit,
                onModeClick as () -> Unit,
                onModelInfo as () -> Unit,
                composer,
                24576
            )


            // SUMMARY

            val summaries = summaryListState.value as List<*>
            // titleState is the only holder of type z2_2. Its value must be a non-null String for
            // this cast to succeed.
            val selectedTitle = titleState.value as String
            // streamState is a different holder from the streamDisabled field. It feeds the
            // summary selector's Boolean and its StateSetter, while the stream toggle row further
            // down reads streamDisabled instead.
            val streamEnabled = streamState.value as Boolean
            var onStreamToggle = composerImpl.O()
            if (onStreamToggle == emptyValue) {
                // Like the summary setter above, this one is built only when nothing is stored
                // yet. The three StateSetter objects in the card differ in their second argument:
                // 16, 17 here, and 18.
                onStreamToggle = StateSetter(streamState, 17)
                composerImpl.i0(onStreamToggle)
            }
            val summaryContextChanged = composerImpl.i(context)
            var onSummaryInfo = composerImpl.O()
            if (summaryContextChanged || onSummaryInfo == emptyValue) {
                onSummaryInfo = InfoDialogAction(9, context, pickerState, dialogState)
                composerImpl.i0(onSummaryInfo)
            }
            val summaryRequestChanged = composerImpl.g(onSummaryRequest)
            var onSummaryClick = composerImpl.O()
            if (summaryRequestChanged || onSummaryClick == emptyValue) {
                // The four StateCallbackAction wrappers differ in their last argument: 3 for
                // onModeChange, 4 here for onSummaryRequest, 1 for onManualUpdate and 2 for
                // onConversationSummary. Each is rebuilt only when g reports that its callback
                // changed, or when nothing is stored.
                onSummaryClick = StateCallbackAction(onSummaryRequest, dialogState, 4)
                composerImpl.i0(onSummaryClick)
            }
            // onTitleChange is passed unwrapped, unlike the three callbacks built just above.
            // selectedTitle is the current value of titleState.
            ChatInputComponents.summarySelectorSection(
                summaries,
                selectedTitle,
                onTitleChange,
                streamEnabled,
                onStreamToggle as (Boolean) -> Unit,
                onSummaryInfo as () -> Unit,
                onSummaryClick as () -> Unit,
                composer,
                24576
            )


            // TOKEN CONTROLS

            val chatMode = planState.value as Boolean
            // planState is read here under the name chatMode and goes to tokenControlsSection
            // together with its own setter, built once with 18.
            var onPlanToggle = composerImpl.O()
            if (onPlanToggle == emptyValue) {
                onPlanToggle = StateSetter(planState, 18)
                composerImpl.i0(onPlanToggle)
            }
            // Three info callbacks are built one after another, with indices 10, 11 and 12. Each
            // has its own context check and its own O() read, although all three check the same
            // context.
            val maxModeContextChanged = composerImpl.i(context)
            var onMaxModeInfo = composerImpl.O()
            if (maxModeContextChanged || onMaxModeInfo == emptyValue) {
                onMaxModeInfo = InfoDialogAction(10, context, pickerState, dialogState)
                composerImpl.i0(onMaxModeInfo)
            }
            val memoryContextChanged = composerImpl.i(context)
            var onMemoryInfo = composerImpl.O()
            if (memoryContextChanged || onMemoryInfo == emptyValue) {
                onMemoryInfo = InfoDialogAction(11, context, pickerState, dialogState)
                composerImpl.i0(onMemoryInfo)
            }
            val tokenContextChanged = composerImpl.i(context)
            var onTokenInfo = composerImpl.O()
            if (tokenContextChanged || onTokenInfo == emptyValue) {
                onTokenInfo = InfoDialogAction(12, context, pickerState, dialogState)
                composerImpl.i0(onTokenInfo)
            }
            // maxMode, memoryEnabled, maxTokens and their callbacks come straight from the
            // constructor and are not wrapped. Only the planning setter and the three info
            // callbacks were built above.
            ChatInputComponents.tokenControlsSection(
                maxMode,
                onMaxModeChange,
                memoryEnabled,
                onMemoryChange,
                maxTokens,
                onTokenLimitChange,
                chatMode,
                onPlanToggle as (Boolean) -> Unit,
                onMaxModeInfo as () -> Unit,
                onMemoryInfo as () -> Unit,
                onTokenInfo as () -> Unit,
                composer,
                12582912
            )

            // From here on, each row follows the same steps in order: a title from a string
            // resource, an icon, a colour, an info callback, and then the row call with its
            // checked value and constructor callback.
            val maxModeTitle = xi.c_2.c(R.string.max_mode_title, composer)
            val maxModeIcon: e1.f_2
            // A selected max mode calls FollowUpScheduler.maxModeIcon() on every run; otherwise
            // the outlined vector below is built once and reused. For example, if maxModeSelected
            // is false on the first run, WhatshotIcon.cached is null, so the path is built and
            // stored. The next run with false finds the cached value and skips the building.
            if (maxModeSelected) {
                maxModeIcon = FollowUpScheduler.maxModeIcon()
            } else {
                var cachedIcon = WhatshotIcon.cached
                if (cachedIcon == null) {
                    val builder = e1.e_2("Outlined.Whatshot", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y0.u0_2(y0.w_2.b)
                    val path = b0.a_2.c(11.57f, 13.16f)
                    path.f(-1.36f, 0.28f, -2.17f, 1.16f, -2.17f, 2.41f)
                    path.f(0.0f, 1.34f, 1.11f, 2.42f, 2.49f, 2.42f)
                    path.f(2.05f, 0.0f, 3.71f, -1.66f, 3.71f, -3.71f)
                    path.f(0.0f, -1.07f, -0.15f, -2.12f, -0.46f, -3.12f)
                    path.f(-0.79f, 1.07f, -2.2f, 1.72f, -3.57f, 2.0f)
                    path.d()
                    path.l(13.5f, 0.67f)
                    path.o(0.74f, 2.65f, 0.74f, 4.8f)
                    path.f(0.0f, 2.06f, -1.35f, 3.73f, -3.41f, 3.73f)
                    path.f(-2.07f, 0.0f, -3.63f, -1.67f, -3.63f, -3.73f)
                    path.k(0.03f, -0.36f)
                    path.e(5.21f, 7.51f, 4.0f, 10.62f, 4.0f, 14.0f)
                    path.f(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                    path.o(8.0f, -3.58f, 8.0f, -8.0f)
                    path.e(20.0f, 8.61f, 17.41f, 3.8f, 13.5f, 0.67f)
                    path.d()
                    path.l(12.0f, 20.0f)
                    path.f(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    path.f(0.0f, -1.53f, 0.3f, -3.04f, 0.86f, -4.43f)
                    path.f(1.01f, 1.01f, 2.41f, 1.63f, 3.97f, 1.63f)
                    path.f(2.66f, 0.0f, 4.75f, -1.83f, 5.28f, -4.43f)
                    path.e(17.34f, 8.97f, 18.0f, 11.44f, 18.0f, 14.0f)
                    path.f(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
                    path.d()
                    // Only the result of builder.b() is kept. The builder, fill and path are local
                    // and are dropped after this first build.
                    e1.e_2.a(builder, path.a, fill)
                    cachedIcon = builder.b()
                    WhatshotIcon.cached = cachedIcon
                }
                maxModeIcon = cachedIcon
            }
            // When selected, the scheme's a colour is used as is. When not, its s colour is passed
            // through y0.w_2.c with 0.7f, the same faded form that every inactive toggle row and
            // both action rows in this card use.
            val maxModeColor: Long
            if (maxModeSelected) {
                composerImpl.Y(-1660102630)
                val colorSchemeLocal = androidx.compose.material3.v2.a
                maxModeColor = (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a
            } else {
                composerImpl.Y(-1660100827)
                val colorSchemeLocal = androidx.compose.material3.v2.a
                maxModeColor = y0.w_2.c((composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).s, 0.7f)
            }
            // The single r(false) after the if/else pairs with whichever Y call ran. In the later
            // rows, each branch ends with its own r(false) instead.
            composerImpl.r(false)
            // Uses the non-short-circuit or, so d(startOffset), d(endOffset) and i(context) are
            // all called on every run, even when the first one already reports a change. The
            // callback is rebuilt if any of the three reports a change.
            val offsetsChanged = composerImpl.d(startOffset) or composerImpl.d(endOffset) or composerImpl.i(context)
            var onMaxModeTitleInfo = composerImpl.O()
            if (offsetsChanged || onMaxModeTitleInfo == emptyValue) {
                // Unlike every other info callback, this one carries the two offsets as well as
                // context, pickerState and dialogState.
                onMaxModeTitleInfo = OffsetInfoAction(startOffset, endOffset, context, pickerState, dialogState)
                composerImpl.i0(onMaxModeTitleInfo)
            }
            // The checked value and toggle callback here are maxModeSelected and onMaxModeToggle,
            // not the maxMode pair passed to tokenControlsSection above.
            ChatInputComponents.toggleSettingRow(
                maxModeTitle,
                maxModeIcon,
                maxModeColor,
                maxModeSelected,
                onMaxModeToggle,
                onMaxModeTitleInfo as () -> Unit,
                composer,
                0
            )

            // The card has four dividers: after the max-mode row, after the conversation summary
            // row, after the stream row and after the planning row. Each uses 2f padding, 0.5f
            // thickness and the s colour with 0.2f.
            val dividerPadding = 2f
            val dividerThickness = 0.5f
            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, dividerPadding, 1),
                dividerThickness,
                y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.2f),
                composer,
                54,
                0
            )


            // MEMORY OPTIONS

            val memoryAttachmentTitle = xi.c_2.c(R.string.memory_attachment, composer)
            val memoryAttachmentIcon: e1.f_2
            // An attached memory uses MemoryIcons.attached(). Otherwise the LinkOff vector is
            // built once into LinkOffIcon.cached, following the same caching pattern as the
            // max-mode icon.
            if (memoryAttached) {
                memoryAttachmentIcon = MemoryIcons.attached()
            } else {
                var cachedIcon = LinkOffIcon.cached
                if (cachedIcon == null) {
                    val builder = e1.e_2("Outlined.LinkOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y0.u0_2(y0.w_2.b)
                    val path = am.s_2(2)
                    path.l(14.39f, 11.0f)
                    path.j(16.0f, 12.61f)
                    path.t(11.0f)
                    path.d()
                    b0.a_2.B(path, 17.0f, 7.0f, -4.0f, 1.9f)
                    path.i(4.0f)
                    path.f(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    path.f(0.0f, 1.27f, -0.77f, 2.37f, -1.87f, 2.84f)
                    path.k(1.4f, 1.4f)
                    path.e(21.05f, 15.36f, 22.0f, 13.79f, 22.0f, 12.0f)
                    path.f(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    path.d()
                    path.l(2.0f, 4.27f)
                    path.k(3.11f, 3.11f)
                    path.e(3.29f, 8.12f, 2.0f, 9.91f, 2.0f, 12.0f)
                    path.f(0.0f, 2.76f, 2.24f, 5.0f, 5.0f, 5.0f)
                    path.i(4.0f)
                    path.u(-1.9f)
                    path.h(7.0f)
                    path.f(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f)
                    path.f(0.0f, -1.59f, 1.21f, -2.9f, 2.76f, -3.07f)
                    path.j(8.73f, 11.0f)
                    path.h(8.0f)
                    path.u(2.0f)
                    path.i(2.73f)
                    path.j(13.0f, 15.27f)
                    path.t(17.0f)
                    path.i(1.73f)
                    path.k(4.01f, 4.01f)
                    path.k(1.41f, -1.41f)
                    b0.a_2.z(path, 3.41f, 2.86f, 2.0f, 4.27f)
                    e1.e_2.a(builder, path.a, fill)
                    cachedIcon = builder.b()
                    LinkOffIcon.cached = cachedIcon
                }
                memoryAttachmentIcon = cachedIcon
            }
            val memoryAttachmentColor: Long
            // This follows the same rule as max mode: the a colour when attached, and s with 0.7f
            // when not.
            if (memoryAttached) {
                composerImpl.Y(-1660026662)
                memoryAttachmentColor = androidx.compose.material3.x_2.J(composer).a
                composerImpl.r(false)
            } else {
                composerImpl.Y(-1660021673)
                memoryAttachmentColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
                composerImpl.r(false)
            }
            val attachmentContextChanged = composerImpl.i(context)
            var onAttachmentInfo = composerImpl.O()
            if (attachmentContextChanged || onAttachmentInfo == emptyValue) {
                // Index 0 belongs to the first of the lower rows. The rest follow in row order, up
                // to 7 for auto-approve.
                onAttachmentInfo = InfoDialogAction(0, context, pickerState, dialogState)
                composerImpl.i0(onAttachmentInfo)
            }
            ChatInputComponents.toggleSettingRow(
                memoryAttachmentTitle,
                memoryAttachmentIcon,
                memoryAttachmentColor,
                memoryAttached,
                onAttachmentChange,
                onAttachmentInfo as () -> Unit,
                composer,
                0
            )

            // Manual update is an action row. It has no checked value, always shows the Save
            // vector, and always uses the faded colour, whatever the state.
            val manualUpdateTitle = xi.c_2.c(R.string.manual_memory_update, composer)
            var saveIcon = SaveIcon.cached
            if (saveIcon == null) {
                val builder = e1.e_2("Outlined.Save", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = y0.u0_2(y0.w_2.b)
                // The Save path starts from IconPaths.startPath. Like the other vectors, it is
                // built only while SaveIcon.cached is null.
                val path = IconPaths.startPath(17.0f, 3.0f, 5.0f, 3.0f)
                path.f(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.u(14.0f)
                path.f(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.i(14.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                b0.a_2.u(path, 21.0f, 7.0f, -4.0f, -4.0f)
                path.l(19.0f, 19.0f)
                path.j(5.0f, 19.0f)
                path.j(5.0f, 5.0f)
                path.i(11.17f)
                b0.a_2.z(path, 19.0f, 7.83f, 19.0f, 19.0f)
                path.l(12.0f, 12.0f)
                path.f(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                path.o(1.34f, 3.0f, 3.0f, 3.0f)
                path.o(3.0f, -1.34f, 3.0f, -3.0f)
                path.o(-1.34f, -3.0f, -3.0f, -3.0f)
                path.d()
                path.l(6.0f, 6.0f)
                path.i(9.0f)
                path.u(4.0f)
                path.j(6.0f, 10.0f)
                path.d()
                e1.e_2.a(builder, path.a, fill)
                saveIcon = builder.b()
                SaveIcon.cached = saveIcon
            }
            val manualUpdateColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
            // The row receives the StateCallbackAction built from onManualUpdate, dialogState and
            // 1, not onManualUpdate itself. The wrapper is rebuilt when g reports that
            // onManualUpdate changed.
            val manualUpdateChanged = composerImpl.g(onManualUpdate)
            var onManualUpdateClick = composerImpl.O()
            if (manualUpdateChanged || onManualUpdateClick == emptyValue) {
                onManualUpdateClick = StateCallbackAction(onManualUpdate, dialogState, 1)
                composerImpl.i0(onManualUpdateClick)
            }
            val manualUpdateContextChanged = composerImpl.i(context)
            var onManualUpdateInfo = composerImpl.O()
            if (manualUpdateContextChanged || onManualUpdateInfo == emptyValue) {
                onManualUpdateInfo = InfoDialogAction(1, context, pickerState, dialogState)
                composerImpl.i0(onManualUpdateInfo)
            }
            ChatInputComponents.actionSettingRow(
                manualUpdateTitle,
                saveIcon,
                manualUpdateColor,
                onManualUpdateClick as () -> Unit,
                onManualUpdateInfo as () -> Unit,
                composer,
                0
            )

            val conversationSummaryTitle = xi.c_2.c(R.string.manual_conversation_summary, composer)
            // SummaryIcons.summary() is called on every run; there is no cache check for it in
            // this file.
            val conversationSummaryIcon = SummaryIcons.summary()
            val conversationSummaryColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
            val conversationSummaryChanged = composerImpl.g(onConversationSummary)
            var onConversationSummaryClick = composerImpl.O()
            if (conversationSummaryChanged || onConversationSummaryClick == emptyValue) {
                onConversationSummaryClick = StateCallbackAction(onConversationSummary, dialogState, 2)
                composerImpl.i0(onConversationSummaryClick)
            }
            val conversationSummaryContextChanged = composerImpl.i(context)
            var onConversationSummaryInfo = composerImpl.O()
            if (conversationSummaryContextChanged || onConversationSummaryInfo == emptyValue) {
                onConversationSummaryInfo = InfoDialogAction(2, context, pickerState, dialogState)
                composerImpl.i0(onConversationSummaryInfo)
            }
            // This is the second action row; the divider after it ends the memory group.
            ChatInputComponents.actionSettingRow(
                conversationSummaryTitle,
                conversationSummaryIcon,
                conversationSummaryColor,
                onConversationSummaryClick as () -> Unit,
                onConversationSummaryInfo as () -> Unit,
                composer,
                0
            )

            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, dividerPadding, 1),
                dividerThickness,
                y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.2f),
                composer,
                54,
                0
            )


            // SYSTEM TOGGLES

            val autoReadTitle = xi.c_2.c(R.string.auto_read_message, composer)
            // The icon switches between two providers, AutoReadIcons.enabled() and
            // AutoReadOffIcons.disabled(), and no vector is built here.
            val autoReadIcon = if (autoRead) AutoReadIcons.enabled() else AutoReadOffIcons.disabled()
            val autoReadColor: Long
            if (autoRead) {
                composerImpl.Y(-1659911174)
                autoReadColor = androidx.compose.material3.x_2.J(composer).a
                composerImpl.r(false)
            } else {
                composerImpl.Y(-1659906185)
                autoReadColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
                composerImpl.r(false)
            }
            val autoReadContextChanged = composerImpl.i(context)
            var onAutoReadInfo = composerImpl.O()
            if (autoReadContextChanged || onAutoReadInfo == emptyValue) {
                onAutoReadInfo = InfoDialogAction(3, context, pickerState, dialogState)
                composerImpl.i0(onAutoReadInfo)
            }
            ChatInputComponents.toggleSettingRow(
                autoReadTitle,
                autoReadIcon,
                autoReadColor,
                autoRead,
                onAutoReadChange,
                onAutoReadInfo as () -> Unit,
                composer,
                0
            )

            val streamTitle = xi.c_2.c(R.string.disable_stream_output, composer)
            val streamIcon: e1.f_2
            // When streaming is disabled, the row shows HighlightIcons.active(). When it is
            // enabled, the Speed vector is built once into SpeedIcon.cached.
            if (streamDisabled) {
                streamIcon = HighlightIcons.active()
            } else {
                var cachedIcon = SpeedIcon.cached
                if (cachedIcon == null) {
                    val builder = e1.e_2("Outlined.Speed", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val black = y0.w_2.b
                    val fill = y0.u0_2(black)
                    // The Speed vector is made from two node lists. The dial nodes end with the
                    // close node e1.j.c and are added with fill. The needle nodes are handed to
                    // b0.a_2.g together with the same close node, the builder and a second fill.
                    val nodes = ArrayList<Any>(32)
                    nodes.add(e1.n(20.38f, 8.57f))
                    nodes.add(e1.u_2(-1.23f, 1.85f))
                    nodes.add(e1.r_2(8.0f, 8.0f, 0.0f, false, true, -0.22f, 7.58f))
                    nodes.add(e1.l_2(5.07f))
                    nodes.add(e1.i_2(8.0f, 8.0f, 0.0f, false, true, 15.58f, 6.85f))
                    nodes.add(e1.u_2(1.85f, -1.23f))
                    nodes.add(e1.i_2(10.0f, 10.0f, 0.0f, false, false, 3.35f, 19.0f))
                    nodes.add(e1.r_2(2.0f, 2.0f, 0.0f, false, false, 1.72f, 1.0f))
                    nodes.add(e1.t_2(13.85f))
                    nodes.add(e1.r_2(2.0f, 2.0f, 0.0f, false, false, 1.74f, -1.0f))
                    nodes.add(e1.r_2(10.0f, 10.0f, 0.0f, false, false, -0.27f, -10.44f))
                    val close = e1.j.c
                    nodes.add(close)
                    e1.e_2.a(builder, nodes, fill)
                    val needleFill = y0.u0_2(black)
                    val needleNodes = ArrayList<Any>(32)
                    needleNodes.add(e1.n(10.59f, 15.41f))
                    needleNodes.add(e1.r_2(2.0f, 2.0f, 0.0f, false, false, 2.83f, 0.0f))
                    needleNodes.add(e1.u_2(5.66f, -8.49f))
                    needleNodes.add(e1.u_2(-8.49f, 5.66f))
                    needleNodes.add(e1.r_2(2.0f, 2.0f, 0.0f, false, false, 0.0f, 2.83f))
                    // The value that b0.a_2.g returns is what gets cached; this branch has no
                    // builder.b() call.
                    cachedIcon = b0.a_2.g(needleNodes, close, builder, needleNodes, needleFill)
                    SpeedIcon.cached = cachedIcon
                }
                streamIcon = cachedIcon
            }
            val streamColor: Long
            // When streaming is disabled, the colour is the scheme's w rather than a, the same as
            // in the tools row. Otherwise the faded s colour is used.
            if (streamDisabled) {
                composerImpl.Y(-1659869512)
                streamColor = androidx.compose.material3.x_2.J(composer).w
                composerImpl.r(false)
            } else {
                composerImpl.Y(-1659864055)
                streamColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
                composerImpl.r(false)
            }
            val streamContextChanged = composerImpl.i(context)
            var onStreamInfo = composerImpl.O()
            if (streamContextChanged || onStreamInfo == emptyValue) {
                onStreamInfo = InfoDialogAction(4, context, pickerState, dialogState)
                composerImpl.i0(onStreamInfo)
            }
            // The checked value is streamDisabled itself, so checked is true exactly when stream
            // output is disabled.
            ChatInputComponents.toggleSettingRow(
                streamTitle,
                streamIcon,
                streamColor,
                streamDisabled,
                onStreamChange,
                onStreamInfo as () -> Unit,
                composer,
                0
            )

            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, dividerPadding, 1),
                dividerThickness,
                y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.2f),
                composer,
                54,
                0
            )

            val planningTitle = xi.c_2.c(R.string.ai_planning_mode, composer)
            val planningIcon = if (planningMode) PlanningIcons.icon() else PlanningIcons.icon()
            val planningColor: Long
            // Planning uses the a colour when planningMode is true, like the auto-read and memory
            // attachment rows.
            if (planningMode) {
                composerImpl.Y(-1659811270)
                planningColor = androidx.compose.material3.x_2.J(composer).a
                composerImpl.r(false)
            } else {
                composerImpl.Y(-1659806281)
                planningColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
                composerImpl.r(false)
            }
            val planningContextChanged = composerImpl.i(context)
            var onPlanningInfo = composerImpl.O()
            if (planningContextChanged || onPlanningInfo == emptyValue) {
                // Index 5 belongs to planning; the tools row takes 6 and auto-approve takes 7.
                onPlanningInfo = InfoDialogAction(5, context, pickerState, dialogState)
                composerImpl.i0(onPlanningInfo)
            }
            ChatInputComponents.toggleSettingRow(
                planningTitle,
                planningIcon,
                planningColor,
                planningMode,
                onPlanningChange,
                onPlanningInfo as () -> Unit,
                composer,
                0
            )

            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, dividerPadding, 1),
                dividerThickness,
                y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.2f),
                composer,
                54,
                0
            )


            // SYSTEM CONTROL

            val toolsTitle = xi.c_2.c(R.string.disable_tools, composer)
            val toolsIcon: e1.f_2
            // Like the stream row, icon, colour and checked state here all follow toolsDisabled.
            // When tools are disabled, the highlight icon and the w colour are used. The Build
            // vector is built once, on the first run where tools are enabled, and kept in
            // BuildIcon.cached.
            if (toolsDisabled) {
                toolsIcon = HighlightIcons.active()
            } else {
                var cachedIcon = BuildIcon.cached
                if (cachedIcon == null) {
                    val builder = e1.e_2("Outlined.Build", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y0.u0_2(y0.w_2.b)
                    val path = b0.a_2.d(22.61f, 18.99f, -9.08f, -9.08f)
                    path.f(0.93f, -2.34f, 0.45f, -5.1f, -1.44f, -7.0f)
                    path.e(9.79f, 0.61f, 6.21f, 0.4f, 3.66f, 2.26f)
                    path.j(7.5f, 6.11f)
                    path.j(6.08f, 7.52f)
                    path.j(2.25f, 3.69f)
                    path.e(0.39f, 6.23f, 0.6f, 9.82f, 2.9f, 12.11f)
                    path.f(1.86f, 1.86f, 4.57f, 2.35f, 6.89f, 1.48f)
                    path.k(9.11f, 9.11f)
                    path.f(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                    path.k(2.3f, -2.3f)
                    path.f(0.4f, -0.38f, 0.4f, -1.01f, 0.0f, -1.41f)
                    path.d()
                    path.l(19.61f, 20.59f)
                    path.k(-9.46f, -9.46f)
                    path.f(-0.61f, 0.45f, -1.29f, 0.72f, -2.0f, 0.82f)
                    path.f(-1.36f, 0.2f, -2.79f, -0.21f, -3.83f, -1.25f)
                    path.e(3.37f, 9.76f, 2.93f, 8.5f, 3.0f, 7.26f)
                    path.k(3.09f, 3.09f)
                    path.k(4.24f, -4.24f)
                    path.k(-3.09f, -3.09f)
                    path.f(1.24f, -0.07f, 2.49f, 0.37f, 3.44f, 1.31f)
                    path.f(1.08f, 1.08f, 1.49f, 2.57f, 1.24f, 3.96f)
                    path.f(-0.12f, 0.71f, -0.42f, 1.37f, -0.88f, 1.96f)
                    d7.a_2.w(path, 9.45f, 9.45f, -0.88f, 0.89f)
                    e1.e_2.a(builder, path.a, fill)
                    cachedIcon = builder.b()
                    BuildIcon.cached = cachedIcon
                }
                toolsIcon = cachedIcon
            }
            val toolsColor: Long
            if (toolsDisabled) {
                composerImpl.Y(-1659755944)
                toolsColor = androidx.compose.material3.x_2.J(composer).w
                composerImpl.r(false)
            } else {
                composerImpl.Y(-1659751017)
                toolsColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
                composerImpl.r(false)
            }
            val toolsContextChanged = composerImpl.i(context)
            var onToolsInfo = composerImpl.O()
            if (toolsContextChanged || onToolsInfo == emptyValue) {
                onToolsInfo = InfoDialogAction(6, context, pickerState, dialogState)
                composerImpl.i0(onToolsInfo)
            }
            ChatInputComponents.toggleSettingRow(
                toolsTitle,
                toolsIcon,
                toolsColor,
                toolsDisabled,
                onToolsChange,
                onToolsInfo as () -> Unit,
                composer,
                0
            )


            // EXTRA OPTIONS

            val autoApproveTitle = xi.c_2.c(R.string.auto_approve, composer)
            // approvalPolicy is only checked for equality with PermissionState.ALLOW. Every other
            // state gives the off icon, the faded colour and an unchecked row.
            val allow = PermissionState.ALLOW
            val approveIcon = if (approvalPolicy == allow) ApprovalIcons.allowed() else ApprovalOffIcons.icon()
            val approveColor: Long
            var approveChecked: Boolean
            if (approvalPolicy == allow) {
                composerImpl.Y(-1659711718)
                approveColor = androidx.compose.material3.x_2.J(composer).a
                approveChecked = false
                composerImpl.r(false)
            } else {
                approveChecked = false
                composerImpl.Y(-1659706729)
                approveColor = y0.w_2.c(androidx.compose.material3.x_2.J(composer).s, 0.7f)
                composerImpl.r(false)
            }
            // approveChecked starts as false in both branches and becomes true only in this later
            // check. For example, ALLOW gives the allowed icon, the a colour and true, while any
            // other policy stays false.
            if (approvalPolicy == allow) {
                approveChecked = true
            }
            val approveContextChanged = composerImpl.i(context)
            var onApproveInfo = composerImpl.O()
            if (approveContextChanged || onApproveInfo == emptyValue) {
                onApproveInfo = InfoDialogAction(7, context, pickerState, dialogState)
                composerImpl.i0(onApproveInfo)
            }
            // This is the last row. onApproveChange is passed unwrapped, like the other toggle
            // callbacks.
            ChatInputComponents.toggleSettingRow(
                autoApproveTitle,
                approveIcon,
                approveColor,
                approveChecked,
                onApproveChange,
                onApproveInfo as () -> Unit,
                composer,
                0
            )

            // This is the final call of the else branch. Every row above is emitted between the
            // node start at the top of invoke and this call.
            composerImpl.r(true)
        }
    }
}
