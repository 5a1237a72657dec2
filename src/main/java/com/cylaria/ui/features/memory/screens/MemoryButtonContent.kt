/*
 * Renders the inner content of a button, picked by an integer index fixed at construction, so each
 * instance always draws the same thing. Most indices emit a single string-resource label as Text.
 * Indices 19, 20 and 28 and the fallback branch emit an icon, a 4 dp spacer and a label. Several
 * indices resolve to the same label; for example 0, 2, 3, 14 and 16 all show memory_cancel.
 */
package com.cylaria.ui.features.memory.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FileOpen
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R

/**
 * Because index is a val, showing other content needs a new instance. Values 0 to 28 have their
 * own branch, and any other value, such as -1 or 29, takes the else branch.
 */
class MemoryButtonContent(val index: Int) {

    /**
     * The button's scope is never read, so the same instance can back any button whose content
     * is one of these fixed pairs.
     */
    @Composable
    fun Content() {
        // Branches return nothing and only emit composables in the order written, so in a
        // horizontal container the icon sits before its label.
        when (index) {
            0 -> {
                Text(stringResource(R.string.memory_cancel))
            }
            1 -> {
                // This is the only label with its own colour, the colour scheme's error colour.
                Text(stringResource(R.string.memory_confirm_delete_action), color = MaterialTheme.colorScheme.error)
            }
            2 -> {
                Text(stringResource(R.string.memory_cancel))
            }
            3 -> {
                Text(stringResource(R.string.memory_cancel))
            }
            4 -> {
                Text(stringResource(R.string.memory_save))
            }
            5 -> {
                Text(stringResource(R.string.memory_edit))
            }
            6 -> {
                Text(stringResource(R.string.confirm_delete))
            }
            7 -> {
                Text(stringResource(R.string.memory_delete))
            }
            8 -> {
                Text(stringResource(R.string.cancel))
            }
            9 -> {
                Text(stringResource(R.string.memory_close))
            }
            10 -> {
                Text(stringResource(R.string.memory_edit))
            }
            11 -> {
                Text(stringResource(R.string.memory_delete))
            }
            12 -> {
                Text(stringResource(R.string.memory_close))
            }
            13 -> {
                Text(stringResource(R.string.memory_save))
            }
            14 -> {
                Text(stringResource(R.string.memory_cancel))
            }
            15 -> {
                Text(stringResource(R.string.memory_create_link))
            }
            16 -> {
                Text(stringResource(R.string.memory_cancel))
            }
            17 -> {
                // Indices 17 to 26 use migration strings. Pairs such as 18 and 23 (skip), and 21
                // and 25 (continue), render identically.
                Text(stringResource(R.string.migration_start))
            }
            18 -> {
                Text(stringResource(R.string.migration_skip))
            }
            19 -> {
                // The icon has a content description taken from a string resource, so
                // accessibility services announce it. It is forced to 16 dp rather than the
                // default icon size.
                Icon(Icons.Filled.Upload, stringResource(R.string.migration_export_cd), Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.migration_export_backup))
            }
            20 -> {
                Icon(Icons.Filled.Download, stringResource(R.string.migration_import_cd), Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.migration_import_backup))
            }
            21 -> {
                Text(stringResource(R.string.migration_continue))
            }
            22 -> {
                Text(stringResource(R.string.migration_retry))
            }
            23 -> {
                Text(stringResource(R.string.migration_skip))
            }
            24 -> {
                Text(stringResource(R.string.migration_back))
            }
            25 -> {
                Text(stringResource(R.string.migration_continue))
            }
            26 -> {
                Text(stringResource(R.string.migration_back_to_screen))
            }
            27 -> {
                Text(stringResource(R.string.import_export_close))
            }
            28 -> {
                // A null content description marks the icon as decorative, so only the label that
                // follows is announced. The icon keeps the default size.
                Icon(Icons.Filled.FileOpen, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.import_action))
            }
            else -> {
                // This branch catches every index not matched above, negatives included, so an
                // out-of-range index still renders the export-all content rather than failing.
                Icon(Icons.Filled.Download, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_all))
            }
        }
    }
}
