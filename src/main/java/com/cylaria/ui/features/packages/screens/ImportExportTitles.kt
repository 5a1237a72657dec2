package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The export-all icon of the import/export top bar, in [color]. */
@Composable
fun exportAllTitle(color: Color) = ImportExportTopBarSetup.exportAllTitle(color)

/** The import/export icon of the import/export top bar, in [color]. */
@Composable
fun importExportTitle(color: Color) = ImportExportTopBarSetup.importExportTitle(color)
