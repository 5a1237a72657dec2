/*
 * Builds a signed APK from a template bundled in the assets. The template is copied into the cache
 * and handed to an ApkModifier, which is given the package name, label, version and an optional
 * icon, then a keystore, signing fields and an output path under the exports directory, and
 * finally the web content directory through build. Progress goes to onProgress as fractions from
 * 0.10 to 1.00 with localized messages. The outcome goes to onComplete as (success, path, error).
 * Only build and the steps after it are inside the try block, so a failure in the asset copy, the
 * icon stream or a missing CylariaPaths.init propagates to the caller instead of reaching
 * onComplete.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import apkeditor.ApkModifier
import apkeditor.ApkModifierFactory
import com.cylaria.R
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import signing.KeystoreHelper

/**
 * Each instance describes one export; calling invoke runs the whole pipeline once. onComplete
 * receives either (true, apkPath, null) or (false, null, message).
 */
class ApkExportTask(
    private val onProgress: (Float, String) -> Unit,
    private val context: Context,
    private val packageName: String,
    private val appName: String,
    private val versionName: String,
    private val versionCode: String,
    private val iconUri: Uri?,
    private val webContentDir: File,
    private val onComplete: (Boolean, String?, String?) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onProgress.invoke(0.10f, context.getString(R.string.export_prepare_base_apk))
        // 1. Prepare the underlying APK (assets/subpack/android.apk)
        val subpackRel = "subpack/android.apk"
        // The cache file name comes from the asset path: "subpack/android.apk" becomes
        // "apk_editor_android.apk".
        val templateFile = File(context.cacheDir, "apk_editor_${subpackRel.substringAfterLast('/')}")
        // With overwrite = true, each export starts from a fresh copy of the template.
        CylariaPaths.copyAsset(context, subpackRel, templateFile, overwrite = true)

        // 2. Create the APK modifier.
        val apkModifierFactory = ApkModifierFactory(context)
        val apkModifier = ApkModifier(context, templateFile, apkModifierFactory)

        // 3. Modify the basic information.
        onProgress.invoke(0.30f, context.getString(R.string.export_modify_app_info))
        apkModifier.packageName = packageName
        apkModifier.appName = appName
        apkModifier.versionName = versionName
        apkModifier.versionCode = versionCode

        // 4. Modify the icon (if any).
        if (iconUri != null) {
            onProgress.invoke(0.40f, context.getString(R.string.export_change_app_icon))
            // If openInputStream returns null, the icon is left unset and no error is raised.
            // Whatever decodeStream returns is assigned as is.
            context.contentResolver.openInputStream(iconUri)?.use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                apkModifier.icon = bitmap
            }
        }

        // 5. Prepare the signature.
        onProgress.invoke(0.70f, context.getString(R.string.export_prepare_signing))
        KeystoreHelper.ensureProvider()
        val p12File = File(context.filesDir, "pkcs12.keystore")
        var keystoreFile: File = p12File
        // A keystore of 1000 bytes or less, or one that fails to load, is not used
        if (!p12File.exists() || p12File.length() <= 1000 || !KeystoreHelper.isValid(p12File, "PKCS12")) {
            val jksFile = File(context.filesDir, "jks.jks")
            if (!jksFile.exists() || jksFile.length() <= 1000 || !KeystoreHelper.isValid(jksFile, "JKS")) {
                // Fall back to the keystores bundled in the assets
                val embeddedKeys = listOf("pkcs12.keystore" to "PKCS12", "jks.jks" to "JKS")

                // The asset keystores are tried in list order, and the first one that validates
                // wins. Extraction or validation exceptions are swallowed. If neither validates,
                // keystoreFile keeps the filesDir PKCS12 path chosen above.
                for ((assetName, type) in embeddedKeys) {
                    try {
                        val f = KeystoreHelper.extractFromAssets(context, assetName, assetName)
                        if (f != null && KeystoreHelper.isValid(f, type)) {
                            keystoreFile = f
                            break
                        }
                    } catch (e: Exception) {
                        // Ignore and try the next one
                    }
                }
            } else {
                keystoreFile = jksFile
            }
        }
        AppLog.debug("ExportDialogs", "signatureusingkey: ${keystoreFile.absolutePath}, largesmall: ${keystoreFile.length()}")
        // 6. Execute signature.
        onProgress.invoke(0.80f, context.getString(R.string.export_signing_apk))
        // Prepare the output directory for exports
        val rootDir = CylariaPaths.rootDir ?: throw IllegalStateException("CylariaPaths.init(context) not called")
        // The output directory is created on demand as Cylaria/exports under CylariaPaths.rootDir.
        val cylariaDir = File(rootDir, "Cylaria")
        if (!cylariaDir.exists()) {
            cylariaDir.mkdirs()
        }
        val exportsDir = File(cylariaDir, "exports")
        if (!exportsDir.exists()) {
            exportsDir.mkdirs()
        }
        if (!exportsDir.exists()) {
            exportsDir.mkdirs()
        }

        // 7. Create the session output file.
        val outputApkFullPath = File(exportsDir, "WebApp_${Date().time}.apk")
        AppLog.debug("ExportDialogs", "i.e.willsignatureAPK\uff0cusingkey: ${keystoreFile.absolutePath}, : androidkey")

        // The signing fields and the outputFile must all be set before build runs, because build
        // is the only call that uses them here.
        apkModifier.keystoreFile = keystoreFile
        apkModifier.keystorePassword = "android"
        apkModifier.keyAlias = "androidkey"
        apkModifier.keyPassword = "android"
        // The file name carries the current millisecond time, so each export gets its own file. On
        // success, the reported path is the file that build returns.
        apkModifier.outputFile = outputApkFullPath

        try {
            // 8. Add web content to the APK.
            onProgress.invoke(0.85f, context.getString(R.string.export_pack_web_content))
            onProgress.invoke(0.90f, context.getString(R.string.export_finish_packaging))
            // The web content is passed only at this point, so the progress steps before it are
            // reported before any packing begins.
            val finalApk = apkModifier.build(webContentDir)
            // The bitmap is recycled and the reference is cleared after build, on both the success
            // and failure paths. This frees its memory and prevents later reuse of a recycled
            // bitmap.
            apkModifier.icon?.recycle()
            apkModifier.icon = null
            onProgress.invoke(1.00f, context.getString(R.string.export_completed))
            onComplete.invoke(true, finalApk.absolutePath, null)
        } catch (e: Exception) {
            AppLog.error("ExportDialogs", "signatureAPKfailed", e)
            // A null exception message is formatted as an empty string.
            onComplete.invoke(false, null, context.getString(R.string.export_sign_apk_failed, e.message ?: ""))
            apkModifier.icon?.recycle()
            apkModifier.icon = null
        }
    }
}
