/*
 * Renders one of four text entries for a market item as a composable lambda that receives a
 * composer and an integer of change flags. The composer argument is cast to Composer and the flags
 * to Int. Each branch builds a string from info and passes it to bf_2.b along with the same
 * composer. Kinds 0 and 1 use the issue's title and number. Kind 2 and every other value format a
 * removal confirmation around the title through StringResources.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.o_2
import callbacks.BinaryFunction
import com.cylaria.R
import com.cylaria.data.api.GitHubIssue
import kotlin.jvm.internal.k_2
import resources.StringResources

/** Text content for market entries and their removal dialogs, selected by [kind]. */
class MarketScreenLambda(
    private val kind: Int,
    private val info: GitHubIssue,
) : BinaryFunction {
    override fun invoke(
        composerArg: Any?,
        changed: Any?,
    ): Any {
        val composer = composerArg as Composer
        // When changed and 3 equals 2 (for example, changed = 6 gives 6 and 3 = 2) and F() on the
        // ComposerImpl returns true, S() is called and the method returns without running any
        // branch.
        if (((changed as Int) and 3) == 2 && (composer as ComposerImpl).F()) {
            (composer as ComposerImpl).S()
            return Unit
        }
        when (kind) {
            0 -> {
                bf_2.b(
                    info.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }
            1 -> {
                // The label is built by k_2.d from info.number and "#". Unlike the other branches,
                // which pass only default values, this branch also reads two values from the
                // composer through l(...) and passes them alongside the label.
                val label = k_2.d(info.number, "#")
                val padding = androidx.compose.foundation.layout.a_2.o(o_2.a, 8f, 4f)
                val composerImpl = composer as ComposerImpl
                val style = (composerImpl.l(eg_2.a) as dg_2).o
                bf_2.b(
                    label, padding, (composerImpl.l(v2.a) as t2_2).i, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, style, composer, 48, 0, 65528,
                )
            }
            2 -> {
                bf_2.b(
                    StringResources.stringResource(
                        R.string.confirm_remove_plugin_from_market,
                        arrayOf<Any>(info.title),
                        composer,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }
            else -> {
                // Every kind other than 0, 1 and 2 reaches this branch, so kind 3 and kind -1 both
                // produce the skill removal confirmation.
                bf_2.b(
                    StringResources.stringResource(
                        R.string.confirm_remove_skill_from_market,
                        arrayOf<Any>(info.title),
                        composer,
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131070,
                )
            }
        }
        return Unit
    }
}
