/*
 * Handles a workspace choice for one chat. The variant picks the subdirectory argument passed to
 * WorkspaceDirs.getWorkspaceDir. The callback receives that directory's absolute path with null as
 * its second argument, and then the dialog is hidden. The mapping is 0 blank, 1 office, 2 null, 3
 * android, 4 node, 5 typescript, 6 python and 7 java. Any other value selects go.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import callbacks.NullaryFunction
import callbacks.BinaryFunction
import workspaces.WorkspaceDirs

class WorkspaceSelectAction(
    val context: Context,
    val chatId: String,
    val callback: BinaryFunction,
    val dialogVisible: MutableState<Boolean>,
    val variant: Int
) : NullaryFunction {
    override fun invoke(): Any {
        when (variant) {
            0 -> {
                val blankDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "blank")
                // The callback runs before dialogVisible is cleared, so it sees the dialog still
                // shown.
                callback.invoke(blankDir.absolutePath, null)
                dialogVisible.value = false
            }
            1 -> {
                val officialDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "office")
                callback.invoke(officialDir.absolutePath, null)
                dialogVisible.value = false
            }
            2 -> {
                // This variant passes null as the subdirectory argument instead of a name.
                val sharedDir = WorkspaceDirs.getWorkspaceDir(context, chatId, null)
                callback.invoke(sharedDir.absolutePath, null)
                dialogVisible.value = false
            }
            3 -> {
                val androidDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "android")
                callback.invoke(androidDir.absolutePath, null)
                dialogVisible.value = false
            }
            4 -> {
                val nodeDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "node")
                callback.invoke(nodeDir.absolutePath, null)
                dialogVisible.value = false
            }
            5 -> {
                val typescriptDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "typescript")
                callback.invoke(typescriptDir.absolutePath, null)
                dialogVisible.value = false
            }
            6 -> {
                val pythonDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "python")
                callback.invoke(pythonDir.absolutePath, null)
                dialogVisible.value = false
            }
            7 -> {
                val javaDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "java")
                callback.invoke(javaDir.absolutePath, null)
                dialogVisible.value = false
            }
            else -> {
                // Any value outside 0 to 7, such as 8 or -1, lands here and selects go.
                val goDir = WorkspaceDirs.getWorkspaceDir(context, chatId, "go")
                callback.invoke(goDir.absolutePath, null)
                dialogVisible.value = false
            }
        }
        // Unit is returned in every branch.
        return Unit
    }
}
