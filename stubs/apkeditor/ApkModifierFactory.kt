// Stand-in for the APK editor library's factory (package apkeditor), which no registry serves: it
// gives an ApkModifier the working folder in which it assembles the new APK.
package apkeditor

import android.content.Context
import java.io.File

class ApkModifierFactory(private val context: Context) {

    /** An empty working folder in the app's cache. */
    fun newWorkDir(): File = File(context.cacheDir, "apk_editor_work").apply {
        deleteRecursively()
        mkdirs()
    }
}
