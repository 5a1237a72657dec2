/*
 * Supplies the bodies of small composable lambdas for chat components, with one class serving many
 * bodies by switching on the id fixed when an instance is built. The caller invokes it with a
 * receiver, the Composer and an integer of change flags. The Composer is cast, used to resolve
 * string resources and consumed values, and passed on to each call made. Ids 0 to 4 make their
 * calls on every invocation, while ids 5 to 28 and the else branch first test the change flags and
 * may skip. The instance holds no state besides id, and each branch returns Unit.
 */
package com.cylaria.ui.features.chat.components

import app.core2.PlanningIcons
import app.core2.StreamIcons
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.o_2
import androidx.compose.ui.text.font.f0
import app.support.BindFolderIcons
import app.support.GuidanceIcons
import app.support.MaxModeIcons
import app.support.TextUnits
import app.support.ThinkingIcons
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import f2.TextIndentStyle
import callbacks.TernaryFunction
import xi.StringResources

// Composable lambda bodies for the chat components, selected by id
class ChatComponentsLambda(val id: Int) : TernaryFunction {

    /**
     * Dispatch happens once per call on the constructor id; any id outside 0 to 28, including
     * negative values, lands in the else branch.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The cast has no fallback, so a composerArg that is not a Composer throws
        // ClassCastException before any branch runs.
        val composer = composerArg as Composer
        when (id) {
            // AnimatedVisibility status chips: icon with label
            0 -> {
                // These five branches never read changedArg, so they make their calls each time
                // they are invoked, even when the caller's flags would allow skipping.
                val icon = StreamIcons.icon()
                val text = StringResources.stringResource(R.string.disable_stream_output, composer)
                val color = composer.consume(v2.a).w
                // Passes icon, text, the value built from o_2.a with 20, and the color, along with
                // the composer and the fixed integers 384 and 0; cases 1 to 4 repeat this call
                // shape and change only the icon, the string and the color.
                v6_2.b(icon, text, c_2.o(o_2.a, 20), color, composer, 384, 0)
            }
            1 -> {
                val icon = MaxModeIcons.icon()
                val text = StringResources.stringResource(R.string.max_mode_title, composer)
                // Field a of the consumed value is the color shared by cases 1 to 4, unlike field
                // w, which case 0 reads.
                val color = composer.consume(v2.a).a
                v6_2.b(icon, text, c_2.o(o_2.a, 20), color, composer, 384, 0)
            }
            2 -> {
                val icon = ThinkingIcons.icon()
                val text = StringResources.stringResource(R.string.thinking_mode_active, composer)
                val color = composer.consume(v2.a).a
                v6_2.b(icon, text, c_2.o(o_2.a, 20), color, composer, 384, 0)
            }
            3 -> {
                val icon = GuidanceIcons.icon()
                val text = StringResources.stringResource(R.string.thinking_guidance_active, composer)
                val color = composer.consume(v2.a).a
                v6_2.b(icon, text, c_2.o(o_2.a, 20), color, composer, 384, 0)
            }
            4 -> {
                val icon = PlanningIcons.icon()
                val text = StringResources.stringResource(R.string.ai_planning_active, composer)
                val color = composer.consume(v2.a).a
                v6_2.b(icon, text, c_2.o(o_2.a, 20), color, composer, 384, 0)
            }
            // Button contents; skipped when nothing changed and the composer may skip
            5 -> {
                // From here on changedArg must be an Int; a null or any other type makes this cast
                // throw.
                val changed = changedArg as Int
                // The test holds only when bit 0x01 is clear and bit 0x10 is set: changed = 16
                // gives 16 and may skip, while changed = 17 gives 17 and changed = 0 gives 0, so
                // both of those render. Even on a match, composer.skipping must also be true.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    // Skipping to the group end keeps what the previous composition produced for
                    // this group, so the text is not resolved or passed on again.
                    composer.skipToGroupEnd()
                } else {
                    // Passes the resolved string first and leaves every other argument at null,
                    // zero or false, with the final integer 131070; most button branches below
                    // follow this exact shape and differ only in the resource id.
                    bf_2.b(
                        StringResources.stringResource(R.string.clarify_card_skip, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            6 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.clarify_card_submit, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            7 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses a literal English string instead of a resource, and supplies field w of
                    // the consumed value as the third argument, with trailing integers 6 and
                    // 131066 instead of 0 and 131070.
                    bf_2.b(
                        "Disable", null, composer.consume(v2.a).w, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 6, 0, 131066
                    )
                }
            }
            8 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Also a literal string, so it is not looked up through string resources; the
                    // trailing integers here are 6 and 131070.
                    bf_2.b(
                        "Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }
            9 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses the app's own R.string.cancel, while case 22 resolves the platform's
                    // android.R.string.cancel instead.
                    bf_2.b(
                        StringResources.stringResource(R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            10 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.copy_content, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            11 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.open_file, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            12 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.common_close, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            13 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.change_model, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            14 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.ignore, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            15 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses the app's R.string.ok, while case 17 resolves the platform's
                    // android.R.string.ok.
                    bf_2.b(
                        StringResources.stringResource(R.string.ok, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            16 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = StringResources.stringResource(R.string.config_custom, composer)
                    // Field j of the consumed value gives the color here; no other branch reads j.
                    val color = composer.consume(v2.a).j
                    val weight = f0.Y
                    // Unlike the plain buttons, this call fills the color, a size from
                    // TextUnits.sp(12) and the weight f0.Y, and passes 199680 and 131026 as its
                    // trailing integers.
                    bf_2.b(
                        text, null, color, TextUnits.sp(12), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199680, 0, 131026
                    )
                }
            }
            17 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // android.R.string.ok is a platform resource, so its text comes from the
                    // system's strings rather than the app's own.
                    bf_2.b(
                        StringResources.stringResource(android.R.string.ok, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            18 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Cases 18 to 20 resolve the file-manager create and cancel resources with the
                    // plain call shape.
                    bf_2.b(
                        StringResources.stringResource(R.string.file_manager_create_file, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            19 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.file_manager_create_folder, composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            20 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.file_manager_cancel, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            21 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Two calls run in order inside this one body, the icon call first and then
                    // the text call, so they are made in that order within the caller's content.
                    val icon = BindFolderIcons.icon()
                    val modifier = o_2.a
                    // Here the value is built with 18 rather than 20, the second argument is null,
                    // and the trailing integers are 432 and 8, unlike the chips in cases 0 to 4.
                    v6_2.b(icon, null, c_2.o(modifier, 18), 0L, composer, 432, 8)
                    // The first argument comes from BrainHelpers.spacedString, which receives
                    // o_2.a, 8, the composer twice and the bind-folder resource id, in place of a
                    // plain stringResource lookup.
                    bf_2.b(
                        BrainHelpers.spacedString(modifier, 8, composer, R.string.file_manager_bind_current_folder, composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                        0, 131070
                    )
                }
            }
            22 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(android.R.string.cancel, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            // Card content shown when no workspace commands exist
            23 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = StringResources.stringResource(R.string.workspace_no_commands_configured, composer)
                    // The style comes from field k of the value consumed through eg_2.a and is
                    // passed as the seventeenth argument, a slot that every other branch leaves
                    // null.
                    val style = composer.consume(eg_2.a).k
                    val color = composer.consume(v2.a).s
                    // Besides the style, this call fills the second argument with a_2.n(o_2.a,
                    // 32), the third with field s of the consumed value and the tenth with
                    // TextIndentStyle(3); its trailing integers are 48, 0 and 65016.
                    bf_2.b(
                        text, a_2.n(o_2.a, 32), color, 0L, null, null, null, 0L, null, TextIndentStyle(3), 0L, 0, false,
                        0, 0, null, style, composer, 48, 0, 65016
                    )
                }
            }
            24 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Resolves the same memory_rename_folder resource as the else branch, so id 24
                    // and any unmatched id produce identical content.
                    bf_2.b(
                        StringResources.stringResource(R.string.memory_rename_folder, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            25 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = StringResources.stringResource(R.string.memory_delete, composer)
                    // Same pattern as case 7: field w supplies the third argument and the final
                    // integer is 131066, while the text still comes from a resource.
                    bf_2.b(
                        text, null, composer.consume(v2.a).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 0, 0, 131066
                    )
                }
            }
            26 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            27 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.memory_create, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            28 -> {
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Resolves the same memory_cancel resource as case 26, so ids 26 and 28
                    // produce identical content.
                    bf_2.b(
                        StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            else -> {
                // Every id not matched above reaches this branch and gets the memory_rename_folder
                // text; a new id needs its own branch placed before else, or it will get this
                // output.
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    bf_2.b(
                        StringResources.stringResource(R.string.memory_rename_folder, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
        }
        // No branch returns its own value; whether a branch made its calls or skipped, the caller
        // gets Unit.
        return Unit
    }
}
