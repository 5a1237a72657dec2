/*
 * Renders a settings card summarising the model files on the device and the storage they use, with
 * a button that clears everything. Each file's name is checked against the names in ModelCatalog
 * and the download catalog from DownloadLauncher. Files matching neither are listed one by one,
 * each with its own delete button. The card never deletes anything itself: both buttons only call
 * the callbacks passed in, and the caller must supply an updated modelFiles list for the card to
 * change.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import llm.models.CategoryInfo
import llm.models.ModelCatalog
import java.io.File

/**
 * Model storage card — shows the on-device model files and the space they use;
 * files that are not part of the known catalogs are listed with a delete button.
 */
@Composable
private fun ModelStorageCard(
    modifier: Modifier = Modifier,
    modelFiles: List<java.io.File>,
    usedBytes: Long,
    onClearAll: () -> Unit,
    onDeleteClick: (java.io.File) -> Unit,
) {
    // Collects the file names from ModelCatalog.models into a set, so that checking a file name
    // later is a lookup rather than a list scan.
    val modelCatalogFileNames = (ModelCatalog.models as List<CategoryInfo>).map { it.fileName }.toSet()
    // The download catalog is a map whose values are lists, so the lists are flattened before
    // their file names are taken.
    val downloadCatalogFileNames = DownloadLauncher.buildModelCatalog().values.flatten().map { it.fileName }.toSet()
    // A file is known if its name is in either catalog; the union also removes duplicates between
    // the two.
    val knownFileNames = modelCatalogFileNames + downloadCatalogFileNames

    Card(modifier = modifier) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the text take all the width the trash button does not use, which
                // keeps the button at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "On-device models (${modelFiles.size})",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // usedBytes comes from the caller and is not computed from modelFiles, so the
                    // two lines can disagree if the caller's values get out of step.
                    Text(
                        text = "${DownloadLauncher.formatBytes(usedBytes)} used — tap trash to free space",
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // Only calls onClearAll; what gets cleared is up to the caller.
                OutlinedIconButton(onClick = onClearAll) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null,
                    )
                }
            }

            // Matching is by bare file name, not by path: a file named like a catalog entry counts
            // as known in any directory. For example, if the catalog lists "a.bin", then "x/a.bin"
            // is not shown here.
            val customFiles = modelFiles.filter { it.name !in knownFileNames }
            // When every file is known, neither the heading nor any rows are drawn.
            if (customFiles.isNotEmpty()) {
                Text(
                    text = "Custom / imported files:",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall
                )
                customFiles.forEach { file ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            // Long names are cut to one line with an ellipsis so the delete button
                            // keeps its place.
                            Text(
                                text = file.name,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                            // A File made from a bare name has no parent, so the directory part is
                            // empty.
                            val dirName = file.parentFile?.name ?: ""
                            // File.length() is read on every recomposition and gives 0 for a file
                            // that no longer exists.
                            Text(
                                text = "${DownloadLauncher.formatBytes(file.length())} • $dirName",
                                color = MaterialTheme.colorScheme.onSecondaryContainer,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        // Passes this row's exact File to the callback; the row stays until the
                        // caller removes the file from modelFiles.
                        IconButton(onClick = { onDeleteClick(file) }) {
                            Icon(
                                imageVector = Icons.Default.Delete,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}
