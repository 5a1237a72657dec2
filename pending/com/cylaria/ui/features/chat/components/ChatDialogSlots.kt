/*
 * Renders one of several fixed pieces of chat dialog and toolbar content, picked by the integer
 * slot given to the constructor. Each call to invoke receives a composer and a change mask, may
 * return early when the skip check passes, and otherwise emits the content for that slot. Slots 1,
 * 2, 3 and 27 build a layout node by hand and emit their children inside it. Slot 2 also keeps a
 * rename icon in the shared static y7.a, so it is built on first use and reused by every instance
 * afterwards.
 */
package com.cylaria.ui.features.chat.components

import app.core2.l9_2
import app.core2.m8_2
import app.core2.t_2
import app.core2.v7_2
import app.core2.y7
import app.core2.z_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.q_2
import app.support.pe_2
import app.support.td_2
import app.support.wf_2
import app.support.yd_2
import app.support.ye_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers

/**
 * One instance is made per slot value. The slot never changes after construction, so each instance
 * always emits the same content. Implementing the two-argument function type lets it be passed
 * wherever such a content lambda is expected.
 */
class ChatDialogSlots(@JvmField val slot: Int) : (Any?, Any?) -> Any? {

    /**
     * Both arguments are cast without checks. A composer that is not an
     * androidx.compose.runtime.m, or a changed value that is not an Int, throws ClassCastException
     * before anything is emitted.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        // This marker is compared by identity against values read back from the composer, to tell
        // an unset slot from a stored one.
        val empty = androidx.compose.runtime.l_2.a
        val rowAlignment = androidx.compose.ui.b_2.k
        val modifier = androidx.compose.ui.o_2.a
        val composer = composerArg as androidx.compose.runtime.m
        // Low bits equal to 2 mean no input changed, so the group can be skipped.
        if (((changed as Int) and 3) == 2) {
            val impl = composer as q_2
            // Skipping also needs F() to return true. If it returns false, the slot is drawn even
            // though the low bits equal 2.
            if (impl.F()) {
                impl.S()
                return Unit
            }
        }
        // Slots 0 to 28 have their own branches. Any other value, including negatives, falls to
        // the else branch.
        when (slot) {
            0 -> {
                // The edit_title resource is shown with 16f of padding on the modifier and a fixed
                // color from y0.w_2.f.
                val padded = androidx.compose.foundation.layout.a_2.n(modifier, 16f)
                v6_2.b(ye_2.c(), xi.c_2.c(R.string.edit_title, composer), padded, y0.w_2.f, composer, 3456, 0)
            }
            // Slots 1, 2 and 3 share one shape: a full-width row padded by 16f, holding a 24f icon
            // followed by a label. They differ only in the icon, the colors, the ChatSemantics
            // numbers and the string resource.
            1 -> {
                val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val gap = 16f
                val padded = androidx.compose.foundation.layout.a_2.n(fillWidth, gap)
                val rowPolicy = x.e1_2.b(x.j.a, rowAlignment, composer, 48)
                val impl = composer as q_2
                val keyHash = impl.P
                val locals = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, padded)
                val factory = o1.j.b
                // The node is opened here and closed by r(true) at the end of this branch. The O
                // flag picks between m(factory) and l0, and everything emitted in between becomes
                // part of this node.
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setKeyHash = o1.j.j
                // The key hash is written when O is set, or when the value read back differs from
                // the P captured above. Otherwise this step is left out.
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val icon = v7_2.b()
                val colorSchemeLocal = v2.a
                val iconColor = (impl.l(colorSchemeLocal) as t2_2).w
                val iconSize = androidx.compose.foundation.layout.c_2.o(modifier, 24f)
                var iconSemantics = impl.O()
                // If the value read back is the empty marker, a new ChatSemantics(14) is made and
                // stored through i0. Any other value read back is reused as is.
                if (iconSemantics === empty) {
                    iconSemantics = ChatSemantics(14)
                    impl.i0(iconSemantics)
                }
                v6_2.b(icon, null, t1.m.a(iconSize, iconSemantics as (Any?) -> Unit), iconColor, composer, 48, 0)
                // The label is produced by BrainHelpers.spacedString from the same 16f gap and the
                // delete resource.
                val label = BrainHelpers.spacedString(modifier, gap, composer, R.string.delete, composer)
                val textStyle = (impl.l(eg_2.a) as dg_2).j
                val textColor = (impl.l(colorSchemeLocal) as t2_2).z
                var textSemantics = impl.O()
                if (textSemantics === empty) {
                    textSemantics = ChatSemantics(15)
                    impl.i0(textSemantics)
                }
                // The label gets its own ChatSemantics(15) through the same read-or-store step as
                // the icon.
                bf_2.b(label, t1.m.a(modifier, textSemantics as (Any?) -> Unit), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, textStyle, composer, 0, 0, 65528)
                // This closes the node opened by c0 at the start of this branch.
                impl.r(true)
            }
            2 -> {
                val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val gap = 16f
                val padded = androidx.compose.foundation.layout.a_2.n(fillWidth, gap)
                val rowPolicy = x.e1_2.b(x.j.a, rowAlignment, composer, 48)
                val impl = composer as q_2
                val keyHash = impl.P
                val locals = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, padded)
                val factory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setKeyHash = o1.j.j
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                // The rename icon is built once and cached.
                var renameIcon = y7.a
                // The null check runs on every call for slot 2, but only the first call does the
                // building. Later calls take the stored value from y7.a.
                if (renameIcon == null) {
                    // The builder is given a 24 by 24 size, and every coordinate in the paths
                    // below stays inside that square.
                    val builder = e1.e_2("Outlined.DriveFileRenameOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                            false, 96)
                    val defaultFillType = e1.h0.a
                    val black = y0.w_2.b
                    val firstFill = y0.u0_2(black)
                    // The first shape starts at 15,16 and then steps through the offsets -4,4 then
                    // 10,0 then 0,-4 before closing.
                    val firstPath = mutableListOf(
                        e1.n(15.0f, 16.0f),
                        e1.u_2(-4.0f, 4.0f),
                        e1.u_2(10.0f, 0.0f),
                        e1.u_2(0.0f, -4.0f),
                        e1.j.c,
                    )
                    e1.e_2.a(builder, firstPath, firstFill)
                    val secondFill = y0.u0_2(black)
                    // The outline starts at 12.06,7.19 and ends with BrainHelpers.lineAndClose
                    // back at that same point. The inner part starting at 5.92,18 closes back at
                    // 5.92,18 in the same way.
                    val outline = am.s_2(2)
                    outline.l(12.06f, 7.19f)
                    outline.j(3.0f, 16.25f)
                    outline.t(20.0f)
                    outline.i(3.75f)
                    BrainHelpers.lineAndClose(outline, 9.06f, -9.06f, 12.06f, 7.19f)
                    outline.l(5.92f, 18.0f)
                    outline.h(5.0f)
                    outline.u(-0.92f)
                    outline.k(7.06f, -7.06f)
                    BrainHelpers.lineAndClose(outline, 0.92f, 0.92f, 5.92f, 18.0f)
                    // The value returned here is the fill that the tip path below is added with.
                    val thirdFill = d7.a_2.n(builder, outline.a, secondFill, black)
                    // The tip starts at 18.71,8.04 and is closed back to that point by
                    // lineAndClose.
                    val tip = b0.a_2.c(18.71f, 8.04f)
                    tip.f(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                    tip.k(-2.34f, -2.34f)
                    tip.e(16.17f, 4.09f, 15.92f, 4.0f, 15.66f, 4.0f)
                    tip.f(-0.25f, 0.0f, -0.51f, 0.1f, -0.7f, 0.29f)
                    tip.k(-1.83f, 1.83f)
                    BrainHelpers.lineAndClose(tip, 3.75f, 3.75f, 18.71f, 8.04f)
                    e1.e_2.a(builder, tip.a, thirdFill)
                    // The finished icon is stored in the static field so other instances of this
                    // class reuse it.
                    renameIcon = builder.b()
                    y7.a = renameIcon
                }
                val colorSchemeLocal = v2.a
                // Here the icon takes field a of the color value, and the text takes field s,
                // unlike slots 1 and 3.
                val iconColor = (impl.l(colorSchemeLocal) as t2_2).a
                val iconSize = androidx.compose.foundation.layout.c_2.o(modifier, 24f)
                var iconSemantics = impl.O()
                if (iconSemantics === empty) {
                    // Slot 2 uses ChatSemantics 12 and 13, stored through the same read-or-store
                    // step as slot 1.
                    iconSemantics = ChatSemantics(12)
                    impl.i0(iconSemantics)
                }
                v6_2.b(renameIcon, null, t1.m.a(iconSize, iconSemantics as (Any?) -> Unit), iconColor, composer, 48, 0)
                val label = BrainHelpers.spacedString(modifier, gap, composer, R.string.rename_group, composer)
                val textStyle = (impl.l(eg_2.a) as dg_2).j
                val textColor = (impl.l(colorSchemeLocal) as t2_2).s
                var textSemantics = impl.O()
                if (textSemantics === empty) {
                    textSemantics = ChatSemantics(13)
                    impl.i0(textSemantics)
                }
                bf_2.b(label, t1.m.a(modifier, textSemantics as (Any?) -> Unit), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, textStyle, composer, 0, 0, 65528)
                impl.r(true)
            }
            // Slot 3 repeats slot 1 with the delete_group resource and ChatSemantics 8 and 9. It
            // also reuses the icon and colors w and z from slot 1.
            3 -> {
                val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val gap = 16f
                val padded = androidx.compose.foundation.layout.a_2.n(fillWidth, gap)
                val rowPolicy = x.e1_2.b(x.j.a, rowAlignment, composer, 48)
                val impl = composer as q_2
                val keyHash = impl.P
                val locals = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, padded)
                val factory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setKeyHash = o1.j.j
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val icon = v7_2.b()
                val colorSchemeLocal = v2.a
                val iconColor = (impl.l(colorSchemeLocal) as t2_2).w
                val iconSize = androidx.compose.foundation.layout.c_2.o(modifier, 24f)
                var iconSemantics = impl.O()
                if (iconSemantics === empty) {
                    iconSemantics = ChatSemantics(8)
                    impl.i0(iconSemantics)
                }
                v6_2.b(icon, null, t1.m.a(iconSize, iconSemantics as (Any?) -> Unit), iconColor, composer, 48, 0)
                val label = BrainHelpers.spacedString(modifier, gap, composer, R.string.delete_group, composer)
                val textStyle = (impl.l(eg_2.a) as dg_2).j
                val textColor = (impl.l(colorSchemeLocal) as t2_2).z
                var textSemantics = impl.O()
                if (textSemantics === empty) {
                    textSemantics = ChatSemantics(9)
                    impl.i0(textSemantics)
                }
                bf_2.b(label, t1.m.a(modifier, textSemantics as (Any?) -> Unit), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, textStyle, composer, 0, 0, 65528)
                impl.r(true)
            }
            // Slots 4, 5 and 6 each pass only a string resource, leaving the modifier, colors and
            // style at their defaults.
            4 -> {
                bf_2.b(xi.c_2.c(R.string.new_group_name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            5 -> {
                bf_2.b(xi.c_2.c(R.string.edit_title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            6 -> {
                bf_2.b(xi.c_2.c(R.string.new_title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            // The fixed label SKILL is padded by 4f and 1f and takes style o and color field i.
            7 -> {
                val typographyLocal = eg_2.a
                val impl = composer as q_2
                val labelStyle = (impl.l(typographyLocal) as dg_2).o
                val labelColor = (impl.l(v2.a) as t2_2).i
                bf_2.b("SKILL", androidx.compose.foundation.layout.a_2.o(modifier, 4f, 1f), labelColor, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 54, 0, 65528)
            }
            // The description passed with this icon is a fixed English string, not a string
            // resource.
            8 -> {
                val icon = wf_2.d()
                val colorSchemeLocal = v2.a
                v6_2.b(icon, "Fullscreen input", null,
                        ((composer as q_2).l(colorSchemeLocal) as t2_2).s, composer, 48, 4)
            }
            // The exit_multi_select text is used as the icon description, at a size of 18f.
            9 -> {
                val icon = yd_2.a()
                val label = xi.c_2.c(R.string.exit_multi_select, composer)
                val colorSchemeLocal = v2.a
                val iconColor = ((composer as q_2).l(colorSchemeLocal) as t2_2).q
                v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(modifier, 18f), iconColor, composer,
                        384, 0)
            }
            // Slots 10, 11 and 12 pass 0L as the color and differ only in icon, resource and size:
            // 16f, 16f and 24f.
            10 -> {
                v6_2.b(t_2.b(), xi.c_2.c(R.string.share_selected, composer),
                        androidx.compose.foundation.layout.c_2.o(modifier, 16f), 0L, composer, 384, 8)
            }
            11 -> {
                v6_2.b(pe_2.a(), xi.c_2.c(R.string.delete_selected, composer),
                        androidx.compose.foundation.layout.c_2.o(modifier, 16f), 0L, composer, 384, 8)
            }
            12 -> {
                v6_2.b(z_2.c(), xi.c_2.c(R.string.stop_reading, composer),
                        androidx.compose.foundation.layout.c_2.o(modifier, 24f), 0L, composer, 384, 8)
            }
            // A fixed literal is drawn with text style i.
            13 -> {
                val typographyLocal = eg_2.a
                bf_2.b("\ud83d\udc3e", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as q_2).l(typographyLocal) as dg_2).i, composer, 6, 0, 65534)
            }
            // Six slot values share this branch, so all of them show the same details icon. Its
            // color is field s combined with 0.7f by y0.w_2.c.
            14, 15, 16, 17, 18, 19 -> {
                val icon = m8_2.a()
                val label = xi.c_2.c(R.string.details, composer)
                val colorSchemeLocal = v2.a
                val iconColor = y0.w_2.c(((composer as q_2).l(colorSchemeLocal) as t2_2).s,
                        0.7f)
                v6_2.b(icon, label, androidx.compose.foundation.layout.c_2.o(modifier, 16f), iconColor, composer,
                        384, 0)
            }
            // Slots 20 to 24 each show a fixed literal with default styling. Slots 21 and 24 show
            // the same text.
            20 -> {
                bf_2.b("com.example.webproject", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
            }
            21 -> {
                bf_2.b("Web Project", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
            }
            22 -> {
                bf_2.b("1.0.0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        6, 0, 131070)
            }
            23 -> {
                bf_2.b("1", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6,
                        0, 131070)
            }
            24 -> {
                bf_2.b("Web Project", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
            }
            // Slots 25 and 28 are the same: an icon from yd_2.a() with the literal description
            // Close.
            25 -> {
                v6_2.b(yd_2.a(), "Close", null, 0L, composer, 48, 12)
            }
            26 -> {
                // The save resource is the description, and no size modifier is given.
                v6_2.b(td_2.a(), xi.c_2.c(R.string.save, composer), null, 0L, composer, 0, 12)
            }
            27 -> {
                // Slot 27 wraps a single 20f icon in a box node. It uses the same open, set and
                // close steps as slots 1 to 3, but the unpadded modifier and a box policy replace
                // the row policy.
                val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                val impl = composer as q_2
                val keyHash = impl.P
                val locals = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                val factory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, boxPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setKeyHash = o1.j.j
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val icon = l9_2.c()
                val colorSchemeLocal = v2.a
                val iconColor = ((composer as q_2).l(colorSchemeLocal) as t2_2).a
                v6_2.b(icon, null, androidx.compose.foundation.layout.c_2.o(modifier, 20f), iconColor,
                        composer, 432, 0)
                impl.r(true)
            }
            28 -> {
                v6_2.b(yd_2.a(), "Close", null, 0L, composer, 48, 12)
            }
            else -> {
                // Any slot outside 0 to 28 ends up here and shows this fixed text.
                bf_2.b("Search pets...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
            }
        }
        // Every path, skipped or drawn, returns Unit.
        return Unit
    }
}
