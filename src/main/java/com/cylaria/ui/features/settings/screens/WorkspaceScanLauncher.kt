/*
 * Lists workspace folders that no chat history points to and publishes them as PreferenceItems. It
 * looks in an internal workspace directory and an external Cylaria/workspace directory. The scan
 * runs in a coroutine on the caller's scope. Each folder whose absolute path matches no history's
 * workspace becomes an item labelled with its storage location. The result replaces
 * unboundWorkspaces in one assignment, and any exception logs and empties the list.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.ChatHistory
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

object WorkspaceScanLauncher {
    /**
     * Both filters keep only directories, so plain files next to the workspace folders are
     * skipped.
     */
    private fun isDirectoryFilter(file: File): Boolean = file.isDirectory
    private fun isSubdirectoryFilter(file: File): Boolean = file.isDirectory

    fun launchScan(
        scope: CoroutineScope,
        context: Context,
        chatHistories: MutableState<List<ChatHistory>>,
        unboundWorkspaces: MutableState<List<PreferenceItem>>,
    ) {
        scope.launch {
            try {
                val unbound = mutableListOf<PreferenceItem>()
                // Histories with no workspace are dropped. Matching is by exact absolute-path
                // string.
                val boundPaths = chatHistories.value.mapNotNull { it.workspace }.toSet()

                val internalWorkspaceDir = File(context.filesDir, "workspace")
                if (internalWorkspaceDir.exists() && internalWorkspaceDir.isDirectory) {
                    // listFiles returns null on an I/O error, and then this root adds nothing.
                    internalWorkspaceDir.listFiles(::isDirectoryFilter)?.forEach { workspace ->
                        val absPath = workspace.absolutePath
                        if (absPath !in boundPaths) {
                            unbound.add(
                                PreferenceItem(
                                    name = workspace.name,
                                    fullPath = absPath,
                                    location = context.getString(R.string.chathistory_internal_storage)
                                )
                            )
                        }
                    }
                }

                // Throws if storageRoot was never set. The catch below turns that into an empty
                // list, which also discards any internal workspaces already found.
                val storageRoot = CylariaPaths.storageRoot
                    ?: throw IllegalStateException("CylariaPaths.init(context) not called")
                val cylariaDir = File(storageRoot, "Cylaria")
                if (!cylariaDir.exists()) {
                    // Only Cylaria is created, not its workspace child, so on a fresh install the
                    // check below finds nothing.
                    cylariaDir.mkdirs()
                }
                val externalWorkspaceDir = File(cylariaDir, "workspace")
                if (externalWorkspaceDir.exists() && externalWorkspaceDir.isDirectory) {
                    externalWorkspaceDir.listFiles(::isSubdirectoryFilter)?.forEach { workspace ->
                        val absPath = workspace.absolutePath
                        if (absPath !in boundPaths) {
                            unbound.add(
                                PreferenceItem(
                                    name = workspace.name,
                                    fullPath = absPath,
                                    location = context.getString(R.string.chathistory_external_storage)
                                )
                            )
                        }
                    }
                }

                unboundWorkspaces.value = unbound
            } catch (e: Exception) {
                AppLog.errorWithThrowable("ChatHistorySettings", "getnonefailed", e)
                unboundWorkspaces.value = emptyList()
            }
        }
    }
}
