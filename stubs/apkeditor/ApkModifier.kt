// Stand-in for the APK editor library's modifier (package apkeditor), which no registry serves:
// the web-content export fills in the app information, the icon and the signing key, then calls
// build. build copies the template APK without its old signature, adds the web content under
// assets/www/ and the app information as assets/app_info.properties (the template's binary
// manifest and resource table are not rewritten), and signs the result with a v1 JAR signature
// (SHA-256 with RSA) made from the given keystore.
package apkeditor

import android.content.Context
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

class ApkModifier(
    private val context: Context,
    private val templateFile: File,
    private val factory: ApkModifierFactory,
) {
    var packageName: String? = null
    var appName: String? = null
    var versionName: String? = null
    var versionCode: String? = null
    var icon: Bitmap? = null
    var keystoreFile: File? = null
    var keystorePassword: String? = null
    var keyAlias: String? = null
    var keyPassword: String? = null
    var outputFile: File? = null

    /** Builds and signs the APK with [webContentDir] packed in; returns the output file. */
    fun build(webContentDir: File): File {
        val out = outputFile ?: throw IllegalStateException("no output file set")
        val entries = LinkedHashMap<String, ByteArray>()
        ZipFile(templateFile).use { zip ->
            for (entry in zip.entries()) {
                if (entry.isDirectory || entry.name.startsWith("META-INF/")) continue
                entries[entry.name] = zip.getInputStream(entry).use { it.readBytes() }
            }
        }
        webContentDir.walkTopDown().filter { it.isFile }.forEach {
            entries["assets/www/" + it.relativeTo(webContentDir).invariantSeparatorsPath] = it.readBytes()
        }
        entries["assets/app_info.properties"] = listOf(
            "packageName" to packageName, "appName" to appName,
            "versionName" to versionName, "versionCode" to versionCode,
        ).joinToString("") { (k, v) -> "$k=${v ?: ""}\n" }.toByteArray()
        icon?.let { bitmap ->
            entries["assets/www/icon.png"] = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        }
        sign(entries)
        factory.newWorkDir()
        out.parentFile?.mkdirs()
        ZipOutputStream(out.outputStream()).use { zip ->
            for ((name, bytes) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(bytes)
                zip.closeEntry()
            }
        }
        return out
    }

    /** Adds META-INF/MANIFEST.MF, CERT.SF and CERT.RSA to [entries]. */
    private fun sign(entries: LinkedHashMap<String, ByteArray>) {
        val keystore = keystoreFile ?: throw IllegalStateException("no keystore set")
        val type = if (keystore.name.endsWith(".jks")) "JKS" else "PKCS12"
        val store = KeyStore.getInstance(type)
        keystore.inputStream().use { store.load(it, keystorePassword?.toCharArray()) }
        val key = store.getKey(keyAlias, keyPassword?.toCharArray()) as PrivateKey
        val cert = store.getCertificate(keyAlias) as X509Certificate

        val manifest = StringBuilder("Manifest-Version: 1.0\r\nCreated-By: 1.0 (Android)\r\n\r\n")
        val sections = LinkedHashMap<String, String>()
        for ((name, bytes) in entries) {
            val section = header("Name: $name") + "SHA-256-Digest: ${digest(bytes)}\r\n\r\n"
            sections[name] = section
            manifest.append(section)
        }
        val manifestBytes = manifest.toString().toByteArray()
        val sf = StringBuilder("Signature-Version: 1.0\r\nCreated-By: 1.0 (Android)\r\n")
        sf.append("SHA-256-Digest-Manifest: ${digest(manifestBytes)}\r\n\r\n")
        for ((name, section) in sections) {
            sf.append(header("Name: $name")).append("SHA-256-Digest: ${digest(section.toByteArray())}\r\n\r\n")
        }
        val sfBytes = sf.toString().toByteArray()
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(key)
            update(sfBytes)
            sign()
        }
        entries["META-INF/MANIFEST.MF"] = manifestBytes
        entries["META-INF/CERT.SF"] = sfBytes
        entries["META-INF/CERT.RSA"] = pkcs7(cert, signature)
    }

    private fun digest(bytes: ByteArray): String =
        Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes))

    /** A manifest header line, continued on lines of at most 72 bytes. */
    private fun header(line: String): String {
        val sb = StringBuilder(line.take(70)).append("\r\n")
        line.drop(70).chunked(69).forEach { sb.append(' ').append(it).append("\r\n") }
        return sb.toString()
    }

    /** The PKCS #7 SignedData of a detached signature over CERT.SF. */
    private fun pkcs7(cert: X509Certificate, signature: ByteArray): ByteArray {
        val sha256 = der(0x30, oid(0x60, 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01), byteArrayOf(5, 0))
        val rsa = der(0x30, oid(0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 0x01, 0x01, 0x01), byteArrayOf(5, 0))
        val version = byteArrayOf(2, 1, 1)
        val signerInfo = der(
            0x30, version,
            der(0x30, cert.issuerX500Principal.encoded, der(2, cert.serialNumber.toByteArray())),
            sha256, rsa, der(4, signature),
        )
        val signedData = der(
            0x30, version, der(0x31, sha256),
            der(0x30, oid(0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 0x01, 0x07, 0x01)),
            der(0xA0, cert.encoded), der(0x31, signerInfo),
        )
        return der(0x30, oid(0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 0x01, 0x07, 0x02), der(0xA0, signedData))
    }

    private fun oid(vararg bytes: Int): ByteArray = der(6, ByteArray(bytes.size) { bytes[it].toByte() })

    private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { acc, part -> acc + part }
        val length = when {
            body.size < 0x80 -> byteArrayOf(body.size.toByte())
            body.size < 0x100 -> byteArrayOf(0x81.toByte(), body.size.toByte())
            body.size < 0x10000 -> byteArrayOf(0x82.toByte(), (body.size shr 8).toByte(), body.size.toByte())
            else -> byteArrayOf(0x83.toByte(), (body.size shr 16).toByte(), (body.size shr 8).toByte(), body.size.toByte())
        }
        return byteArrayOf(tag.toByte()) + length + body
    }
}
