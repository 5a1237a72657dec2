package com.cylaria.ui.features.startup.screens

import app.core2.z5_2
import androidx.compose.animation.g0
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2

/**
 * Full-size, padded content with its own Box; the visible flag both drives the animation target
 * and picks the child alignment.
 */
class AnimatedStartupContent(
    private val modifier: androidx.compose.ui.r_2,
    private val visible: Boolean,
    private val progress: Float,
    private val message: String,
    private val count: Int,
    private val total: Int,
    private val items: List<String>,
    private val onClick: qi.a_2,
    private val onSkip: qi.a_2,
    private val onSelect: qi.k_2
) : qi.o_2 {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any {
        scope as g0
        val composer = composerArg as m
        changed as Int
        val boxModifier = androidx.compose.foundation.layout.a_2.n(
            modifier.i(androidx.compose.foundation.layout.c_2.c),
            16f
        )
        val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
        val composerImpl = composer as q_2
        val keyHash = composerImpl.P
        val locals = composerImpl.n()
        val materialized = androidx.compose.ui.a_2.c(composer, boxModifier)
        val constructor = o1.j.b
        // Box layout node
        composerImpl.c0()
        // The node is created or reused first; policy, locals and modifier are written to it only
        // after that, in this order.
        if (composerImpl.O) {
            composerImpl.m(constructor)
        } else {
            composerImpl.l0()
        }
        d_2.P(composer, boxPolicy, o1.j.g)
        d_2.P(composer, locals, o1.j.f)
        val setKeyHash = o1.j.j
        // The key hash is written only on the first pass or when the stored value no longer
        // matches keyHash.
        if (composerImpl.O || composerImpl.O() != keyHash) {
            androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
        }
        d_2.P(composer, materialized, o1.j.d)
        // Alignment follows visible, so the content moves when the target flips, not only when the
        // animation ends.
        val alignment = if (visible) androidx.compose.ui.b_2.h else androidx.compose.ui.b_2.c
        z5_2.b(
            visible,
            androidx.compose.foundation.layout.b_2.a.a(androidx.compose.ui.o_2.a, alignment),
            null,
            null,
            "",
            null,
            q0.c_2.c(
                -825845014,
                composer,
                StartupContentTransition(progress, count, total, message, items, onClick, onSkip, onSelect)
            ),
            composer,
            1597440,
            44
        )
        composerImpl.r(true)
        return Unit
    }
}
