/*
 * LogEventCoroutine subtype for download progress: progress value, speed text, byte counts and
 * current file position.
 */
package com.cylaria.data.mnn

data class Downloading(
    val progress: Float,
    val speed: String,
    val downloadedBytes: Long,
    val totalBytes: Long,
    val currentFile: String = "",
    val currentFileIndex: Int = 0,
    val totalFiles: Int = 1,
) : LogEventCoroutine()
