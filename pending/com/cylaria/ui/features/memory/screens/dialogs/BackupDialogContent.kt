/*
 * Emits three backup controls, for export, import and deleting everything, as the body of a
 * composable scope, and picks one of four layouts by the variant fixed at construction. Variants 0
 * and 1 make the same three button calls and differ only in the content lambdas they pass. Variant
 * 2 passes export straight through but wraps import and delete-all in action objects that it
 * stores in the composer. Any other value emits three SettingsItem rows with string resources and
 * icons. Every branch first tests the changed flags and may return before emitting anything.
 */
package com.cylaria.ui.features.memory.screens.dialogs

import androidx.compose.material3.a1_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.Modifier
import app.support.be
import app.support.pe_2
import app.support.zd_2
import com.cylaria.R
import com.cylaria.auth.RunBothAction
import com.cylaria.terminal.ui.DelegatingAction
import com.cylaria.ui.features.packages.screens.mcp.components.McpDialogsKt
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import x.m0_2
import xi.c_2

/**
 * Shared FlowRow content lambda; [variant] selects which row of three buttons is emitted.
 */
internal class BackupDialogContent(
    @JvmField val onExport: () -> Unit,
    @JvmField val onImport: () -> Unit,
    @JvmField val onDeleteAll: () -> Unit,
    @JvmField val variant: Int,
) : Function3<m0_2, Composer, Int, Unit> {

    /**
     * Only the branch for the current variant runs; changed carries bit flags from the caller, and
     * each branch tests them with masks before doing any work.
     */
    override fun invoke(scope: m0_2, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // This holds only when bit 0x10 is set and bit 0x01 is clear: changed = 16 passes,
                // but 17 or 0 does not. Only then is F() consulted, and if it returns true, S() is
                // called and no button is emitted.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return
                    }
                }
                x_2.a(onExport, null, false, null, null, null, null, null, null, `ComposableSingletons$BackupDialogKt`.exportContent, composer, 805306368, 510)
                // Only import gets a computed colors value, in the fifth argument. Its final int
                // is 494 instead of the 510 the other calls use, which clears the 16 bit.
                val importColors = a1_2.a(((composer as q_2).l(v2.a) as t2_2).w, 0L, 0L, 0L, composer, 14)
                x_2.a(onImport, null, false, null, importColors, null, null, null, null, `ComposableSingletons$BackupDialogKt`.importContent, composer, 805306368, 494)
                x_2.q(onDeleteAll, null, false, null, null, null, null, null, `ComposableSingletons$BackupDialogKt`.deleteAllContent, composer, 805306368, 510)
            }
            1 -> {
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return
                    }
                }
                // These are the same three calls as in variant 0; only the content lambdas passed
                // near the end differ.
                x_2.a(onExport, null, false, null, null, null, null, null, null, `ComposableSingletons$BackupDialogKt`.exportContentAlt, composer, 805306368, 510)
                val importColors = a1_2.a(((composer as q_2).l(v2.a) as t2_2).w, 0L, 0L, 0L, composer, 14)
                x_2.a(onImport, null, false, null, importColors, null, null, null, null, `ComposableSingletons$BackupDialogKt`.importContentAlt, composer, 805306368, 494)
                x_2.q(onDeleteAll, null, false, null, null, null, null, null, `ComposableSingletons$BackupDialogKt`.deleteAllContentAlt, composer, 805306368, 510)
            }
            2 -> {
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return
                    }
                }
                // Variant 2 uses x_2.u for the first two buttons, where variants 0 and 1 use
                // x_2.a.
                x_2.u(onExport, null, false, null, null, null, null, McpDialogsKt.leadingButtonContent, composer, 805306368, 510)
                val composerImpl = composer as q_2
                // Remembered click handlers are rebuilt only when the captured callbacks change.
                val onImportChanged = composerImpl.g(onImport)
                var importAction = composerImpl.O()
                if (onImportChanged || importAction === l_2.a) {
                    importAction = DelegatingAction(26, onImport)
                    composerImpl.i0(importAction)
                }
                x_2.u(
                    importAction as () -> Unit, null, false, null,
                    a1_2.j(0L, (composerImpl.l(v2.a) as t2_2).a, composerImpl, 13),
                    null, null, McpDialogsKt.middleButtonContent, composerImpl, 805306368, 494,
                )
                // The non-short-circuiting or makes both g calls run on every pass. The stored
                // action captures both onDeleteAll and onExport, so it is rebuilt when either one
                // changes.
                val callbacksChanged = composerImpl.g(onDeleteAll) or composerImpl.g(onExport)
                var deleteAllAction = composerImpl.O()
                if (callbacksChanged || deleteAllAction === l_2.a) {
                    deleteAllAction = RunBothAction(onDeleteAll, onExport, 4)
                    composerImpl.i0(deleteAllAction)
                }
                x_2.a(
                    deleteAllAction as () -> Unit, null, false, null,
                    a1_2.a((composerImpl.l(v2.a) as t2_2).a, 0L, 0L, 0L, composerImpl, 14),
                    null, null, null, null, McpDialogsKt.trailingButtonContent, composerImpl, 805306368, 494,
                )
            }
            else -> {
                var dirty = changed
                // When the bits under mask 6 are unset, g(scope) fills them in: 4 if it returns
                // true, otherwise 2.
                if ((changed and 6) == 0) {
                    dirty = changed or (if ((composer as q_2).g(scope)) 4 else 2)
                }
                // For example, changed = 16 with g(scope) false gives dirty = 18, which passes
                // this test. Changed = 0 gives dirty = 2 or 4, which fails the test, so the rows
                // are emitted.
                if ((dirty and 0x13) == 18) {
                    val composerImpl = composer as q_2
                    if (composerImpl.F()) {
                        composerImpl.S()
                        return
                    }
                }
                val baseModifier = Modifier
                SettingsComponentsKt.SettingsItem(
                    c_2.c(R.string.backup_export, composer),
                    zd_2.a(),
                    onExport,
                    scope.a(baseModifier, 1.0f, false),
                    false,
                    false,
                    composer,
                    0,
                    48,
                )
                SettingsComponentsKt.SettingsItem(
                    c_2.c(R.string.backup_import, composer),
                    be.b(),
                    onImport,
                    scope.a(baseModifier, 1.0f, false),
                    false,
                    false,
                    composer,
                    0,
                    48,
                )
                // Unlike the two rows above, delete-all gets its modifier from a different helper
                // instead of scope.a. It also passes true in the fifth slot and uses flag values
                // 27648 and 32 instead of 0 and 48.
                SettingsComponentsKt.SettingsItem(
                    c_2.c(R.string.backup_delete_all, composer),
                    pe_2.a(),
                    onDeleteAll,
                    androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f),
                    true,
                    false,
                    composer,
                    27648,
                    32,
                )
            }
        }
    }
}
