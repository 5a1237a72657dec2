package com.cylaria.auth

import app.core2.b0_2
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.ui.text.font.f0
import app.support.af_2
import app.support.bd_2
import app.support.n1_2
import app.support.td_2
import app.support.zc_2
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeOutlines
import com.cylaria.ui.features.about.screens.AboutScreenSingletons
import com.cylaria.ui.features.packages.screens.PackagesContent
import e1.h0
import v1.k0_2
import x.e1_2
import x.g1_2
import x.v_2
import y0.u0_2
import y0.w_2

/**
 * Composable content lambdas that render [text]; [kind] selects which layout is drawn.
 */
class PanelContent(@JvmField val text: String, @JvmField val kind: Int) : qi.o_2 {

    // Every branch skips when the inputs are unchanged and the composer allows skipping.
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any = when (kind) {

        0 -> {
            // The casts throw ClassCastException when p0, p1 or p2 has the wrong type or is null.
            // The scope type depends on kind: lazy.c_2 for 3, 18, 21, 23 and 28; g1_2 for 4 to 11,
            // 13, 26 and the fallback; v_2 for the rest.
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            // The scope is never read in this branch, so the 0x11 mask leaves out its bits. Kind
            // 13 reads its scope and uses a wider mask.
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                // Kinds 0 and 1 differ only in the first argument to w_2.c (w_2.g here, w_2.h
                // there). Their 12f modifier and size 14 should change together.
                val color = w_2.c(w_2.g, 0.9f)
                val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 12f)
                val fontSize = n1_2.c(14)
                bf_2.b(text, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3504, 0, 131056)
            }
        }

        1 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val color = w_2.c(w_2.h, 0.9f)
                val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 12f)
                val fontSize = n1_2.c(14)
                bf_2.b(text, modifier, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 3504, 0, 131056)
            }
        }

        2 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.n.v(
                        androidx.compose.foundation.layout.c_2.c,
                        androidx.compose.foundation.n.s(composer)
                    ),
                    12f
                )
                val q = composer as androidx.compose.runtime.q_2
                // baseStyle and fontSize come from the same theme slot, so the line height below
                // scales with that style.
                val baseStyle = (q.l(eg_2.a) as dg_2).l
                val fontSize = (q.l(eg_2.a) as dg_2).l.b.c
                // 0xff00000000L keeps only the unit bits of the packed font size, so the result
                // stays in the same unit as the size. For example, 14 sp gives 16.8 sp and 1.5 em
                // gives 1.8 em.
                n1_2.a(fontSize)
                // Line height is 1.2 times the font size, in the same unit.
                val lineHeight = n1_2.e(0xff00000000L and fontSize, (h2.n.c(fontSize) * 1.2).toFloat())
                // codeStyle starts from baseStyle, so anything not passed here still follows the
                // theme. Only s_2.d and lineHeight are supplied.
                val codeStyle = k0_2.a(baseStyle, 0L, 0L, null, null, androidx.compose.ui.text.font.s_2.d, 0L, null,
                    lineHeight, null, null, 16646111)
                val color = (q.l(v2.a) as t2_2).s
                bf_2.b(text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    codeStyle, composer, 0, 0, 65528)
            }
        }

        // Column of an 80f icon, the app name, and a version line that takes text as its format
        // argument.
        3 -> {
            val scope = p0 as androidx.compose.foundation.lazy.c_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = androidx.compose.ui.o_2.a
                val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1f)
                // spacing goes both to the column's a_2.p call and to spacedStringResource.
                // Changing it moves both.
                val spacing = 10f
                val columnModifier = androidx.compose.foundation.layout.a_2.p(rowModifier, 0f, spacing, 1)
                val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.n, composer, 48)
                val q = composer as androidx.compose.runtime.q_2
                val compoundKey = q.P
                val locals = q.n()
                // locals and materialized are taken before q.c0() and written into the node after
                // it. Every layout branch repeats this sequence in the same order.
                val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                val factory = o1.j.b
                q.c0()
                // Exactly one of q.m(factory) or q.l0() runs, depending on q.O. The property
                // writes below run on both paths.
                if (q.O) {
                    q.m(factory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setCompoundKey = o1.j.j
                // The compound key is written only when q.O holds or q.O() no longer equals
                // compoundKey. On recompositions where it is unchanged, the write is skipped.
                if (q.O || q.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 80f)
                val shape = z.e_2.a
                ad.a(iconModifier, shape, (q.l(v2.a) as t2_2).r, 0L, 1f, 0f, null,
                    AboutScreenSingletons.headerIcon, composer, 12607494, 104)
                val title = ComposeOutlines.spacedStringResource(modifier, spacing, composer, R.string.app_name,
                    composer)
                val titleStyle = (q.l(eg_2.a) as dg_2).g
                bf_2.b(title, null, 0L, 0L, null, f0.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 196608, 0, 65502)
                // text is the only format argument for about_version, so that resource must take
                // exactly one argument.
                val version = xi.c_2.d(R.string.about_version, arrayOf<Any>(text), composer)
                val versionStyle = (q.l(eg_2.a) as dg_2).l
                val versionColor = (q.l(v2.a) as t2_2).s
                bf_2.b(version, androidx.compose.foundation.layout.a_2.r(modifier, 0f, 2f, 0f, 0f, 13),
                    versionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, versionStyle,
                    composer, 48, 0, 65528)
                // This q.r(true) closes what q.c0() opened. Every child of the column has to be
                // emitted before it.
                q.r(true)
            }
        }

        // Button labels
        4, 5, 6, 7, 8, 9, 10, 11 -> {
            val scope = p0 as g1_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                // Same call as the fallback branch, with scope unused. Kinds 4 to 11 differ only
                // in the text the caller supplies.
                bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070)
            }
        }

        12 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                // A workspace_path_label label, a 4f spacer, then text in color slot q, all in one
                // column.
                val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 16f)
                val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                val q = composer as androidx.compose.runtime.q_2
                val compoundKey = q.P
                val locals = q.n()
                val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                val factory = o1.j.b
                q.c0()
                if (q.O) {
                    q.m(factory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setCompoundKey = o1.j.j
                if (q.O || q.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val label = xi.c_2.c(R.string.workspace_path_label, composer)
                val labelStyle = (q.l(eg_2.a) as dg_2).n
                bf_2.b(label, null, (q.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, labelStyle, composer, 0, 0, 65530)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(androidx.compose.ui.o_2.a, 4f))
                val pathStyle = (q.l(eg_2.a) as dg_2).l
                val pathColor = (q.l(v2.a) as t2_2).q
                bf_2.b(text, null, pathColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    pathStyle, composer, 0, 0, 65530)
                q.r(true)
            }
        }

        13 -> {
            val scope = p0 as g1_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            // Bits 1 and 2 of changed describe the scope. When both are 0, nothing is known yet,
            // and q.g(scope) adds 4 or 2. For example, changed 16 with q.g false gives dirty 18.
            val dirty = if (changed and 6 == 0) {
                changed or (if ((composer as androidx.compose.runtime.q_2).g(scope)) 4 else 2)
            } else {
                changed
            }
            // Unlike the other branches, the 0x13 mask covers the scope slot because scope.a is
            // read below. 18 means scope slot 2, bit 4 set and bit 0 clear; only then may the
            // branch skip.
            if (dirty and 0x13 == 18 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = scope.a(androidx.compose.ui.o_2.a, 1f, true)
                bf_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131068)
                v6_2.b(bd_2.c(), "Select Profile", null, 0L, composer, 48, 12)
            }
        }

        14 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 12f)
                val style = ((composer as androidx.compose.runtime.q_2).l(eg_2.a) as dg_2).l
                bf_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 48, 0, 65532)
            }
        }

        15 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val columnModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 16f)
                val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.n, composer, 48)
                val q = composer as androidx.compose.runtime.q_2
                val compoundKey = q.P
                val locals = q.n()
                val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                val factory = o1.j.b
                q.c0()
                if (q.O) {
                    q.m(factory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setCompoundKey = o1.j.j
                if (q.O || q.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                // The "Filled.Apps" vector is built once and cached.
                var icon = zc_2.a
                if (icon == null) {
                    // Coordinates below assume the 24 by 24 size given to the builder. zc_2.a is
                    // static, so every instance and kind 15 call shares the one stored vector.
                    val builder = e1.e_2("Filled.Apps", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = h0.a
                    val fill = u0_2(w_2.b)
                    val path = am.s_2(2)
                    path.l(4.0f, 8.0f)
                    path.i(4.0f)
                    path.j(8.0f, 4.0f)
                    b0.a_2.t(path, 4.0f, 4.0f, 4.0f)
                    b0.a_2.B(path, 10.0f, 20.0f, 4.0f, -4.0f)
                    path.i(-4.0f)
                    path.u(4.0f)
                    path.d()
                    path.l(4.0f, 20.0f)
                    path.i(4.0f)
                    path.u(-4.0f)
                    path.j(4.0f, 16.0f)
                    path.u(4.0f)
                    path.d()
                    path.l(4.0f, 14.0f)
                    path.i(4.0f)
                    path.u(-4.0f)
                    path.j(4.0f, 10.0f)
                    path.u(4.0f)
                    path.d()
                    b0.a_2.B(path, 10.0f, 14.0f, 4.0f, -4.0f)
                    path.i(-4.0f)
                    path.u(4.0f)
                    path.d()
                    path.l(16.0f, 4.0f)
                    path.u(4.0f)
                    path.i(4.0f)
                    path.j(20.0f, 4.0f)
                    path.i(-4.0f)
                    path.d()
                    path.l(10.0f, 8.0f)
                    path.i(4.0f)
                    d7.a_2.x(path, 14.0f, 4.0f, -4.0f, 4.0f)
                    b0.a_2.B(path, 16.0f, 14.0f, 4.0f, -4.0f)
                    path.i(-4.0f)
                    path.u(4.0f)
                    path.d()
                    path.l(16.0f, 20.0f)
                    path.i(4.0f)
                    path.u(-4.0f)
                    path.i(-4.0f)
                    path.u(4.0f)
                    path.d()
                    e1.e_2.a(builder, path.a, fill)
                    icon = builder.b()
                    zc_2.a = icon
                }
                val iconModifier = androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 32f)
                v6_2.b(icon, null, iconModifier, w_2.c((q.l(v2.a) as t2_2).s, 0.5f), composer, 432, 0)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(androidx.compose.ui.o_2.a, 8f))
                val style = (q.l(eg_2.a) as dg_2).k
                val color = (q.l(v2.a) as t2_2).s
                bf_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 0, 65530)
                q.r(true)
            }
        }

        // Row with the default_option label. The extra 14f icon is added when text is null or
        // nl.m.M(text) holds.
        16 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.ui.o_2.a, 12f, 10f)
                val measurePolicy = e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                val q = composer as androidx.compose.runtime.q_2
                val compoundKey = q.P
                val locals = q.n()
                val materialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                val factory = o1.j.b
                q.c0()
                if (q.O) {
                    q.m(factory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setCompoundKey = o1.j.j
                if (q.O || q.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                bf_2.b(xi.c_2.c(R.string.default_option, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                // A blank text marks the default option with an extra icon.
                if (text != null && !nl.m.M(text)) {
                    // Each branch opens its own group with a distinct key and closes it with
                    // q.r(false). The composer can then tell the icon variant from the empty one.
                    // Keep one q.Y and one q.r(false) per branch.
                    q.Y(-1142272555)
                    q.r(false)
                } else {
                    q.Y(-1142715576)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(androidx.compose.ui.o_2.a, 6f))
                    v6_2.b(td_2.a(), null, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 14f),
                        0L, composer, 432, 8)
                    q.r(false)
                }
                // Closes the row. The inner q.r(false) above must run before this.
                q.r(true)
            }
        }

        // Kind 17 and renderIconCaption (kind 22) are call-for-call the same: 16f, the af_2 icon
        // tinted with slot z, an 8f spacer, and text. Edit them together.
        17 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 16f)
                val measurePolicy = e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                val q = composer as androidx.compose.runtime.q_2
                val compoundKey = q.P
                val locals = q.n()
                val materialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                val factory = o1.j.b
                q.c0()
                if (q.O) {
                    q.m(factory)
                } else {
                    q.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setCompoundKey = o1.j.j
                if (q.O || q.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val icon = af_2.a()
                v6_2.b(icon, null, null, (q.l(v2.a) as t2_2).z, composer, 48, 4)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(androidx.compose.ui.o_2.a, 8f))
                val color = (q.l(v2.a) as t2_2).z
                val style = (q.l(eg_2.a) as dg_2).k
                bf_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 0, 0, 65530)
                q.r(true)
            }
        }

        18 -> {
            val scope = p0 as androidx.compose.foundation.lazy.c_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1f),
                    0f,
                    16f,
                    0f,
                    0f,
                    13
                )
                // The content is a new PanelContent with kind 19 under key -825396652, and text is
                // passed through unchanged. The key must stay fixed for this call site and differ
                // from the one in kind 23.
                x_2.b(
                    modifier,
                    null,
                    x_2.A(
                        w_2.c(((composer as androidx.compose.runtime.q_2).l(v2.a) as t2_2).r, 0.5f),
                        composer,
                        0
                    ),
                    null,
                    null,
                    q0.c_2.c(-825396652, composer, PanelContent(text, 19)),
                    composer,
                    196614,
                    26
                )
            }
        }

        19 -> renderPluginsEmptyState(p0, p1, p2)

        // Kind 20 matches renderBodyText (kind 25) call for call, so a change to one belongs in
        // both.
        20 -> {
            val scope = p0 as v_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 16f)
                val q = composer as androidx.compose.runtime.q_2
                val color = (q.l(v2.a) as t2_2).z
                val style = (q.l(eg_2.a) as dg_2).k
                bf_2.b(text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    composer, 48, 0, 65528)
            }
        }

        21 -> renderStickyHeader(p0, p1, p2)

        22 -> renderIconCaption(p0, p1, p2)

        23 -> {
            val scope = p0 as androidx.compose.foundation.lazy.c_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                val modifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1f),
                    0f,
                    16f,
                    0f,
                    0f,
                    13
                )
                // Same wrapper as kind 18. Only the inner kind (24, the skills empty state) and
                // its key -335549209 differ.
                x_2.b(
                    modifier,
                    null,
                    x_2.A(
                        w_2.c(((composer as androidx.compose.runtime.q_2).l(v2.a) as t2_2).r, 0.5f),
                        composer,
                        0
                    ),
                    null,
                    null,
                    q0.c_2.c(-335549209, composer, PanelContent(text, 24)),
                    composer,
                    196614,
                    26
                )
            }
        }

        24 -> renderSkillsEmptyState(p0, p1, p2)

        25 -> renderBodyText(p0, p1, p2)

        26 -> renderOperationInProgress(p0, p1, p2)

        27 -> renderCaption(p0, p1, p2)

        28 -> renderItemText(p0, p1, p2)

        else -> {
            // Any kind not matched above, including negatives and values over 28, renders plain
            // text like kinds 4 to 11.
            val scope = p0 as g1_2
            val composer = p1 as androidx.compose.runtime.m
            val changed = p2 as Int
            if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
                (composer as androidx.compose.runtime.q_2).S()
            } else {
                bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070)
            }
        }
    }

    /**
     * Mirror of renderSkillsEmptyState. Only the title resources and group keys differ, so layout
     * changes belong in both.
     */
    private fun renderPluginsEmptyState(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as v_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val modifier = androidx.compose.ui.o_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.c_2.e(modifier, 1f),
                32f
            )
            val measurePolicy = x.t_2.a(x.j.h(12f), androidx.compose.ui.b_2.n, composer, 54)
            val q = composer as androidx.compose.runtime.q_2
            val compoundKey = q.P
            val locals = q.n()
            val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
            val factory = o1.j.b
            q.c0()
            if (q.O) {
                q.m(factory)
            } else {
                q.l0()
            }
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
            val setCompoundKey = o1.j.j
            if (q.O || q.O() != compoundKey) {
                androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
            }
            androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
            // A non-blank text is the search query, so the panel reports no matches.
            val icon = if (!nl.m.M(text)) ac.o_2.a() else b0_2.c()
            val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 48f)
            v6_2.b(icon, null, iconModifier, (q.l(v2.a) as t2_2).s, composer, 432, 0)
            // Each key is paired with one resource, and both switch on the same test. Changing the
            // condition means changing both lines together.
            val titleKey = if (!nl.m.M(text)) 1737359740 else 1737361531
            val titleRes = if (!nl.m.M(text)) R.string.no_matching_plugins_found else R.string.no_mcp_plugins_available
            val title = ComposeOutlines.replaceGroupStringResource(q, titleKey, titleRes, composer, false)
            val titleStyle = (q.l(eg_2.a) as dg_2).h
            bf_2.b(title, null, (q.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530)
            val hintKey = if (!nl.m.M(text)) 1737373624 else 1737375293
            // These hint resources are shared with the skills panel. Only the group keys differ.
            val hintRes = if (!nl.m.M(text)) R.string.try_changing_keywords else R.string.refresh_or_try_again_later
            val hint = ComposeOutlines.replaceGroupStringResource(q, hintKey, hintRes, composer, false)
            val hintStyle = (q.l(eg_2.a) as dg_2).k
            bf_2.b(hint, null, w_2.c((q.l(v2.a) as t2_2).s, 0.7f), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, hintStyle, composer, 0, 0, 65530)
            q.r(true)
        }
        return Unit
    }

    /**
     * Sticky header row: a 24f badge whose content is PackagesContent(text, 1), followed by text
     * in weight f0.Z. text therefore appears twice, once in the badge and once as the header.
     */
    private fun renderStickyHeader(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as androidx.compose.foundation.lazy.c_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val modifier = androidx.compose.ui.o_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.p(
                androidx.compose.foundation.layout.c_2.e(modifier, 1f),
                0f,
                4f,
                1
            )
            val measurePolicy = e1_2.b(x.j.h(8f), androidx.compose.ui.b_2.k, composer, 54)
            val q = composer as androidx.compose.runtime.q_2
            val compoundKey = q.P
            val locals = q.n()
            val materialized = androidx.compose.ui.a_2.c(composer, rowModifier)
            val factory = o1.j.b
            q.c0()
            if (q.O) {
                q.m(factory)
            } else {
                q.l0()
            }
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
            val setCompoundKey = o1.j.j
            if (q.O || q.O() != compoundKey) {
                androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
            }
            androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
            val badgeModifier = androidx.compose.foundation.layout.c_2.o(modifier, 24f)
            val badgeShape = z.e_2.a
            // Key 2146372848 ties the badge content to this call site and must stay fixed.
            ad.a(
                badgeModifier,
                badgeShape,
                (q.l(v2.a) as t2_2).c,
                0L,
                0f,
                0f,
                null,
                q0.c_2.c(2146372848, composer, PackagesContent(text, 1)),
                composer,
                12582918,
                120
            )
            val headerStyle = (q.l(eg_2.a) as dg_2).n
            val headerFontWeight = f0.Z
            bf_2.b(text, null, (q.l(v2.a) as t2_2).q, 0L, null, headerFontWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, headerStyle, composer, 196608, 0, 65498)
            q.r(true)
        }
        return Unit
    }

    private fun renderIconCaption(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as v_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val padding = 16f
            val modifier = androidx.compose.ui.o_2.a
            val rowModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
            val measurePolicy = e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
            val q = composer as androidx.compose.runtime.q_2
            val compoundKey = q.P
            val locals = q.n()
            val materialized = androidx.compose.ui.a_2.c(composer, rowModifier)
            val factory = o1.j.b
            q.c0()
            if (q.O) {
                q.m(factory)
            } else {
                q.l0()
            }
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
            val setCompoundKey = o1.j.j
            if (q.O || q.O() != compoundKey) {
                androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
            }
            androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
            val icon = af_2.a()
            v6_2.b(icon, null, null, (q.l(v2.a) as t2_2).z, composer, 48, 4)
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifier, 8f))
            val color = (q.l(v2.a) as t2_2).z
            val style = (q.l(eg_2.a) as dg_2).k
            bf_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 0, 0, 65530)
            q.r(true)
        }
        return Unit
    }

    private fun renderSkillsEmptyState(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as v_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val modifier = androidx.compose.ui.o_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.c_2.e(modifier, 1f),
                32f
            )
            val measurePolicy = x.t_2.a(x.j.h(12f), androidx.compose.ui.b_2.n, composer, 54)
            val q = composer as androidx.compose.runtime.q_2
            val compoundKey = q.P
            val locals = q.n()
            val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
            val factory = o1.j.b
            q.c0()
            if (q.O) {
                q.m(factory)
            } else {
                q.l0()
            }
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
            val setCompoundKey = o1.j.j
            if (q.O || q.O() != compoundKey) {
                androidx.browser.trusted.a_2.u(compoundKey, q, compoundKey, setCompoundKey)
            }
            androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
            // A non-blank text is the search query, so the panel reports no matches.
            val icon = if (!nl.m.M(text)) ac.o_2.a() else b0_2.c()
            val iconModifier = androidx.compose.foundation.layout.c_2.o(modifier, 48f)
            v6_2.b(icon, null, iconModifier, (q.l(v2.a) as t2_2).s, composer, 432, 0)
            // The keys here differ from the plugins panel, while the hint resources are the same.
            // Keep each key next to its resource when editing.
            val titleKey = if (!nl.m.M(text)) 673305294 else 673307049
            val titleRes = if (!nl.m.M(text)) R.string.no_matching_skills_found else R.string.no_skills_available
            val title = ComposeOutlines.replaceGroupStringResource(q, titleKey, titleRes, composer, false)
            val titleStyle = (q.l(eg_2.a) as dg_2).h
            bf_2.b(title, null, (q.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530)
            val hintKey = if (!nl.m.M(text)) 673318987 else 673320656
            val hintRes = if (!nl.m.M(text)) R.string.try_changing_keywords else R.string.refresh_or_try_again_later
            val hint = ComposeOutlines.replaceGroupStringResource(q, hintKey, hintRes, composer, false)
            val hintStyle = (q.l(eg_2.a) as dg_2).k
            bf_2.b(hint, null, w_2.c((q.l(v2.a) as t2_2).s, 0.7f), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, hintStyle, composer, 0, 0, 65530)
            q.r(true)
        }
        return Unit
    }

    private fun renderBodyText(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as v_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 16f)
            val q = composer as androidx.compose.runtime.q_2
            val color = (q.l(v2.a) as t2_2).z
            val style = (q.l(eg_2.a) as dg_2).k
            bf_2.b(text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 48, 0, 65528)
        }
        return Unit
    }

    /**
     * text is the sole format argument of mcp_operation_in_progress, and scope is not read.
     */
    private fun renderOperationInProgress(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as g1_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            bf_2.b(
                xi.c_2.d(R.string.mcp_operation_in_progress, arrayOf<Any>(text), composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
        }
        return Unit
    }

    /**
     * Kind 27 takes the same style and color slots as the code text in kind 2, but uses 8f and no
     * line-height override.
     */
    private fun renderCaption(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as v_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val q = composer as androidx.compose.runtime.q_2
            val style = (q.l(eg_2.a) as dg_2).l
            val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, 8f)
            val color = (q.l(v2.a) as t2_2).s
            bf_2.b(text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 48, 0, 65528)
        }
        return Unit
    }

    /**
     * Item text in a lazy scope: style slot h with weight f0.N0, and a modifier setting 16f and
     * 8f.
     */
    private fun renderItemText(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as androidx.compose.foundation.lazy.c_2
        val composer = p1 as androidx.compose.runtime.m
        val changed = p2 as Int
        if (changed and 0x11 == 16 && (composer as androidx.compose.runtime.q_2).F()) {
            (composer as androidx.compose.runtime.q_2).S()
        } else {
            val style = ((composer as androidx.compose.runtime.q_2).l(eg_2.a) as dg_2).h
            val fontWeight = f0.N0
            val modifier = androidx.compose.foundation.layout.a_2.r(androidx.compose.ui.o_2.a, 0f, 16f, 0f, 8f, 5)
            bf_2.b(text, modifier, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, 196656, 0, 65500)
        }
        return Unit
    }
}
