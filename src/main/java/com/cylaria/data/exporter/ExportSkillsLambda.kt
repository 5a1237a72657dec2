/*
 * Packs the skill folders under the skill repository's root into a timestamped ZIP in the
 * manager's export directory and returns that file as a Result. A missing or empty root is a
 * failure before any archive is created, and any Exception is logged and returned as a failure.
 */
package com.cylaria.data.exporter

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools.Companion.addDirectoryToZip
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.AppLog
import java.io.File

/** Exports all skills as a ZIP file. */
internal class ExportSkillsLambda(
    private val manager: ImportExportManager,
) {
    suspend operator fun invoke(): Result<File> =
        try {
            AppLog.debug("ImportExportManager", "Starting export of all skills")

            val skillsDir = File(SkillRepository(manager.context).getRootPath())
            // File.listFiles() returns null when the path is not a directory or cannot be read, so
            // isNullOrEmpty treats those cases like an empty folder.
            if (!skillsDir.exists() || skillsDir.listFiles().isNullOrEmpty()) {
                Result.failure(Exception("No skills to export"))
            } else {
                val exportDir = ImportExportManager.exportDirectory(manager)
                val timestamp =
                    java.text
                        .SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())
                        .format(java.util.Date())
                val archiveFile = File(exportDir, "skills_export_$timestamp.zip")

                java.util.zip.ZipOutputStream(
                    java.io
                        .FileOutputStream(archiveFile),
                ).use { zipOut ->
                    skillsDir.listFiles()?.filter { it.isDirectory }?.forEach { skillFolder ->
                        addDirectoryToZip(skillFolder, "skills/${skillFolder.name}", zipOut)
                    }
                }

                AppLog.debug("ImportExportManager", "Exported skills to ${archiveFile.absolutePath}")
                Result.success(archiveFile)
            }
        } catch (
            e: Exception,
        ) {
            AppLog.errorWithThrowable("ImportExportManager", "Failed to export skills", e)
            Result.failure(e)
        }
}
