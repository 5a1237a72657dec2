/*
 * Renders the chat screen body from the scaffold padding, choosing one of two layouts by
 * isFloatingMode. In floating mode it builds view-model callbacks and passes them, with the title,
 * subtitle and status texts, to ChatScreenParts.FloatingChatContent. Otherwise it emits a column
 * wrapped in the padding, and inside it a box holding ChatComponents.ChatMessageArea,
 * ChatComponents.ChatOverlayControls and, when a floating label is visible, a FloatingStatusBadge.
 * Each State field is read at composition time and flows in as a plain value, while the callbacks
 * wrap the shared ChatViewModel and are stored through the composer between calls.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.r2_2
import androidx.compose.material3.b2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.api.chat.brain.ActionDispatchFunction
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.ui.features.chat.components.ChatCallbackDispatcher
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.ChatStyle
import com.cylaria.ui.features.chat.components.ChatViewModelAction
import com.cylaria.ui.features.chat.components.part.ChatPartCallback
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds every input of the screen body as constructor fields and is itself the three-argument
 * function (padding, composer, changed flags) that the caller invokes, so one instance carries all
 * inputs from one composition to the next. Colour fields are passed on as raw Long values, and the
 * State fields are read only inside invoke, never when the object is built.
 */
class ChatScreenContent2(
    val isFloatingMode: Boolean,
    val viewModel: ChatViewModel,
    val coroutineScope: CoroutineScope,
    val onNavigateBack: () -> Unit,
    val onOpenSettings: () -> Unit,
    val onClose: () -> Unit,
    val titleText: State<String>,
    val subtitleText: MutableState<String?>,
    val statusText: MutableState<String?>,
    val userBubbleColor: Long,
    val agentBubbleColor: Long,
    val userTextColor: Long,
    val agentTextColor: Long,
    val inputBackgroundColor: Long,
    val inputTextColor: Long,
    val placeholderColor: Long,
    val accentColor: Long,
    val showAvatars: Boolean,
    val headerTitle: MutableState<String?>,
    val headerSubtitle: MutableState<String?>,
    val onMessageChanged: (String) -> Unit,
    val onSendClick: (Any?) -> Unit,
    val onAttachClick: (Any?) -> Unit,
    val listState: r2_2,
    val onMessageLongPress: (Any?) -> Unit,
    val messageActions: ChatStyle,
    val listPadding: androidx.compose.foundation.lazy.e0,
    val preferences: CharacterCardManager,
    val onRetry: () -> Unit,
    val onToggleMode: () -> Unit,
    val isLoading: State<Boolean>,
    val messages: MutableState<List<*>>,
    val isTyping: State<Boolean>,
    val isAgentRunning: State<Boolean>,
    val isConnected: MutableState<Boolean>,
    val fontScale: MutableState<Float>,
    val lineSpacing: MutableState<Float>,
    val isScrollEnabled: MutableState<Boolean>,
    val suggestions: State<List<String>>,
    val draftText: MutableState<String?>,
    val isRecording: State<Boolean>,
    val selectedIndex: State<Int?>,
    val maxIndex: State<Int?>,
    val isEnabled: State<Boolean>,
    val progress: State<Float>,
    val showSearch: State<Boolean>,
    val showAttachments: State<Boolean>,
    val toolbarAlpha: State<Int>,
    val isMuted: State<Boolean>,
    val isPinned: State<Boolean>,
    val cornerRadius: State<Float>,
    val showTimestamps: State<Boolean>,
    val showReadReceipts: State<Boolean>,
    val isCompact: State<Boolean>,
    val isFloatingVisible: State<Boolean>,
    val floatingLabel: State<String?>,
    val floatingState: MutableState<*>
) : (x.z0_2, Composer, Int) -> Unit {
    // Produces no return value and works only through calls on composer, which must be a
    // ComposerImpl or the cast on the first line throws ClassCastException; changed carries the
    // caller's flag bits and is widened into dirty before the skip check.
    override fun invoke(paddingValues: x.z0_2, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        var dirty = changed
        // When neither bit of 6 is set, the bits for paddingValues are filled in from g: 4 if it
        // returns true, 2 otherwise. The skip test then masks with 0x13 (19) and wants exactly 18.
        // For example changed 16 with g false gives 18, and 18 and 19 is 18, so the skip path can
        // run; with g true the value is 20, which masks to 16, and changed 17 masks to 17, so both
        // of those go on to compose.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composerImpl.g(paddingValues)) 4 else 2)
        }
        // Nothing to recompose when the padding is unchanged and the composer may skip.
        if ((dirty and 0x13) == 18 && composerImpl.F()) {
            composerImpl.S()
            return
        }
        // The fields are copied into locals before branching, and the locals are what both layouts
        // and the callback constructors capture.
        val floatingMode = isFloatingMode
        val actualViewModel = viewModel
        val scope = coroutineScope
        val closeAction = onClose
        // empty is compared by identity (===) with each value read from O(); on a match the
        // callback is built and handed to i0 even when the key check returned false.
        val empty = androidx.compose.runtime.l_2.a
        // Each branch opens with Y and its own number, 2109378864 here and 2111462808 for the
        // column layout, and closes with r(false); paddingValues is applied only in the column
        // branch, never in floating mode.
        if (floatingMode) {
            composerImpl.Y(2109378864)
            val title = titleText.value
            val subtitle = subtitleText.value
            val status = statusText.value
            // Every view-model callback in this method follows one pattern: i(actualViewModel) is
            // evaluated afresh before each O(), and a new ChatCallbackDispatcher,
            // ChatViewModelAction or ChatScreenCallback is made only when that check is true or
            // O() yields empty. No id is reused for the same class within this file:
            // ChatCallbackDispatcher takes 23, 27, 28 and 29 here and 24, 25 and 26 in the column
            // branch.
            var viewModelChanged = composerImpl.i(actualViewModel)
            var onSendMessage = composerImpl.O()
            if (viewModelChanged || onSendMessage === empty) {
                onSendMessage = ChatCallbackDispatcher(actualViewModel, 23)
                composerImpl.i0(onSendMessage)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onNewChat = composerImpl.O()
            if (viewModelChanged || onNewChat === empty) {
                onNewChat = ChatCallbackDispatcher(actualViewModel, 27)
                composerImpl.i0(onNewChat)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onOpenCharacterPicker = composerImpl.O()
            if (viewModelChanged || onOpenCharacterPicker === empty) {
                onOpenCharacterPicker = ChatCallbackDispatcher(actualViewModel, 28)
                composerImpl.i0(onOpenCharacterPicker)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onAbort = composerImpl.O()
            if (viewModelChanged || onAbort === empty) {
                onAbort = ChatCallbackDispatcher(actualViewModel, 29)
                composerImpl.i0(onAbort)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onNavigateMemory = composerImpl.O()
            if (viewModelChanged || onNavigateMemory === empty) {
                onNavigateMemory = ChatViewModelAction(actualViewModel, 20)
                composerImpl.i0(onNavigateMemory)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onNavigateSettings = composerImpl.O()
            if (viewModelChanged || onNavigateSettings === empty) {
                onNavigateSettings = ChatScreenCallback(actualViewModel, 0)
                composerImpl.i0(onNavigateSettings)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onManualCompact = composerImpl.O()
            if (viewModelChanged || onManualCompact === empty) {
                onManualCompact = ChatViewModelAction(actualViewModel, 21)
                composerImpl.i0(onManualCompact)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onRunAgent = composerImpl.O()
            if (viewModelChanged || onRunAgent === empty) {
                onRunAgent = ChatViewModelAction(actualViewModel, 22)
                composerImpl.i0(onRunAgent)
            }
            // The stored callbacks are cast to function types; such a cast checks only the
            // function arity at runtime, so a value that is not a Function1 (or a Function0 for
            // the three () -> Unit slots) throws ClassCastException here. The literal true and the
            // trailing 0 are fixed arguments.
            ChatScreenParts.FloatingChatContent(
                title,
                subtitle,
                status,
                onSendMessage as (Any?) -> Unit,
                onNewChat as (Any?) -> Unit,
                onOpenCharacterPicker as (Any?) -> Unit,
                onAbort as (Any?) -> Unit,
                onNavigateMemory as () -> Unit,
                onNavigateSettings as (Any?) -> Unit,
                scope,
                onManualCompact as () -> Unit,
                true,
                onRunAgent as () -> Unit,
                onNavigateBack,
                onOpenSettings,
                closeAction,
                composerImpl,
                0
            )
            // Pairs with the Y(2109378864) call at the top of this branch; nothing after it in the
            // branch touches the composer.
            composerImpl.r(false)
        } else {
            // Everything from here on builds nested nodes, column then box then optional badge,
            // each using the same setup sequence.
            composerImpl.Y(2111462808)
            // Column node holding the chat content.
            val columnModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.c,
                paddingValues
            )
            // The column node is built in a fixed order that the box and badge repeat: measure
            // policy, key hash from P, local map from n(), materialized modifier, c0, then
            // m(nodeFactory) or l0() depending on composerImpl.O, and finally the measure policy,
            // local map, key hash and modifier are set in that order.
            val columnMeasurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocalMap = composerImpl.n()
            val materializedColumnModifier = androidx.compose.ui.a_2.c(composerImpl, columnModifier)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            // The four setters from o1.j are fetched once here and reused for the box and badge
            // nodes, so they must stay declared before those blocks.
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composerImpl, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composerImpl, columnLocalMap, setLocalMap)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composerImpl, materializedColumnModifier, setModifier)
            // Box node layering the message area and the overlay controls.
            val baseModifier = androidx.compose.ui.o_2.a
            // baseModifier is the shared starting point: the box adds x.v_2.b to it, while the
            // overlay controls and the badge each align it inside the box through boxScope.
            val boxModifier = x.v_2.b(baseModifier)
            val boxAlignment = androidx.compose.ui.b_2.a
            val boxMeasurePolicy = x.o_2.e(boxAlignment, false)
            val boxKeyHash = composerImpl.P
            val boxLocalMap = composerImpl.n()
            val materializedBoxModifier = androidx.compose.ui.a_2.c(composerImpl, boxModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composerImpl, boxMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, boxLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, materializedBoxModifier, setModifier)
            val contentPadding = androidx.compose.foundation.layout.a_2.b(0.0f, 0.0f, 3)
            // The message-area inputs are read from their State objects right before the call, so
            // ChatMessageArea receives the values as they stand at this point; headerTitle and
            // headerSubtitle are the exceptions and are passed as MutableState.
            val isLoadingValue = isLoading.value
            val messageList = messages.value
            val isTypingValue = isTyping.value
            val isAgentRunningValue = isAgentRunning.value
            val isConnectedValue = isConnected.value
            val fontScaleValue = fontScale.value
            val lineSpacingValue = lineSpacing.value
            val isScrollEnabledValue = isScrollEnabled.value
            val suggestionList = suggestions.value
            val draftValue = draftText.value
            // A null draft becomes the empty string, so ChatMessageArea always receives a non-null
            // draft; for example draftText holding null passes "", and "hi" passes "hi".
            val draft = if (draftValue == null) "" else draftValue
            val isRecordingValue = isRecording.value
            val selectedIndexValue = selectedIndex.value
            val maxIndexValue = maxIndex.value
            val isEnabledValue = isEnabled.value
            // or does not short-circuit, so i(scope) and i(preferences) are both evaluated on
            // every pass; the ActionDispatchFunction built from 13, the scope and the preferences
            // manager is replaced when either returns true.
            val preferencesChanged = composerImpl.i(scope) or composerImpl.i(preferences)
            var onPreferencesAction = composerImpl.O()
            if (preferencesChanged || onPreferencesAction === empty) {
                onPreferencesAction = ActionDispatchFunction(13, scope, preferences)
                composerImpl.i0(onPreferencesAction)
            }
            val progressValue = progress.value
            // The message area gets null as its first argument, the content padding, the view
            // model itself and 48 as the trailing int; onPreferencesAction is the only callback
            // here built inside this method, the others are constructor fields.
            ChatComponents.ChatMessageArea(
                null,
                contentPadding,
                actualViewModel,
                isLoadingValue,
                messageList,
                isTypingValue,
                isAgentRunningValue,
                userBubbleColor,
                agentBubbleColor,
                userTextColor,
                agentTextColor,
                inputBackgroundColor,
                inputTextColor,
                placeholderColor,
                accentColor,
                showAvatars,
                headerTitle,
                headerSubtitle,
                isConnectedValue,
                onMessageChanged,
                fontScaleValue,
                onSendClick,
                lineSpacingValue,
                onAttachClick,
                listState,
                isScrollEnabledValue,
                onMessageLongPress,
                scope,
                suggestionList,
                draft,
                isRecordingValue,
                selectedIndexValue,
                maxIndexValue,
                isEnabledValue,
                messageActions,
                listPadding,
                onPreferencesAction as (Any?) -> Unit,
                progressValue,
                composerImpl,
                48
            )
            val controlsAlignment = androidx.compose.ui.b_2.i
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // controlsModifier places the overlay controls through boxScope with
            // controlsAlignment, independently of the message area that shares the box.
            val controlsModifier = boxScope.a(baseModifier, controlsAlignment)
            // isTyping is read a second time here instead of reusing isTypingValue; both reads
            // happen in the same pass of invoke.
            val isTypingNow = isTyping.value
            var viewModelChanged = composerImpl.i(actualViewModel)
            var onTypingIndicatorClick = composerImpl.O()
            if (viewModelChanged || onTypingIndicatorClick === empty) {
                onTypingIndicatorClick = ChatViewModelAction(actualViewModel, 23)
                composerImpl.i0(onTypingIndicatorClick)
            }
            // The view model's permissionStateFlow.value must itself be a StateFlow; it is passed
            // through d_2.q and the resulting value is cast to PermissionState, so any other type
            // throws ClassCastException during composition.
            val permissionState = androidx.compose.runtime.d_2.q(
                actualViewModel.permissionStateFlow.value as StateFlow<*>,
                composerImpl,
                0
            ).value as PermissionState
            viewModelChanged = composerImpl.i(actualViewModel)
            var onPermissionClick = composerImpl.O()
            if (viewModelChanged || onPermissionClick === empty) {
                onPermissionClick = ChatViewModelAction(actualViewModel, 10)
                composerImpl.i0(onPermissionClick)
            }
            val showSearchValue = showSearch.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToggleSearch = composerImpl.O()
            if (viewModelChanged || onToggleSearch === empty) {
                onToggleSearch = ChatViewModelAction(actualViewModel, 11)
                composerImpl.i0(onToggleSearch)
            }
            val showAttachmentsValue = showAttachments.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToggleAttachments = composerImpl.O()
            if (viewModelChanged || onToggleAttachments === empty) {
                onToggleAttachments = ChatViewModelAction(actualViewModel, 12)
                composerImpl.i0(onToggleAttachments)
            }
            val toolbarAlphaValue = toolbarAlpha.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToolbarAlphaChange = composerImpl.O()
            if (viewModelChanged || onToolbarAlphaChange === empty) {
                onToolbarAlphaChange = ChatCallbackDispatcher(actualViewModel, 24)
                composerImpl.i0(onToolbarAlphaChange)
            }
            // Each of the three flows may hold any Number, which is converted with toFloat; for
            // example an Int 3 becomes 3.0f and a Double 0.25 becomes 0.25f. A non-Number value
            // throws ClassCastException, and null throws NullPointerException at the cast.
            val primaryValue = (androidx.compose.runtime.d_2.q(
                actualViewModel.primaryValueFlow.value as StateFlow<*>,
                composerImpl,
                0
            ).value as Number).toFloat()
            val secondaryValue = (androidx.compose.runtime.d_2.q(
                actualViewModel.secondaryValueFlow.value as StateFlow<*>,
                composerImpl,
                0
            ).value as Number).toFloat()
            val tertiaryValue = (androidx.compose.runtime.d_2.q(
                actualViewModel.tertiaryValueFlow.value as StateFlow<*>,
                composerImpl,
                0
            ).value as Number).toFloat()
            viewModelChanged = composerImpl.i(actualViewModel)
            var onValuesChange = composerImpl.O()
            if (viewModelChanged || onValuesChange === empty) {
                onValuesChange = ChatCallbackDispatcher(actualViewModel, 25)
                composerImpl.i0(onValuesChange)
            }
            val isMutedValue = isMuted.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToggleMuted = composerImpl.O()
            if (viewModelChanged || onToggleMuted === empty) {
                onToggleMuted = ChatViewModelAction(actualViewModel, 13)
                composerImpl.i0(onToggleMuted)
            }
            val isPinnedValue = isPinned.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onTogglePinned = composerImpl.O()
            if (viewModelChanged || onTogglePinned === empty) {
                onTogglePinned = ChatViewModelAction(actualViewModel, 14)
                composerImpl.i0(onTogglePinned)
            }
            val cornerRadiusValue = cornerRadius.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onCornerRadiusChange = composerImpl.O()
            if (viewModelChanged || onCornerRadiusChange === empty) {
                onCornerRadiusChange = ChatCallbackDispatcher(actualViewModel, 26)
                composerImpl.i0(onCornerRadiusChange)
            }
            val showTimestampsValue = showTimestamps.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToggleTimestamps = composerImpl.O()
            if (viewModelChanged || onToggleTimestamps === empty) {
                onToggleTimestamps = ChatViewModelAction(actualViewModel, 15)
                composerImpl.i0(onToggleTimestamps)
            }
            val showReadReceiptsValue = showReadReceipts.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToggleReadReceipts = composerImpl.O()
            if (viewModelChanged || onToggleReadReceipts === empty) {
                onToggleReadReceipts = ChatViewModelAction(actualViewModel, 16)
                composerImpl.i0(onToggleReadReceipts)
            }
            val isCompactValue = isCompact.value
            viewModelChanged = composerImpl.i(actualViewModel)
            var onToggleCompact = composerImpl.O()
            if (viewModelChanged || onToggleCompact === empty) {
                onToggleCompact = ChatViewModelAction(actualViewModel, 17)
                composerImpl.i0(onToggleCompact)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onOverlayPrimaryAction = composerImpl.O()
            if (viewModelChanged || onOverlayPrimaryAction === empty) {
                onOverlayPrimaryAction = ChatViewModelAction(actualViewModel, 18)
                composerImpl.i0(onOverlayPrimaryAction)
            }
            viewModelChanged = composerImpl.i(actualViewModel)
            var onOverlaySecondaryAction = composerImpl.O()
            if (viewModelChanged || onOverlaySecondaryAction === empty) {
                onOverlaySecondaryAction = ChatViewModelAction(actualViewModel, 19)
                composerImpl.i0(onOverlaySecondaryAction)
            }
            val floatingVisible = isFloatingVisible.value
            val floatingLabelText = floatingLabel.value
            // Unlike the view-model callbacks this one has no key check: it is built from
            // floatingState only when O() yields empty, so a different floatingState on a later
            // pass does not by itself cause a new ChatPartCallback.
            var onFloatingLabelClick = composerImpl.O()
            if (onFloatingLabelClick === empty) {
                onFloatingLabelClick = ChatPartCallback(floatingState, 28)
                composerImpl.i0(onFloatingLabelClick)
            }
            // The overlay controls mix values read above, callbacks built above and the
            // constructor lambdas onRetry, closeAction and onToggleMode, which are passed through
            // unwrapped.
            ChatComponents.ChatOverlayControls(
                controlsModifier,
                isTypingNow,
                onTypingIndicatorClick as () -> Unit,
                permissionState,
                onPermissionClick as () -> Unit,
                showSearchValue,
                onToggleSearch as () -> Unit,
                showAttachmentsValue,
                onToggleAttachments as () -> Unit,
                toolbarAlphaValue,
                onToolbarAlphaChange as (Any?) -> Unit,
                primaryValue,
                secondaryValue,
                tertiaryValue,
                onValuesChange as (Any?) -> Unit,
                isMutedValue,
                onToggleMuted as () -> Unit,
                isPinnedValue,
                onTogglePinned as () -> Unit,
                cornerRadiusValue,
                onCornerRadiusChange as (Any?) -> Unit,
                onRetry,
                closeAction,
                onToggleMode,
                showTimestampsValue,
                onToggleTimestamps as () -> Unit,
                showReadReceiptsValue,
                onToggleReadReceipts as () -> Unit,
                isCompactValue,
                onToggleCompact as () -> Unit,
                onOverlayPrimaryAction as () -> Unit,
                onOverlaySecondaryAction as () -> Unit,
                floatingVisible,
                floatingLabelText,
                onFloatingLabelClick as () -> Unit,
                composerImpl,
                0
            )
            // Both conditions are read again from their State objects, and the non-null test on
            // floatingLabel.value is what the !! on the badge label relies on within this pass.
            if (isFloatingVisible.value && floatingLabel.value != null) {
                composerImpl.Y(842505963)
                // Status badge for the floating label, anchored inside the box.
                val badgeModifier = androidx.compose.foundation.layout.a_2.r(
                    boxScope.a(baseModifier, androidx.compose.ui.b_2.g),
                    16f,
                    0.0f,
                    0.0f,
                    8f,
                    6
                )
                val badgeMeasurePolicy = x.o_2.e(boxAlignment, false)
                val badgeKeyHash = composerImpl.P
                val badgeLocalMap = composerImpl.n()
                val materializedBadgeModifier = androidx.compose.ui.a_2.c(composerImpl, badgeModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, badgeMeasurePolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composerImpl, badgeLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != badgeKeyHash) {
                    androidx.browser.trusted.a_2.u(badgeKeyHash, composerImpl, badgeKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, materializedBadgeModifier, setModifier)
                val badgeLabel = floatingLabel.value!!
                // The badge shows "running" while isAgentRunning is true and "idle" otherwise.
                val badgeStatus = if (isAgentRunning.value) "running" else "idle"
                // Same pattern as onFloatingLabelClick: no key check, built from the same
                // floatingState, with 29 in place of 28.
                var onBadgeClick = composerImpl.O()
                if (onBadgeClick === empty) {
                    onBadgeClick = ChatPartCallback(floatingState, 29)
                    composerImpl.i0(onBadgeClick)
                }
                ChatComponents.FloatingStatusBadge(
                    badgeLabel,
                    null,
                    80,
                    0,
                    0,
                    badgeStatus,
                    150,
                    onBadgeClick as () -> Unit,
                    composerImpl,
                    14156160,
                    26
                )
                // r(true) follows the badge node's setup sequence, and r(false) pairs with
                // Y(842505963), matching the Y and r(false) pair on the else path.
                composerImpl.r(true)
                composerImpl.r(false)
            } else {
                // Without a visible label the else path still calls Y with its own number followed
                // by r(false), so both outcomes of the check make a Y and r(false) pair.
                composerImpl.Y(843219025)
                composerImpl.r(false)
            }
            // Runs after either badge path and only in the column layout; the floating branch
            // never reaches it.
            b2_2.t(composerImpl, true, true, false)
        }
        return
    }
}
