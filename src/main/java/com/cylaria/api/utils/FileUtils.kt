package com.cylaria.api.utils

import java.io.File
import java.util.zip.ZipInputStream

/** File helpers of the model downloads. */
object FileUtils {
    /**
     * Unpacks [archive] into [targetDir]. "zip" archives are unpacked; entries that would land
     * outside [targetDir] are refused. Other formats are not supported and throw.
     */
    fun extractArchive(archive: File, targetDir: File, format: String) {
        if (format != "zip") throw UnsupportedOperationException("Unsupported archive format: $format")
        targetDir.mkdirs()
        val base = targetDir.canonicalPath + File.separator
        ZipInputStream(archive.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(targetDir, entry.name)
                if (!out.canonicalPath.startsWith(base)) throw SecurityException("Entry outside the target: ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
