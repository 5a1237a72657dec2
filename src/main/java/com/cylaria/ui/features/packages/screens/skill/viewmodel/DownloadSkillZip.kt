/*
 * Downloads a skill archive by slug into the cache directory, gives it to the skill repository for
 * import, and reports the outcome as a user-facing message string. Failures come back as text
 * rather than as thrown exceptions.
 */
package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.R

// =================================================================
// 后台下载并导入 Skill 压缩包
// =================================================================

internal suspend fun SkillMarketViewModel.downloadSkillZip(clawhubUrl: String): String {
    // The slug is the last path segment, so a key ending in /tools/foo fetches slug foo into
    // skill_foo.zip.
    val slug = clawhubUrl.substringAfterLast("/")
    val downloadApiUrl = "$clawHubBaseUrl/api/v1/download?slug=$slug"
    val tempFile = java.io.File(context.cacheDir, "skill_${slug}.zip")
    return try {
        val connection = java.net.URL(downloadApiUrl).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty("User-Agent", "CylariaAI/1.0")
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        try {
            // A non-200 status returns from the whole function, and the finally below still
            // disconnects.
            if (connection.responseCode != 200) {
                return context.getString(R.string.skill_download_zip_failed)
            }
            connection.inputStream.buffered().use { input ->
                tempFile.outputStream().use { output -> input.copyTo(output) }
            }
        } finally {
            connection.disconnect()
        }
        // A missing or zero-length file counts as a failed download, so import is never attempted
        // on it.
        if (!tempFile.exists() || tempFile.length() <= 0L) {
            return context.getString(R.string.skill_download_zip_failed)
        }
        val result = skillRepository.importSkill(tempFile)
        tempFile.delete()
        result
    } catch (e: Exception) {
        // Any exception, including one thrown by import, removes a partly written file before the
        // error message is built.
        tempFile.takeIf { it.exists() }?.delete()
        context.getString(R.string.skill_import_failed, e.message ?: "Unknown error")
    }
}
