/*
 * Supplies the top bar's two icon buttons for the packages screens: one asks for the export-all
 * dialog and one asks for the import/export dialog. Neither button shows a dialog itself. A click
 * only sets the caller's MutableState to true, and the caller decides what to render from that
 * state. setup installs the buttons through the caller's setTopBarActions callback, while
 * topBarActions draws them straight into a row the caller already holds.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import shared.ExportSvgViaIntent

object ImportExportTopBarSetup {
    /**
     * The field lives on the object, so the vector built on the first importExportTitle call is
     * reused by every later call from any screen for the rest of the process.
     */
    private var cachedImportExportIcon: ImageVector? = null

    @Composable
    fun setup(
        isCurrentScreen: Boolean,
        setTopBarActions: (@Composable RowScope.() -> Unit) -> Unit,
        showExportAllDataDialog: MutableState<Boolean>,
        appBarContentColor: Color,
        showImportExportDialog: MutableState<Boolean>
    ) {
        // The effect is keyed on isCurrentScreen, so the actions are installed again each time
        // this screen becomes current. When the flag turns false, this code neither installs nor
        // clears anything.
        LaunchedEffect(isCurrentScreen) {
            if (isCurrentScreen) {
                setTopBarActions {
                    dialogsContent(showExportAllDataDialog, appBarContentColor, showImportExportDialog)
                }
            }
        }
    }

    @Composable
    private fun dialogsContent(
        exportAllState: MutableState<Boolean>,
        color: Color,
        importExportState: MutableState<Boolean>
    ) {
        // The export-all button is emitted first, so it comes before the import/export button in
        // the row.
        IconButton(onClick = { showExportAllDialog(exportAllState) }) {
            exportAllDialogTitle(color)
        }
        IconButton(onClick = { showImportExportDialog(importExportState) }) {
            importExportTitle(color)
        }
    }

    private fun showExportAllDialog(state: MutableState<Boolean>) {
        state.value = true
    }

    @Composable
    private fun exportAllDialogTitle(color: Color) {
        exportAllTitle(color)
    }

    @Composable
    internal fun exportAllTitle(color: Color) {
        Icon(
            ExportSvgViaIntent.exportIcon(),
            stringResource(R.string.import_export_export_all_title),
            tint = color
        )
    }

    private fun showImportExportDialog(state: MutableState<Boolean>) {
        state.value = true
    }

    @Composable
    internal fun importExportTitle(color: Color) {
        // Build the import/export icon once and reuse it
        if (cachedImportExportIcon == null) {
            cachedImportExportIcon = ImageVector.Builder(
                name = "Filled.ImportExport",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f
            ).apply {
                // Black is only a base fill, because the Icon call below tints the whole vector
                // with the caller's colour.
                addPath(
                    pathData = PathBuilder().apply {
                        // The first subpath is an upward arrow. Its tip is at (9, 3), its head
                        // corners are at (5, 6.99) and (13, 6.99), and a shaft 2 units wide, from
                        // x 8 to 10, runs down to y 14.
                        moveTo(9f, 3f)
                        lineTo(5f, 6.99f)
                        horizontalLineToRelative(3f)
                        lineTo(8f, 14f)
                        horizontalLineToRelative(2f)
                        lineTo(10f, 6.99f)
                        horizontalLineToRelative(3f)
                        lineTo(9f, 3f)
                        close()
                        // The second subpath is a downward arrow. Its shaft runs from x 14 to 16
                        // between y 10 and 17.01, its head corners are at (11, 17.01) and (19,
                        // 17.02), and its tip is at (15, 21).
                        moveTo(16f, 17.01f)
                        lineTo(16f, 10f)
                        horizontalLineToRelative(-2f)
                        verticalLineToRelative(7.01f)
                        horizontalLineToRelative(-3f)
                        lineTo(15f, 21f)
                        lineToRelative(4f, -3.99f)
                        horizontalLineToRelative(-3f)
                        close()
                    }.nodes,
                    fill = SolidColor(Color.Black)
                )
            }.build()
        }
        // The !! holds because the branch above assigns the field before this point whenever it
        // was still null.
        Icon(
            cachedImportExportIcon!!,
            stringResource(R.string.import_export_title),
            tint = color
        )
    }

    /**
     * The same top bar actions as [setup] installs, for a caller that holds the colour packed in a
     * Long; [scope] is the top bar's row.
     */
    @Composable
    fun topBarActions(
        showExportAllDataDialog: MutableState<Boolean>,
        appBarContentColor: Long,
        showImportExportDialog: MutableState<Boolean>,
        scope: RowScope
    ) {
        // toULong makes this call the Color constructor that takes a packed Color value, the same
        // form Color.value holds, rather than the one that reads an ARGB Long.
        dialogsContent(showExportAllDataDialog, Color(appBarContentColor.toULong()), showImportExportDialog)
    }
}
