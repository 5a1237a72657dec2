package com.cylaria.core.tools.creator

import android.content.Context
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.ToolHandler
import com.cylaria.core.tools.javascript.JsEngine
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import java.io.File
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONObject

/**
 * Host of the creator tools: the model writes, updates, tests, disables and deletes JavaScript
 * tool packages (filesDir/packages/<name>.js) and skills (filesDir/skills/<name>/SKILL.md). A
 * loaded package's tools are registered with the tool registry as "<package>:<tool>" and run on
 * [JsEngine].
 */
class CreatorTools(val context: Context) {

    private val engine = JsEngine(context)
    private val packageStore = PackageStore(File(context.filesDir, "packages"))
    private val skillStore = SkillStore(File(context.filesDir, "skills"))

    /** Where packages are written and how they are loaded. */
    inner class PackageSession {
        fun workspacePath(): String = packageStore.directory

        /** Loads the package file at [path] and registers its tools; the outcome as a message. */
        fun runCommand(path: String): String = try {
            val file = File(path)
            val code = file.readText()
            val info = engine.loadPackage(code)
            val packageName = info.name.ifBlank { file.nameWithoutExtension }
            val missing = info.tools.filter { it !in info.exported }
            if (missing.isNotEmpty()) {
                "Failed to load package '$packageName': tools not exported: ${missing.joinToString()}"
            } else {
                registerPackageTools(file, packageName, info.tools)
                packageStore.enable(packageName)
                "Successfully loaded package '$packageName' with ${info.tools.size} tools"
            }
        } catch (e: Exception) {
            "Failed to load package: ${e.message}"
        }
    }

    /** Package files and the set of disabled packages. */
    inner class PackageStore(dir: File) {
        val directory: String = dir.apply { mkdirs() }.path
        private val prefs = context.getSharedPreferences("creator_packages", Context.MODE_PRIVATE)
        private val disabled = prefs.getStringSet("disabled", null)?.toMutableSet() ?: mutableSetOf()

        private fun saveDisabled() = prefs.edit().putStringSet("disabled", disabled.toSet()).apply()

        fun disable(name: String) {
            if (!File(directory, "$name.js").exists()) throw IllegalArgumentException("Package '$name' not found")
            synchronized(disabled) { disabled.add(name); saveDisabled() }
            val handler = ToolHandler.getInstance(context)
            handler.toolNames.filter { it.startsWith("$name:") }.forEach { handler.unregisterTool(it) }
        }

        fun enable(name: String) = synchronized(disabled) { disabled.remove(name).also { saveDisabled() } }

        fun isDisabled(name: String) = synchronized(disabled) { name in disabled }
    }

    /** A skill folder and its SKILL.md. */
    class Skill(val location: File) {
        val skillFile: File get() = File(location, "SKILL.md")
        val file: File get() = skillFile
    }

    /** The skills under filesDir/skills, one folder each. */
    class SkillStore(private val root: File) {
        private var loaded: Map<String, Skill> = emptyMap()

        fun refresh() {
            root.mkdirs()
            loaded = (root.listFiles() ?: emptyArray()).filter { it.isDirectory }.associate { it.name to Skill(it) }
        }

        fun reload() = refresh()

        fun skills(): Map<String, Skill> = loaded

        fun allSkills(): Map<String, Skill> = loaded

        /** The SKILL.md text after its front matter, or null when the skill has none. */
        fun getSystemPrompt(name: String): String? {
            val file = loaded[name]?.skillFile ?: return null
            if (!file.exists()) return null
            val text = file.readText().trim()
            val body = if (text.startsWith("---")) text.substringAfter("---").substringAfter("---", "") else text
            return body.trim().ifEmpty { null }
        }

        fun create(name: String, content: String): File {
            val dir = File(root, name)
            require(dir.canonicalFile.parentFile == root.canonicalFile) { "Invalid skill name: $name" }
            dir.mkdirs()
            return File(dir, "SKILL.md").apply { writeText(content) }
        }

        fun delete(name: String): Boolean {
            val dir = File(root, name)
            if (dir.canonicalFile.parentFile != root.canonicalFile || !dir.isDirectory) return false
            return dir.deleteRecursively().also { refresh() }
        }
    }

    fun chatSession() = PackageSession()

    /** Registers each tool of the package [file] as "<package>:<tool>"; its code loads when a tool runs. */
    private fun registerPackageTools(file: File, packageName: String, toolNames: List<String>) {
        val handler = ToolHandler.getInstance(context)
        toolNames.forEach { toolName ->
            handler.registerTool("$packageName:$toolName", descriptionGenerator = { "$packageName:$toolName" }) { call ->
                runPackageTool(file, toolName, call)
            }
        }
    }

