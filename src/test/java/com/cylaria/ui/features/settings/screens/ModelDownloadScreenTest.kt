package com.cylaria.ui.features.settings.screens

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.llmprovider.LlamaProvider
import com.cylaria.api.utils.FileUtils
import com.cylaria.stubs.huggingface.HuggingFaceServer
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class ModelDownloadScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val hub = HuggingFaceServer()

    @After
    fun stop() = hub.close()

    private fun openLocalModels(url: String = hub.url) {
        app.getSharedPreferences(DownloadManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(DownloadManager.KEY_HF_BASE_URL, url).putString(DownloadManager.KEY_GITHUB_BASE_URL, hub.url).commit()
        openInApp(compose, "Settings", "Local models (GGUF)")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Gemma 3 1B (Q4_K_M)")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** From the settings hub, a catalogue GGUF model downloads into the models folder, resuming a partial file. */
    @Test
    fun catalogModelDownloadsAndResumes() {
        val weights = ByteArray(300_000) { (it % 241).toByte() }
        hub.publish("ggml-org/gemma-3-1b-it-GGUF", "gemma-3-1b-it-Q4_K_M.gguf", weights)
        LlamaProvider.modelsDir.mkdirs()
        File(LlamaProvider.modelsDir, "gemma-3-1b-it-Q4_K_M.gguf.part").writeBytes(weights.copyOf(120_000))
        openLocalModels()
        compose.onAllNodesWithText("Download")[0].performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Installed")).fetchSemanticsNodes().isNotEmpty() }

        assertArrayEquals(weights, File(LlamaProvider.modelsDir, "gemma-3-1b-it-Q4_K_M.gguf").readBytes())
        assertFalse(File(LlamaProvider.modelsDir, "gemma-3-1b-it-Q4_K_M.gguf.part").exists())
        assertEquals(listOf("bytes=120000-"), hub.ranges)
    }

    /** A download cancelled part-way writes no more: started again, the whole model stays in place. */
    @Test
    fun cancelledDownloadStopsWriting() {
        val weights = ByteArray(300_000) { (it % 241).toByte() }
        val release = CountDownLatch(1)
        val served = CountDownLatch(1)
        // The first answer stalls after 100 000 bytes until released; a resumed one is answered at once.
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                val start = Regex("bytes=(\\d+)-").find(ex.requestHeaders.getFirst("Range").orEmpty())?.groupValues?.get(1)?.toInt() ?: 0
                ex.sendResponseHeaders(if (start > 0) 206 else 200, (weights.size - start).toLong())
                try {
                    ex.responseBody.use { out ->
                        val from = if (start > 0) start else 100_000.also { out.write(weights, 0, it); out.flush(); release.await() }
                        out.write(weights, from, weights.size - from)
                    }
                } finally {
                    if (start == 0) served.countDown()
                }
            }
            start()
        }
        try {
            openLocalModels("http://127.0.0.1:${slow.address.port}")
            compose.onAllNodesWithText("Download")[0].performClick()
            val part = File(LlamaProvider.modelsDir, "gemma-3-1b-it-Q4_K_M.gguf.part")
            compose.waitUntil(20_000) { part.length() == 100_000L }
            compose.onNodeWithText("Cancel").performClick()
            compose.onAllNodesWithText("Download")[0].performClick()
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("Installed")).fetchSemanticsNodes().isNotEmpty() }
            release.countDown()
            served.await(20, java.util.concurrent.TimeUnit.SECONDS)
            Thread.sleep(1_000)
            assertArrayEquals(weights, File(LlamaProvider.modelsDir, "gemma-3-1b-it-Q4_K_M.gguf").readBytes())
        } finally {
            release.countDown()
            slow.stop(0)
        }
    }

    /**
     * A Piper voice, a GitHub release archive, downloads from the release host's setting, shows installed and
     * unpacks; an archive that fails to unpack still offers Download.
     */
    @Test
    fun speechArchiveDownloadsFromReleaseHost() {
        val onnx = ByteArray(50_000) { (it % 13).toByte() }
        val archive = ByteArrayOutputStream().also { out ->
            TarArchiveOutputStream(BZip2CompressorOutputStream(out)).use { tar ->
                tar.putArchiveEntry(TarArchiveEntry("vits-piper-en_US-amy-low/en_US-amy-low.onnx").apply { size = onnx.size.toLong() })
                tar.write(onnx)
                tar.closeArchiveEntry()
            }
        }.toByteArray()
        hub.publish("k2-fsa/sherpa-onnx", "tts-models/vits-piper-en_US-amy-low.tar.bz2", archive)
        hub.publish("k2-fsa/sherpa-onnx", "tts-models/vits-piper-en_US-libritts_r-medium.tar.bz2", ByteArray(5_000) { 7 })
        openLocalModels()
        compose.onNodeWithText("Speech").performClick()
        fun download(card: String) = hasText("Download") and hasParent(hasAnyChild(hasText(card, substring = true)))
        compose.onNode(download("Piper LibriTTS")).performScrollTo().performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast()?.startsWith("Extraction failed") == true }
        compose.waitUntil(5_000) { compose.onAllNodes(download("Piper LibriTTS")).fetchSemanticsNodes().size == 1 }
        assertTrue(compose.onAllNodes(hasText("Installed")).fetchSemanticsNodes().isEmpty())
        compose.onNode(download("Piper Amy")).performScrollTo().performClick()
        val model = File(app.filesDir, "sherpa_models/vits-piper-en_US-amy-low.tar/vits-piper-en_US-amy-low/en_US-amy-low.onnx")
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Installed")).fetchSemanticsNodes().isNotEmpty() && model.length() == onnx.size.toLong() }
        assertArrayEquals(onnx, model.readBytes())
    }

    /** A file the host does not have shows the failure and leaves no model behind. */
    @Test
    fun missingFileFails() {
        openLocalModels()
        compose.onAllNodesWithText("Download")[0].performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Download failed")).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(File(LlamaProvider.modelsDir, "gemma-3-1b-it-Q4_K_M.gguf").exists())
    }

    /** An imported document that cannot be read reports the failure instead of crashing the app. */
    @Test
    fun unreadableImportFails() {
        val activity = openInApp(compose, "Settings", "Local models (GGUF)")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Import .gguf from device")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Import .gguf from device").performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(File(app.cacheDir, "gone.gguf"))))
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast()?.startsWith("Import failed") == true }
        assertFalse(File(LlamaProvider.modelsDir, "gone.gguf").exists())
    }

    /** A picked document whose URI ends in an opaque id is saved under the name its provider gives. */
    @Test
    fun importTakesDisplayName() {
        val bytes = ByteArray(1_000) { (it % 7).toByte() }
        File(app.cacheDir, "msf1234").writeBytes(bytes)
        Robolectric.setupContentProvider(PickedDocs::class.java, "picked.docs")
        val activity = openInApp(compose, "Settings", "Local models (GGUF)")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Import .gguf from device")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Import .gguf from device").performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.parse("content://picked.docs/document/msf%3A1234")))
        val model = File(LlamaProvider.modelsDir, "picked.gguf")
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); model.length() == bytes.size.toLong() }
        assertArrayEquals(bytes, model.readBytes())
    }

    class PickedDocs : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("picked.gguf")) }
        override fun openFile(uri: Uri, mode: String) =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "msf1234"), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Zip model archives unpack into their folder; an entry pointing outside it is refused. */
    @Test
    fun archivesUnpackInsideTheirFolder() {
        fun zip(vararg entries: Pair<String, String>) = File.createTempFile("model", ".zip").apply {
            ZipOutputStream(outputStream()).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
        }
        val dir = File(app.filesDir, "sd_models/AnythingV5")
        FileUtils.extractArchive(zip("unet.bin" to "u", "vae/decoder.bin" to "d"), dir, "zip")
        assertEquals("d", File(dir, "vae/decoder.bin").readText())
        assertTrue(runCatching { FileUtils.extractArchive(zip("../escape.bin" to "x"), dir, "zip") }.isFailure)
        assertFalse(File(app.filesDir, "sd_models/escape.bin").exists())
    }
}
