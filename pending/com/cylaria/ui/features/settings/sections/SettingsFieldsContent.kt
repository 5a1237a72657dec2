/*
 * Lays out a column of settings entries from the state holders it receives: an entry for
 * titleState with its errorState text, a block driven by toggleState, an entry for
 * secondaryValueState with its supportState text, a detail section emitted only when isEnabled is
 * true, and last a block driven by switchState, which is emitted on every pass that is not
 * skipped. Values are read from the MutableState fields during invoke and written back through
 * callback objects (BubbleStateUpdater, SettingsStateSetter, DispatchLambda) that are stored in
 * the composer. A new callback is built when the slot read back equals the empty marker, and for
 * the title and secondary callbacks also when isEnabled or hint reports a change. The class keeps
 * no state of its own beyond what it is constructed with.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.material3.a6_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.AuthScreenContentLambda
import com.cylaria.data.mcp.plugins.DispatchLambda
import com.cylaria.data.model.ParameterType
import com.cylaria.terminal.ui.ScreenContentLambda3
import com.cylaria.ui.features.chat.components.style.bubble.BubbleStateUpdater
import com.cylaria.ui.features.packages.screens.ScreenContentLambda

/**
 * Each constructor parameter is either fixed text handed to a label lambda or a MutableState that
 * invoke reads and the stored callbacks write; isEnabled also decides whether the detail section
 * exists, and hint is the key for rebuilding the secondaryValueState callback.
 */
