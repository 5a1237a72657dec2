/*
 * Tells whether anything exists at the resolved path, logging any exception and answering false.
 */
package com.cylaria.terminal.provider.filesystem

import android.util.Log
import java.io.File

fun LocalFileSystemProvider.checkFileExists(path: String): Boolean {
    return try { File(resolvePath(path)).exists() } catch (e: Exception) { Log.e("LocalFileSystemProvider", "Error checking existence: $path", e); false }
}
