package com.cylaria.ui.features.startup.screens

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import common.AddIcon
import common.InstallIcon
import common.SaveIcon
import common.Units
import decoration.TextDecorations
import callbacks.TernaryFunction
import icons.TerminalIcon
import layout.RowContentScope
import layout.Spacers
import resources.StringResources
import style.TextStyles

/**
 * Content of the dialog and action buttons, selected by [index].
 */
class StartupButtonContent(
    @JvmField val index: Int
) : TernaryFunction<RowContentScope, m, Int, Unit> {
    override fun invoke(scope: RowContentScope, composer: m, changed: Int) {

        // Each branch skips recomposition when nothing changed and the composer allows skipping.
        when (index) {

            0 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    StringResources.load(android.R.string.ok, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }

            1 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Cancel",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            2 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Cancel",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            3 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "OK",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            4 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Cancel",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            5 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "OK",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            6 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Cancel",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            7 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Close",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            8 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Respond",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            9 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Delete",
                    null, ((composer as q_2).l(v2.a) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131066
                )
            }

            10 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Cancel",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            11 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Cancel watch",
                    null, ((composer as q_2).l(v2.a) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131066
                )
            }

            12 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    "Keep",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }

            13 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(
                    StringResources.load(R.string.dialog_button_dismiss, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070
                )
            }

            14 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {
                    v6_2.b(SaveIcon.vector(), null, c_2.o(o_2.a, 18f), 0L, composer, 432, 8)
                    bf_2.b(BrainHelpers.composeTextAt(o_2.a, 4f, composer, R.string.save, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }

            15 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(StringResources.load(R.string.open_configuration, composer), null, 0L, 0L, null, null, null, 0L, TextDecorations.underline, null, 0L, 0, false, 0, 0, null, null, composer, 100663296, 0, 130814)
            }

            16 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(StringResources.load(R.string.dialog_button_confirm, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            17 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(StringResources.load(R.string.dialog_button_dismiss, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            18 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {} }

            19 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {} }

            20 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {} }

            21 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {} }

            22 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(StringResources.load(R.string.permission_request_deny, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.copy(((composer as q_2).l(eg_2.a) as dg_2).m_2, 0L, Units.sp(15), null, null, null, 0L, null, 0L, null, null, 16777213), composer, 0, 0, 65534)
            }

            23 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> bf_2.b(StringResources.load(R.string.permission_request_allow, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.copy(((composer as q_2).l(eg_2.a) as dg_2).m_2, 0L, Units.sp(15), null, null, null, 0L, null, 0L, null, null, 16777213), composer, 0, 0, 65534)
            }

            24 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {
                    v6_2.b(AddIcon.vector(), null, null, 0L, composer, 48, 12)
                    Spacers.spacer(composer, c_2.s(o_2.a, 4f))
                    bf_2.b(
                        "Add Custom Command",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            25 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {
                    v6_2.b(TerminalIcon.vector(), null, c_2.o(o_2.a, 18f), 0L, composer, 432, 8)
                    Spacers.spacer(composer, c_2.s(o_2.a, 4f))
                    bf_2.b(
                        "Commands",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            26 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {
                    v6_2.b(InstallIcon.vector(), null, null, 0L, composer, 48, 12)
                    Spacers.spacer(composer, c_2.s(o_2.a, 4f))
                    bf_2.b(
                        "Install",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            27 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> ba_2.c(c_2.o(o_2.a, 16f), 0L, 2f, 0L, 0, composer, 390, 26)
            }

            28 -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {
                    v6_2.b(TerminalIcon.vector(), null, null, 0L, composer, 48, 12)
                    Spacers.spacer(composer, c_2.s(o_2.a, 4f))
                    bf_2.b(
                        "Launch Terminal",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }

            else -> when {
                (changed and 0x11) == 0x10 && (composer as q_2).F() -> composer.S()
                else -> {
                    v6_2.b(TerminalIcon.vector(), null, c_2.o(o_2.a, 18f), 0L, composer, 432, 8)
                    Spacers.spacer(composer, c_2.s(o_2.a, 4f))
                    bf_2.b(
                        "Install via Terminal",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                }
            }
        }
    }
}
