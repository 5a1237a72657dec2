/*
 * Renders one of thirty fixed pieces of content into a Compose tree, chosen by the contentIndex
 * given at construction. Each call to invoke receives a Composer and an Int of flags, then hands
 * either a label string to bf_2.b or an icon vector with a string to v6_2.b. Labels are literals,
 * except in branches 1, 2, 3 and 7, which look them up from string resources. Every branch begins
 * with the same flag test, which may call S() and emit nothing. Only branch 4 drives the composer
 * directly, through c0(), then m or l0, and finally r(true), around a "..." string.
 */
package com.cylaria.ui.features.token

import agents.AgentRepository
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.FontWeight
import callbacks.BinaryFunction
import colors.Color2
import com.cylaria.R
import core.ApiConfigDelegate
import app.core2.ArrowAndMicIcons
import app.core2.MiscUtils
import icons.AppIcons
import nodes.ComposeHelper
import resources.StringResources
import app.support.BindFolderIcons
import app.support.ChatIcons
import app.support.ClearFontIcon
import app.support.CloseIcons2
import support.ProfileMapFlow

/**
 * contentIndex is fixed for the life of the instance and picks the branch on every invoke. Values
 * 0 to 28 have their own branches. Any other value, including negatives and 29 or more, falls to
 * the else branch.
 */
