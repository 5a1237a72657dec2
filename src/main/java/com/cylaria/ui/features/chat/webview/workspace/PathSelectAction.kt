/*
 * Switches the browsed location and then calls index with the shared scope, loading flag, file
 * manager and path state holders. When caseIndex is 0, input is a StorageLocation. Any other
 * caseIndex treats input as a String path and indexes from "/".
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.runtime.MutableState
import com.cylaria.core.tools.FileManager
import kotlinx.coroutines.CoroutineScope
import callbacks.NullaryFunction
import java.io.File

class PathSelectAction(
    val input: Any,
    val currentPath: MutableState<String?>,
    val scope: CoroutineScope,
    val loading: MutableState<Boolean>,
    val fileManager: FileManager,
    val pathError: MutableState<String?>,
    val rootPath: MutableState<String?>,
    val caseIndex: Int
) : NullaryFunction {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val path = input as StorageLocation
                // The name must equal "Linux" exactly. That case sets currentPath to "linux" and
                // indexes from the root.
                val isLinux = path.name == "Linux"
                if (!isLinux) {
                    val dir = File(path.path)
                    // A missing path or a plain file makes the tap do nothing, and currentPath
                    // stays unchanged.
                    if (dir.exists() && dir.isDirectory) {
                        currentPath.value = null
                        index(scope, loading, fileManager, currentPath, pathError, rootPath, path.path)
                    }
                } else {
                    currentPath.value = "linux"
                    index(scope, loading, fileManager, currentPath, pathError, rootPath, "/")
                }
            }
            else -> {
                // Any caseIndex other than 0 reaches this branch, so a non-String input fails the
                // cast.
                val path = input as String
                currentPath.value = path
                index(scope, loading, fileManager, currentPath, pathError, rootPath, "/")
            }
        }
        return Unit
    }
}
