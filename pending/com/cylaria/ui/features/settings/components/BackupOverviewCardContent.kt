/*
 * Builds the body of the backup overview card: a heading, a line naming the current profile, and a
 * block of backup counts. The changed flags and the composer's F() decide whether to call S() or
 * emit the content. Otherwise two nested columns are emitted with one fixed sequence. The outer
 * column holds the inner column and then the counts. The inner column holds the two texts. The
 * profile name and the four counts come from the constructor and are read on each call.
 */
package com.cylaria.ui.features.settings.components

import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.runtime.q_2
import com.cylaria.R
import com.cylaria.ui.features.chat.components.BackupCountsContent

// ═══════════════════════════════════════════════════════════════════════
//  备份数据概览
//  显示当前配置文件和包含的备份数据项
// ═══════════════════════════════════════════════════════════════════════
class BackupOverviewCardContent(
    val profileName: String,
    val itemCount: Int,
    val visibleCount2: Int,
    val visibleCount3: Int,
    val visibleCount4: Int
) : qi.o_2 {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // 0x11 keeps bits 0 and 4 of changed, so the test needs bit 4 set and bit 0 clear: 16 or
        // 48 pass, 17 does not. Only then is F() consulted.
        if ((changed and 0x11) == 16 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            // Outer column: 20 dp padding and 20 dp spacing
            val padding = 20f
            // The same base modifier is padded for the outer column and passed unchanged to the
            // inner one, so only the outer column gets the 20 dp inset.
            val baseModifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding)
            val outerArrangement = x.j.h(padding)
            val startAlignment = androidx.compose.ui.b_2.m
            val outerPolicy = x.t_2.a(outerArrangement, startAlignment, composer, 6)
            val composerImpl = composer as q_2
            val outerKeyHash = composerImpl.P
            val outerLocals = composerImpl.n()
            val outerModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            d_2.P(composer, outerPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            d_2.P(composer, outerLocals, setLocals)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != outerKeyHash) {
                androidx.browser.trusted.a_2.u(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            d_2.P(composer, outerModifier, setModifier)

            // Inner column with title and current profile, 6 dp spacing
            val innerPolicy = x.t_2.a(x.j.h(6f), startAlignment, composer, 6)
            val innerKeyHash = composerImpl.P
            val innerLocals = composerImpl.n()
            val innerModifier = androidx.compose.ui.a_2.c(composer, baseModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, innerPolicy, setMeasurePolicy)
            d_2.P(composer, innerLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != innerKeyHash) {
                androidx.browser.trusted.a_2.u(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
            }
            d_2.P(composer, innerModifier, setModifier)
            // The heading comes from a string resource and uses typography style g with every
            // other text parameter left at its default.
            val title = xi.c_2.c(R.string.backup_data_overview, composer)
            val typographyLocal = eg_2.a
            bf_2.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composerImpl.l(typographyLocal) as dg_2).g, composer, 0, 0, 65534
            )
            // The profile line is a formatted resource whose only argument is profileName.
            val profileLine = xi.c_2.d(R.string.backup_current_profile, arrayOf<Any?>(profileName), composer)
            val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).k
            // Unlike the heading, this text takes colour s from the colour scheme read through
            // v2.a, as well as style k.
            bf_2.b(
                profileLine, null, (composerImpl.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
            )
            // Ends the inner column's sequence after both texts, so the counts block that follows
            // is placed after the inner column inside the outer one.
            composerImpl.r(true)

            // Row of backup counts with 12 dp spacing in both directions
            val gap = 12f
            // The counts block gets 12 dp both ways. Its content is a BackupCountsContent built
            // from itemCount and the three visible counts in constructor order.
            x.g0.a(
                null, x.j.h(gap), x.j.h(gap), 0, 0, null,
                q0.c_2.c(
                    379514464, composer,
                    BackupCountsContent(itemCount, visibleCount2, visibleCount3, visibleCount4, 1)
                ),
                composer, 1573296, 57
            )
            composerImpl.r(true)
        }
        // Unit is returned on both paths.
        return Unit
    }
}
