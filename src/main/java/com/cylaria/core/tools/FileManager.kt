package com.cylaria.core.tools

import java.io.File

/** The device's folders as the workspace's folder picker reads them. */
class FileManager {
    /** True when [path] is a folder the app may list. */
    fun isReadableDirectory(path: String): Boolean = File(path).let { it.isDirectory && it.canRead() }
}
