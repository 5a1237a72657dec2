/*
 * Reads an installed plugin's readme into a Compose state holder without blocking the caller. load
 * starts a job on the given scope using the IO dispatcher and returns without waiting for it. The
 * job prefers README.md in the install directory and otherwise reads the first .md file that the
 * directory listing returns. Any failure is logged with the server id, and the state keeps its
 * previous value.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.PluginMetadata
import java.io.File
import java.io.FileFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object ReadmeLoader {

    suspend fun load(
        isInstalled: Boolean,
        installedPath: String?,
        coroutineScope: CoroutineScope,
        server: PluginMetadata,
        readmeContent: MutableState<String?>
    ) {
        // Both an installed flag and a path are required; otherwise nothing is launched and
        // readmeContent is left as it was.
        if (isInstalled && installedPath != null) {
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    // The exact name is checked first; on a case-sensitive filesystem readme.md
                    // misses here but is still found by the fallback, whose extension check
                    // ignores case.
                    val possibleReadmeFile = File(installedPath, "README.md")
                    if (possibleReadmeFile.exists()) {
                        readmeContent.value = possibleReadmeFile.readText()
                    } else {
                        // Fall back to the first markdown file in the install directory
                        val directory = File(installedPath)
                        // listFiles returns null when the path is not a readable directory, which
                        // the null check below covers.
                        val markdownFiles =
                            directory.listFiles(FileFilter { file -> file.isMarkdownFile() })

                        if (markdownFiles != null && markdownFiles.isNotEmpty()) {
                            // listFiles gives no guaranteed order, so with several markdown files
                            // the one chosen depends on the filesystem.
                            val chosenFile = markdownFiles[0]
                            readmeContent.value = chosenFile.readText()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception thrown while reading is logged here, and readmeContent is not
                    // changed.
                    BrainHelpers.logError("Error reading README for ", server.id, "MCPServerDetails", e)
                }
            }
        }
    }

    /**
     * The extension is the text after the last dot, so notes.MD matches but README.md.bak does
     * not.
     */
    private fun File.isMarkdownFile(): Boolean = this.extension.equals("md", ignoreCase = true)

}
