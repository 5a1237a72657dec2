/*
 * Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native FFmpeg libraries cannot be had
 * here. It runs FFmpeg command lines in plain Kotlin: stream copies ("-c copy", or input and
 * output of the same container) are done by copying the input file to the output; "-version"
 * prints this stand-in's version; anything that needs an encoder fails with return code 1 and
 * says so in the log. FFprobeKit reads WAV headers (format, duration, bitrate, sample rate,
 * channels) and reports other files by their extension and size.
 */
package com.arthenica.ffmpegkit

import java.io.File
import java.io.RandomAccessFile

class ReturnCode(val value: Int) {
    override fun toString(): String = value.toString()

    companion object {
        @JvmStatic
        fun isSuccess(code: ReturnCode?): Boolean = code?.value == 0
    }
}

class FFmpegSession(
    val command: String,
    private val returnCode: ReturnCode,
    private val output: String,
    private val duration: Long
) {
    fun getReturnCode(): ReturnCode = returnCode
    fun getOutput(): String = output
    fun getDuration(): Long = duration
}

object FFmpegKitConfig {
    const val VERSION = "stand-in 6.0"

    @JvmStatic
    fun getFFmpegVersion(): String = VERSION

    /** How many finished sessions the session history keeps (FFmpegKit's default, 10). */
    @JvmStatic
    fun getSessionHistorySize(): Int = 10

    /** Splits a command line into arguments, keeping quoted parts together. */
    @JvmStatic
    fun parseArguments(command: String): Array<String> {
        val args = ArrayList<String>()
        val current = StringBuilder()
        var quote: Char? = null
        for (c in command) {
            when {
                quote != null && c == quote -> quote = null
                quote == null && (c == '"' || c == '\'') -> quote = c
                quote == null && c.isWhitespace() -> if (current.isNotEmpty()) { args.add(current.toString()); current.clear() }
                else -> current.append(c)
            }
        }
        if (current.isNotEmpty()) args.add(current.toString())
        return args.toTypedArray()
    }
}

object FFmpegKit {
    @JvmStatic
    fun execute(command: String): FFmpegSession {
        val start = System.currentTimeMillis()
        val log = StringBuilder()
        val code = try {
            run(FFmpegKitConfig.parseArguments(command), log)
        } catch (e: Exception) {
            log.appendLine("Error: ${e.message}")
            1
        }
        return FFmpegSession(command, ReturnCode(code), log.toString(), System.currentTimeMillis() - start)
    }

    private fun run(args: Array<String>, log: StringBuilder): Int {
        log.appendLine("ffmpeg version ${FFmpegKitConfig.VERSION}")
        if (args.contains("-version")) return 0
        val inputs = args.indices.filter { args[it] == "-i" && it + 1 < args.size }.map { File(args[it + 1]) }
        if (inputs.isEmpty()) {
            log.appendLine("At least one input file must be specified (-i)")
            return 1
        }
        inputs.firstOrNull { !it.exists() }?.let {
            log.appendLine("${it.path}: No such file or directory")
            return 1
        }
        val last = args.last()
        if (last.startsWith("-") || inputs.any { it.path == last } || args.getOrNull(args.size - 2) == "-i") {
            log.appendLine("At least one output file must be specified")
            return 1
        }
        val output = File(last)
        if (output.exists() && !args.contains("-y")) {
            log.appendLine("File '${output.path}' already exists. Exiting.")
            return 1
        }
        val copyCodec = args.indices.any { (args[it] == "-c" || args[it] == "-codec" || args[it].startsWith("-c:")) && args.getOrNull(it + 1) == "copy" }
        val input = inputs.first()
        if (!copyCodec && input.extension.lowercase() != output.extension.lowercase()) {
            log.appendLine("Encoder for '.${output.extension}' is not available in this FFmpeg build")
            return 1
        }
        output.parentFile?.mkdirs()
        input.copyTo(output, overwrite = true)
        log.appendLine("Input #0, ${input.extension}, from '${input.path}'")
        log.appendLine("Output #0, ${output.extension}, to '${output.path}'")
        log.appendLine("Stream mapping: copy")
        log.appendLine("size=${output.length() / 1024}kB")
        return 0
    }
}

