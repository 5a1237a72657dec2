package com.cylaria.ui.features.memory.screens

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import callbacks.TernaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import core.ImportActionIcon
import scope.ButtonScope
import strings.StringResources
import app.support.ArrayUtils3
import support.ExportBackupIcon
import support.ImportBackupIcon

/**
 * Content for one button, chosen by the index fixed at construction. Several indices give the same
 * label: 0, 2, 3, 14 and 16 all show memory_cancel. Any index outside 0..28, negative ones
 * included, falls to the else branch.
 */
class MemoryButtonContent(val index: Int) : TernaryFunction<ButtonScope, Composer, Int, Unit> {

    /**
     * The scope is never read. Every branch draws only through the composer, so the same instance
     * can back any button whose content is one of these fixed pairs.
     */
    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: keep the existing content
        if ((changed and 0x11) == 16 && composer.skipping) {
            // Skipping must end the current group before returning. Returning without it would
            // leave the composer out of step with the groups opened by earlier calls.
            composer.skipToGroupEnd()
            return
        }
        // The branches emit different calls, and some emit two. The index therefore has to stay
        // the same for the life of an instance, or recomposition would find a different set of
        // calls in the same place.
        when (index) {
            0 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            1 -> {
                // This is the only label that passes a third argument taken from the composition
                // through consume. The other labels leave it at 0L, and their last argument is
                // 131070 where this one uses 131066, so the two values change together.
                bf_2.b(
                    StringResources.stringResource(R.string.memory_confirm_delete_action, composer), null,
                    (composer.consume(v2.a) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 131066
                )
            }
            2 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            3 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            4 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_save, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            5 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_edit, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            6 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.confirm_delete, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            7 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_delete, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            8 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.cancel, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            9 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_close, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            10 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_edit, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            11 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_delete, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            12 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_close, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            13 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_save, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            14 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            15 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_create_link, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            16 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.memory_cancel, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            17 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_start, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            18 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_skip, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            19 -> {
                // Export and import icons carry their own content description and a sized
                // modifier, so they are announced separately from the label beside them.
                v6_2.b(
                    ExportBackupIcon.get(),
                    StringResources.stringResource(R.string.migration_export_cd, composer),
                    c_2.o(Modifier, 16), 0L, composer, 384, 8
                )
                // The label is emitted after the icon, so swapping these two calls swaps their
                // order inside the button.
                bf_2.b(
                    BrainHelpers.iconLabel(Modifier, 4, composer, R.string.migration_export_backup, composer), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            20 -> {
                // Same pattern as the export branch, with import resources, so keep the two
                // branches in step.
                v6_2.b(
                    ImportBackupIcon.get(),
                    StringResources.stringResource(R.string.migration_import_cd, composer),
                    c_2.o(Modifier, 16), 0L, composer, 384, 8
                )
                bf_2.b(
                    BrainHelpers.iconLabel(Modifier, 4, composer, R.string.migration_import_backup, composer), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            21 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_continue, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            22 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_retry, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            23 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_skip, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            24 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_back, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            25 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_continue, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            26 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.migration_back_to_screen, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            27 -> {
                bf_2.b(
                    StringResources.stringResource(R.string.import_export_close, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            28 -> {
                // This icon has no content description and no modifier, unlike the export and
                // import icons, so only the label below it describes the action.
                v6_2.b(ImportActionIcon.get(), null, null, 0L, composer, 48, 12)
                bf_2.b(
                    BrainHelpers.iconLabel(Modifier, 4, composer, R.string.import_action, composer), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            else -> {
                // Every index not matched above lands here and shows the export-all icon and
                // label. A mistyped index therefore shows this button instead of failing.
                v6_2.b(ArrayUtils3.getDownloadIcon(), null, null, 0L, composer, 48, 12)
                bf_2.b(
                    BrainHelpers.iconLabel(Modifier, 4, composer, R.string.export_all, composer), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }
}
