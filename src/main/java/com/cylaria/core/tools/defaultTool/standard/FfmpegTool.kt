package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.cylaria.core.tools.AudioStream
import com.cylaria.core.tools.FFmpegResult
import com.cylaria.core.tools.MediaInfo
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.VideoStream
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import java.io.File

/**
 * Host of the FFmpeg tools: ffmpeg_execute runs a command line, ffmpeg_info probes a file (or
 * reports the FFmpeg version without one) and ffmpeg_convert converts input_path to output_path.
 */
class FfmpegTool(val context: Context) {

    private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value?.takeIf { it.isNotBlank() }

    private fun failed(tool: AITool, message: String) = ToolResult(tool.name, false, TextValue(""), message)

    suspend fun invoke(tool: AITool): ToolResult = when (tool.name) {
        "ffmpeg_execute" -> {
            val command = tool.param("command")
            if (command == null) failed(tool, "Missing required parameter: command") else run(tool, command.removePrefix("ffmpeg ").trim(), null)
        }
        "ffmpeg_convert" -> convert(tool)
        else -> info(tool)
    }

    private fun convert(tool: AITool): ToolResult {
        val input = tool.param("input_path") ?: return failed(tool, "Missing required parameter: input_path")
        val output = tool.param("output_path") ?: return failed(tool, "Missing required parameter: output_path")
        if (!File(input).exists()) return failed(tool, "Input file does not exist: $input")
        val options = listOfNotNull(
            tool.param("video_codec")?.let { "-c:v $it" },
            tool.param("audio_codec")?.let { "-c:a $it" },
            tool.param("resolution")?.let { "-s $it" },
            tool.param("bitrate")?.let { "-b:v $it" },
            tool.param("options")
        ).joinToString(" ")
        return run(tool, "-y -i \"$input\" $options \"$output\"".replace("  ", " "), output)
    }

    private fun run(tool: AITool, command: String, outputFile: String?): ToolResult {
        val session = FFmpegKit.execute(command)
        val ok = ReturnCode.isSuccess(session.getReturnCode())
        val output = outputFile ?: FFmpegKitConfig.parseArguments(command).lastOrNull()?.takeIf { ok && File(it).exists() }
        val result = FFmpegResult(
            command = command,
            returnCode = session.getReturnCode().value,
            outputLog = session.getOutput(),
            executionTimeMs = session.getDuration(),
            outputFile = output,
            mediaInfo = output?.let { probe(it) }
        )
        return ToolResult(tool.name, ok, result, if (ok) null else "FFmpeg failed with return code ${session.getReturnCode()}")
    }

    private fun info(tool: AITool): ToolResult {
        val path = tool.param("input_path") ?: tool.param("file_path")
            ?: return ToolResult(tool.name, true, TextValue("FFmpeg version: ${FFmpegKitConfig.getFFmpegVersion()}"), null)
        val media = probe(path) ?: return failed(tool, "Cannot read media information: $path")
        return ToolResult(
            tool.name,
            true,
            FFmpegResult(command = "ffprobe \"$path\"", returnCode = 0, outputLog = "", executionTimeMs = 0, mediaInfo = media),
            null
        )
    }

    private fun probe(path: String): MediaInfo? {
        val info = FFprobeKit.getMediaInformation(path).getMediaInformation() ?: return null
        val streams = info.getStreams()
        return MediaInfo(
            format = info.getFormat(),
            duration = info.getDuration(),
            bitrate = info.getBitrate(),
            videoStreams = streams.filter { it.getType() == "video" }.map {
                VideoStream(it.getIndex().toInt(), "video", it.getCodec(),
                    if (it.getWidth() != null && it.getHeight() != null) "${it.getWidth()}x${it.getHeight()}" else null,
                    it.getRealFrameRate())
            },
            audioStreams = streams.filter { it.getType() == "audio" }.map {
                AudioStream(it.getIndex().toInt(), "audio", it.getCodec(), sampleRate = it.getSampleRate(),
                    channels = it.getNumberProperty("channels")?.toInt())
            }
        )
    }
}
