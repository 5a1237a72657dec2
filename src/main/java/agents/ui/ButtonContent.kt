package agents.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q_2
import androidx.compose.ui.Modifier
import app.core2.SaveIconHolder
import callbacks.TernaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.theme.AppTypography
import app.support.ArrayUtils3
import app.support.BindFolderIcons
import app.support.DpUtils
import app.support.FileSupport
import glyphs.StartIcons
import icons.AppIcons
import layout.ButtonScope
import layout.Spacing
import resources.StringResources

/**
 * Content lambda for a button row, chosen by kind when the instance is built; one instance serves
 * every call with that kind.
 */
class ButtonContent : TernaryFunction<ButtonScope, Composer, Int, Unit> {
    @JvmField
    val kind: Int

    /**
     * Kinds 0 to 8 pick a fixed button; any other value, negative included, draws the save-config
     * content.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(scope: ButtonScope, composer: Composer, flags: Int) {
        // Each kind draws one button's content; a skippable composer with unchanged input skips the group
        when (kind) {
            0 -> {
                // The mask keeps bits 0x10 and 0x01, and only 0x10 set with 0x01 clear allows
                // skipping: flags 0x10 or 0x30 may skip, while 0x11 or 0x00 always draw.
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val icon = AppIcons.refreshIcon()
                    val modifier = Modifier
                    // An 18-square icon, then a 4-wide spacer, then the label; kind 1 uses the
                    // same sizes, so both buttons line up.
                    v6_2.b(icon, null, c_2.o(modifier, 18f), 0L, composer, 432, 8)
                    Spacing.spacer(composer, c_2.s(modifier, 4f))
                    bf_2.b("Refresh Status", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            1 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val icon = StartIcons.startIcon()
                    val modifier = Modifier
                    v6_2.b(icon, null, c_2.o(modifier, 18f), 0L, composer, 432, 8)
                    Spacing.spacer(composer, c_2.s(modifier, 4f))
                    bf_2.b("Start", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            2 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // Kinds 0, 1, 2 and 5 use literal labels, while kinds 3, 4 and 6 to 8 read
                    // string resources through the composer.
                    bf_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                }
            }
            3 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    bf_2.b(StringResources.getString(R.string.token_info_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    bf_2.b(StringResources.getString(R.string.token_info_confirm, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val fontFamily = AppTypography.fontFamily
                    // Only this label sets a font size of 18 and the app font family; every other
                    // label passes 0L and null in those places.
                    bf_2.b("Get Started",
                        null,
                        0L,
                        DpUtils.fontSize(18),
                        null,
                        null,
                        fontFamily,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer, 1575942, 0, 130998)
                }
            }
            6 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // Icons in kinds 6 to 8 get no size modifier, unlike kinds 0 and 1 and the
                    // default branch.
                    v6_2.b(BindFolderIcons.repoIcon(), null, null, 0L, composer, 48, 12)
                    bf_2.b(StringResources.getString(R.string.repo, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            7 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    v6_2.b(FileSupport.uninstallIcon(), null, null, 0L, composer, 48, 12)
                    bf_2.b(StringResources.getString(R.string.uninstall, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            8 -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    v6_2.b(ArrayUtils3.installIcon(), null, null, 0L, composer, 48, 12)
                    bf_2.b(StringResources.getString(R.string.install, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                if ((flags and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val icon = SaveIconHolder.saveIcon()
                    val modifier = Modifier
                    // This icon is 16 rather than the 18 used by kinds 0 and 1.
                    v6_2.b(icon, null, c_2.o(modifier, 16f), 0L, composer, 432, 8)
                    // The 4f here matches the spacer width used by kinds 0 and 1; the returned
                    // text becomes the label.
                    val text = BrainHelpers.composeTextAt(modifier, 4f, composer, R.string.mcp_server_save_config, composer)
                    val style = eg_2.a
                    // The style is read from the typography local through the composer, so this
                    // label follows the theme rather than a fixed size.
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((composer as q_2).l(style) as dg_2).n, composer, 0, 0, 65534)
                }
            }
        }
    }
}
