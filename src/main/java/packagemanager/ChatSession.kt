package packagemanager

import android.content.Context
import com.cylaria.core.tools.LocalizedText
import com.cylaria.core.tools.ToolPackage
import com.cylaria.core.tools.javascript.JsEngine
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import java.io.File

/**
 * The tool package manager of the packages screens (named `ChatSession` in
 * the packages `manager`, `core`, `packagestore` and `packagemanager`): the JavaScript tool
 * packages under the app's external files dir, `packages/<name>.js`, each read from its METADATA
 * block. A file whose block is missing or unreadable is listed in [packageLoadErrors].
 */
class ChatSession(@JvmField val context: Context) {

    val availablePackages: MutableMap<String, ToolPackage> = linkedMapOf()
    val packages: Map<String, ToolPackage> get() = availablePackages
    val packageLoadErrors: MutableMap<String, Boolean> = linkedMapOf()
    private val removed = mutableSetOf<String>()
    private var initialized = false

    private val packagesDir: File
        get() = File(context.getExternalFilesDir(null) ?: context.filesDir, "packages")

    fun ensureInitialized() = synchronized(this) { if (!initialized) refreshAvailablePackages() }

    fun ensurePackagesLoaded() = ensureInitialized()

    /** Reads every package file again. */
    fun refreshAvailablePackages() = synchronized(this) {
        availablePackages.clear()
        packageLoadErrors.clear()
        packagesDir.listFiles { f -> f.isFile && f.name.endsWith(".js") }?.sortedBy { it.name }?.forEach { file ->
            val pkg = loadPackage(file)
            if (pkg == null) packageLoadErrors[file.nameWithoutExtension] = true
            else availablePackages[pkg.name] = pkg
        }
        initialized = true
    }

    fun loadAvailable() = refreshAvailablePackages()

    fun loadImported() = ensureInitialized()

    /** The packages whose files are installed and not removed. */
    fun getImportedPackages(): List<ToolPackage> = synchronized(this) {
        availablePackages.values.filter { it.name !in removed }
    }

    fun importedList(): List<ToolPackage> = getImportedPackages()

    fun removeImportedPackage(name: String) = synchronized(this) { removed.add(name) }

    /** The package that [file] declares, with its tools and their parameters; null if unreadable. */
    fun loadPackage(file: File): ToolPackage? {
        val meta = runCatching { JsEngine.readMetadata(file.readText()) }.getOrNull() ?: return null
        val tools = meta.optJSONArray("tools")
        val aiTools = (0 until (tools?.length() ?: 0)).mapNotNull { i ->
            val tool = tools!!.optJSONObject(i) ?: return@mapNotNull null
            val params = tool.optJSONArray("parameters")
            AITool(
                tool.optString("name"),
                (0 until (params?.length() ?: 0)).mapNotNull { j ->
                    params!!.optJSONObject(j)?.let { ToolParameter(it.optString("name"), it.optString("description")) }
                },
                JsEngine.describe(tool)
            )
        }
        val description = meta.optJSONObject("description")?.let { d -> d.keys().asSequence().associateWith { d.optString(it) } }
            ?: mapOf("default" to meta.optString("description"))
        return ToolPackage(
            meta.optString("name").ifBlank { file.nameWithoutExtension },
            LocalizedText(description),
            aiTools,
            env = meta.optJSONArray("env")?.let { e -> (0 until e.length()).map { e.getString(it) } } ?: emptyList(),
            enabledByDefault = meta.optBoolean("enabledByDefault", false)
        )
    }

    /** [found] read again from its file, or null when the file is gone. */
    fun loadDetails(found: ToolPackage): ToolPackage? {
        val direct = File(packagesDir, "${found.name}.js")
        if (direct.exists()) return loadPackage(direct)
        return packagesDir.listFiles { f -> f.name.endsWith(".js") }?.firstNotNullOfOrNull { f ->
            loadPackage(f)?.takeIf { it.name == found.name }
        }
    }
}
