package com.cylaria.util

import android.content.Context
import java.io.File

/**
 * The app's storage roots. [init] runs once from CylariaApplication.onCreate; until then every
 * root is null and callers fail with "CylariaPaths.init(context) not called".
 */
object CylariaPaths {

    /** The app's own storage directory (external files dir, or internal files dir without one). */
    @JvmStatic
    var baseDir: File? = null
        private set

    val root: File? get() = baseDir

    val rootDir: File? get() = baseDir

    val storageRoot: File? get() = baseDir

    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        baseDir = app.getExternalFilesDir(null) ?: app.filesDir
    }

    /**
     * A file under baseDir for connection tests, e.g. "test/1.jpg", copied from the asset of the
     * same path when the app bundles one.
     */
    fun testFile(context: Context, relativePath: String): File {
        if (baseDir == null) init(context)
        val file = File(baseDir, relativePath)
        file.parentFile?.mkdirs()
        runCatching { copyAsset(context, relativePath, file) }
        return file
    }

    /** Copies an asset to target unless target exists and overwrite is false. */
    fun copyAsset(context: Context, assetPath: String, target: File, overwrite: Boolean = false) {
        if (target.exists() && !overwrite) return
        target.parentFile?.mkdirs()
        context.assets.open(assetPath).use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        }
    }
}
