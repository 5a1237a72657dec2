/*
 * Renders one of many small composable pieces of the package screens, chosen by an integer index
 * that is fixed when the object is built. invoke takes the Composer and an Int flag, may return
 * early through the skip check, and then runs exactly one branch of a when on screenIndex. Most
 * branches pass a string resource or a literal to bf_2.b, and others pass an icon and a
 * description to v6_2.b. Two branches build a box node through NodeSetters and emit a child inside
 * it, and two build a vector icon lazily and cache it in a shared static field.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.a_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import boxlayout.BoxPolicies
import callbacks.BinaryFunction
import com.cylaria.R
import core.BrowseIcon
import app.core2.MiscUtils
import drawing.ArcDrawing
import graphics.Color2
import graphics.SolidBrush
import icons.AppIcons
import nodes.NodeSetters
import app.agent.plan.StepBuilder
import strings.StringResources
import support.AddCommentIcon
import app.support.ChatIcons
import app.support.IconResources
import support.MySkillsIcon
import support.RoundedAddIcon
import timing.TimingLog
import vectors.ImageVectorBuilder
import vectors.VectorDefaults

/**
 * One instance serves a single index for its whole lifetime, because screenIndex is read only
 * inside the when in invoke. Callers must pass a Composer first and an Int second: both arguments
 * are cast with as, so any other type throws ClassCastException.
 */
