package com.cylaria.ui.features.startup.screens

import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.text.font.f0
import com.cylaria.ui.features.agents.genui.FloatSupplier

/**
 * A 48-unit Box with a progress indicator filling it and a bold current/total label inside.
 */
class ProgressCountLabel(
    private val current: Int,
    private val progress: Float,
    private val total: Int
) : qi.n {
    override fun invoke(composerArg: Any?, changed: Any?): Any {
        val composer = composerArg as m
        if (((changed as Int) and 3) == 2 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            val size = 48f
            val boxModifier = androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, size)
            val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
            val composerImpl = composer as q_2
            val keyHash = composerImpl.P
            val locals = composerImpl.n()
            val materialized = androidx.compose.ui.a_2.c(composer, boxModifier)
            val constructor = o1.j.b
            // Box layout node
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, boxPolicy, o1.j.g)
            d_2.P(composer, locals, o1.j.f)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            d_2.P(composer, materialized, o1.j.d)
            // The supplier is rebuilt only when progress differs from the remembered value, so
            // repeated passes with the same progress hand the indicator the same instance.
            val progressChanged = composerImpl.d(progress)
            var progressValue = composerImpl.O()
            if (progressChanged || progressValue == androidx.compose.runtime.l_2.a) {
                progressValue = FloatSupplier(0, progress)
                composerImpl.i0(progressValue)
            }
            val progressLambda = progressValue as qi.a_2
            val fill = androidx.compose.foundation.layout.c_2.c
            // The indicator takes progress through a lambda, not a value, and draws with a 3-unit
            // stroke.
            ba_2.b(progressLambda, fill, 0L, 3f, (composerImpl.l(v2.a) as t2_2).r, composer, 3120, 36)
            // The text is neither clamped nor divided. Current 12 with total 10 shows "12/10", and
            // total 0 shows "0/0" without error.
            val label = "$current/$total"
            val labelStyle = (composerImpl.l(eg_2.a) as dg_2).l
            bf_2.b(
                label, null, 0L, 0L, null, f0.N0, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                composer, 196608, 0, 65502
            )
            composerImpl.r(true)
        }
        return Unit
    }
}
