/*
 * Renders one 18-unit icon slot for a package row, choosing among four states: a progress
 * indicator while work is in progress, or else one of three fixed icons chosen by showLoadingIcon
 * and the issue's state. Callers build the object with snapshot values, and the composition
 * runtime calls invoke; every visual is tinted with iconColor. Each branch opens its own keyed
 * group with composer.Y and closes it with composer.r(false), so opens and closes must stay
 * balanced whenever branches are added or changed.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.o_2
import app.support.gg_2
import app.support.td_2
import app.support.we_2
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.mcp.DownloadingState
import com.cylaria.data.mcp.McpState

class PackageContentLambda(val inProgress: Boolean, val mcpState: McpState, val iconColor: Long, val showLoadingIcon: Boolean, val issue: GitHubIssue) : (m, Int) -> Unit {
    override fun invoke(rawComposer: m, changed: Int) {
        val composer = rawComposer as q_2
        // When the low two bits of changed equal 2 and composer.F() holds, only composer.S() runs
        // and nothing below is emitted.
        if ((changed and 3) == 2 && composer.F()) {
            composer.S();
        } else {
            val baseModifier = o_2.a
            val showProgress = inProgress
            val color = iconColor
            if (showProgress) {
                composer.Y(-1136696142)
                val state = mcpState
                if (state is DownloadingState) {
                    composer.Y(-1136602863)
                    // The accepted range is 0 through 100 inclusive: a progress of 100 takes the
                    // first branch, while -1 or 101 fall through to the second.
                    val progress = state.progress
                    // A known percentage shows a determinate indicator, anything else an indeterminate one
                    if (progress >= 0 && progress < 101) {
                        composer.Y(-1136456729)
                        val sizeModifier = c_2.o(baseModifier, 18f)
                        val strokeWidth = 2f
                        val progressChanged = composer.e(progress)
                        var cached = composer.O()
                        // A new PercentFraction is built and stored only when composer.e reports a
                        // changed progress value or the slot still holds l_2.a; otherwise the
                        // instance stored on an earlier call is reused.
                        if (progressChanged || cached == l_2.a) {
                            cached = PercentFraction(progress)
                            composer.i0(cached)
                        }
                        @Suppress("UNCHECKED_CAST")
                        ba_2.b(cached as () -> Float, sizeModifier, color, strokeWidth, 0L, composer, 3120, 48)
                        composer.r(false)
                    } else {
                        composer.Y(-1136033300)
                        ba_2.c(c_2.o(baseModifier, 18f), color, 2f, 0L, 0, composer, 390, 24)
                        composer.r(false)
                    }
                    composer.r(false)
                } else {
                    composer.Y(-1135612196)
                    ba_2.c(c_2.o(baseModifier, 18f), color, 2f, 0L, 0, composer, 390, 24)
                    composer.r(false)
                }
                composer.r(false)
            } else if (showLoadingIcon) {
                composer.Y(-1135197354)
                v6_2.b(td_2.a(), null, c_2.o(baseModifier, 18f), color, composer, 432, 0)
                composer.r(false)
            } else if (issue.state == "open") {
                composer.Y(-1134830221)
                v6_2.b(we_2.c(), null, c_2.o(baseModifier, 18f), color, composer, 432, 0)
                composer.r(false)
            } else {
                composer.Y(-1134477193)
                v6_2.b(gg_2.b(), null, c_2.o(baseModifier, 18f), color, composer, 432, 0)
                composer.r(false)
            }
        }
    }
}
