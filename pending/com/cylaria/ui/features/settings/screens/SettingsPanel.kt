package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.q_2
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.ui.features.agents.genui.GenUiLambda2
import com.cylaria.ui.features.packages.screens.SkillCardContent

/**
 * Content of a padded layout. It renders a column of cards, and the per-option cards appear only
 * while isEnabled is true.
 */
internal class SettingsPanel(
    val isEnabled: Boolean,
    val listener: () -> Unit,
    val card: CharacterCard,
    val onChange: (Any?) -> Unit,
    val preferences: WaifuPreferences,
    val index: Int,
    val showDetails: Boolean,
    val showExtras: Boolean,
    val showFooter: Boolean,
    val showWarning: Boolean,
    val message: String,
    val showBadge: MutableState<Boolean>,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        val composer2 = composer as q_2
        var invoke = changed
        if ((invoke and 6) == 0) {
            invoke = invoke or if (composer2.g(paddingValues)) 4 else 2
        }
        if ((invoke and 19) == 18 && composer2.F()) {
            composer2.S()
        } else {
            // Scrollable column of cards: padded by the scaffold insets and 16, spaced by 24
            val columnModifier = androidx.compose.foundation.n.v(
                androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.m(c_2.c, paddingValues),
                    16,
                ),
                androidx.compose.foundation.n.s(composer),
            )
            val measurePolicy = x.t_2.a(x.j.h(24), androidx.compose.ui.b_2.m, composer, 6)
            val compoundKeyHash = composer2.P
            val localMap = composer2.n()
            val materializedModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
            val nodeFactory = o1.j.b
            // The node is created on the first pass and reused afterwards. The calls below then
            // attach the measure policy, locals and modifier to it.
            composer2.c0()
            if (composer2.O) {
                composer2.m(nodeFactory)
            } else {
                composer2.l0()
            }
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setCompositeKeyHash = o1.j.j
            if (composer2.O || composer2.O() != compoundKeyHash) {
                androidx.browser.trusted.a_2.u(compoundKeyHash, composer2, compoundKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, materializedModifier, o1.j.d)
            val modifier = androidx.compose.ui.o_2.a
            val colorSchemeLocal = androidx.compose.material3.v2.a
            // Card order is fixed: the plain card, the card built from card, and the enable
            // toggle. The option cards follow, then the tertiary card, and the badge comes last.
            x_2.b(
                c_2.e(modifier, 1.0f),
                null,
                x_2.A((composer2.l(colorSchemeLocal) as t2_2).h, composer, 0),
                null,
                null,
                SettingsComposableSingletons.secondaryCardContent,
                composer,
                196614,
                26,
            )
            // The colours c and a are faded to 0.6 and 0.3 alpha before use, so this card stands
            // apart from the plain one above.
            x_2.b(
                c_2.e(modifier, 1.0f),
                null,
                x_2.A(y0.w_2.c((composer2.l(colorSchemeLocal) as t2_2).c, 0.6f), composer, 0),
                null,
                androidx.compose.foundation.n.a(y0.w_2.c((composer2.l(colorSchemeLocal) as t2_2).a, 0.3f), 1),
                q0.c_2.c(-1744309263, composer, GenUiLambda2(16, this.card)),
                composer,
                196614,
                10,
            )
            // These are copied to locals once, so every card below receives the same onChange and
            // flag.
            val enabled = this.isEnabled
            val onChange = this.onChange
            x_2.b(
                c_2.e(modifier, 1.0f),
                null,
                null,
                null,
                null,
                q0.c_2.c(-1494207984, composer, SettingsToggleCardContent(enabled, onChange, this.preferences, 0)),
                composer,
                196614,
                30,
            )
            // Each conditional card is wrapped in a Y/r(false) pair, with a distinct key for each
            // branch. Both branches open and close one, so the sequence stays balanced whichever
            // way the flag goes.
            if (this.isEnabled) {
                composer2.Y(1230465082)
                val preferences = this.preferences
                x_2.b(
                    c_2.e(modifier, 1.0f),
                    null,
                    null,
                    null,
                    null,
                    q0.c_2.c(-1364048051, composer, SettingsIndexCardContent(onChange, index, preferences, 1)),
                    composer,
                    196614,
                    30,
                )
                composer2.r(false)
            } else {
                composer2.Y(1233738248)
                composer2.r(false)
            }
            // isEnabled is tested again for each card rather than once, so each card keeps its own
            // pair of keys.
            if (this.isEnabled) {
                composer2.Y(1233834379)
                val showDetails = this.showDetails
                // All toggle cards share onChange and preferences. They differ only in the flag
                // they show and the trailing index: 0 for the enable toggle, then 1, 2 and 3.
                x_2.b(
                    c_2.e(modifier, 1.0f),
                    null,
                    null,
                    null,
                    null,
                    q0.c_2.c(1943941110, composer, SettingsToggleCardContent(showDetails, onChange, this.preferences, 1)),
                    composer,
                    196614,
                    30,
                )
                composer2.r(false)
            } else {
                composer2.Y(1235645864)
                composer2.r(false)
            }
            if (this.isEnabled) {
                composer2.Y(1235754984)
                val showExtras = this.showExtras
                x_2.b(
                    c_2.e(modifier, 1.0f),
                    null,
                    null,
                    null,
                    null,
                    q0.c_2.c(-2100924907, composer, SettingsToggleCardContent(showExtras, onChange, this.preferences, 2)),
                    composer,
                    196614,
                    30,
                )
                composer2.r(false)
            } else {
                composer2.Y(1237969128)
                composer2.r(false)
            }
            if (this.isEnabled) {
                composer2.Y(1238134575)
                val showFooter = this.showFooter
                x_2.b(
                    c_2.e(modifier, 1.0f),
                    null,
                    null,
                    null,
                    null,
                    q0.c_2.c(-1850823628, composer, SettingsToggleCardContent(showFooter, onChange, this.preferences, 3)),
                    composer,
                    196614,
                    30,
                )
                // The button is in the same branch as the footer toggle, so it shows and hides
                // with isEnabled. listener is its first argument.
                val buttonModifier = c_2.e(modifier, 1.0f)
                val buttonColors = x_2.A((composer2.l(colorSchemeLocal) as t2_2).c, composer, 0)
                x_2.c(
                    this.listener,
                    buttonModifier,
                    false,
                    null,
                    buttonColors,
                    null,
                    null,
                    null,
                    SettingsComposableSingletons.actionCardContent,
                    composer,
                    100663344,
                    236,
                )
                composer2.r(false)
            } else {
                composer2.Y(1242094856)
                composer2.r(false)
            }
            if (this.isEnabled) {
                composer2.Y(1242271463)
                val showWarning = this.showWarning
                val message = this.message
                x_2.b(
                    c_2.e(modifier, 1.0f),
                    null,
                    null,
                    null,
                    null,
                    q0.c_2.c(-1600722349, composer, SkillCardContent(showWarning, onChange, this.preferences, message, 2)),
                    composer,
                    196614,
                    30,
                )
                composer2.r(false)
            } else {
                composer2.Y(1246577704)
                composer2.r(false)
            }
            x_2.b(
                c_2.e(modifier, 1.0f),
                null,
                x_2.A((composer2.l(colorSchemeLocal) as t2_2).l, composer, 0),
                null,
                null,
                SettingsComposableSingletons.tertiaryCardContent,
                composer,
                196614,
                26,
            )
            // Reading showBadge.value during composition subscribes to it. Flipping the state
            // recomposes the panel and adds or removes the badge card.
            if (this.showBadge.value) {
                composer2.Y(1248156379)
                // The fixed colour is faded to 0.1 alpha.
                x_2.b(
                    c_2.e(modifier, 1.0f),
                    null,
                    x_2.A(y0.w_2.c(y0.m0_2.d(4283215696L), 0.1f), composer, 6),
                    null,
                    null,
                    SettingsComposableSingletons.badgeCardContent,
                    composer,
                    196614,
                    26,
                )
                composer2.r(false)
            } else {
                composer2.Y(1249275944)
                composer2.r(false)
            }
            composer2.r(true)
        }
    }
}
