/*
 * Imports skills into the repository either from a typed repository URL or from a picked zip
 * archive, chosen by the dialog's tab index. While an import runs, isImporting is held true, and a
 * finally block clears it on every path. The zip path copies the archive into the cache directory
 * on the IO dispatcher, imports that copy and then deletes it. On success, the skill list is
 * refreshed, the repository's result text is shown and the dialog is closed.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.skill.SkillRepository
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImportSkillsAction(
    snackbarHostState: SnackbarHostState,
    context: Context,
    skillRepository: SkillRepository,
    refreshSkills: suspend () -> Unit,
    importTabIndex: MutableState<Int>,
    repoUrlInput: MutableState<String>,
    isImporting: MutableState<Boolean>,
    showImportDialog: MutableState<Boolean>,
    zipUri: MutableState<Uri?>,
    zipFileName: MutableState<String>
) {
    // Only indices 0 and 1 are handled; any other value does nothing.
    when (importTabIndex.value) {
        0 -> {
            val url = repoUrlInput.value.trim()
            // A blank URL returns before isImporting is set.
            if (url.isBlank()) {
                snackbarHostState.showSnackbar(context.getString(R.string.enter_repo_info))
                return
            }
            isImporting.value = true
            // There is no catch here, so a failure from importFromUrl propagates to the caller
            // with isImporting cleared and the dialog left open.
            try {
                val result = skillRepository.importFromUrl(url)
                refreshSkills()
                snackbarHostState.showSnackbar(result)
                showImportDialog.value = false
            } finally {
                isImporting.value = false
            }
        }

        1 -> {
            val uri = zipUri.value ?: run {
                snackbarHostState.showSnackbar(context.getString(R.string.select_zip_file))
                return
            }
            isImporting.value = true
            try {
                // A blank name becomes "skill.zip", which then passes the extension check.
                val fileName = zipFileName.value.let { if (it.isBlank()) "skill.zip" else it }
                if (!fileName.endsWith(".zip", ignoreCase = true)) {
                    snackbarHostState.showSnackbar(context.getString(R.string.skillmgr_only_zip_files))
                    // This return still runs the finally below, which clears isImporting.
                    return
                }
                val result = withContext(Dispatchers.IO) {
                    // File(fileName).name keeps only the last path segment, so "a/b.zip" becomes
                    // cacheDir/b.zip.
                    val tempFile = File(context.cacheDir, File(fileName).name)
                    try {
                        // A null stream turns into an IllegalStateException, which the outer catch
                        // reports.
                        context.contentResolver.openInputStream(uri)?.use { input ->
                            FileOutputStream(tempFile).use { output ->
                                input.copyTo(output)
                            }
                        } ?: throw IllegalStateException(
                            context.getString(R.string.skillmgr_cannot_read_file)
                        )
                        // The import runs before the finally deletes the copy, and its result
                        // becomes the block's value.
                        skillRepository.importFromFile(tempFile)
                    } finally {
                        // Clean up the temporary copy of the archive
                        try { tempFile.delete() } catch (_: Exception) {}
                    }
                }
                refreshSkills()
                snackbarHostState.showSnackbar(result)
                showImportDialog.value = false
            } catch (e: Exception) {
                snackbarHostState.showSnackbar(
                    context.getString(R.string.skillmgr_import_failed, e.message ?: "")
                )
            } finally {
                isImporting.value = false
            }
        }
    }
}