    /**
     * Registers the tools of the packages written earlier (filesDir/packages), as their METADATA
     * names them, so they stay usable after the app restarts.
     */
    fun registerStoredPackages() {
        (File(packageStore.directory).listFiles() ?: emptyArray()).filter { it.isFile && it.extension == "js" }.forEach { file ->
            val metadata = runCatching { JsEngine.readMetadata(file.readText()) }.getOrNull() ?: return@forEach
            val tools = metadata.optJSONArray("tools") ?: JSONArray()
            val toolNames = (0 until tools.length()).mapNotNull { tools.optJSONObject(it)?.optString("name")?.takeIf { n -> n.isNotBlank() } }
            val packageName = metadata.optString("name").ifBlank { file.nameWithoutExtension }
            if (packageStore.isDisabled(packageName)) return@forEach
            registerPackageTools(file, packageName, toolNames)
        }
    }

    fun getPackageStore() = packageStore

    fun packageManager() = packageStore

    fun getSkillStore() = skillStore

    fun skills() = skillStore

    fun skillManager() = skillStore

    /** The JavaScript source of a package with the given tools, each a stub that reports it is not implemented yet. */
    fun buildPackageCode(name: String, description: String, toolsDef: String): String {
        val tools = JSONArray(toolsDef)
        val metaTools = JSONArray()
        val functions = StringBuilder()
        for (i in 0 until tools.length()) {
            val t = tools.getJSONObject(i)
            val toolName = t.getString("name")
            metaTools.put(
                JSONObject()
                    .put("name", toolName)
                    .put("description", JSONObject().put("default", t.optString("description")))
                    .put("parameters", t.optJSONArray("parameters") ?: JSONArray())
            )
            val body = t.optString("code").ifBlank { "complete({ success: false, message: \"$toolName is not implemented yet\" });" }
            functions.append("function $toolName(params) {\n    $body\n}\nexports.$toolName = $toolName;\n\n")
        }
        val metadata = JSONObject()
            .put("name", name)
            .put("description", JSONObject().put("default", description))
            .put("tools", metaTools)
        return "/* METADATA\n${metadata.toString().replace("\\/", "/")}\n*/\n\n$functions"
    }

    private fun runPackageTool(file: File, toolName: String, call: AITool): ToolResult {
        val packageName = call.name.substringBefore(':')
        if (packageStore.isDisabled(packageName)) return ToolResult(call.name, false, TextValue(""), "Package '$packageName' is disabled")
        return try {
            val output = engine.callTool(file.readText(), toolName, call.parameters.associate { it.name to it.value })
            ToolResult(call.name, true, TextValue(output), null)
        } catch (e: Exception) {
            ToolResult(call.name, false, TextValue(""), "Error running $packageName:$toolName: ${e.message}")
        }
    }

    private fun createSkill(tool: AITool): ToolResult {
        val name = tool.parameters.find { it.name == "name" }?.value.orEmpty()
        if (name.isBlank()) return ToolResult(tool.name, false, TextValue(""), "Skill name is required")
        val description = tool.parameters.find { it.name == "description" }?.value.orEmpty()
        val content = tool.parameters.find { it.name == "content" }?.value.orEmpty()
        return try {
            val file = skillStore.create(name, "---\nname: $name\ndescription: \"$description\"\n---\n\n$content\n")
            skillStore.refresh()
            ToolResult(tool.name, true, TextValue("Skill '$name' created at ${file.absolutePath}"), null)
        } catch (e: Exception) {
            ToolResult(tool.name, false, TextValue(""), "Failed to create skill: ${e.message}")
        }
    }

    private fun readEntry(tool: AITool, skill: Boolean): ToolResult {
        val name = tool.parameters.find { it.name == "name" }?.value.orEmpty()
        val file = if (skill) {
            skillStore.refresh()
            skillStore.skills()[name]?.skillFile
        } else {
            File(packageStore.directory, "$name.js").takeIf { it.canonicalFile.parentFile == File(packageStore.directory).canonicalFile }
        }
        if (file == null || !file.exists()) return ToolResult(tool.name, false, TextValue(""), "${if (skill) "Skill" else "Package"} '$name' not found")
        return ToolResult(tool.name, true, TextValue(file.readText()), null)
    }

    suspend fun createPackage(tool: AITool): ToolResult = CreatePackageAction(this, tool)()

    /** Runs a creator tool chosen by its name. */
    suspend fun executeTool(tool: AITool): ToolResult = when (tool.name) {
        "create_package" -> createPackageTool(tool)
        "update_package" -> UpdatePackageAction(this, tool)()
        "test_package" -> TestPackageAction(this, tool)()
        "read_package" -> readEntry(tool, skill = false)
        "disable_package" -> coroutineScope { DisablePackageCoroutine(this@CreatorTools, tool)(this) }
        "delete_package" -> deletePackage(tool)
        "create_skill" -> createSkill(tool)
        "update_skill" -> UpdateSkillAction(this, tool)()
        "test_skill" -> coroutineScope { TestSkillCoroutine(this@CreatorTools, tool)(this) }
        "read_skill" -> readEntry(tool, skill = true)
        "delete_skill" -> deleteSkill(tool)
        else -> ToolResult(tool.name, false, TextValue(""), "Unsupported creator tool: ${tool.name}")
    }

    companion object {
        val TOOL_NAMES = listOf(
            "create_package", "update_package", "test_package", "read_package", "disable_package", "delete_package",
            "create_skill", "update_skill", "test_skill", "read_skill", "delete_skill"
        )
    }
}
