package support

import android.content.Context
import com.cylaria.terminal.TerminalManager
import java.io.File

/**
 * Where a tool's absolute path lies on the device: a path of the "linux" environment is inside the
 * terminal's Linux root file system; any other environment (or none) is the device's own path.
 */
object PathResolver {
    fun resolve(context: Context, path: String, environment: String?): String =
        if (environment.equals("linux", ignoreCase = true) && path.startsWith("/")) {
            File(TerminalManager.getInstance(context).rootfsDir, path.removePrefix("/")).path
        } else {
            path
        }

    fun resolvePath(context: Context, path: String, environment: String?): String = resolve(context, path, environment)

    /** [resolve] with the context last, as the enhanced service's path lookup passes it. */
    fun resolve(path: String, environment: String?, context: Context): String = resolve(context, path, environment)

    /** The text of the file that [path] names in [environment]. */
    fun readFile(path: String, environment: String?, context: Context): String =
        File(resolve(context, path, environment)).readText()

    /** Where [path] lies in the other environment: the device's own path for "linux", else the Linux one. */
    fun resolveAlternative(path: String, environment: String?, context: Context): String =
        resolve(context, path, if (environment.equals("linux", ignoreCase = true)) null else "linux")
}