class StreamInformation(
    private val index: Long,
    private val type: String,
    private val codec: String,
    private val width: Long? = null,
    private val height: Long? = null,
    private val frameRate: String? = null,
    private val sampleRate: String? = null,
    private val channelLayout: String? = null,
    private val channels: Long? = null
) {
    fun getIndex(): Long = index
    fun getType(): String = type
    fun getCodec(): String = codec
    fun getWidth(): Long? = width
    fun getHeight(): Long? = height
    fun getRealFrameRate(): String? = frameRate
    fun getSampleRate(): String? = sampleRate
    fun getChannelLayout(): String? = channelLayout
    fun getNumberProperty(key: String): Long? = if (key == "channels") channels else null
}

class MediaInformation(
    private val format: String,
    private val duration: String,
    private val bitrate: String,
    private val streams: List<StreamInformation>
) {
    fun getFormat(): String = format
    fun getDuration(): String = duration
    fun getBitrate(): String = bitrate
    fun getStreams(): List<StreamInformation> = streams
}

class MediaInformationSession(private val mediaInformation: MediaInformation?, private val output: String) {
    fun getMediaInformation(): MediaInformation? = mediaInformation
    fun getOutput(): String = output
}

object FFprobeKit {
    @JvmStatic
    fun getMediaInformation(path: String): MediaInformationSession {
        val file = File(path)
        if (!file.isFile) return MediaInformationSession(null, "$path: No such file or directory")
        val info = readWav(file) ?: MediaInformation(
            file.extension.lowercase().ifEmpty { "unknown" }, "N/A", "N/A", emptyList()
        )
        return MediaInformationSession(info, "Input #0, ${info.getFormat()}, from '$path'")
    }

    /** Reads a RIFF/WAVE header: PCM layout and, from the data chunk, the duration. */
    private fun readWav(file: File): MediaInformation? {
        RandomAccessFile(file, "r").use { raf ->
            if (raf.length() < 12) return null
            val header = ByteArray(12).also { raf.readFully(it) }
            if (String(header, 0, 4) != "RIFF" || String(header, 8, 4) != "WAVE") return null
            var channels = 0
            var sampleRate = 0
            var byteRate = 0
            var bits = 0
            var dataSize = -1L
            while (raf.filePointer + 8 <= raf.length()) {
                val id = ByteArray(4).also { raf.readFully(it) }.let { String(it) }
                val size = Integer.reverseBytes(raf.readInt()).toLong() and 0xffffffffL
                if (id == "fmt ") {
                    raf.readShort()
                    channels = java.lang.Short.reverseBytes(raf.readShort()).toInt()
                    sampleRate = Integer.reverseBytes(raf.readInt())
                    byteRate = Integer.reverseBytes(raf.readInt())
                    raf.readShort()
                    bits = java.lang.Short.reverseBytes(raf.readShort()).toInt()
                    raf.seek(raf.filePointer + size - 16)
                } else {
                    if (id == "data") dataSize = size
                    raf.seek(raf.filePointer + size)
                }
            }
            if (sampleRate <= 0 || byteRate <= 0 || dataSize < 0) return null
            val seconds = dataSize.toDouble() / byteRate
            val layout = when (channels) { 1 -> "mono"; 2 -> "stereo"; else -> "$channels channels" }
            return MediaInformation(
                "wav",
                String.format(java.util.Locale.ROOT, "%.6f", seconds),
                (byteRate * 8L).toString(),
                listOf(StreamInformation(0, "audio", "pcm_s${bits}le", sampleRate = sampleRate.toString(), channelLayout = layout, channels = channels.toLong()))
            )
        }
    }
}
