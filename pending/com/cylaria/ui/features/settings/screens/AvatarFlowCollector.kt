/*
 * Renders the body of a settings card for one of four toggles, picked by variant each time invoke
 * runs. Every branch emits the same nesting: an outer node carrying the 16f modifier, a node from
 * RowLayoutFactory.b inside it, and inside that a weighted node holding a title and one or two
 * more strings, followed by hd_2.a fed with checked. Branches differ in their string resources, in
 * an extra colored string for variant 2 and for else, and in the integer given to
 * PreferenceChangeHandler along with onCheckedChange and preferences. That handler is stored
 * through the composer and rebuilt only when one of its checks fires.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.hd_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.WaifuPreferences
import callbacks.TernaryFunction
import callbacks.UnaryFunction
import o1.ComposeConstructors
import o1.ComposeHelper
import x.Arrangement
import x.CardScope
import x.LayoutFactory
import x.RowLayoutFactory
import xi.StringResources
import y0.Color2

/**
 * Card content of a settings toggle: a title and description (plus a notice for some settings)
 * next to a switch. [variant] selects which setting is shown.
 */
class AvatarFlowCollector(
    @JvmField val checked: Boolean,
    @JvmField val onCheckedChange: UnaryFunction,
    @JvmField val preferences: WaifuPreferences,
    @JvmField val variant: Int,
) : TernaryFunction<CardScope, Composer, Int, Unit> {
    /**
     * Draws the branch selected by variant, reading checked, onCheckedChange and preferences from
     * the constructor fields. Worked mapping of variant to the integer passed to
     * PreferenceChangeHandler: 0 gives 4, 1 gives 0, 2 gives 2, and every other value, for example
     * 3 or -1, falls into else and gives 1. The handler integer therefore never equals variant
     * except for 2, so adding or reordering a toggle means changing both numbers together.
     */
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        // Each branch re-tests changed and builds all its own locals. Nothing is shared between
        // branches, so a layout change has to be made in all four copies.
        when (variant) {
            // Worked mask for the test below: changed 16 gives (16 and 0x11) = 16, so F() decides.
            // Changed 17 gives 17 and changed 0 gives 0, and both always run the full body.
            // Variant 0 shows the enable_waifu_mode texts and builds its handler with 4.
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // The 16f is combined with o_2.a through a_2.n only for the outermost node.
                    // The middle and weighted nodes start again from baseModifier, so changing
                    // this value moves only the outer node's contents.
                    val padding = 16f
                    val baseModifier = o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding)
                    // The same arrangement and alignment pair is given to LayoutFactory.a again at
                    // textPolicy, so the outer and the weighted node get policies built from
                    // identical arguments.
                    val columnArrangement = Arrangement.c
                    val startAlignment = b_2.m
                    // The trailing 0 here differs from the 54 passed to RowLayoutFactory.b for the
                    // middle node; each call keeps its own value.
                    val outerPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as q_2
                    // outerKey and outerLocals are read before c0() starts the node. The later O()
                    // comparison uses this earlier outerKey, so moving these reads after c0()
                    // would change what is compared.
                    val outerKey = composerImpl.P
                    val outerLocals = composerImpl.n()
                    // The padded modifier goes through androidx.compose.ui.a_2.c with the composer
                    // before the node starts. The result is only applied at the end of this node's
                    // setup, via setModifier.
                    val outerModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    ComposeConstructors.r.javaClass
                    val nodeFactory = ComposeHelper.b
                    // This c0() opens the outermost of three nested nodes. The matching r(true) is
                    // the last call in the branch.
                    composerImpl.c0()
                    // When O is true, m builds the node from nodeFactory; otherwise l0() is called
                    // instead. The same if/else repeats for each of the three nodes.
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    // The three ComposeHelper setters are each handed to d_2.P with the value they
                    // go with: the policy, the locals from n(), and the materialized modifier. The
                    // same setters serve all three nodes, in that order.
                    val setMeasurePolicy = ComposeHelper.g
                    d_2.P(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeHelper.f
                    d_2.P(composer, outerLocals, setLocals)
                    val setCompositeKey = ComposeHelper.j
                    // a_2.u with setCompositeKey runs when O is true or when O() returns anything
                    // other than outerKey. When neither holds, the key step is skipped entirely.
                    if (composerImpl.O || composerImpl.O() != outerKey) {
                        androidx.browser.trusted.a_2.u(outerKey, composerImpl, outerKey, setCompositeKey)
                    }
                    val setModifier = ComposeHelper.d
                    // The modifier is the last value set for the outer node, after policy, locals
                    // and the optional key step. The middle node's setup begins right after it.
                    d_2.P(composer, outerModifier, setModifier)
                    // The middle node starts from the bare o_2.a with c_2.e and 1f, not from the
                    // 16f modifier.
                    val rowModifier = c_2.e(baseModifier, 1f)
                    // Unlike the outer and weighted nodes, which use Arrangement.c and b_2.m with
                    // 0, the middle node gets Arrangement.g, b_2.k and 54 through
                    // RowLayoutFactory.b.
                    val rowPolicy = RowLayoutFactory.b(Arrangement.g, b_2.k, composer, 54)
                    val rowKey = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val materializedRowModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    // Second c0(): the middle node opens inside the outer one. It is ended by the
                    // second r(true), which comes after hd_2.a, so hd_2.a is emitted in this node.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, setMeasurePolicy)
                    d_2.P(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != rowKey) {
                        androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
                    }
                    d_2.P(composer, materializedRowModifier, setModifier)
                    // 1f compared with 0.0 is always true, so this branch never throws with the
                    // literal weight. The check keeps the rule that a weight must be greater than
                    // zero in place if the literal becomes a computed value.
                    if (!(1f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1f + "; must be greater than zero")
                    }
                    // Weight 1f, capped at Float.MAX_VALUE, with fill true. In a row, weighted
                    // children are measured after the others. The text node therefore takes the
                    // width left beside hd_2.a, and long texts wrap inside it instead of pushing
                    // that element out.
                    val weightElement = LayoutWeightElement(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                    // Same policy arguments as the outer node, but this node's modifier is
                    // weightElement rather than the padded modifier.
                    val textPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val textKey = composerImpl.P
                    val textLocals = composerImpl.n()
                    val textModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                    // Third c0(): this weighted node holds the title and the description. The
                    // first r(true) below ends it.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, textPolicy, setMeasurePolicy)
                    d_2.P(composer, textLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != textKey) {
                        androidx.browser.trusted.a_2.u(textKey, composerImpl, textKey, setCompositeKey)
                    }
                    d_2.P(composer, textModifier, setModifier)
                    // The title comes from StringResources.c with the resource id. The description
                    // below comes instead from BrainHelpers.composeStringAt, which also receives
                    // baseModifier and 4f.
                    val title = StringResources.c(R.string.enable_waifu_mode, composer)
                    val typography = eg_2.a
                    // Both text styles come from l(eg_2.a) cast to dg_2: the title uses field h
                    // and the description uses field l. Any value that is not a dg_2 throws
                    // ClassCastException at this cast.
                    val titleStyle = (composerImpl.l(typography) as dg_2).h
                    // The title call passes 0L for color, f0.Y, and the integers 196608, 0 and
                    // 65502. The description calls instead pass a computed color, null where f0.Y
                    // stands, and 0, 0 and 65530.
                    bf_2.b(
                        title, null, 0L, 0L, null, f0.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    // composer is passed twice, as the third and fifth argument. The returned
                    // value is drawn like the title, but with the description style and color.
                    val description = BrainHelpers.composeStringAt(
                        baseModifier,
                        4f,
                        composer,
                        R.string.waifu_mode_toggle_desc,
                        composer
                    )
                    val descriptionStyle = (composerImpl.l(typography) as dg_2).l
                    // The description color is Color2.c applied to field q of the v2.a value and
                    // 0.7f. The title call leaves that slot at 0L.
                    bf_2.b(
                        description, null, Color2.c((composerImpl.l(v2.a) as t2_2).q, 0.7f), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                    )
                    // First r(true), pairing with the third c0(). Everything after it, including
                    // hd_2.a, lands in the middle node beside the weighted texts.
                    composerImpl.r(true)
                    val onChange = onCheckedChange
                    // Kotlin's or on Boolean does not short-circuit. Both g(onChange) and i(prefs)
                    // therefore run on every pass, even when the first already returned true.
                    val onChangeChanged = composerImpl.g(onChange)
                    val prefs = preferences
                    val invalid = onChangeChanged or composerImpl.i(prefs)
                    // O() returns what was stored at this spot. When neither check fired and that
                    // value is not l_2.a, the stored handler is reused with the onChange and prefs
                    // it captured when built.
                    var handler = composerImpl.O()
                    if (invalid || handler == l_2.a) {
                        // Integer 4 sets this branch's handler apart from the others (0, 2 and 1).
                        // i0 stores the new handler so that later passes get it back from O().
                        handler = PreferenceChangeHandler(onChange, prefs, 4)
                        composerImpl.i0(handler)
                    }
                    // hd_2.a receives checked and the handler, then null, false and three nulls,
                    // with 0 and 124. The cast throws ClassCastException unless the value at this
                    // spot is a UnaryFunction.
                    hd_2.a(checked, handler as UnaryFunction, null, false, null, null, composer, 0, 124)
                    // Second r(true), pairing with the middle node's c0(). Three c0() calls need
                    // three r(true) calls in every branch.
                    composerImpl.r(true)
                    // Third r(true), ending the outer node opened first, so the branch returns
                    // with its nodes balanced.
                    composerImpl.r(true)
                }
            }
            // Variant 1: identical layout to variant 0, with the remove_punctuation texts and
            // handler integer 0.
            1 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // As in variant 0, the 16f applies only to the outer node.
                    val padding = 16f
                    val baseModifier = o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding)
                    val columnArrangement = Arrangement.c
                    val startAlignment = b_2.m
                    val outerPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    // The keys and locals are again captured before c0(), for the same comparison
                    // as in variant 0.
                    val composerImpl = composer as q_2
                    val outerKey = composerImpl.P
                    val outerLocals = composerImpl.n()
                    val outerModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    ComposeConstructors.r.javaClass
                    val nodeFactory = ComposeHelper.b
                    // Outer node opened here; closed by the final r(true) of this branch.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = ComposeHelper.g
                    d_2.P(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeHelper.f
                    d_2.P(composer, outerLocals, setLocals)
                    val setCompositeKey = ComposeHelper.j
                    if (composerImpl.O || composerImpl.O() != outerKey) {
                        androidx.browser.trusted.a_2.u(outerKey, composerImpl, outerKey, setCompositeKey)
                    }
                    val setModifier = ComposeHelper.d
                    d_2.P(composer, outerModifier, setModifier)
                    // The middle node gets c_2.e with 1f on the bare modifier, as in variant 0.
                    val rowModifier = c_2.e(baseModifier, 1f)
                    val rowPolicy = RowLayoutFactory.b(Arrangement.g, b_2.k, composer, 54)
                    val rowKey = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val materializedRowModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    // Middle node opened; it holds the weighted text node and hd_2.a.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, setMeasurePolicy)
                    d_2.P(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != rowKey) {
                        androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
                    }
                    d_2.P(composer, materializedRowModifier, setModifier)
                    // Same always-passing weight check as in variant 0, with the literal 1f.
                    if (!(1f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1f + "; must be greater than zero")
                    }
                    // Weight 1f with fill true, so the texts share the row with the element from
                    // hd_2.a and wrap beside it.
                    val weightElement = LayoutWeightElement(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                    val textPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val textKey = composerImpl.P
                    val textLocals = composerImpl.n()
                    val textModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                    // Weighted text node opened; it holds only the title and the description in
                    // this variant.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, textPolicy, setMeasurePolicy)
                    d_2.P(composer, textLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != textKey) {
                        androidx.browser.trusted.a_2.u(textKey, composerImpl, textKey, setCompositeKey)
                    }
                    d_2.P(composer, textModifier, setModifier)
                    // Title resource remove_punctuation; the description resource is
                    // remove_punctuation_desc.
                    val title = StringResources.c(R.string.remove_punctuation, composer)
                    val typography = eg_2.a
                    val titleStyle = (composerImpl.l(typography) as dg_2).h
                    bf_2.b(
                        title, null, 0L, 0L, null, f0.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    // Same 4f and baseModifier as the variant 0 description.
                    val description = BrainHelpers.composeStringAt(
                        baseModifier,
                        4f,
                        composer,
                        R.string.remove_punctuation_desc,
                        composer
                    )
                    // Description style field l and color field q with 0.7f, matching variant 0.
                    val descriptionStyle = (composerImpl.l(typography) as dg_2).l
                    bf_2.b(
                        description, null, Color2.c((composerImpl.l(v2.a) as t2_2).q, 0.7f), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                    )
                    // Ends the weighted node before the handler is looked up, so hd_2.a sits
                    // beside the texts.
                    composerImpl.r(true)
                    val onChange = onCheckedChange
                    // Both checks run, because of the non-short-circuit or, before deciding
                    // whether to rebuild.
                    val onChangeChanged = composerImpl.g(onChange)
                    val prefs = preferences
                    val invalid = onChangeChanged or composerImpl.i(prefs)
                    // The stored value is reused unless a check fired or O() returned l_2.a.
                    var handler = composerImpl.O()
                    if (invalid || handler == l_2.a) {
                        // Integer 0 for this branch, although variant is 1.
                        handler = PreferenceChangeHandler(onChange, prefs, 0)
                        composerImpl.i0(handler)
                    }
                    // Same hd_2.a call and masks as variant 0, driven by checked.
                    hd_2.a(checked, handler as UnaryFunction, null, false, null, null, composer, 0, 124)
                    // Pairs with the middle node's c0().
                    composerImpl.r(true)
                    // Pairs with the outer node's c0(), ending the branch.
                    composerImpl.r(true)
                }
            }
            // Variant 2: the disable_action_emoticons texts plus an extra notice string, with
            // handler integer 2.
            2 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // Outer layout identical to variants 0 and 1; only the weighted node's
                    // contents differ.
                    val padding = 16f
                    val baseModifier = o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding)
                    val columnArrangement = Arrangement.c
                    val startAlignment = b_2.m
                    val outerPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as q_2
                    val outerKey = composerImpl.P
                    val outerLocals = composerImpl.n()
                    val outerModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    ComposeConstructors.r.javaClass
                    val nodeFactory = ComposeHelper.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = ComposeHelper.g
                    d_2.P(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeHelper.f
                    d_2.P(composer, outerLocals, setLocals)
                    val setCompositeKey = ComposeHelper.j
                    if (composerImpl.O || composerImpl.O() != outerKey) {
                        androidx.browser.trusted.a_2.u(outerKey, composerImpl, outerKey, setCompositeKey)
                    }
                    val setModifier = ComposeHelper.d
                    d_2.P(composer, outerModifier, setModifier)
                    // The middle node is built the same way as in the other branches, from c_2.e,
                    // Arrangement.g, b_2.k and 54.
                    val rowModifier = c_2.e(baseModifier, 1f)
                    val rowPolicy = RowLayoutFactory.b(Arrangement.g, b_2.k, composer, 54)
                    val rowKey = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val materializedRowModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, setMeasurePolicy)
                    d_2.P(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != rowKey) {
                        androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
                    }
                    d_2.P(composer, materializedRowModifier, setModifier)
                    if (!(1f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1f + "; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                    val textPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val textKey = composerImpl.P
                    val textLocals = composerImpl.n()
                    val textModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                    // Weighted node opened; it holds three strings here, not two.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, textPolicy, setMeasurePolicy)
                    d_2.P(composer, textLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != textKey) {
                        androidx.browser.trusted.a_2.u(textKey, composerImpl, textKey, setCompositeKey)
                    }
                    d_2.P(composer, textModifier, setModifier)
                    // Title resource disable_action_emoticons, drawn with style h and f0.Y as in
                    // the other branches.
                    val title = StringResources.c(R.string.disable_action_emoticons, composer)
                    val typography = eg_2.a
                    val titleStyle = (composerImpl.l(typography) as dg_2).h
                    bf_2.b(
                        title, null, 0L, 0L, null, f0.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    // One 4f value is shared by the description and the notice, so both get the
                    // same argument from one place.
                    val spacing = 4f
                    val description = BrainHelpers.composeStringAt(
                        baseModifier,
                        spacing,
                        composer,
                        R.string.disable_action_emoticons_desc,
                        composer
                    )
                    val descriptionStyle = (composerImpl.l(typography) as dg_2).l
                    // v2.a is read into colorScheme once, and then looked up through l()
                    // separately for the description and the notice.
                    val colorScheme = v2.a
                    bf_2.b(
                        description, null, Color2.c((composerImpl.l(colorScheme) as t2_2).q, 0.7f), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                    )
                    // The notice resource action_emoticons_notice goes through the same
                    // composeStringAt call shape as the description.
                    val notice = BrainHelpers.composeStringAt(
                        baseModifier,
                        spacing,
                        composer,
                        R.string.action_emoticons_notice,
                        composer
                    )
                    // The notice uses the same l style field as the description; only its color
                    // differs.
                    val noticeStyle = (composerImpl.l(typography) as dg_2).l
                    // The notice color is Color2.c of field w with 0.8f, where the description
                    // used field q with 0.7f.
                    bf_2.b(
                        notice, null, Color2.c((composerImpl.l(colorScheme) as t2_2).w, 0.8f), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, noticeStyle, composer, 0, 0, 65530
                    )
                    // The weighted node ends after the notice, so all three strings stack in it
                    // before hd_2.a.
                    composerImpl.r(true)
                    val onChange = onCheckedChange
                    val onChangeChanged = composerImpl.g(onChange)
                    val prefs = preferences
                    // The same non-short-circuit check pair as in the other branches decides
                    // whether the handler is rebuilt.
                    val invalid = onChangeChanged or composerImpl.i(prefs)
                    var handler = composerImpl.O()
                    if (invalid || handler == l_2.a) {
                        // Integer 2, the only branch where the handler integer equals variant.
                        handler = PreferenceChangeHandler(onChange, prefs, 2)
                        composerImpl.i0(handler)
                    }
                    // hd_2.a is driven by checked and the possibly reused handler.
                    hd_2.a(checked, handler as UnaryFunction, null, false, null, null, composer, 0, 124)
                    composerImpl.r(true)
                    // Closes the outer node; three r(true) calls match the three c0() calls.
                    composerImpl.r(true)
                }
            }
            else -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // Else branch, for every variant other than 0, 1 and 2: the enable_emoticons
                    // texts plus the available_emoticons notice, with handler integer 1.
                    val padding = 16f
                    val baseModifier = o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding)
                    val columnArrangement = Arrangement.c
                    val startAlignment = b_2.m
                    val outerPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val composerImpl = composer as q_2
                    val outerKey = composerImpl.P
                    val outerLocals = composerImpl.n()
                    val outerModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    ComposeConstructors.r.javaClass
                    val nodeFactory = ComposeHelper.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = ComposeHelper.g
                    d_2.P(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = ComposeHelper.f
                    d_2.P(composer, outerLocals, setLocals)
                    val setCompositeKey = ComposeHelper.j
                    if (composerImpl.O || composerImpl.O() != outerKey) {
                        androidx.browser.trusted.a_2.u(outerKey, composerImpl, outerKey, setCompositeKey)
                    }
                    val setModifier = ComposeHelper.d
                    d_2.P(composer, outerModifier, setModifier)
                    // The middle node is again built on the bare o_2.a, with c_2.e and 1f.
                    val rowModifier = c_2.e(baseModifier, 1f)
                    val rowPolicy = RowLayoutFactory.b(Arrangement.g, b_2.k, composer, 54)
                    val rowKey = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val materializedRowModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, setMeasurePolicy)
                    d_2.P(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != rowKey) {
                        androidx.browser.trusted.a_2.u(rowKey, composerImpl, rowKey, setCompositeKey)
                    }
                    d_2.P(composer, materializedRowModifier, setModifier)
                    // Always passes with the literal 1f, as in the other branches.
                    if (!(1f > 0.0)) {
                        throw IllegalArgumentException("invalid weight " + 1f + "; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                    val textPolicy = LayoutFactory.a(columnArrangement, startAlignment, composer, 0)
                    val textKey = composerImpl.P
                    val textLocals = composerImpl.n()
                    val textModifier = androidx.compose.ui.a_2.c(composer, weightElement)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, textPolicy, setMeasurePolicy)
                    d_2.P(composer, textLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != textKey) {
                        androidx.browser.trusted.a_2.u(textKey, composerImpl, textKey, setCompositeKey)
                    }
                    d_2.P(composer, textModifier, setModifier)
                    // Title resource enable_emoticons; the description uses emoticons_desc.
                    val title = StringResources.c(R.string.enable_emoticons, composer)
                    val typography = eg_2.a
                    val titleStyle = (composerImpl.l(typography) as dg_2).h
                    bf_2.b(
                        title, null, 0L, 0L, null, f0.Y, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    // One 4f value shared by the description and the notice, as in variant 2.
                    val spacing = 4f
                    val description = BrainHelpers.composeStringAt(
                        baseModifier,
                        spacing,
                        composer,
                        R.string.emoticons_desc,
                        composer
                    )
                    val descriptionStyle = (composerImpl.l(typography) as dg_2).l
                    // The description color comes from field q with 0.7f, matching every branch.
                    val colorScheme = v2.a
                    bf_2.b(
                        description, null, Color2.c((composerImpl.l(colorScheme) as t2_2).q, 0.7f), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                    )
                    // The notice resource available_emoticons is built by the same composeStringAt
                    // call shape.
                    val notice = BrainHelpers.composeStringAt(
                        baseModifier,
                        spacing,
                        composer,
                        R.string.available_emoticons,
                        composer
                    )
                    val noticeStyle = (composerImpl.l(typography) as dg_2).l
                    // The notice color is Color2.c of field a with 0.8f, where variant 2 used
                    // field w.
                    bf_2.b(
                        notice, null, Color2.c((composerImpl.l(colorScheme) as t2_2).a, 0.8f), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, noticeStyle, composer, 0, 0, 65530
                    )
                    // The weighted node ends after the notice, before the handler lookup.
                    composerImpl.r(true)
                    val onChange = onCheckedChange
                    val onChangeChanged = composerImpl.g(onChange)
                    val prefs = preferences
                    // A rebuild happens when either check returns true or nothing is stored yet.
                    val invalid = onChangeChanged or composerImpl.i(prefs)
                    var handler = composerImpl.O()
                    if (invalid || handler == l_2.a) {
                        // Integer 1, so any unmatched variant value, such as 5, yields handler
                        // integer 1.
                        handler = PreferenceChangeHandler(onChange, prefs, 1)
                        composerImpl.i0(handler)
                    }
                    // The cast relies on this spot holding only the handler stored by i0.
                    hd_2.a(checked, handler as UnaryFunction, null, false, null, null, composer, 0, 124)
                    // Pairs with the middle node's c0().
                    composerImpl.r(true)
                    // Pairs with the outer node's c0(), leaving the nodes balanced on return.
                    composerImpl.r(true)
                }
            }
        }
    }
}
