/*
 * Packs one skill's directory into a ZIP archive. The skill is looked up by name under the
 * SkillRepository root path, and the call fails early unless that path is an existing directory.
 * The whole tree is then added with addDirectoryToZip, using the skill name as the entry prefix.
 * Errors are logged and returned as a failure.
 */
package com.cylaria.data.exporter

import com.cylaria.core.tools.defaultTool.standard.FileSystemTools.Companion.addDirectoryToZip
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.AppLog
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

/**
 * 导出单个技能包到 ZIP 文件
 */
class ExportSkillAction(
    private val skillName: String,
    private val owner: ImportExportManager
) {
    suspend operator fun invoke(): Result<File> {
        return try {
            AppLog.debug("ImportExportManager", "Exporting skill: $skillName")
            val skillDirectory = File(SkillRepository(owner.context).getRootPath())
            val skillDir = File(skillDirectory, skillName)
            // A regular file with the skill's name also fails here, because isDirectory is false
            // for it.
            if (!skillDir.exists() || !skillDir.isDirectory) {
                return Result.failure(Exception("Skill not found: $skillName"))
            }

            val exportDir = ImportExportManager.exportDirectory(owner)

            // "web search" gives the file name prefix "skill_web_search".
            val sanitizedName = skillName.replace("[^a-zA-Z0-9]".toRegex(), "_")
            val exportFile =
                    File(exportDir, ImportExportManager.zipFileName(owner, "skill_$sanitizedName"))

            // The raw skillName, not the sanitized one, is the path prefix inside the archive.
            ZipOutputStream(FileOutputStream(exportFile)).use { zipOut ->
                addDirectoryToZip(skillDir, skillName, zipOut)
            }

            Result.success(exportFile)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(
                    "ImportExportManager",
                    "Failed to export skill: $skillName",
                    e
            )
            Result.failure(e)
        }
    }
}
