/*
 * Holds the outcome of one FFmpeg run as serializable tool output: the command, exit code, console
 * log, duration, an optional output path and optional media details. equals and hashCode are
 * overridden over the same six fields, so two results match only when every field matches.
 * toString builds a readable report in fixed sections. It adds output-file and media lines only
 * when those values are present and always ends with the raw log.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * 表示FFmpeg命令执行的结果
 */
@Serializable
data class FFmpegResult(
    /** 执行的FFmpeg命令 */
    val command: String,
    /** 执行结果状态码 */
    val returnCode: Int,
    /** FFmpeg控制台输出 */
    val outputLog: String,
    /** 执行时间(毫秒) */
    val executionTimeMs: Long,
    /** 输出文件路径 */
    val outputFile: String? = null,

    /** 媒体信息 */
    val mediaInfo: MediaInfo? = null
) : ToolOutput() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FFmpegResult) return false

        return command == other.command &&
               returnCode == other.returnCode &&
               outputLog == other.outputLog &&
               executionTimeMs == other.executionTimeMs &&
            outputFile == other.outputFile &&
               mediaInfo == other.mediaInfo
    }

    /**
     * Folds the fields in the same order as equals, using multiplier 31. A null optional field
     * adds 0, so two results with null in the same fields still hash alike.
     */
    override fun hashCode(): Int {
        var result = command.hashCode()
        // returnCode is already an Int, so it is added directly without calling hashCode.
        result = 31 * result + returnCode
        result = 31 * result + outputLog.hashCode()
        result = 31 * result + executionTimeMs.hashCode()
        result = 31 * result + (outputFile?.hashCode() ?: 0)
        result = 31 * result + (mediaInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * 转换为格式化的输出字符串
     */
    override fun toString(): String {
        val outputBuilder = StringBuilder()

        outputBuilder.appendLine("FFmpeg Execution Result:")
        outputBuilder.appendLine("Command: $command")
        outputBuilder.appendLine("Return Code: $returnCode")
        outputBuilder.appendLine("Execution Time: ${executionTimeMs}ms")

        outputFile?.let {
            outputBuilder.appendLine("Output File: $it")
        }

        // The whole media section is skipped when mediaInfo is null. An empty video or audio list
        // also drops its heading.
        mediaInfo?.let { info ->
            val audioStreams = info.audioStreams
            val videoStreams = info.videoStreams

            // The leading \n together with appendLine leaves a blank line before each section
            // heading.
            outputBuilder.appendLine("\nMedia Information:")
            outputBuilder.appendLine("Format: ${info.format}")
            outputBuilder.appendLine("Duration: ${info.duration}")
            outputBuilder.appendLine("Bitrate: ${info.bitrate}")

            if (videoStreams.isNotEmpty()) {
                outputBuilder.appendLine("\nVideo Streams:")
                videoStreams.forEach { stream ->
                    outputBuilder.appendLine("  Index: ${stream.index}")
                    outputBuilder.appendLine("  Codec: ${stream.codecName}")

                    // 使用本地变量引用进行安全的空检查
                    stream.resolution?.let { outputBuilder.appendLine("  Resolution: $it") }
                    stream.frameRate?.let { outputBuilder.appendLine("  Frame Rate: $it") }
                    // Adds a blank line after each stream so that consecutive streams stay
                    // visually separate.
                    outputBuilder.appendLine()
                }
            }

            if (audioStreams.isNotEmpty()) {
                outputBuilder.appendLine("\nAudio Streams:")
                audioStreams.forEach { stream ->
                    outputBuilder.appendLine("  Index: ${stream.index}")
                    outputBuilder.appendLine("  Codec: ${stream.codecName}")

                    // 使用本地变量引用进行安全的空检查
                    stream.sampleRate?.let { outputBuilder.appendLine("  Sample Rate: $it") }
                    stream.channels?.let { outputBuilder.appendLine("  Channels: $it") }
                    outputBuilder.appendLine()
                }
            }
        }

        outputBuilder.appendLine("\nOutput Log:")
        // Uses append rather than appendLine, so the report ends exactly as the log does, with no
        // extra newline.
        outputBuilder.append(outputLog)

        return outputBuilder.toString()
    }
}
