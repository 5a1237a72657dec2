/*
 * Renders one of two composable bodies, chosen by an integer mode fixed at construction. Mode 0
 * draws the MCP package form, while mode 1, like any value other than 0, builds a SettingsScreen
 * from every form state and hands it to b9_2.b. The two public constructors fill the untyped slots
 * primary, secondary and tertiary with different objects, and invoke casts them back according to
 * mode, so what a slot holds depends entirely on which constructor built the instance. All form
 * input lives in MutableState objects supplied by the caller; in mode 0, modeState decides which
 * section, hint and metadata field appear.
 */
package com.cylaria.ui.features.packages.screens

import app.core2.x8_2
import android.content.Context
import androidx.compose.material3.a6_2
import androidx.compose.material3.ae_2
import androidx.compose.material3.b9_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.p5_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.MutableState
import app.support.rc_2
import com.cylaria.R
import com.cylaria.auth.StateContent
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.repository.ContextTask
import com.cylaria.ui.features.chat.components.ActionLambdas
import com.cylaria.ui.features.chat.webview.workspace.process.ProcessLambdas
import com.cylaria.ui.features.packages.components.dialogs.StateUpdate
import com.cylaria.ui.features.settings.screens.SettingsScreen
import kotlinx.coroutines.CoroutineScope

/**
 * The instance itself serves as the composable body: invoke receives the composer and the
 * changed-flags integer, and both branches return Unit. Only the two secondary constructors reach
 * this private one, and each keeps the slot contents in line with the casts that invoke performs
 * for its mode.
 */
