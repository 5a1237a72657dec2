package com.cylaria.api.utils

import java.io.File
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream

/** File helpers of the model downloads. */
object FileUtils {
    /**
     * Unpacks [archive] into [targetDir]. "zip" and "tar.bz2" archives are unpacked; entries that
     * would land outside [targetDir] are refused. Other formats are not supported and throw; a failed
     * unpack leaves no [targetDir].
     */
    fun extractArchive(archive: File, targetDir: File, format: String) {
        if (format != "zip" && format != "tar.bz2") throw UnsupportedOperationException("Unsupported archive format: $format")
        targetDir.mkdirs()
        val base = targetDir.canonicalPath + File.separator
        val input = archive.inputStream().buffered()
        try {
            (if (format == "zip") ZipArchiveInputStream(input) else TarArchiveInputStream(BZip2CompressorInputStream(input))).use { entries ->
                var entry = entries.nextEntry
                while (entry != null) {
                    val out = File(targetDir, entry.name)
                    if (!out.canonicalPath.startsWith(base)) throw SecurityException("Entry outside the target: ${entry.name}")
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { entries.copyTo(it) }
                    }
                    entry = entries.nextEntry
                }
            }
        } catch (e: Exception) {
            input.close()
            targetDir.deleteRecursively()
            throw e
        }
    }
}
