/*
 * Dispatches one two-argument function object to one of 29 numbered branches or a fallback, chosen
 * by the kind fixed at construction. Most branches treat the first argument as a Composer and the
 * second as an Int, run the same guard, then pass a label or an icon with its description to
 * TextKt.b or IconKt.b. Kinds 18, 19, 20 and 22 skip the guard and call a settings screen or panel
 * with d_2.T(1). Kinds 21 and 23 ignore the composer and return an id. The paste icon of kind 4 is
 * built from path data on first use and kept in ContentPasteIconCache, the only state shared
 * between calls; the instance itself holds nothing but kind.
 */
package com.cylaria.ui.features.settings.components

import actionicons.RestoreIcon
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.d_2
import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.settings.screens.SettingsPanels
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.screens.Workspace
import graphics.Palette
import graphics.SolidBrush
import icons.CloseIcon
import icons.ContentPasteIconCache
import icons.SaveIcon
import paths.PathCommands
import pathutil.PathSegments
import resources.StringResources
import vector.VectorDefaults
import vector.VectorIconBuilder

/**
 * Composable lambdas of the settings components merged into one class; [kind] selects which one runs.
 */
class SettingsComposables(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    constructor(variant: Int, kind: Int) : this(kind)

    /**
     * Every branch returns Unit except 21 and 23, which return an id, so callers must cast the
     * Any? result themselves. A wrong argument type for the chosen kind fails at the cast: a null
     * second argument to kind 0, for example, throws at the Int cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // This guard is the same in every guarded branch. F() is consulted only when the
                // two low bits of second equal 2; if it returns true, S() is called and the branch
                // returns before drawing anything. With second = 6, 6 and 3 = 2, so F() is
                // checked. With second = 1 or 7 the result is 1 or 3, and the branch goes straight
                // to its content.
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // The close icon's description is read from R.string.close through the current
                // composer.
                IconKt.b(CloseIcon.get(), StringResources.stringResource(R.string.close, composer), null, 0L, composer, 0, 12)
                return Unit
            }
            1 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Resource-backed text like this passes 0 where the literal labels below pass 6, a
                // split that holds in every TextKt.b call in this class.
                TextKt.b(StringResources.stringResource(R.string.character_card_fullscreen_edit_placeholder, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            2 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Kinds 2 and 3 show constant strings, so the text never depends on any colour the
                // user picks in this branch.
                TextKt.b("HEX", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            3 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                TextKt.b("#FF0000", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            4 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // The paste icon is built once and cached.
                var icon = ContentPasteIconCache.icon
                // A null cache means no earlier call has built the icon. After the first build,
                // every later call reuses it and skips all path work.
                if (icon == null) {
                    // Every coordinate below stays within 0 to 24, matching the four 24.0
                    // dimensions given to the builder.
                    val builder = VectorIconBuilder("Filled.ContentPaste", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = VectorDefaults.defaultFillType
                    // All three subpaths are filled with a solid Palette.black brush.
                    val fill = SolidBrush(Palette.black)
                    val path = PathCommands(2)
                    // First subpath, top edge: from (19,2), the relative step of -4.18 reaches x =
                    // 14.82. The curve rises to (12,0), and the mirrored relative curve ends at
                    // (9.18,2) before the line to (5,2).
                    path.moveTo(19.0f, 2.0f)
                    path.horizontalLineToRelative(-4.18f)
                    path.curveTo(14.4f, 0.84f, 13.3f, 0.0f, 12.0f, 0.0f)
                    path.curveToRelative(-1.3f, 0.0f, -2.4f, 0.84f, -2.82f, 2.0f)
                    path.lineTo(5.0f, 2.0f)
                    // Each corner curve moves 2 units diagonally: (5,2) to (3,4), down 16 to
                    // (3,20), to (5,22), right 14 to (19,22), to (21,20), up to (21,4) and back to
                    // (19,2). This gives a body spanning x 3 to 21 and y 2 to 22.
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(16.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(21.0f, 4.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // Second subpath, a ring around (12,3): the curve ends at (13,3), and the
                    // three reflective curves step to (12,4), (11,3) and back to (12,2).
                    path.moveTo(12.0f, 2.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                    path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                    // Third subpath, using the points (19,20) and (5,20), then up to (5,4), right
                    // 2 to (7,4) and down 3 to (7,7).
                    PathSegments.moveToLineTo(path, 19.0f, 20.0f, 5.0f, 20.0f)
                    path.lineTo(5.0f, 4.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineToRelative(3.0f)
                    PathSegments.horizontalRun(path, 10.0f, 17.0f, 4.0f, 2.0f)
                    path.verticalLineToRelative(16.0f)
                    path.close()
                    // Only the finished node list is handed to the builder, so all three subpaths
                    // become one filled shape.
                    VectorIconBuilder.addPath(builder, path.nodes, fill)
                    icon = builder.build()
                    // The cache is written only here, right after a build.
                    ContentPasteIconCache.icon = icon
                }
                // The paste icon's description comes from R.string.colorpicker_paste.
                IconKt.b(icon, StringResources.stringResource(R.string.colorpicker_paste, composer), null, 0L, composer, 0, 12)
                return Unit
            }
            5 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Kinds 5 to 16 come in pairs of a channel name and a number: R/255, G/0, B/0,
                // H/360, S%/100 and V%/100.
                TextKt.b("R", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            6 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // This is a fixed literal. The branch receives only the composer and an Int, so
                // the number cannot change from call to call.
                TextKt.b("255", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            7 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Green channel name, paired with kind 8.
                TextKt.b("G", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            8 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Kinds 8 and 10 emit the same string "0", so only the kind number tells them
                // apart.
                TextKt.b("0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            9 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Blue channel name, paired with kind 10.
                TextKt.b("B", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            10 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Same text as kind 8.
                TextKt.b("0", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            11 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Hue name, paired with the 360 of kind 12.
                TextKt.b("H", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            12 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // The number for the hue row is the constant "360".
                TextKt.b("360", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            13 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Saturation name, shown with a percent sign and paired with kind 14.
                TextKt.b("S%", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            14 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Kinds 14 and 16 both show "100".
                TextKt.b("100", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            15 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Value name, shown with a percent sign and paired with kind 16.
                TextKt.b("V%", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            16 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Same text as kind 14.
                TextKt.b("100", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                return Unit
            }
            17 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Restore icon, described with the confirm-action text for the database restore.
                IconKt.b(RestoreIcon.get(), StringResources.stringResource(R.string.backup_room_db_restore_confirm_action, composer), null, 0L, composer, 0, 12)
                return Unit
            }
            18 -> {
                // Kinds 18, 19, 20 and 22 have no guard and never read second, so any value there,
                // including null, is accepted.
                val composer = first as Composer?
                SettingsScreens.MainContent(d_2.T(1), composer)
                return Unit
            }
            19 -> {
                val composer = first as Composer?
                SettingsScreens.DetailContent(d_2.T(1), composer)
                return Unit
            }
            20 -> {
                val composer = first as Composer?
                SettingsPanels.MainPanel(d_2.T(1), composer)
                return Unit
            }
            21 -> {
                // Kind 21 ignores first and returns the id of the ChatHistory passed as second. A
                // null or any other type throws at this cast.
                val history = second as ChatHistory
                return history.id
            }
            22 -> {
                val composer = first as Composer?
                SettingsPanels.DetailPanel(d_2.T(1), composer)
                return Unit
            }
            23 -> {
                // Kind 23 works like kind 21 but takes a Workspace, and fails the same way on the
                // wrong type.
                val workspace = second as Workspace
                return workspace.id
            }
            24 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Kinds 24 to 26 give the three agent personality tab titles: AI, voice and
                // appearance.
                TextKt.b(StringResources.stringResource(R.string.agent_personality_tab_ai, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            25 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Voice tab title.
                TextKt.b(StringResources.stringResource(R.string.agent_personality_tab_voice, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            26 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Appearance tab title.
                TextKt.b(StringResources.stringResource(R.string.agent_personality_tab_appearance, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            27 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // The label for the agent name comes from R.string.agent_name_label.
                TextKt.b(StringResources.stringResource(R.string.agent_name_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return Unit
            }
            28 -> {
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // Unlike the resource-backed icons, the description is the literal "Save", and the
                // first trailing int is 48 rather than 0.
                IconKt.b(SaveIcon.get(), "Save", null, 0L, composer, 48, 12)
                return Unit
            }
            else -> {
                // Every kind outside 0 to 28, negative values included, falls through to this
                // branch.
                val composer = first as Composer?
                if (((second as Int) and 3) == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return Unit
                    }
                }
                // This is the only icon branch that passes a colour, Palette.destructive, where
                // the others pass 0L. Its trailing ints also differ, 3120 and 4 instead of 0 and
                // 12.
                IconKt.b(CloseIcon.get(), "Remove", null, Palette.destructive, composer, 3120, 4)
                return Unit
            }
        }
    }
}
