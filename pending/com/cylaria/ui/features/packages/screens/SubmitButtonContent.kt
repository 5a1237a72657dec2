/*
 * Builds the label content of a publish or update button: a progress indicator plus a busy message
 * while busyState is true, and a plain action label otherwise. isUpdate picks between the update
 * and publish strings in both states, and kind selects one of two layouts. Kind 0 looks strings up
 * through BrainHelpers.stringResourceInGroup and inserts a separate 8-unit element after the
 * indicator; every other kind uses xi.c_2.c and pads the indicator itself. busyState is read on
 * each invoke, so changing it swaps the content on the next call.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import x.b_2
import x.g1_2

class SubmitButtonContent(val isUpdate: Boolean, val busyState: MutableState<Boolean>, val kind: Int) : (g1_2, m, Int) -> Unit {
    override fun invoke(scope: g1_2, rawComposer: m, changed: Int) {
        when (kind) {
            0 -> {
                val composer = rawComposer as q_2
                // When bits 0x11 of changed equal 16 and composer.F() is true, only composer.S()
                // runs.
                if ((changed and 0x11) == 16 && composer.F()) {
                    composer.S();
                } else {
                    if (busyState.value) {
                        composer.Y(-655979148)
                        // The indicator tint comes from the t2_2 read through composer.l(v2.a),
                        // not from a parameter.
                        ba_2.c(c_2.o(o_2.a, 20f), (composer.l(v2.a) as t2_2).b, 2f, 0L, 0, composer, 390, 24)
                        b_2.b(composer, c_2.s(o_2.a, 8f))
                        // Each lookup passes a key that differs with isUpdate; for example,
                        // isUpdate true uses updating_progress under its own key.
                        bf_2.b(BrainHelpers.stringResourceInGroup(composer, if (isUpdate) -298245644 else -298244106, if (isUpdate) R.string.updating_progress else R.string.publishing_progress, composer, false), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                        composer.r(false)
                    } else {
                        composer.Y(-655565236)
                        bf_2.b(BrainHelpers.stringResourceInGroup(composer, if (isUpdate) -298240784 else -298239372, if (isUpdate) R.string.update_plugin else R.string.publish_to_market, composer, false), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                        composer.r(false)
                    }
                }
            }
            else -> {
                val composer2 = rawComposer as q_2
                if ((changed and 0x11) == 16 && composer2.F()) {
                    composer2.S();
                } else {
                    if (busyState.value) {
                        composer2.Y(-1856619214)
                        // Here the indicator gets its 8-unit gap from a_2.r on its own modifier
                        // instead of from a separate element.
                        ba_2.c(a_2.r(o_2.a, 0f, 0f, 8f, 0f, 11), (composer2.l(v2.a) as t2_2).b, 2f, 0L, 0, composer2, 390, 24)
                        bf_2.b(xi.c_2.c(if (isUpdate) R.string.updating_progress else R.string.publishing_progress, composer2), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer2, 0, 0, 131070)
                        composer2.r(false)
                    } else {
                        composer2.Y(-1856267302)
                        bf_2.b(xi.c_2.c(if (isUpdate) R.string.update_plugin else R.string.publish_to_market, composer2), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer2, 0, 0, 131070)
                        composer2.r(false)
                    }
                }
            }
        }
    }
}
