/*
 * Bundles many small callbacks into one two-argument function object, picking one by the caseIndex
 * fixed at construction. Most cases treat p1 as a composer of type m and p2 as an Int: when the
 * low two bits of p2 equal 2 and F() on the q_2 view returns true, they call S() and emit nothing.
 * Otherwise they emit one text, icon or image built from string resources, icon builders and theme
 * values read through l(...). Cases 19, 24 and 25 hand p1 to another screen function with d_2.T(1)
 * and ignore p2. Case 9 groups a list of line numbers and returns the groups, while every other
 * case returns Unit.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.n
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.u0_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.qb_2
import com.cylaria.R
import com.cylaria.ui.error.ErrorScreens
import com.cylaria.ui.features.about.screens.AboutScreenKt
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.chat.components.ChatComponents
import app.support.ArrayUtils
import app.support.ChatIcons
import app.support.CheckIcons
import app.support.CloseIcons2
import common.CollectionUtils
import app.support.ContactIcons
import app.support.DpUtils
import app.support.FullscreenIcons
import common.ProfileMapFlow
import graphics.Color2
import graphics.ColorFactory
import layout.BoxPolicies
import links.VisitIcons
import node.NodeOperations
import painters.PainterResources
import strings.StringResources
import text.TextColor

/**
 * Each instance runs exactly one branch of invoke for its whole life, so a caller that needs
 * different content creates separate instances with different caseIndex values.
 */
