/*
 * Maps an integer contentId to one fixed piece of dialog or icon content and emits it through a
 * composer supplied at call time. The instance acts as a two-argument callback: the first argument
 * is the composer, the second an Int flag word, and invoke returns Unit once it has emitted its
 * content. Most ids pass one localized string from the held Context, with a color and flag words,
 * to bf_2.b. Ids 0, 16, 21 and 24 pass an icon and its description to v6_2.b. Ids 5 and 7 open a
 * vertical group, emit several strings separated by spacers, and then close the group. No state is
 * kept beyond the two constructor values, so a given instance takes the same branch on every call.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.browser.trusted.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.g2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import app.support.BackIcons
import app.support.ChatIcons
import app.support.CloseIcons2
import callbacks.BinaryFunction
import com.cylaria.R
import graphics.Color2
import layout.Arrangements
import layout.ColumnPolicies
import layout.Spacers
import measure.Materializers
import node.NodeSetters

// Composable content blocks for the terminal's dialogs and icons, selected by contentId.
class TerminalDialogContent(
    val context: Context,
    val contentId: Int
) : BinaryFunction {

    /**
     * The caller must pass the composer as p1 and an Int as p2; a null or a value of another type
     * fails the casts before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The same object is later cast to q_2, in the skip check and in ids 5, 7 and 24, so it
        // must be both an m and a q_2.
        val composer = p1 as m
        // Nothing changed and the composer may skip: jump to the end of the group.
        if (((p2 as Int) and 3) == 2 && (composer as q_2).F()) {
            (composer as q_2).S()
            return Unit
        }
        // Ids 0 to 28 each have their own branch, and any other value, negatives included, reaches
        // the else branch, so an unknown id still emits the app-name label rather than nothing.
        when (contentId) {
            0 -> {
                // The icon branches pass the icon first, its localized description second and the
                // tint in the fourth slot, then 3072 and 4 here, the same pair id 16 uses.
                v6_2.b(BackIcons.icon(), context.getString(R.string.back), null, TerminalColors.textColor,
                    composer, 3072, 4)
            }
            // Across the string branches, the last argument follows which slots are filled: 131070
            // where the color is 0L, 131066 where a color is given, and 131034 where f0.N0 is also
            // given. The flag word before it pairs the same way with 0, 384 and 196992, so a call
            // that gains or drops a color or f0.N0 should take the pair that pattern uses
            // elsewhere.
            1 -> {
                // Source Config Dialog content
                bf_2.b(context.getString(R.string.source_name_label), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            2 -> {
                bf_2.b(context.getString(R.string.source_url_label), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            3 -> {
                bf_2.b(context.getString(R.string.font_name_dialog_title), null, TerminalColors.textColor, 0L,
                    null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
            }
            4 -> {
                bf_2.b(context.getString(R.string.local_first_data_deletion_title), null,
                    TerminalColors.warningColor, 0L, null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 196992, 0, 131034)
            }
            // Builds the group by hand on the q_2 view of the composer. Everything from impl.Z to
            // b2_2.u is one sequence, and its calls must stay together and in this order. The
            // strings emitted between b2_2.q and b2_2.u are the group's children.
            5 -> {
                val impl = composer as q_2
                impl.Z(-483455358)
                val policy = ColumnPolicies.columnPolicy(Arrangements.vertical, b_2.m, impl, 0)
                impl.Z(-1323940314)
                val keyHash = impl.P
                val localMap = impl.n()
                val factory = NodeSetters.factory
                val modifier = o_2.a
                val materializer = Materializers.materializerOf(modifier)
                impl.c0()
                // The factory goes to impl.m only when impl.O is true; otherwise impl.l0 runs, so
                // exactly one of the two calls happens.
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                // The measure policy built above and the local map read from impl.n() are both
                // written through d_2.P before any child is emitted.
                d_2.P(impl, policy, NodeSetters.setMeasurePolicy)
                d_2.P(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash read into keyHash is written again when impl.O is true or when
                // impl.O() no longer equals it; otherwise this step is skipped.
                if (impl.O || impl.O() != keyHash) {
                    a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                // The materializer made from o_2.a and a g2 wrapper around the composer are handed
                // to b2_2.q just before the first child.
                b2_2.q(0, materializer, g2(impl), impl, 2058660585)
                bf_2.b(context.getString(R.string.local_first_data_deletion_message), null,
                    TerminalColors.textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    impl, 384, 0, 131066)
                // The gap is o_2.a passed through c_2.g with 8f. Id 7 repeats the same value for
                // each of its three gaps, so changing the spacing means editing every call.
                Spacers.spacer(impl, c_2.g(modifier, 8f))
                bf_2.b(context.getString(R.string.reset_dialog_ftp_warning), null, TerminalColors.warningColor,
                    0L, null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 196992, 0, 131034)
                // This closes the sequence opened by impl.Z above; removing it while keeping the
                // opening calls leaves the composer's groups unbalanced.
                b2_2.u(impl, false, true, false, false)
            }
            6 -> {
                // Reset Confirmation Dialog content
                bf_2.b(context.getString(R.string.reset_dialog_title), null, TerminalColors.warningColor, 0L,
                    null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
            }
            // This repeats the setup of id 5 inline rather than sharing it, so a change to one
            // branch's setup is not applied to the other. The children are a description, three
            // items, a warning and the same FTP warning string as id 5, separated by three
            // spacers.
            7 -> {
                val impl = composer as q_2
                impl.Z(-483455358)
                val policy = ColumnPolicies.columnPolicy(Arrangements.vertical, b_2.m, impl, 0)
                impl.Z(-1323940314)
                val keyHash = impl.P
                val localMap = impl.n()
                val factory = NodeSetters.factory
                val modifier = o_2.a
                val materializer = Materializers.materializerOf(modifier)
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                d_2.P(impl, policy, NodeSetters.setMeasurePolicy)
                d_2.P(impl, localMap, NodeSetters.setLocalMap)
                val setKeyHash = NodeSetters.setKeyHash
                if (impl.O || impl.O() != keyHash) {
                    a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                b2_2.q(0, materializer, g2(impl), impl, 2058660585)

                bf_2.b(context.getString(R.string.reset_dialog_description), null, TerminalColors.textColor, 0L,
                    null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 196992, 0, 131034)
                Spacers.spacer(impl, c_2.g(modifier, 8f))

                bf_2.b(context.getString(R.string.reset_dialog_item1), null, TerminalColors.textColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 384, 0, 131066)
                bf_2.b(context.getString(R.string.reset_dialog_item2), null, TerminalColors.textColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 384, 0, 131066)
                bf_2.b(context.getString(R.string.reset_dialog_item3), null, TerminalColors.textColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 384, 0, 131066)
                Spacers.spacer(impl, c_2.g(modifier, 8f))

                bf_2.b(context.getString(R.string.reset_dialog_warning), null, TerminalColors.warningColor, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 384, 0, 131066)
                Spacers.spacer(impl, c_2.g(modifier, 8f))

                bf_2.b(context.getString(R.string.reset_dialog_ftp_warning), null, TerminalColors.warningColor,
                    0L, null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 196992, 0, 131034)
                // This closes the group opened at the start of id 7, the same way id 5 does.
                b2_2.u(impl, false, true, false, false)
            }
            8 -> {
                bf_2.b(context.getString(R.string.font_size_dialog_title), null, TerminalColors.textColor, 0L,
                    null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
            }
            9 -> {
                bf_2.b(context.getString(R.string.font_path_label), null, TerminalColors.labelColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            10 -> {
                bf_2.b(context.getString(R.string.target_fps_label), null, TerminalColors.labelColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            11 -> {
                // Target FPS Dialog content
                bf_2.b(context.getString(R.string.target_fps_dialog_title), null, TerminalColors.textColor, 0L,
                    null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
            }
            12 -> {
                bf_2.b(context.getString(R.string.font_name_label), null, TerminalColors.labelColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            13 -> {
                // The placeholder is the label color with its alpha set to 0.5f through
                // Color2.withAlpha, so it follows any change to TerminalColors.labelColor.
                bf_2.b(context.getString(R.string.font_name_placeholder), null,
                    Color2.withAlpha(TerminalColors.labelColor, 0.5f), 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            14 -> {
                bf_2.b(context.getString(R.string.settings_title), null, TerminalColors.textColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            15 -> {
                bf_2.b(context.getString(R.string.font_size_label), null, TerminalColors.labelColor, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            16 -> {
                val primary_list_1 = ChatIcons.icon()
                v6_2.b(primary_list_1, context.getString(R.string.add), null, TerminalColors.accentColor,
                    composer, 3072, 4)
            }
            17 -> {
                // Font Path Dialog content
                bf_2.b(context.getString(R.string.font_path_dialog_title), null, TerminalColors.textColor, 0L,
                    null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
            }
            18 -> {
                // Setup dialog
                bf_2.b(context.getString(R.string.setup_dialog_title), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            19 -> {
                bf_2.b(context.getString(R.string.setup_dialog_message), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            20 -> {
                bf_2.b(context.getString(R.string.confirm_delete_session), null, SessionColors.confirmTextColor,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            21 -> {
                val primary_list_2 = CloseIcons2.icon()
                // Unlike ids 0 and 16, this passes c_2.o(o_2.a, 12f) instead of null in the third
                // slot and uses the flag pair 3456 and 0 rather than 3072 and 4.
                v6_2.b(primary_list_2, context.getString(R.string.close_session), c_2.o(o_2.a, 12f),
                    SessionColors.closeIconColor, composer, 3456, 0)
            }
            22 -> {
                // Virtual keyboard popup elements
                bf_2.b(context.getString(R.string.virtual_keyboard_key_label), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            23 -> {
                bf_2.b(context.getString(R.string.virtual_keyboard_key_value), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            24 -> {
                val primary_list_3 = CloseIcons2.icon()
                val description = context.getString(R.string.cancel_reply)
                // The tint is not a fixed constant. It is read through the composer's l with v2.a
                // and taken from the s field of the result, so it depends on what the composer
                // supplies, and the cast fails if that value is not a t2_2.
                val tint = ((composer as q_2).l(v2.a) as t2_2).s
                v6_2.b(primary_list_3, description, c_2.o(o_2.a, 16f), tint, composer, 384, 0)
            }
            25 -> {
                // Token limit warning dialog
                bf_2.b(context.getString(R.string.token_limit_warning), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            26 -> {
                bf_2.b(context.getString(R.string.token_limit_warning_message), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            27 -> {
                bf_2.b(context.getString(R.string.version_code), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            28 -> {
                bf_2.b(context.getString(R.string.package_name_label), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            else -> {
                // This is the fallback for every id outside 0 to 28 and passes 0L for the color,
                // like ids 18 to 19, 22 to 23 and 25 to 28.
                bf_2.b(context.getString(R.string.app_name_label), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
        }
        // Every branch reaches this line, and the early skip also returns Unit, so the return
        // value only marks completion and carries no result.
        return Unit
    }
}
