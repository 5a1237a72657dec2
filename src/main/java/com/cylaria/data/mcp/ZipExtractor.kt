/*
 * Extracts a zip archive into a directory and reports progress as a percentage. The archive is
 * streamed twice: the first pass only counts entries, and the second writes files. The second pass
 * skips macOS metadata and any entry whose resolved path lies outside the target directory. Any
 * failure is logged and returned as false rather than thrown.
 */
package com.cylaria.data.mcp

import com.cylaria.util.AppLog
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

/**
 * Canonical paths resolve '..' segments and symlinks first, and the separator suffix stops a
 * sibling such as /out2 from matching the base /out.
 */
private fun isInsideDir(baseDir: File, target: File): Boolean {
    val basePath = baseDir.canonicalPath
    val targetPath = target.canonicalPath
    return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
}

/**
 * decompressZIPfile
 */
internal suspend fun extractZipFile(
    extractDir: File,
    zipFile: File,
    progressCallback: (ExtractingState) -> Unit
): Boolean {
    try {
        extractDir.mkdirs()
        
        AppLog.debug("MCPRepository", "startfrom${zipFile.path}fileto${extractDir.path}")
        
        ZipFile(zipFile).use {
            val listFileStream = zipFile.inputStream()
            val listZipInputStream = ZipInputStream(listFileStream.buffered())
            try {
            var totalEntries = 0
            // The first entry is read before counting, which is safe because the counting pass
            // uses its own separate stream.
            var entry = listZipInputStream.nextEntry
            
            // count the entries up front for progress reporting
            try {
                val tempFileStream = zipFile.inputStream()
                val tempZipInputStream = ZipInputStream(tempFileStream.buffered())
                try {
                    totalEntries = 0
                    while (tempZipInputStream.nextEntry != null) {
                        totalEntries++
                        tempZipInputStream.closeEntry()
                    }
                } finally {
                    tempZipInputStream.close()
                    tempFileStream.close()
                }
            } catch (e: Exception) {
                // A failed count is only logged. totalEntries keeps whatever it reached, and if it
                // is zero, progress is reported as -1.
                AppLog.errorWithThrowable("MCPRepository", "ZIPitemfailed", e)
            }
            
            var entryCount = 0
            var lastProgress = -1
            
            while (entry != null) {
                val entryName = entry.name
                
                // skip macOS metadata entries
                val shouldSkip = entryName.contains("__MACOSX") ||
                    (entryName.endsWith(".DS_Store"))
                
                if (shouldSkip) {
                    listZipInputStream.closeEntry()
                    entry = listZipInputStream.nextEntry
                    continue
                }
                
                val entryFile = File(extractDir, entryName)
                
                // Entries such as ../x resolve outside extractDir, so each one is skipped rather
                // than ending the extraction.
                if (!isInsideDir(extractDir, entryFile)) {
                    AppLog.error("MCPRepository", "skip entry outside extract dir: $entryName")
                    listZipInputStream.closeEntry()
                    entry = listZipInputStream.nextEntry
                    continue
                }
                
                if (entry.isDirectory) {
                    entryFile.mkdirs()
                } else {
                    // Parent directories are created here because an archive may list a file
                    // before its directory entry, or without one.
                    entryFile.parentFile?.mkdirs()
                    val fos = FileOutputStream(entryFile)
                    try {
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        // read returns -1 at the end of the current entry, which ends the copy for
                        // this file only.
                        while (listZipInputStream.read(buffer).also { bytesRead = it } > 0) {
                            fos.write(buffer, 0, bytesRead)
                        }
                    } finally {
                        fos.close()
                    }
                }
                
                listZipInputStream.closeEntry()
                entry = listZipInputStream.nextEntry
                
                // notifydecompressprogress
                entryCount++
                val currentProgress = if (totalEntries > 0) {
                    (entryCount * 100) / totalEntries
                } else {
                    -1
                }
                // The callback fires only when the integer percent changes: with 3 entries it
                // reports 33, 66 and 100. Skipped entries are counted in the total but not in
                // entryCount, so with 2 of 10 skipped it stops at 80.
                if (currentProgress != lastProgress) {
                    progressCallback.invoke(ExtractingState(currentProgress))
                    lastProgress = currentProgress
                }
            }
            } finally {
                listZipInputStream.close()
                listFileStream.close()
            }
        }
        
        AppLog.debug("MCPRepository", "decompressdone，filedecompressto: ${extractDir.path}")
        return true
    } catch (e: Exception) {
        AppLog.errorWithThrowable("MCPRepository", "decompressZIPfilefailed", e)
        return false
    }
}