class ComposeContentLambda(val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded, so both constructors yield the same object for the same
     * caseIndex.
     */
    constructor(ignored: Int, caseIndex: Int) : this(caseIndex)

    /**
     * The result is the group list for case 9 and Unit for every other case, so callers of case 9
     * must cast the returned value themselves.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0, 1, 2, 3 -> {
                // Empty content: only skips when nothing changed
                val composer = p1 as m
                // Unlike the later UI cases there is no else branch, so these cases emit nothing
                // whether or not the test passes.
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as q_2
                    if (impl.F()) {
                        impl.S()
                    }
                }
            }
            4 -> {
                val composer = p1 as m
                // p2 is cast to Int before masking, so a non-Int second argument throws
                // ClassCastException; && means F() runs only when the bits equal 2.
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // The text comes from a resource looked up through the composer, and the call
                    // passes 0 just before the final 0, 131070 pair, whereas the literal-text
                    // calls in cases 5 and 7 pass 6 there.
                    bf_2.b(StringResources.stringResource(R.string.request_failed, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    bf_2.b("Email", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070)
                }
            }
            6 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Cases 6 and 8 share this call shape, with null description and 48, 12 as
                    // trailing arguments; only the first argument differs.
                    v6_2.b(ContactIcons.contactIcon(), null, null, 0L, composer, 48, 12)
                }
            }
            7 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    bf_2.b("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
            }
            8 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Same call as case 6 except the first argument comes from qb_2.a().
                    v6_2.b(qb_2.a(), null, null, 0L, composer, 48, 12)
                }
            }
            9 -> {
                // Groups the matched line numbers into runs whose gaps fit two context windows
                val matchedLines = p1 as List<*>
                val contextLines = p2 as Int
                // The early return also keeps the code from indexing sortedLines[0] on an empty
                // list, which would throw.
                if (matchedLines.isEmpty()) {
                    return emptyList<Any?>()
                }
                // The loop compares each element only with its predecessor, so the grouping is
                // correct only if j0 yields the lines in ascending order.
                val sortedLines = kotlin.collections.p_2.j0(matchedLines)
                val groups = ArrayList<Any?>()
                // The first element is cast with as Int while later ones go through
                // Number.toInt(), so only the first must be a boxed Int.
                var current = CollectionUtils.arrayListOf(sortedLines[0] as Int)
                for (i in 1 until sortedLines.size) {
                    val previous = (sortedLines[i - 1] as Number).toInt()
                    val line = (sortedLines[i] as Number).toInt()
                    // A gap up to contextLines * 2 + 1 joins the run: with contextLines = 2 the
                    // limit is 5, so lines [3, 7, 20] give [[3, 7], [20]] since 7 - 3 = 4 but 20 -
                    // 7 = 13. A duplicate line has gap 0 and always joins.
                    if (line - previous <= contextLines * 2 + 1) {
                        current.add(line)
                    } else {
                        // The finished run is stored and a new one starts with the line that broke
                        // the gap.
                        groups.add(current)
                        current = CollectionUtils.arrayListOf(line)
                    }
                }
                // current always holds at least the element it was started with, so the last run
                // is always appended here.
                if (!current.isEmpty()) {
                    groups.add(current)
                }
                // Returns directly, skipping the shared return Unit at the end of invoke.
                return groups
            }
            10 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val impl = composer as q_2
                    // Reads the Context through impl.l and resolves the string with getString,
                    // unlike the neighbouring cases, which use StringResources.stringResource.
                    val context = impl.l(AndroidCompositionLocals_androidKt.b) as Context
                    val icon = ChatIcons.icon()
                    val description = context.getString(R.string.new_session)
                    val tint = Color2.foreground
                    // The icon uses c_2.o(o_2.a, 16) as modifier with a description and tint, and
                    // passes 3456, 0 as trailing arguments, the same shape as cases 11 and 12.
                    v6_2.b(icon, description, c_2.o(o_2.a, 16), tint, impl, 3456, 0)
                }
            }
            11 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = FullscreenIcons.icon()
                    val description = StringResources.stringResource(R.string.common_fullscreen_preview, composer)
                    // Cases 11 and 12 tint with the same colorOf literal rather than a theme
                    // value.
                    val tint = ColorFactory.colorOf(4289374890L)
                    v6_2.b(icon, description, c_2.o(o_2.a, 16), tint, composer, 3456, 0)
                }
            }
            12 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = ArrayUtils.buildContentCopyIcon()
                    val description = StringResources.stringResource(R.string.common_copy_code, composer)
                    val tint = ColorFactory.colorOf(4289374890L)
                    v6_2.b(icon, description, c_2.o(o_2.a, 16), tint, composer, 3456, 0)
                }
            }
            13 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val text = StringResources.stringResource(R.string.common_copied, composer)
                    val color = Color2.foreground
                    // The style is field l of the dg_2 read from eg_2.a, the same source case 21
                    // copies its text style from.
                    val style = ((composer as q_2).l(eg_2.a) as dg_2).l
                    bf_2.b(text, androidx.compose.foundation.layout.a_2.o(o_2.a, 8, 4), color, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, style, composer, 432, 0, 65528)
                }
            }
            14 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Cases 14, 15 and 16 share this shape: no modifier, Color2.foreground as
                    // tint, and 3072, 4 as trailing arguments; only the icon and description
                    // resource change.
                    v6_2.b(CloseIcons2.icon(), StringResources.stringResource(R.string.common_exit_fullscreen, composer), null,
                        Color2.foreground, composer, 3072, 4)
                }
            }
            15 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    v6_2.b(CloseIcons2.icon(), StringResources.stringResource(R.string.common_close, composer), null,
                        Color2.foreground, composer, 3072, 4)
                }
            }
            16 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    v6_2.b(CheckIcons.icon(), StringResources.stringResource(R.string.common_reset_zoom, composer), null,
                        Color2.foreground, composer, 3072, 4)
                }
            }
            17 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    bf_2.b(StringResources.stringResource(R.string.title_activity_crash_report, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val impl = composer as q_2
                    // The colors are built from fields y and z of the t2_2 read through v2.a,
                    // passed in the second and fifth argument positions of x_2.S.
                    val colors = x_2.S((impl.l(v2.a) as t2_2).y, 0L, 0L, (impl.l(v2.a) as t2_2).z, 0L, composer, 22)
                    // ErrorScreens.errorContent is passed as the content, together with the colors
                    // computed just above.
                    u0_2.c(ErrorScreens.errorContent, null, null, null, null, colors, composer, 6, 94)
                }
            }
            // p2 is not read here; the call gets the fixed value d_2.T(1) and p1 as its composer.
            19 -> AboutScreenKt.AboutScreen(d_2.T(1), p1 as m)
            20 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Centered box holding the app logo
                    val measurePolicy = BoxPolicies.measurePolicy(b_2.e, false)
                    val impl = composer as q_2
                    // keyHash is read before any node work so the later comparison with impl.O()
                    // can detect a change.
                    val keyHash = impl.P
                    val localMap = impl.n()
                    val modifier = o_2.a
                    val materializedModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    val nodeFactory = NodeOperations.nodeFactory
                    // c0() runs before the node is created or reused, and its matching
                    // impl.r(true) comes after the logo image.
                    impl.c0()
                    // When O is true a new node is created from nodeFactory; otherwise l0() is
                    // called on the existing one.
                    if (impl.O) {
                        impl.m(nodeFactory)
                    } else {
                        impl.l0()
                    }
                    // The setters run in a fixed order: measure policy, local map, key hash, then
                    // the materialized modifier.
                    d_2.P(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    d_2.P(composer, localMap, NodeOperations.setLocalMap)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash setter runs only when O is true or O() no longer equals the
                    // hash read earlier, so an unchanged hash skips it.
                    if (impl.O || impl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                    }
                    d_2.P(composer, materializedModifier, NodeOperations.setModifier)
                    // The logo image is emitted between the setters and r(true), taking a size 80
                    // modifier built from the same o_2.a base.
                    n.c(PainterResources.painterResource(R.drawable.ic_launcher_foreground, composer),
                        StringResources.stringResource(R.string.app_logo_description, composer),
                        c_2.o(modifier, 80), null, null, 0.0f, composer, 384, 120)
                    impl.r(true)
                }
            }
            // The section title comes from a resource, and its text style is derived by copying
            // dg_2 field l with the t2_2 color s.
            21 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val title = StringResources.stringResource(R.string.about_developer, composer)
                    val impl = composer as q_2
                    // TextColor.copy receives the base style and one color, with the remaining
                    // parameters zeroed or nulled and 16777214 as the last argument.
                    AboutScreenKt.showSection(title, null,
                        TextColor.copy((impl.l(eg_2.a) as dg_2).l, (impl.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null, 0L,
                            null, null, 16777214), composer, 0)
                }
            }
            22 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    bf_2.b(StringResources.stringResource(R.string.open_source_licenses, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            23 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    // Unlike the other icon cases this passes 0 instead of a tint and 0, 12 as the
                    // trailing arguments.
                    v6_2.b(VisitIcons.icon(), StringResources.stringResource(R.string.visit_project, composer), null, 0L, composer, 0, 12)
                }
            }
            // Cases 24 and 25 forward the composer with d_2.T(1) and ignore p2, like case 19.
            24 -> GenUiRenderer2.renderDivider(d_2.T(1), p1 as m)
            25 -> ChatComponents.inputBar(d_2.T(1), p1 as m)
            26 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = CloseIcons2.icon()
                    // The tint is field w of the t2_2 read through v2.a, while cases 28 and the
                    // else branch use field s.
                    val tint = ((composer as q_2).l(v2.a) as t2_2).w
                    // The description here is a fixed English literal, not a string resource.
                    v6_2.b(icon, "Remove attachment", c_2.o(o_2.a, 16), tint, composer,
                        432, 0)
                }
            }
            27 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val text = StringResources.stringResource(R.string.copy_message, composer)
                    val style = ((composer as q_2).l(eg_2.a) as dg_2).k
                    // The font size is set explicitly to DpUtils.sp(13) on top of the style from
                    // field k.
                    bf_2.b(text, null, 0L, DpUtils.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 3072, 0, 65526)
                }
            }
            28 -> {
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = ProfileMapFlow.icon()
                    val description = StringResources.stringResource(R.string.multi_select, composer)
                    val tint = ((composer as q_2).l(v2.a) as t2_2).s
                    v6_2.b(icon, description, c_2.o(o_2.a, 16), tint, composer, 384, 0)
                }
            }
            else -> {
                // Any caseIndex above 28, and also any negative value, lands here and draws the
                // copy icon with the copy_message description.
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
                    composer.S()
                } else {
                    val icon = ArrayUtils.buildContentCopyIcon()
                    val description = StringResources.stringResource(R.string.copy_message, composer)
                    val tint = ((composer as q_2).l(v2.a) as t2_2).s
                    v6_2.b(icon, description, c_2.o(o_2.a, 16), tint, composer, 384, 0)
                }
            }
        }
        // Every branch except case 9 falls through to this Unit return.
        return Unit
    }
}
