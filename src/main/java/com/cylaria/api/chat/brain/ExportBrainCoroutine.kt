package com.cylaria.api.chat.brain

import java.io.File

class ExportBrainCoroutine(val service: BrainToolService, val state: BrainState) {
    /**
     * Any failure while writing or sharing is logged and returned as an error string, never
     * thrown.
     */
    suspend operator fun invoke(): String = try {
        val context = service.context
        val brainDir = File(context.filesDir, "brain")
        brainDir.mkdirs()
        val zipFile = File(brainDir, "brain.soul.zip")
        // Removes any earlier export so each run writes a fresh archive.
        zipFile.delete()
        val zos = java.util.zip.ZipOutputStream(zipFile.outputStream())
        val gson = com.google.gson.GsonBuilder().setPrettyPrinting().create()
        val memoryJson = gson.toJson(state.memory).toByteArray()
        zos.putNextEntry(java.util.zip.ZipEntry("MEMORY.json"))
        zos.write(memoryJson)
        zos.closeEntry()
        val userJson = gson.toJson(state.userProfile).toByteArray()
        zos.putNextEntry(java.util.zip.ZipEntry("USER.json"))
        zos.write(userJson)
        zos.closeEntry()
        // The stream must be closed before sharing or measuring, so the zip is complete and
        // length() reports its final size.
        zos.close()
        // getUriForFile throws if no provider with this authority covers the file path, which
        // lands in the catch.
        val uri = androidx.core.content.FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            zipFile
        )
        val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = "application/zip"
            putExtra(android.content.Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open the content URI.
            addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(android.content.Intent.createChooser(shareIntent, "Export Brain Soul"))
        "💾 Brain exported as .soul.zip (${zipFile.length()} bytes)\n" +
        "Shared via Android share sheet. Keep this file safe — it contains all memories."
    } catch (e: Exception) {
        com.cylaria.util.AppLog.errorWithThrowable("TwConversationLoop", "Export failed", e); "Error: Export failed — ${e.message}"
    }
}
