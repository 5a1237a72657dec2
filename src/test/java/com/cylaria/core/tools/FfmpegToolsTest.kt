package com.cylaria.core.tools

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FfmpegToolsTest {
    @get:Rule val tmp = TemporaryFolder()

    /** One second of 8 kHz mono 16-bit silence. */
    private fun wav(): File {
        val data = 16000
        val buf = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
        buf.put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
        buf.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        buf.put("data".toByteArray()).putInt(data)
        return tmp.newFile("in.wav").apply { writeBytes(buf.array()) }
    }

    @Test
    fun probesAndConvertsMedia() {
        val tools = handler()
        val input = wav()
        val info = tools.executeTool(tool("ffmpeg_info", "input_path" to input.path)).result as FFmpegResult
        val media = info.mediaInfo!!
        assertEquals("1.000000", media.duration)
        assertEquals(AudioStream(0, "audio", "pcm_s16le", sampleRate = "8000", channels = 1), media.audioStreams.single())

        val out = File(tmp.root, "out/copy.wav")
        val converted = tools.executeTool(tool("ffmpeg_convert", "input_path" to input.path, "output_path" to out.path))
        assertTrue(converted.error, converted.success)
        assertEquals(input.length(), out.length())
        assertEquals("wav", (converted.result as FFmpegResult).mediaInfo!!.format)
    }

    @Test
    fun reportsFailures() {
        val tools = handler()
        val input = wav()
        val bad = tools.executeTool(tool("ffmpeg_execute", "command" to "-i ${input.path} ${tmp.root}/x.mp3"))
        assertFalse(bad.success)
        assertEquals(1, (bad.result as FFmpegResult).returnCode)
        val exists = tools.executeTool(tool("ffmpeg_execute", "command" to "ffmpeg -i ${input.path} -c copy ${input.path}.bak"))
        assertTrue(exists.success)
        assertFalse(tools.executeTool(tool("ffmpeg_execute", "command" to "-i ${input.path} -c copy ${input.path}.bak")).success)
        assertEquals("Input file does not exist: /nope.wav",
            tools.executeTool(tool("ffmpeg_convert", "input_path" to "/nope.wav", "output_path" to "/o.wav")).error)
    }
}