class PackageScreenLambda(@JvmField val screenIndex: Int) : BinaryFunction<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as Composer
        val none = b_2.e
        val companion = o_2.a
        // Nothing changed and the composer may skip: jump to the end of the group
        if (((obj2 as Int) and 3) == 2) {
            // composerImpl.F() is consulted only when the low two bits of obj2 equal 2. For
            // example, obj2 = 6 gives 6 and 3 = 2, so the check runs, while obj2 = 7 gives 3 and
            // the check is skipped. When F() returns false, rendering goes on normally.
            val composerImpl = composer as q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return Unit
            }
        }
        // Indices 0 to 28 each have their own branch, and indices 3, 17 and 24 emit nothing. Any
        // other value, including negatives and values of 29 and above, goes to the else branch.
        when (screenIndex) {
            0 -> {
                // Text branches read their string through StringResources.get with the composer,
                // so the lookup happens while composing, and the trailing integer arguments are
                // the same across these calls.
                bf_2.b(StringResources.get(R.string.install_config, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            1 -> {
                bf_2.b(StringResources.get(R.string.install_config_example, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            2 -> {
                // The terminal icon is described with install_config, the same resource that index
                // 0 shows as text.
                v6_2.b(MiscUtils.getTerminalIcon(), StringResources.get(R.string.install_config, composer), null, 0L, composer, 0, 12)
            }
            3 -> {
            }
            4 -> {
                // The third argument is the B field of the value returned by composerImpl.l(v2.a),
                // and the cast to t2_2 throws if that lookup yields another type.
                x_2.k(null, 1f, ((composer as q_2).l(v2.a) as t2_2).B, composer, 48, 1)
            }
            5 -> {
                bf_2.b(StringResources.get(R.string.error_occurred_simple, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            6 -> {
                bf_2.b(StringResources.get(R.string.pkg_config_env_vars, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            7 -> {
                // Branches 7 and 8 differ only in the child emitted inside the box, so the node
                // setup steps must stay in the same order in both.
                val sizeModifier = c_2.o(companion, 16f)
                val measureRule = BoxPolicies.forAlignment(none, false)
                val composerImpl = composer as q_2
                // keyHash and locals are captured before c0() runs, so the values written to the
                // node are the ones read before that call.
                val keyHash = composerImpl.P
                val locals = composerImpl.n()
                val materializedModifier = a_2.c(composer, sizeModifier)
                val nodeFactory = NodeSetters.create
                // Emit the box layout node
                composerImpl.c0()
                // composerImpl.O decides whether m(nodeFactory) runs, with NodeSetters.create as
                // its argument, or l0() runs, and only one of the two runs before any setter is
                // applied.
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                // The setters run in a fixed order through d_2.P: measure rule, then locals, then
                // the key hash when needed, then the modifier.
                d_2.P(composer, measureRule, NodeSetters.setMeasureRule)
                d_2.P(composer, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash setter is skipped when O is false and O() already equals keyHash,
                // for example a stored 42 against a captured 42. A mismatch, or O being true,
                // writes it.
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                d_2.P(composer, materializedModifier, NodeSetters.setModifier)
                val textStyle = (composerImpl.l(eg_2.a) as dg_2).o
                val fontWeight = f0.N0
                // The child is the literal "!" drawn with the colour from the x field of the t2_2
                // lookup, weight f0.N0, and the text style from the o field of the dg_2 value.
                bf_2.b("!", null, (composerImpl.l(v2.a) as t2_2).x, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 196614, 0, 65498)
                // r(true) is the last call in the branch and runs after the child, matching the
                // single c0() call made earlier. Branch 8 ends the same way.
                composerImpl.r(true)
            }
            8 -> {
                val sizeModifier = c_2.o(companion, 16f)
                val measureRule = BoxPolicies.forAlignment(none, false)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val locals = composerImpl.n()
                val materializedModifier = a_2.c(composer, sizeModifier)
                val nodeFactory = NodeSetters.create
                // Emit the box layout node
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                d_2.P(composer, measureRule, NodeSetters.setMeasureRule)
                d_2.P(composer, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setKeyHash
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                d_2.P(composer, materializedModifier, NodeSetters.setModifier)
                // Here the child is an icon from IconResources with the literal description
                // "Optional". It uses a c_2.o modifier built with 10f instead of 16f and a tint
                // from the i field of the t2_2 lookup.
                v6_2.b(IconResources.get(), "Optional", c_2.o(companion, 10f), (composerImpl.l(v2.a) as t2_2).i, composer, 432, 0)
                composerImpl.r(true)
            }
            9 -> {
                // The icon is built only on first use: a null AddCommentIcon.cached starts
                // construction and the result is stored back. Every later composition of index 9
                // then reuses the stored vector without rebuilding the path.
                var icon = AddCommentIcon.cached
                if (icon == null) {
                    val builder = ImageVectorBuilder("Filled.AddComment", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val vectorDefault = VectorDefaults.fillType
                    val fill = SolidBrush(Color2.black)
                    // Path commands are appended in order to one path object and then closed.
                    // Their order defines the outline, so reordering or dropping any line changes
                    // the drawn shape.
                    val path = TimingLog.start(21.99f, 4.0f)
                    path.addArcTo(0.0f, -1.1f, -0.89f, -2.0f, -1.99f, -2.0f)
                    path.addHorizontalLineTo(4.0f)
                    path.addArcTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.addRelativeVerticalLineTo(12.0f)
                    path.addArcTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.addVerticalLineTo(14.0f)
                    ArcDrawing.arcTo(path, 4.0f, 4.0f, -0.01f, -18.0f)
                    TimingLog.appendSegment(path, 17.0f, 11.0f, -4.0f, 4.0f)
                    path.addVerticalLineTo(-2.0f)
                    path.addRelativeVerticalLineTo(-4.0f)
                    path.addHorizontalLineTo(7.0f)
                    path.addRelativeHorizontalLineTo(9.0f)
                    path.addVerticalLineTo(4.0f)
                    path.addRelativeHorizontalLineTo(5.0f)
                    path.addVerticalLineTo(2.0f)
                    path.addRelativeVerticalLineTo(4.0f)
                    path.addVerticalLineTo(4.0f)
                    path.addRelativeVerticalLineTo(2.0f)
                    path.addClose()
                    // The finished path items are added to the builder with a solid black fill
                    // before build() is called, so the cached icon carries that one filled path.
                    ImageVectorBuilder.addPath(builder, path.items, fill)
                    icon = builder.build()
                    AddCommentIcon.cached = icon
                }
                // Index 9 describes the icon with mcp_plugin_add_comment, the same resource that
                // index 11 shows as text.
                v6_2.b(icon, StringResources.get(R.string.mcp_plugin_add_comment, composer), null, 0L, composer, 0, 12)
            }
            10 -> {
                v6_2.b(AppIcons.refresh(), StringResources.get(R.string.mcp_plugin_refresh_comments, composer), null, 0L, composer, 0, 12)
            }
            11 -> {
                bf_2.b(StringResources.get(R.string.mcp_plugin_add_comment, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            12 -> {
                bf_2.b(StringResources.get(R.string.mcp_plugin_comment_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            13 -> {
                v6_2.b(ChatIcons.get(), StringResources.get(R.string.publish_new_skill, composer), null, 0L, composer, 0, 12)
            }
            14 -> {
                bf_2.b(StringResources.get(R.string.confirm_delete_action, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            15 -> {
                // Indices 15 and 18 use fixed literal strings instead of StringResources lookups,
                // and they pass 6 where the resource-based calls pass 0.
                bf_2.b("My Skills", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            16 -> {
                // Indices 16 and 19 show an icon with a null description, and they pass 48 where
                // the described icons pass 0.
                v6_2.b(MySkillsIcon.get(), null, null, 0L, composer, 48, 12)
            }
            17 -> {
            }
            18 -> {
                bf_2.b("Browse", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            19 -> {
                v6_2.b(BrowseIcon.get(), null, null, 0L, composer, 48, 12)
            }
            20 -> {
                // Unlike index 10, the refresh icon here uses R.string.refresh, a c_2.o modifier
                // built with 18f, and different trailing integers.
                v6_2.b(AppIcons.refresh(), StringResources.get(R.string.refresh, composer), c_2.o(companion, 18f), 0L, composer, 384, 8)
            }
            21 -> {
                // This uses the same lazy build-and-cache pattern as index 9, but the result is
                // stored in RoundedAddIcon.cached and the path is a StepBuilder that starts with a
                // move command.
                var icon = RoundedAddIcon.cached
                if (icon == null) {
                    val builder = ImageVectorBuilder("Rounded.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val vectorDefault = VectorDefaults.fillType
                    val fill = SolidBrush(Color2.black)
                    val path = StepBuilder(2)
                    path.addMoveTo(18.0f, 13.0f)
                    path.addVerticalLineTo(-5.0f)
                    path.addRelativeVerticalLineTo(5.0f)
                    path.addArcTo(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.addRelativeQuadTo(-1.0f, -0.45f, -1.0f, -1.0f)
                    path.addRelativeVerticalLineTo(-5.0f)
                    path.addHorizontalLineTo(6.0f)
                    path.addArcTo(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.addRelativeQuadTo(0.45f, -1.0f, 1.0f, -1.0f)
                    path.addVerticalLineTo(5.0f)
                    path.addRelativeHorizontalLineTo(6.0f)
                    path.addArcTo(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    path.addRelativeQuadTo(1.0f, 0.45f, 1.0f, 1.0f)
                    path.addRelativeVerticalLineTo(5.0f)
                    path.addVerticalLineTo(5.0f)
                    path.addArcTo(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.addRelativeQuadTo(-0.45f, 1.0f, -1.0f, 1.0f)
                    path.addClose()
                    ImageVectorBuilder.addPath(builder, path.items, fill)
                    icon = builder.build()
                    RoundedAddIcon.cached = icon
                }
                v6_2.b(icon, StringResources.get(R.string.import_action, composer), null, 0L, composer, 0, 12)
            }
            22 -> {
                bf_2.b(StringResources.get(R.string.import_or_install_skill, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            23 -> {
                // Indices 23 and 25 differ from the other text calls in the argument 1 and in the
                // last two integer arguments.
                bf_2.b(StringResources.get(R.string.import_from_repo, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878)
            }
            24 -> {
            }
            25 -> {
                bf_2.b(StringResources.get(R.string.import_from_zip, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878)
            }
            26 -> {
                bf_2.b(StringResources.get(R.string.repo_link, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            27 -> {
                bf_2.b("https://github.com/username/repo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            28 -> {
                bf_2.b(StringResources.get(R.string.skill_zip_package, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> {
                // This is the fallback for every unmatched index, so an out-of-range screenIndex
                // shows the select_zip_file text instead of failing.
                bf_2.b(StringResources.get(R.string.select_zip_file, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }
        // Every branch ends here and returns Unit, including the empty ones, and only the skip
        // path returns earlier.
        return Unit
    }
}