class McpPackageScreenContent private constructor(
    val mode: Int,
    val context: Context,
    val modeState: MutableState<Int>,
    val repoUrlState: MutableState<String>,
    val repoNameState: MutableState<String>,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val zipPathState: MutableState<String>,
    val zipState: MutableState<String>,
    val remoteInfoState: MutableState<String>,
    val streamingState: MutableState<Boolean>,
    val transportState: MutableState<String>,
    val remoteUrlState: MutableState<String>,
    val cancelState: MutableState<Boolean>,
    val authState: MutableState<Boolean>,
    val saveState: MutableState<Boolean>,
    val testState: MutableState<Boolean>,
    val configJsonState: MutableState<String>
) : (Any?, Any?) -> Any? {

    /**
     * Settings variant: mode 1, with scope in primary, cardManager in secondary and materialState
     * in tertiary. It takes no metadata state, so instances built here can only run the settings
     * branch of invoke.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        cardManager: CharacterCardManager,
        materialState: p5_2,
        modeState: MutableState<Int>,
        repoUrlState: MutableState<String>,
        repoNameState: MutableState<String>,
        zipPathState: MutableState<String>,
        zipState: MutableState<String>,
        remoteInfoState: MutableState<String>,
        streamingState: MutableState<Boolean>,
        transportState: MutableState<String>,
        remoteUrlState: MutableState<String>,
        cancelState: MutableState<Boolean>,
        authState: MutableState<Boolean>,
        saveState: MutableState<Boolean>,
        testState: MutableState<Boolean>,
        configJsonState: MutableState<String>
    ) : this(
        1, context, modeState, repoUrlState, repoNameState, scope, cardManager, materialState,
        zipPathState, zipState, remoteInfoState, streamingState, transportState, remoteUrlState,
        cancelState, authState, saveState, testState, configJsonState
    )

    /**
     * Form variant: mode 0, with localServer in primary, metadataState in secondary and
     * onRepoAction in tertiary. The slot order differs from the settings variant, so a mismatch
     * between arguments and slots only shows up later, when invoke casts the slots during
     * composition.
     */
    constructor(
        localServer: McpLocalServer,
        context: Context,
        modeState: MutableState<Int>,
        onRepoAction: () -> Unit,
        repoUrlState: MutableState<String>,
        repoNameState: MutableState<String>,
        zipPathState: MutableState<String>,
        zipState: MutableState<String>,
        remoteInfoState: MutableState<String>,
        streamingState: MutableState<Boolean>,
        transportState: MutableState<String>,
        remoteUrlState: MutableState<String>,
        cancelState: MutableState<Boolean>,
        authState: MutableState<Boolean>,
        saveState: MutableState<Boolean>,
        testState: MutableState<Boolean>,
        configJsonState: MutableState<String>,
        metadataState: MutableState<String>
    ) : this(
        0, context, modeState, repoUrlState, repoNameState, localServer, metadataState, onRepoAction,
        zipPathState, zipState, remoteInfoState, streamingState, transportState, remoteUrlState,
        cancelState, authState, saveState, testState, configJsonState
    )

    /**
     * The generic casts of the slots cannot be checked at runtime, hence the suppression; their
     * correctness rests entirely on which constructor built the instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Only 0 selects the form; every other mode value falls through to the settings branch.
        when (mode) {
            0 -> {
                // These three casts follow the slot layout set by the form constructor, so any
                // change to that constructor's arguments must be mirrored here.
                val localServer = primary as McpLocalServer
                val onRepoAction = tertiary as () -> Unit
                val metadataState = secondary as MutableState<String>
                val composer = composerArg as androidx.compose.runtime.m
                // When the low two bits of changedArg equal 2 and F() on the composer returns
                // true, only S() runs and nothing of the form is emitted; otherwise the whole tree
                // below is built. For example, changedArg 6 has low bits 2, so the F() check
                // decides, while changedArg 1 goes straight to building.
                if (((changedArg as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // Every child modifier below is derived from this same root rather than from
                    // its parent's modifier, so padding on the outer column does not carry over to
                    // the children.
                    val modifier = androidx.compose.ui.o_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // The same 8 is used for the column padding, the column arrangement and each
                    // spacer between sections, so changing it changes all of these gaps together.
                    val spacing = 8f
                    val padded = androidx.compose.foundation.layout.a_2.n(fillWidth, spacing)
                    val arrangement = x.j.h(spacing)
                    val alignment = androidx.compose.ui.b_2.m
                    val columnPolicy = x.t_2.a(arrangement, alignment, composer, 6)
                    val impl = composer as androidx.compose.runtime.q_2
                    // Each layout node below follows the same sequence: capture P and n() before
                    // the node starts, open it with c0, call m(nodeFactory) when the O flag is set
                    // or l0 otherwise, push the policy, locals and modifier through d_2.P with the
                    // matching o1.j setter, and later close it with r(true). The order matters
                    // because the captured P is compared afterwards with the value from O().
                    val outerHash = impl.P
                    val outerLocals = impl.n()
                    val outerModifier = androidx.compose.ui.a_2.c(impl, padded)
                    val nodeFactory = o1.j.b
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    val setPolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(impl, columnPolicy, setPolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(impl, outerLocals, setLocals)
                    val setHash = o1.j.j
                    // The hash setter runs only when the O flag is set, the same flag that chose m
                    // over l0, or when O() no longer matches outerHash; otherwise the value
                    // already in place is kept.
                    if (impl.O || impl.O() != outerHash) {
                        androidx.browser.trusted.a_2.u(outerHash, impl, outerHash, setHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(impl, outerModifier, setModifier)
                    // The header is a second node nested in the outer column. It uses x.j.c
                    // instead of the 8-spaced arrangement and the bare modifier with no padding.
                    // It holds the mode tabs, which are driven by modeIndex(modeState) and content
                    // built on modeState, plus the hint row for the first two modes.
                    val headerPolicy = x.t_2.a(x.j.c, alignment, impl, 0)
                    val headerHash = impl.P
                    val headerLocals = impl.n()
                    val headerModifier = androidx.compose.ui.a_2.c(impl, modifier)
                    impl.c0()
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(impl, headerPolicy, setPolicy)
                    androidx.compose.runtime.d_2.P(impl, headerLocals, setLocals)
                    if (impl.O || impl.O() != headerHash) {
                        androidx.browser.trusted.a_2.u(headerHash, impl, headerHash, setHash)
                    }
                    androidx.compose.runtime.d_2.P(impl, headerModifier, setModifier)
                    // Mode tabs
                    ae_2.a(
                        McpPackageScreenSingletons.modeIndex(modeState), null, 0L, 0L, spacing,
                        q0.c_2.c(723516525, impl, StateContent(modeState, 12)),
                        McpPackageScreenSingletons.modeTabsDivider,
                        q0.c_2.c(-1051358611, impl, ModeStateContent(modeState, 6)), impl, 14376960, 14
                    )
                    // This read of modeState happens after the tabs are emitted and decides only
                    // the hint: a value of 0 or 1 shows it, while 2, 3 or anything larger shows
                    // none.
                    val currentMode = modeState.value
                    val centerVertically = androidx.compose.ui.b_2.k
                    // Both branches open a group with their own integer key and close it with
                    // r(false), so the groups balance whichever branch runs. The hint branch also
                    // opens a row node, which it closes with r(true) before its group ends.
                    if (currentMode < 2) {
                        // Hint that more tabs are reachable by swiping
                        impl.Y(2083562761)
                        val hintRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                        // smallSpacing of 4 sets both the row padding passed to a_2.p and the size
                        // of the x.b_2.b element between the icon and the text.
                        val smallSpacing = 4f
                        val hintRowPadded = androidx.compose.foundation.layout.a_2.p(hintRowModifier, 0.0f, smallSpacing, 1)
                        val hintRowPolicy = x.e1_2.b(x.j.b, centerVertically, impl, 54)
                        val hintHash = impl.P
                        val hintLocals = impl.n()
                        val hintModifier = androidx.compose.ui.a_2.c(impl, hintRowPadded)
                        impl.c0()
                        if (impl.O) {
                            impl.m(nodeFactory)
                        } else {
                            impl.l0()
                        }
                        androidx.compose.runtime.d_2.P(impl, hintRowPolicy, setPolicy)
                        androidx.compose.runtime.d_2.P(impl, hintLocals, setLocals)
                        if (impl.O || impl.O() != hintHash) {
                            androidx.browser.trusted.a_2.u(hintHash, impl, hintHash, setHash)
                        }
                        androidx.compose.runtime.d_2.P(impl, hintModifier, setModifier)
                        val hintIcon = x8_2.a()
                        val moreOptions = xi.c_2.c(R.string.mcp_more_options, impl)
                        val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 14f)
                        val colorSchemeLocal = androidx.compose.material3.v2.a
                        // The icon and the text below both pass colour a from the scheme and 0.6
                        // to y0.w_2.c, so a change to the hint's colour has to be made in both
                        // calls.
                        v6_2.b(
                            hintIcon, moreOptions, iconModifier,
                            y0.w_2.c((impl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a, 0.6f), impl,
                            384, 0
                        )
                        x.b_2.b(impl, androidx.compose.foundation.layout.c_2.s(modifier, smallSpacing))
                        val swipeForMore = xi.c_2.c(R.string.mcp_swipe_for_more, impl)
                        val hintStyle = (impl.l(eg_2.a) as dg_2).l
                        bf_2.b(
                            swipeForMore, null, y0.w_2.c((impl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).a, 0.6f),
                            bc.n1_2.c(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, impl,
                            3072, 0, 65522
                        )
                        // r(true) ends the hint row node, then r(false) ends the group opened with
                        // key 2083562761.
                        impl.r(true)
                        impl.r(false)
                    } else {
                        impl.Y(2084835125)
                        impl.r(false)
                    }
                    // Closes the header node, so the sections below become direct children of the
                    // outer column.
                    impl.r(true)
                    // x.b_2.b with c_2.g(modifier, spacing) separates the header from the active
                    // section; the same call separates the fields of the remote section.
                    x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                    // modeState is read again rather than reusing currentMode; this code writes
                    // nothing to modeState in between, so both reads agree within one pass.
                    val selectedMode = modeState.value
                    val rowScope = x.h1_2.a
                    // Each O() result below is compared with empty. On a match, a new handler is
                    // built and passed to i0; otherwise the object O() returned is used as it is.
                    val empty = androidx.compose.runtime.l_2.a
                    // 0 is the repository section, 1 the zip section, 2 the remote section and 3
                    // the pasted config section. Any other value produces only an empty keyed
                    // group. For example, mode 5 shows no section and no hint, yet still shows the
                    // metadata field, because 5 is not 3.
                    when (selectedMode) {
                        0 -> {
                            // Repository section
                            impl.Y(899481626)
                            val repoRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val repoRowPolicy = x.e1_2.b(x.j.g, centerVertically, impl, 54)
                            val repoHash = impl.P
                            val repoLocals = impl.n()
                            val repoModifier = androidx.compose.ui.a_2.c(impl, repoRowModifier)
                            impl.c0()
                            if (impl.O) {
                                impl.m(nodeFactory)
                            } else {
                                impl.l0()
                            }
                            androidx.compose.runtime.d_2.P(impl, repoRowPolicy, setPolicy)
                            androidx.compose.runtime.d_2.P(impl, repoLocals, setLocals)
                            if (impl.O || impl.O() != repoHash) {
                                androidx.browser.trusted.a_2.u(repoHash, impl, repoHash, setHash)
                            }
                            androidx.compose.runtime.d_2.P(impl, repoModifier, setModifier)
                            val repoInfoTitle = xi.c_2.c(R.string.enter_repo_info, impl)
                            val titleStyle = (impl.l(eg_2.a) as dg_2).k
                            // The title gets rowScope.a(modifier, 1.0f, true), so it takes
                            // whatever width the row leaves after the element that follows it.
                            bf_2.b(
                                repoInfoTitle, rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, titleStyle, impl, 0, 0, 65532
                            )
                            // Unlike most handlers in this form, this one is also rebuilt when
                            // impl.g reports onRepoAction as changed, so a new action from the
                            // caller reaches the click handler. repoUrlState is captured alongside
                            // it, and nowhere else in the form reads it.
                            val actionChanged = impl.g(onRepoAction)
                            var onRepoClick = impl.O()
                            if (actionChanged || onRepoClick == empty) {
                                onRepoClick = ActionLambdas(onRepoAction, repoUrlState, 10)
                                impl.i0(onRepoClick)
                            }
                            androidx.compose.material3.x_2.u(
                                onRepoClick as () -> Unit, null, false, null, null, null, null,
                                McpPackageScreenSingletons.repoActionButtonContent, impl, 805306368, 510
                            )
                            // Ends the repository row, so the name field below sits directly in
                            // the column rather than inside the row.
                            impl.r(true)
                            val repoName = repoNameState
                            val repoNameValue = repoName.value
                            val repoFieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            // The remote info field passes the same d1_2 arguments, so the two
                            // fields stay consistent only if both calls change together.
                            val keyboardOptions = androidx.compose.foundation.text.d1_2(null, 5, 0, null, 123)
                            var onRepoNameChange = impl.O()
                            if (onRepoNameChange == empty) {
                                // StateUpdate is bound to repoNameState with selector 27; nothing
                                // other than the empty check causes it to be rebuilt.
                                onRepoNameChange = StateUpdate(repoName, 27)
                                impl.i0(onRepoNameChange)
                            }
                            o9_2.b(
                                repoNameValue, onRepoNameChange as (String) -> Unit, repoFieldModifier, false, false, null,
                                McpPackageScreenSingletons.repoInfoLabel, McpPackageScreenSingletons.repoInfoPlaceholder,
                                null, null, null, false, null, keyboardOptions, null, true, 0, 0, null, null, null, impl,
                                14156208, 12779520, 8224568
                            )
                            impl.r(false)
                        }
                        1 -> {
                            // Plugin zip section
                            impl.Y(901216603)
                            bf_2.b(
                                xi.c_2.c(R.string.select_mcp_plugin_zip, impl), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, (impl.l(eg_2.a) as dg_2).k, impl, 0, 0, 65534
                            )
                            val zipRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val zipRowPolicy = x.e1_2.b(x.j.a, centerVertically, impl, 48)
                            val zipHash = impl.P
                            val zipLocals = impl.n()
                            val zipModifier = androidx.compose.ui.a_2.c(impl, zipRowModifier)
                            impl.c0()
                            if (impl.O) {
                                impl.m(nodeFactory)
                            } else {
                                impl.l0()
                            }
                            androidx.compose.runtime.d_2.P(impl, zipRowPolicy, setPolicy)
                            androidx.compose.runtime.d_2.P(impl, zipLocals, setLocals)
                            if (impl.O || impl.O() != zipHash) {
                                androidx.browser.trusted.a_2.u(zipHash, impl, zipHash, setHash)
                            }
                            androidx.compose.runtime.d_2.P(impl, zipModifier, setModifier)
                            val zipPath = zipPathState.value
                            // The path field is weighted with fill true, so it takes whatever
                            // width the row leaves after the zip selection element.
                            val zipFieldModifier = rowScope.a(modifier, 1.0f, true)
                            var onZipPathChange = impl.O()
                            if (onZipPathChange == empty) {
                                // ProcessLambdas is built from the selector 11 alone; no state is
                                // passed to it, although the field displays zipPathState.
                                onZipPathChange = ProcessLambdas(11)
                                impl.i0(onZipPathChange)
                            }
                            // The fifth argument here is true, while each other o9_2.b call in
                            // this form passes false in that position.
                            o9_2.b(
                                zipPath, onZipPathChange as (String) -> Unit, zipFieldModifier, false, true, null,
                                McpPackageScreenSingletons.zipPathLabel, McpPackageScreenSingletons.zipPathPlaceholder,
                                null, null, null, false, null, null, null, true, 0, 0, null, null, null, impl, 14180400,
                                12582912, 8257320
                            )
                            var onSelectZip = impl.O()
                            if (onSelectZip == empty) {
                                // The handler is bound to zipState, which differs from
                                // zipPathState; this code never reads zipState.value itself.
                                onSelectZip = StateAction(zipState, 10)
                                impl.i0(onSelectZip)
                            }
                            androidx.compose.material3.x_2.l(
                                onSelectZip as () -> Unit, null, false, null, null,
                                McpPackageScreenSingletons.selectZipButtonContent, impl, 196614, 30
                            )
                            // r(true) ends the zip row and r(false) ends the section group; the
                            // title above sits outside the row.
                            impl.r(true)
                            impl.r(false)
                        }
                        2 -> {
                            // Remote service section
                            impl.Y(902633334)
                            bf_2.b(
                                xi.c_2.c(R.string.enter_remote_service_info, impl), null, 0L, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, (impl.l(eg_2.a) as dg_2).k, impl, 0, 0, 65534
                            )
                            val remoteInfo = remoteInfoState
                            val remoteInfoValue = remoteInfo.value
                            val remoteInfoModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val keyboardOptions = androidx.compose.foundation.text.d1_2(null, 5, 0, null, 123)
                            var onRemoteInfoChange = impl.O()
                            if (onRemoteInfoChange == empty) {
                                onRemoteInfoChange = StateUpdate(remoteInfo, 28)
                                impl.i0(onRemoteInfoChange)
                            }
                            o9_2.b(
                                remoteInfoValue, onRemoteInfoChange as (String) -> Unit, remoteInfoModifier, false, false,
                                null, McpPackageScreenSingletons.remoteInfoLabel,
                                McpPackageScreenSingletons.remoteInfoPlaceholder, null, null, null, false, null,
                                keyboardOptions, null, true, 0, 0, null, null, null, impl, 14156208, 12779520, 8224568
                            )
                            x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                            // These two strings go into TransportMenuContent together with
                            // transportState and streamingState; in this branch, only the menu
                            // content receives transportState.
                            val transports = rc_2.i("httpStream", "sse")
                            val expanded = streamingState
                            // a6_2.a receives streamingState's current value as its first argument
                            // and a StateUpdate bound to the same state as its second.
                            val expandedValue = expanded.value
                            var onExpandedChange = impl.O()
                            if (onExpandedChange == empty) {
                                onExpandedChange = StateUpdate(expanded, 29)
                                impl.i0(onExpandedChange)
                            }
                            // Transport selector
                            a6_2.a(
                                expandedValue, onExpandedChange as (Boolean) -> Unit, null,
                                q0.c_2.c(1356562541, impl, TransportMenuContent(transportState, expanded, transports, 3)),
                                impl, 3120, 4
                            )
                            x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                            val remoteUrl = remoteUrlState
                            val remoteUrlValue = remoteUrl.value
                            val remoteUrlModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            var onRemoteUrlChange = impl.O()
                            if (onRemoteUrlChange == empty) {
                                // The remote URL field uses TextStateUpdate rather than
                                // StateUpdate and, unlike the remote info field, passes no
                                // keyboard options.
                                onRemoteUrlChange = TextStateUpdate(remoteUrl, 0)
                                impl.i0(onRemoteUrlChange)
                            }
                            o9_2.b(
                                remoteUrlValue, onRemoteUrlChange as (String) -> Unit, remoteUrlModifier, false, false,
                                null, McpPackageScreenSingletons.remoteUrlLabel,
                                McpPackageScreenSingletons.remoteUrlPlaceholder, null, null, null, false, null, null,
                                null, true, 0, 0, null, null, null, impl, 14156208, 12582912, 8257336
                            )
                            x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                            var onFirstOption = impl.O()
                            if (onFirstOption == empty) {
                                // Each of the two full-width elements pairs a handler on one state
                                // with content built on another: this one pairs cancelState with
                                // authState, and the next pairs saveState with testState. Any
                                // change to these states has to keep the pairings intact.
                                onFirstOption = StateAction(cancelState, 8)
                                impl.i0(onFirstOption)
                            }
                            androidx.compose.material3.x_2.q(
                                onFirstOption as () -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                                false, null, null, null, null, null,
                                q0.c_2.c(1179458705, impl, StateContent(authState, 13)), impl, 805306422, 508
                            )
                            var onSecondOption = impl.O()
                            if (onSecondOption == empty) {
                                onSecondOption = StateAction(saveState, 9)
                                impl.i0(onSecondOption)
                            }
                            androidx.compose.material3.x_2.q(
                                onSecondOption as () -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                                false, null, null, null, null, null,
                                q0.c_2.c(516306042, impl, StateContent(testState, 14)), impl, 805306422, 508
                            )
                            impl.r(false)
                        }
                        3 -> {
                            // Paste config section
                            impl.Y(907499869)
                            bf_2.b(
                                xi.c_2.c(R.string.mcp_paste_config_json, impl), null, 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, (impl.l(eg_2.a) as dg_2).k, impl, 0, 0, 65534
                            )
                            val configJson = configJsonState
                            val configValue = configJson.value
                            // The config field gets full width plus 180 through c_2.g, the same
                            // helper used with spacing for gaps. Further down, it passes false and
                            // 8 where the other fields pass true and 0.
                            val configModifier = androidx.compose.foundation.layout.c_2.g(
                                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 180f
                            )
                            var onConfigChange = impl.O()
                            if (onConfigChange == empty) {
                                onConfigChange = StateUpdate(configJson, 25)
                                impl.i0(onConfigChange)
                            }
                            o9_2.b(
                                configValue, onConfigChange as (String) -> Unit, configModifier, false, false, null,
                                McpPackageScreenSingletons.configJsonLabel,
                                McpPackageScreenSingletons.configJsonPlaceholder, null, null, null, false, null, null,
                                null, false, 8, 0, null, null, null, impl, 14156208, 100663296, 8126264
                            )
                            x.b_2.b(impl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                            // The import handler is rebuilt when impl.i reports a change in
                            // localServer or ctx, or when nothing is stored yet. The
                            // non-short-circuit `or` makes sure i is still called on ctx even when
                            // the first check has already returned true.
                            val serverChanged = impl.i(localServer)
                            val ctx = context
                            val invalid = serverChanged or impl.i(ctx)
                            var onImport = impl.O()
                            if (invalid || onImport == empty) {
                                // ContextTask gets selector 25, the server and the context; this
                                // is the only place in the form that uses localServer or context.
                                onImport = ContextTask(25, localServer, ctx)
                                impl.i0(onImport)
                            }
                            androidx.compose.material3.x_2.u(
                                onImport as () -> Unit, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), false,
                                null, null, null, null, McpPackageScreenSingletons.importConfigButtonContent, impl,
                                805306416, 508
                            )
                            impl.r(false)
                        }
                        else -> {
                            impl.Y(910383551)
                            impl.r(false)
                        }
                    }
                    // Service metadata, shown for every mode except pasted config
                    if (modeState.value != 3) {
                        // modeState is read a third time here. The metadata field is left out only
                        // for 3, so modes 0, 1 and 2 and any unknown value show it, under a group
                        // key separate from the empty else group.
                        impl.Y(910488021)
                        // x_2.k receives a modifier padded by 4 through a_2.p and comes before the
                        // metadata title.
                        androidx.compose.material3.x_2.k(
                            androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 4f, 1), 0.0f, 0L, impl, 6, 6
                        )
                        bf_2.b(
                            xi.c_2.c(R.string.service_metadata, impl), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, (impl.l(eg_2.a) as dg_2).i, impl, 0, 0, 65534
                        )
                        // metadataState comes from the secondary slot, so this field can exist
                        // only in instances built by the form constructor.
                        val metadataValue = metadataState.value
                        val metadataModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                        var onMetadataChange = impl.O()
                        if (onMetadataChange == empty) {
                            onMetadataChange = StateUpdate(metadataState, 26)
                            impl.i0(onMetadataChange)
                        }
                        o9_2.b(
                            metadataValue, onMetadataChange as (String) -> Unit, metadataModifier, false, false, null,
                            McpPackageScreenSingletons.metadataLabel, McpPackageScreenSingletons.metadataPlaceholder,
                            null, null, McpPackageScreenSingletons.metadataSupportingText, false, null, null, null, true,
                            0, 0, null, null, null, impl, 14156208, 12583296, 8253240
                        )
                        impl.r(false)
                    } else {
                        impl.Y(911666207)
                        impl.r(false)
                    }
                    // Closes the outer column node opened before the header; every path through
                    // the sections arrives here with its own groups already closed.
                    impl.r(true)
                }
                // The form branch always yields Unit, whether it skipped or built the tree.
                return Unit
            }
            else -> {
                // These casts follow the settings constructor's slot layout; any mode other than 0
                // lands here, which assumes the instance came from that constructor.
                val scope = primary as CoroutineScope
                val cardManager = secondary as CharacterCardManager
                val materialState = tertiary as p5_2
                val composer = composerArg as androidx.compose.runtime.m
                // Uses the same low-two-bits test and F() check as the form branch, with S() as
                // the only call when both hold.
                if (((changedArg as Int) and 3) == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val paddingValues = x.b0_2()
                    // A new SettingsScreen is built on each call that is not skipped. It carries
                    // context, scope, cardManager, materialState and every form state except
                    // metadata, and it has no access to localServer.
                    val content = SettingsScreen(
                        context, scope, cardManager, materialState, modeState, repoUrlState, repoNameState,
                        zipPathState, zipState, remoteInfoState, streamingState, transportState, remoteUrlState,
                        cancelState, authState, saveState, testState, configJsonState
                    )
                    // The SettingsScreen goes through q0.c_2.c with key -2036011061 and the
                    // composer, and the result reaches b9_2.b together with paddingValues from
                    // x.b0_2().
                    b9_2.b(0.0f, 1572864, 0L, 0L, composer, null, q0.c_2.c(-2036011061, composer, content), paddingValues, null)
                }
                // Like the form branch, this branch returns Unit on both the skip path and the
                // build path.
                return Unit
            }
        }
    }
}
