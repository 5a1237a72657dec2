package com.cylaria.data.exporter

import android.net.Uri
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.AppLog
import java.io.File

suspend fun ImportExportManager.importSkills(uri: Uri): Result<Int> {
    return try {
        AppLog.debug("ImportExportManager", "Importing skills from: $uri")

        // Copy to temp file
        val tempFile = File(context.cacheDir, "imported_skill.zip")
        // A null stream skips the copy, but importFile still runs on tempFile.
        context.contentResolver.openInputStream(uri)?.use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // Import using skill repository; the temp file is removed even if the import fails
        val count = try {
            val importResult = SkillRepository(context).importSkill(tempFile)
            // The count is at most 1: result text containing "imported", "success" or "installed"
            // (the repository's success message) counts as one, however many skills the file held.
            if (importResult.contains("imported") || importResult.contains("success") || importResult.contains("installed")) 1 else 0
        } finally {
            tempFile.delete()
        }

        AppLog.debug("ImportExportManager", "Imported $count skills")
        Result.success(count)
    } catch (e: Exception) {
        AppLog.errorWithThrowable("ImportExportManager", "Failed to import skills", e)
        Result.failure(e)
    }
}
