package com.cylaria.data.mcp.plugins

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Reads an installed plugin's directory for [PluginDirectoryScanner]: its manifest, its files and
 * the commands that deploy it. The commands are the setup steps (install dependencies, build) run
 * in the plugin's directory, then, last, the command that starts the server over stdio.
 */
object PluginFileHelper {

    private val MANIFESTS = listOf("package.json", "pyproject.toml", "requirements.txt", "setup.py")
    private val SKIPPED_DIRS = setOf("node_modules", ".git", "__pycache__", ".venv", "venv")
    private val NODE_ENTRIES = listOf("dist/index.js", "build/index.js", "index.js", "src/index.js", "server.js", "main.js")
    private val PYTHON_ENTRIES = listOf("server.py", "main.py", "app.py", "src/server.py", "src/main.py", "__main__.py")

    /** The plugin's manifest: package.json for a Node project, else the Python project files. */
    fun findManifest(pluginDir: File): File? =
        MANIFESTS.map { File(pluginDir, it) }.firstOrNull { it.isFile }

    /** The plugin's files, by their path relative to [pluginDir], to their absolute path. */
    fun listPlugins(pluginDir: File, manifestContent: String): Map<String, String> =
        pluginDir.walkTopDown()
            .onEnter { it == pluginDir || it.name !in SKIPPED_DIRS }
            .filter { it.isFile }
            .associate { it.relativeTo(pluginDir).invariantSeparatorsPath to it.absolutePath }

    /**
     * The deploy commands for the files in [fileToPath]: setup steps, then the start command. Empty
     * when no start command can be found.
     */
    fun parse(fileToPath: Map<String, String>, manifestContent: String): List<String> {
        val packageJson = fileToPath["package.json"]?.let {
            runCatching { JsonParser.parseString(manifestContent).asJsonObject }.getOrNull() ?: JsonObject()
        }
        return if (packageJson != null) nodeCommands(fileToPath, packageJson) else pythonCommands(fileToPath)
    }

    private fun nodeCommands(fileToPath: Map<String, String>, packageJson: JsonObject): List<String> {
        val setup = buildList {
            val deps = listOf("dependencies", "devDependencies").any { packageJson.getAsJsonObject(it)?.size()?.let { n -> n > 0 } == true }
            if (deps) add("npm install")
            if (packageJson.getAsJsonObject("scripts")?.has("build") == true) add("npm run build")
        }
        // A "bin" entry (a path, or a map of names to paths) names the server, else "main", else the usual entry files.
        val bin = packageJson.get("bin")?.let { if (it.isJsonObject) it.asJsonObject.entrySet().firstOrNull()?.value else it }
            ?.takeIf { it.isJsonPrimitive }?.asString
        val main = packageJson.get("main")?.takeIf { it.isJsonPrimitive }?.asString
        val entry = listOfNotNull(bin, main).map { it.removePrefix("./") }.firstOrNull()
            ?: NODE_ENTRIES.firstOrNull { it in fileToPath }
            ?: return emptyList()
        // A built entry may not exist before the build step, so its path is resolved from package.json's folder.
        val base = File(fileToPath.getValue("package.json")).parentFile!!
        return setup + "node ${shellQuote(File(base, entry).absolutePath)}"
    }

    private fun pythonCommands(fileToPath: Map<String, String>): List<String> {
        val entry = PYTHON_ENTRIES.firstOrNull { it in fileToPath } ?: return emptyList()
        val setup = buildList {
            if ("requirements.txt" in fileToPath) add("pip install -r requirements.txt")
            else if ("pyproject.toml" in fileToPath || "setup.py" in fileToPath) add("pip install .")
        }
        return setup + "python3 ${shellQuote(fileToPath.getValue(entry))}"
    }

    private fun shellQuote(value: String): String =
        if (value.all { it.isLetterOrDigit() || it in "/._-+" }) value else "'" + value.replace("'", "'\\''") + "'"

    /** Splits a command line into words, honouring single and double quotes. */
    fun splitCommand(command: String): List<String> {
        val words = mutableListOf<String>()
        val word = StringBuilder()
        var quote: Char? = null
        var inWord = false
        var i = 0
        while (i < command.length) {
            val c = command[i]
            when {
                quote != null && c == quote -> quote = null
                quote == '"' && c == '\\' && i + 1 < command.length -> { word.append(command[++i]) }
                quote != null -> word.append(c)
                c == '\'' || c == '"' -> { quote = c; inWord = true }
                c == '\\' && i + 1 < command.length -> { word.append(command[++i]); inWord = true }
                c.isWhitespace() -> { if (inWord) words += word.toString(); word.clear(); inWord = false }
                else -> { word.append(c); inWord = true }
            }
            i++
        }
        if (inWord) words += word.toString()
        return words
    }
}