class TokenUiContent(val contentIndex: Int) : BinaryFunction {
    /**
     * p0 must be a Composer and p1 a non-null Int, or the casts at the top of the branch throw
     * before anything is emitted. Every path returns Unit, so callers get only the effects on the
     * composer.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (contentIndex) {
            0 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                // Only the low two bits of dirty are tested. For dirty 6, 6 and 3 = 2, so F() is
                // consulted and, if it is true, S() is called and the branch returns without
                // emitting. For dirty 7 the result is 3, and for dirty 0 it is 0, so both go
                // straight to drawing.
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // The vector is fetched anew on each run of this branch, since the instance holds
                // nothing but contentIndex.
                val vectorA = BindFolderIcons.a()
                // The colour is resolved on each call by reading v2.a through l() and taking field
                // a of the t2_2 result, so it tracks whatever v2.a holds at this point in the
                // tree.
                val colorSchemeLocal = v2.a
                v6_2.b(vectorA, "Go to URL", null, ((composer as q_2).l(colorSchemeLocal) as t2_2).a, composer, 48, 4)
                return Unit
            }
            1 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Branches 1 to 3 resolve the label with StringResources.c during composition and
                // pass 0 in the argument after the composer. The literal-string branches pass 6 in
                // that position instead.
                bf_2.b(StringResources.c(R.string.api_key, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            2 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Branches 2 and 3 differ only in the resource id they look up.
                bf_2.b(StringResources.c(R.string.dialog_title_orientation_change, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            3 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b(StringResources.c(R.string.dialog_message_orientation_change, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            4 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Box filling the available space with a centered "..." text
                val fillModifier: FillElement = c_2.c
                // The measure policy is built from b_2.e with false, and the modifier from c_2.c
                // through a_2.c. Both are later written to the composer by d_2.P, together with
                // the local map taken from n().
                val measurePolicy = AgentRepository.e(b_2.e, false)
                val boxComposer = composer as q_2
                // P is read before c0(), and this earlier value is what the later check compares
                // against O().
                val compositeKeyHash = boxComposer.P
                val localMap = boxComposer.n()
                val modifier = androidx.compose.ui.a_2.c(composer, fillModifier)
                val nodeFactory = ComposeHelper.b
                // c0() starts a sequence that ends with r(true) after the text, and the "..." text
                // call sits inside that span.
                boxComposer.c0()
                // When O is true, the node is created with m(nodeFactory); otherwise l0() runs
                // instead, so exactly one of the two is called.
                if (boxComposer.O) {
                    boxComposer.m(nodeFactory)
                } else {
                    boxComposer.l0()
                }
                // Three d_2.P writes follow in a fixed order: the measure policy against
                // ComposeHelper.g, the local map against ComposeHelper.f, then, after the key-hash
                // step, the modifier against ComposeHelper.d.
                d_2.P(composer, measurePolicy, ComposeHelper.g)
                d_2.P(composer, localMap, ComposeHelper.f)
                val setCompositeKeyHash = ComposeHelper.j
                // The key-hash setter runs when O is true or when O() differs from the hash
                // captured before c0(). If neither holds, the call is skipped.
                if (boxComposer.O || boxComposer.O() != compositeKeyHash) {
                    androidx.browser.trusted.a_2.u(compositeKeyHash, boxComposer, compositeKeyHash, setCompositeKeyHash)
                }
                // The modifier is written last of the three values, after the key-hash step has
                // had its chance to run.
                d_2.P(composer, modifier, ComposeHelper.d)
                val textStyle = ((composer as q_2).l(eg_2.a) as dg_2).h
                // The style is the h field read through eg_2.a, and FontWeight.SemiBold is also passed.
                // Branches 15 and 16 read the o field instead and pass no weight.
                bf_2.b("...", null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 196614, 0, 65502)
                // r(true) closes what c0() opened. No return sits between them, so once the flag
                // test passes, both always run.
                boxComposer.r(true)
                return Unit
            }
            5 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Unlike the other icon branches, this one sizes the icon through c_2.o(o_2.a, 20)
                // and uses the fixed Color2.f rather than a value read from the composer.
                v6_2.b(CloseIcons2.a(), "Close menu", c_2.o(o_2.a, 20), Color2.f, composer, 3504, 0)
                return Unit
            }
            6 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                // Branch 6 emits nothing. Whether or not the flag test passes, it reaches the same
                // return, and S() is the only call it can make.
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                }
                return Unit
            }
            7 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // The string here is a looked-up resource rather than a literal, and the colour
                // comes from field q of the t2_2 value read through v2.a.
                v6_2.b(ProfileMapFlow.a(), StringResources.c(R.string.back_to_advanced_tabs, composer), null, ((composer as q_2).l(v2.a) as t2_2).q, composer, 0, 4)
                return Unit
            }
            8 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Branches 8 and 13 are identical, both passing the auto-mirrored back arrow with
                // "Back". Like branches 10, 19 and 21, they pass 0L for the colour and 12 as the
                // last argument, where themed icon branches pass a read colour and 4.
                v6_2.b(ArrowAndMicIcons.autoMirroredArrowBack(), "Back", null, 0L, composer, 48, 12)
                return Unit
            }
            9 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Literal labels from here on pass 6 after the composer and 131070 as the last
                // argument. The exceptions are 15 and 16, which also pass a style and end with
                // 65534.
                bf_2.b("All", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            10 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                v6_2.b(ClearFontIcon.a(), "Clear", null, 0L, composer, 48, 12)
                return Unit
            }
            11 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Agent CLIs", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            12 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Dependencies (comma-separated)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            13 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                v6_2.b(ArrowAndMicIcons.autoMirroredArrowBack(), "Back", null, 0L, composer, 48, 12)
                return Unit
            }
            14 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("e.g., node, npm", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            15 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // The o style is read fresh on each call, so a change to the value behind eg_2.a
                // appears here without a new instance.
                bf_2.b("ACP", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((composer as q_2).l(eg_2.a) as dg_2).o, composer, 6, 0, 65534)
                return Unit
            }
            16 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Custom", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((composer as q_2).l(eg_2.a) as dg_2).o, composer, 6, 0, 65534)
                return Unit
            }
            17 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Field w of the t2_2 value is used here, not the field a that branches 0, 22 and
                // 23 take.
                v6_2.b(CloseIcons2.a(), "Close Session", null, ((composer as q_2).l(v2.a) as t2_2).w, composer, 48, 4)
                return Unit
            }
            18 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Sessions", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            19 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Branches 19 and 21 pass null as the string argument, so no text accompanies
                // these two icons.
                v6_2.b(MiscUtils.getTerminalIcon(), null, null, 0L, composer, 48, 12)
                return Unit
            }
            20 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Agent Market", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            21 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                v6_2.b(ApiConfigDelegate.c(), null, null, 0L, composer, 48, 12)
                return Unit
            }
            22 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Branches 22 and 23 differ only in the vector and string they pass; the colour
                // lookup is the same.
                v6_2.b(AppIcons.c(), "Refresh ACP Registry", null, ((composer as q_2).l(v2.a) as t2_2).a, composer, 48, 4)
                return Unit
            }
            23 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                v6_2.b(ChatIcons.a(), "Add Custom Agent", null, ((composer as q_2).l(v2.a) as t2_2).a, composer, 48, 4)
                return Unit
            }
            24 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                // Branches 24 to 29 each supply one label, all with the default arguments, 6 and
                // 131070.
                bf_2.b("Add Custom Agent CLI", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            25 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Agent Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            26 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Description", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            27 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Install Command", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            28 -> {
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("e.g., npm i -g my-agent", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            else -> {
                // Reached for index 29 and for every value outside 0 to 28, so an out-of-range
                // index still renders "Start Command" rather than failing.
                val composer = p0 as Composer
                val dirty = p1 as Int
                if ((dirty and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                    return Unit
                }
                bf_2.b("Start Command", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
        }
    }
}