class SettingsFieldsContent(
    @JvmField val isEnabled: Boolean,
    @JvmField val hint: String,
    @JvmField val titleState: MutableState<String>,
    @JvmField val errorState: MutableState<String?>,
    @JvmField val valueState: MutableState<String>,
    @JvmField val titleText: String,
    @JvmField val toggleState: MutableState<Boolean>,
    @JvmField val secondaryState: MutableState<ParameterType>,
    @JvmField val secondaryText: String,
    @JvmField val secondaryValueState: MutableState<String>,
    @JvmField val supportState: MutableState<String?>,
    @JvmField val supportText: String,
    @JvmField val detailText: String,
    @JvmField val detailState: MutableState<String>,
    @JvmField val detailLabel: String,
    @JvmField val summaryState: MutableState<String>,
    @JvmField val summaryErrorState: MutableState<String?>,
    @JvmField val summaryText: String,
    @JvmField val footerState: MutableState<String>,
    @JvmField val footerErrorState: MutableState<String?>,
    @JvmField val footerText: String,
    @JvmField val switchState: MutableState<Boolean>,
    @JvmField val linkState: MutableState<String?>,
    @JvmField val linkText: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and F() returns true, only S() is called and no
        // state is read on that pass; any other bit pattern, for example 0 or 3, always takes the
        // else branch.
        if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
            (composer as ComposerImpl).S()
        } else {
            // scrollState is combined with the bare Modifier to give scrollModifier, which becomes
            // the column's modifier once c_2 materializes it below.
            val scrollState = androidx.compose.foundation.n.s(composer)
            val modifier = Modifier
            val scrollModifier = androidx.compose.foundation.n.v(modifier, scrollState)
            val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as ComposerImpl
            // The key hash and locals are captured before c0() and then applied in a fixed order,
            // policy, locals, key hash, modifier; both rows further down repeat exactly this order
            // with the same setters.
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, scrollModifier)
            val nodeFactory = o1.j.b
            // Column node
            composerImpl.c0()
            // If O is true a node is created from nodeFactory with m, otherwise l0() is called;
            // every row below makes the same split.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setPolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setPolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
            val setKeyHash = o1.j.j
            // setKeyHash is applied only when O is true or the value read by O() differs from
            // columnKeyHash, so an unchanged hash writes nothing.
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
            val value = titleState.value
            val hasTitleError = errorState.value != null
            val titleModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            // showDetails is a copy of isEnabled and serves both as the key for the title callback
            // and as the switch for the whole detail section.
            val showDetails = isEnabled
            val showDetailsChanged = composerImpl.h(showDetails)
            var titleChange = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            // The stored BubbleStateUpdater, which captures showDetails, titleState and
            // valueState, is replaced when showDetailsChanged is true or the slot read back equals
            // empty; otherwise the earlier object from O() is passed on, which keeps its captured
            // flag in step with isEnabled.
            if (showDetailsChanged || titleChange == empty) {
                titleChange = BubbleStateUpdater(showDetails, titleState, valueState, 1)
                composerImpl.i0(titleChange)
            }
            // hasTitleError is true whenever errorState holds any string, including an empty one,
            // while the label lambda wraps titleText under the fixed key 510548500.
            o9_2.b(value, titleChange as Function1<*, *>, titleModifier, false, false, null, q0.c_2.c(510548500, composer, ScreenContentLambda(titleText, 27)), null, null, null, null, hasTitleError, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 8380344)
            val titleError = errorState.value
            // A null error passes only the key 667594432; a non-null one uses 667594433 and emits
            // the text with colour w of t2_2 and style l of dg_2; both paths end with one
            // r(false), so the call count matches either way.
            if (titleError == null) {
                composerImpl.Y(667594432)
                composerImpl.r(false)
            } else {
                composerImpl.Y(667594433)
                bf_2.b(titleError, null, (composerImpl.l(v2.a) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composerImpl.l(eg_2.a) as dg_2).l, composer, 0, 0, 65530)
                composerImpl.r(false)
            }
            // The same 8f is used for every spacedValue call, for the gaps made through c_2.g and
            // c_2.s, and for spacedModifier.
            val spacing = 8f
            // The result of spacedValue for toggleState is cast to Boolean, so a result of any
            // other type would throw ClassCastException here.
            val expanded = BrainHelpers.spacedValue(modifier, spacing, composer, toggleState) as Boolean
            var toggleExpanded = composerImpl.O()
            // This SettingsStateSetter has no key, so it is created only when the slot reads back
            // empty; otherwise the stored object is passed on.
            if (toggleExpanded == empty) {
                toggleExpanded = SettingsStateSetter(toggleState, 4)
                composerImpl.i0(toggleExpanded)
            }
            // secondaryState, handed to this content lambda, is the same state whose INT or FLOAT
            // value later sets summaryEnabled and footerEnabled.
            a6_2.a(expanded, toggleExpanded as Function1<*, *>, null, q0.c_2.c(-1143004912, composer, ScreenContentLambda3(secondaryState, secondaryText, toggleState, secondaryValueState, 15)), composer, 3120, 4)
            // The result is cast to String? rather than String, so a null from spacedValue passes
            // through without a cast error.
            val value2 = BrainHelpers.spacedValue(modifier, spacing, composer, secondaryValueState) as String?
            val hasSupportError = supportState.value != null
            val secondaryModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val hintChanged = composerImpl.g(hint)
            var secondaryChange = composerImpl.O()
            // DispatchLambda captures hint along with secondaryValueState, secondaryState and
            // supportState, so it is rebuilt when hintChanged is true and kept while hint stays
            // the same.
            if (hintChanged || secondaryChange == empty) {
                secondaryChange = DispatchLambda(hint, secondaryValueState, secondaryState, supportState, 22)
                composerImpl.i0(secondaryChange)
            }
            o9_2.b(value2, secondaryChange as Function1<*, *>, secondaryModifier, false, false, null, q0.c_2.c(-1658489909, composer, ScreenContentLambda(supportText, 28)), null, null, null, null, hasSupportError, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 0, 8380344)
            val supportError = supportState.value
            // Same null or non-null split as for errorState, here for supportState with the keys
            // 670764864 and 670764865.
            if (supportError == null) {
                composerImpl.Y(670764864)
                composerImpl.r(false)
            } else {
                composerImpl.Y(670764865)
                bf_2.b(supportError, null, (composerImpl.l(v2.a) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composerImpl.l(eg_2.a) as dg_2).l, composer, 0, 0, 65530)
                composerImpl.r(false)
            }
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
            // When showDetails is false only the key 673966824 is passed and no detail entries
            // appear, but the switchState block after this branch still runs.
            if (showDetails) {
                composerImpl.Y(671166470)
                val value3 = valueState.value
                val valueModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                var valueChange = composerImpl.O()
                if (valueChange == empty) {
                    valueChange = SettingsStateSetter(valueState, 5)
                    composerImpl.i0(valueChange)
                }
                // This entry alone passes SettingsLambdas.placeholderText and the flag word
                // 14156208, and its error argument is always false.
                o9_2.b(value3, valueChange as Function1<*, *>, valueModifier, false, false, null, q0.c_2.c(-1651658257, composer, ScreenContentLambda(detailText, 29)), SettingsLambdas.placeholderText, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 14156208, 0, 8388408)
                val detailValue = BrainHelpers.spacedValue(modifier, spacing, composer, detailState) as String?
                val detailModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                var detailChange = composerImpl.O()
                if (detailChange == empty) {
                    detailChange = SettingsStateSetter(detailState, 6)
                    composerImpl.i0(detailChange)
                }
                // Its label is SettingsTextContent over detailLabel rather than a
                // ScreenContentLambda.
                o9_2.b(detailValue, detailChange as Function1<*, *>, detailModifier, false, false, null, q0.c_2.c(678777574, composer, SettingsTextContent(detailLabel, 0, 0.toByte())), null, null, null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573296, 0, 8388536)
                val rowModifier = BrainHelpers.spacedModifier(modifier, spacing, composer, modifier, 1.0f)
                val rowArrangement = x.j.a
                val rowAlignment = androidx.compose.ui.b_2.j
                val rowPolicy = x.e1_2.b(rowArrangement, rowAlignment, composer, 0)
                val rowKeyHash = composerImpl.P
                val rowLocals = composerImpl.n()
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                // Row holding the two fields that are enabled only for INT and FLOAT types
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setPolicy)
                androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                val value4 = summaryState.value
                val hasSummaryError = summaryErrorState.value != null
                val rowScope = x.h1_2.a
                val summaryModifier = rowScope.a(modifier, 1.0f, true)
                // For ParameterType.INT or FLOAT this is true; for any other ParameterType both
                // summaryEnabled and footerEnabled are false and go in as the fourth argument. The
                // test reads secondaryState on every pass, so the two flags follow its current
                // value.
                val summaryEnabled = secondaryState.value == ParameterType.INT || secondaryState.value == ParameterType.FLOAT
                var summaryChange = composerImpl.O()
                if (summaryChange == empty) {
                    summaryChange = SettingsStateSetter(summaryState, 1)
                    composerImpl.i0(summaryChange)
                }
                o9_2.b(value4, summaryChange as Function1<*, *>, summaryModifier, summaryEnabled, false, null, q0.c_2.c(1112838611, composer, ScreenContentLambda(summaryText, 25)), null, null, null, null, hasSummaryError, null, null, null, false, 0, 0, null, null, null, composer, 1572912, 0, 8380336)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, spacing))
                val value6 = footerState.value
                val hasFooterError = footerErrorState.value != null
                val footerModifier = rowScope.a(modifier, 1.0f, true)
                val footerEnabled = secondaryState.value == ParameterType.INT || secondaryState.value == ParameterType.FLOAT
                var footerChange = composerImpl.O()
                if (footerChange == empty) {
                    footerChange = SettingsStateSetter(footerState, 2)
                    composerImpl.i0(footerChange)
                }
                o9_2.b(value6, footerChange as Function1<*, *>, footerModifier, footerEnabled, false, null, q0.c_2.c(-2118182262, composer, ScreenContentLambda(footerText, 26)), null, null, null, null, hasFooterError, null, null, null, false, 0, 0, null, null, null, composer, 1572912, 0, 8380336)
                // r(true) pairs with the row's c0(); entries added inside the row have to come
                // before it.
                composerImpl.r(true)
                // The error row appears when either error is non-null, and both texts are then
                // emitted, the null one as an empty string; for example summaryErrorState "Too
                // small" with footerErrorState null gives "Too small" and "" side by side.
                if (summaryErrorState.value == null && footerErrorState.value == null) {
                    composerImpl.Y(673887464)
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(673088873)
                    val errorRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val errorRowPolicy = x.e1_2.b(rowArrangement, rowAlignment, composer, 0)
                    val errorRowKeyHash = composerImpl.P
                    val errorRowLocals = composerImpl.n()
                    val errorRowMaterialized = androidx.compose.ui.a_2.c(composer, errorRowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, errorRowPolicy, setPolicy)
                    androidx.compose.runtime.d_2.P(composer, errorRowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != errorRowKeyHash) {
                        androidx.browser.trusted.a_2.u(errorRowKeyHash, composerImpl, errorRowKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, errorRowMaterialized, setModifier)
                    val summaryError = summaryErrorState.value ?: ""
                    val summaryErrorColor = (composerImpl.l(v2.a) as t2_2).w
                    val summaryErrorStyle = (composerImpl.l(eg_2.a) as dg_2).l
                    bf_2.b(summaryError, rowScope.a(modifier, 1.0f, true), summaryErrorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, summaryErrorStyle, composer, 0, 0, 65528)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, spacing))
                    val footerError = footerErrorState.value ?: ""
                    val footerErrorColor = (composerImpl.l(v2.a) as t2_2).w
                    val footerErrorStyle = (composerImpl.l(eg_2.a) as dg_2).l
                    bf_2.b(footerError, rowScope.a(modifier, 1.0f, true), footerErrorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footerErrorStyle, composer, 0, 0, 65528)
                    composerImpl.r(true)
                    composerImpl.r(false)
                }
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                // Pairs with the Y(671166470) call that opens the detail branch, so every path
                // through the branch ends with exactly one r(false).
                composerImpl.r(false)
            } else {
                composerImpl.Y(673966824)
                composerImpl.r(false)
            }
            // switchExpanded is obtained the same way as expanded, from spacedValue with
            // switchState, and does not depend on isEnabled.
            val switchExpanded = BrainHelpers.spacedValue(modifier, spacing, composer, switchState) as Boolean
            var switchToggle = composerImpl.O()
            if (switchToggle == empty) {
                switchToggle = SettingsStateSetter(switchState, 3)
                composerImpl.i0(switchToggle)
            }
            // The content lambda receives linkState, switchState and linkText.
            a6_2.a(switchExpanded, switchToggle as Function1<*, *>, null, q0.c_2.c(-1585419321, composer, AuthScreenContentLambda(linkState, switchState, linkText)), composer, 3120, 4)
            // The final r(true) pairs with the column's c0(), so it has to stay the last call in
            // the else branch.
            composerImpl.r(true)
        }
    }
}
