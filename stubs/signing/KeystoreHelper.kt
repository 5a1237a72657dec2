// Stand-in for the APK editor's keystore helper (package signing), which no registry serves: the
// web-content APK export loads the signing keystore through it, from the app's files or from a
// keystore bundled among the assets.
package signing

import android.content.Context
import java.io.File
import java.security.KeyStore
import java.security.Security

object KeystoreHelper {

    /** Makes sure a provider for the keystore types is installed; the platform's own serves both. */
    fun ensureProvider() {
        check(Security.getProviders().isNotEmpty()) { "no security provider" }
    }

    /** True when [file] loads as a keystore of [type] with the export's password. */
    fun isValid(file: File, type: String, password: String = "android"): Boolean = try {
        file.inputStream().use { KeyStore.getInstance(type).load(it, password.toCharArray()) }
        true
    } catch (e: Exception) {
        false
    }

    /** Copies the asset [assetName] to [fileName] in the app's files; null when no such asset exists. */
    fun extractFromAssets(context: Context, assetName: String, fileName: String): File? = try {
        val target = File(context.filesDir, fileName)
        context.assets.open(assetName).use { input -> target.outputStream().use { input.copyTo(it) } }
        target
    } catch (e: java.io.IOException) {
        null
    }
}
