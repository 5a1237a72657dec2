package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.data.preferences.ApiPreferences
import android.util.Base64
import app.tools.pathcheck.PathValidator
import com.cylaria.core.tools.ActionReport
import com.cylaria.core.tools.DirectoryListing
import com.cylaria.core.tools.FileContentData
import com.cylaria.core.tools.FileEntry
import com.cylaria.core.tools.FileInfo
import com.cylaria.core.tools.FileMatch
import com.cylaria.core.tools.FilePartContentData
import com.cylaria.core.tools.FileSearchResult
import com.cylaria.core.tools.FileStatus
import com.cylaria.core.tools.GrepSearchResult
import com.cylaria.core.tools.LineMatch
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.UnzipAction
import com.cylaria.core.tools.compressFilesAction
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import java.io.File
import java.nio.file.FileSystems
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import com.cylaria.core.tools.ToolProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Host of the file tools on the device's own file system: every path is absolute. list_files,
 * read_file / read_file_full, read_file_part, read_file_binary (base64), write_file, write_binary, delete_file,
 * make_directory, file_exists, file_info, find_files, grep_code, copy_file, move_file, unzip and zip_files.
 * list_files also lists a content:// document or tree URI; delete_file, file_exists,
 * make_directory, read_file, read_file_full, read_file_binary, write_file and write_binary also take a content:// path, or a path inside an environment bound
 * to a document tree (the environment parameter is the tree's URI).
 */
/** A result's message as the file tools report it: the error of a failed call. */
val ToolResult.message: String get() = error ?: ""

class FileSystemTools(@JvmField val context: Context) {

    /** The API settings, loaded on first use (StandardToolFactory reads them). */
    @JvmField
    val prefsFlow: Lazy<ApiPreferences> = lazy { ApiPreferences.getInstance(context) }

    /** Storage Access Framework paths (content://), which list_files also takes. */
    private val documents = DocumentToolHandler(context)

    suspend fun invoke(tool: AITool): ToolResult = executeTool(tool)

    /** A file tool run from another tool (apply_file checks, reads and writes through these). */
    suspend fun runTool(tool: AITool): ToolResult = executeTool(tool)

    suspend fun runReadTool(tool: AITool): ToolResult = executeTool(tool)

    suspend fun runWriteTool(tool: AITool): ToolResult = executeTool(tool)

    /** copy_file. */
    suspend fun copyFile(tool: AITool): ToolResult = executeTool(tool)

    /**
     * A syntax check of [content] by the file's type (JSON and XML); null when the type has no
     * check, "OK" when it parses, else the parser's complaint.
     */
    fun checkSyntax(path: String, content: String): String? = try {
        when (File(path).extension.lowercase()) {
            "json" -> {
                org.json.JSONTokener(content).nextValue()
                "OK"
            }
            "xml" -> {
                val parser = android.util.Xml.newPullParser()
                parser.setInput(java.io.StringReader(content))
                while (parser.next() != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) Unit
                "OK"
            }
            else -> null
        }
    } catch (e: Exception) {
        "Syntax error: ${e.message}"
    }

    // The file actions that ToolInvoker picks by index; each runs through executeTool, which
    // dispatches on the tool's name.
    suspend fun ListFilesCoroutine(tool: AITool): ToolResult = executeTool(tool)
    suspend fun ListFiles(tool: AITool): ToolResult = executeTool(tool)
    suspend fun ListDirectoryTree(tool: AITool): ToolResult = executeTool(tool)
    suspend fun TreeCoroutine(tool: AITool): ToolResult = executeTool(tool)
    suspend fun Mkdirs(tool: AITool): ToolResult = executeTool(tool)
    suspend fun MkdirExecutor(tool: AITool): ToolResult = executeTool(tool)
    suspend fun GrepSearch(tool: AITool): ToolResult = executeTool(tool)
    suspend fun GrepCoroutine(tool: AITool): ToolResult = executeTool(tool)
    suspend fun GrepInvoker(tool: AITool): ToolResult = executeTool(tool)
    suspend fun ParseGrep(tool: AITool): ToolResult = executeTool(tool)
    suspend fun GrepRunner(tool: AITool): ToolResult = executeTool(tool)
    suspend fun ReadFileLambda(tool: AITool): ToolResult = executeTool(tool)
    suspend fun ReadFileContent(tool: AITool): ToolResult = executeTool(tool)
    suspend fun ReadFileInvoke(tool: AITool): ToolResult = executeTool(tool)
    suspend fun Unzip(tool: AITool): ToolResult = executeTool(tool)
    suspend fun CopyOperation(tool: AITool): ToolResult = executeTool(tool)
    suspend fun FileCopyWithProgress(tool: AITool): ToolResult = executeTool(tool)
    suspend fun CopyProgressObserver(tool: AITool): ToolResult = executeTool(tool)
    suspend fun WriteFileLambda(tool: AITool): ToolResult = executeTool(tool)
    suspend fun WriteFile(tool: AITool): ToolResult = executeTool(tool)
    suspend fun WriteFileAction(tool: AITool): ToolResult = executeTool(tool)

    suspend fun executeTool(tool: AITool): ToolResult = withContext(Dispatchers.IO) {
        try {
            if (tool.name == "copy_file" || tool.name == "move_file") {
                val source = tool.param("source") ?: ""
                val environment = tool.param("environment") ?: ""
                if (listOf(source, tool.param("destination") ?: "", environment).any { it.startsWith("content://") }) {
                    return@withContext if (tool.name == "copy_file") documents.copyTool(tool)
                    else {
                        // The source document is removed by its URI once copied.
                        val sourcePath = if (source.startsWith("/")) source else documents.resolveDocumentUri(source, environment)?.toString() ?: source
                        MoveLambda(documents, tool, documents.environmentLabel(environment), sourcePath, !source.startsWith("/"), tool.param("destination") ?: "")()
                    }
                }
            }
            documentPath(tool)?.let { (path, environment) ->
                documentTool(tool, path, environment)?.let { return@withContext it }
            }
            when (tool.name) {
                "list_files" -> tool.param("path").takeIf { it?.startsWith("content://") == true }
                    ?.let { SafDirectoryLister(documents.childrenQuery(it), documents, tool, it, "saf").invoke() }
                    ?: withPath(tool) { listFiles(tool, it) }
                "read_file", "read_file_full" -> withPath(tool) { readFile(tool, it) }
                "read_file_part" -> withPath(tool) { readFilePart(tool, it) }
                "read_file_binary" -> withPath(tool) { BinaryFileReader(it, tool)() }
                "write_file" -> withPath(tool) { writeFile(tool, it) }
                "write_binary" -> withPath(tool) { writeBinary(tool, it) }
                "delete_file" -> withPath(tool) { deleteFile(tool, it) }
                "make_directory" -> withPath(tool) { makeDirectory(tool, it) }
                "file_exists" -> withPath(tool) { ToolResult(tool.name, true, FileStatus(it, File(it).exists(), File(it).isDirectory, File(it).length()), "") }
                "file_info" -> withPath(tool) { fileInfo(tool, it) }
                "find_files" -> withPath(tool) { findFiles(tool, it) }
                "grep_code" -> withPath(tool) { path ->
                    val pattern = tool.param("pattern")?.takeIf { it.isNotEmpty() }
                        ?: return@withPath ToolResult(tool.name, false, TextValue(""), "pattern parameter is required")
                    val environment = tool.param("environment")
                    GrepCodeExecutor(
                        SearchTool(this@FileSystemTools), path, tool.param("file_pattern")?.takeIf { it.isNotBlank() } ?: "*",
                        environment, tool, pattern, environment?.takeIf { it.isNotBlank() } ?: "android",
                        tool.param("case_insensitive")?.toBoolean() == true, System.currentTimeMillis(),
                        tool.param("max_results")?.toIntOrNull() ?: GREP_MAX_RESULTS, tool.param("context_lines")?.toIntOrNull() ?: GREP_CONTEXT_LINES
                    ).execute()
                }
                "copy_file", "move_file" -> copyOrMove(tool)
                "unzip" -> UnzipAction(this@FileSystemTools, tool)()
                "zip_files" -> compressFilesAction(tool)
                else -> ToolResult(tool.name, false, TextValue(""), "Unsupported file tool: ${tool.name}")
            }
        } catch (e: Exception) {
            ToolResult(tool.name, false, TextValue(""), "Error in ${tool.name}: ${e.message}")
        }
    }

    private fun AITool.param(name: String): String? = parameters.find { it.name == name }?.value

    /** The path and environment of a call on a documents provider: a content:// path, or any path in a document-tree environment. */
    private fun documentPath(tool: AITool): Pair<String, String>? {
        val path = tool.param("path") ?: return null
        val environment = tool.param("environment") ?: ""
        return if (path.startsWith("content://") || environment.startsWith("content://")) path to environment else null
    }

    /** delete_file, file_exists, make_directory, read_file(_full/_binary), write_file and write_binary on a documents provider; null for the other tools. */
    private suspend fun kotlinx.coroutines.CoroutineScope.documentTool(tool: AITool, path: String, environment: String): ToolResult? {
        val envLabel = documents.environmentLabel(environment)
        if (tool.name == "make_directory") return MkdirLambda(documents, path, environment, tool, envLabel)()
        if (tool.name == "write_file") {
            val content = tool.param("content") ?: return failed(tool, "write", path, "content parameter is required")
            return WriteFileLambda(documents, path, environment, tool, tool.param("append")?.toBoolean() ?: false, content)(this)
        }
        if (tool.name == "write_binary") {
            val base64 = tool.param("base64_content") ?: return failed(tool, "write_binary", path, "base64_content parameter is required")
            return documents.writeBinaryFile(base64, path, environment, tool, envLabel)
        }
        if (tool.name == "find_files") {
            val start = if (path.startsWith("content://")) android.net.Uri.parse(path) else documents.resolveDocumentUri(path, environment)
                ?: return failed(tool, "find_files", path, "Invalid repository path: $path")
            val tree = if (environment.startsWith("content://")) android.net.Uri.parse(environment) else start
            val pattern = tool.param("pattern")?.takeIf { it.isNotBlank() } ?: "*"
            return FileSearchCoroutine(
                tool, documents.childrenQuery(start.toString()).second, path, pattern, envLabel, tool.param("max_depth")?.toIntOrNull() ?: Int.MAX_VALUE,
                tree, documents, Ref.IntRef(), Ref.ObjectRef<String>().apply { element = "" }, '/' in pattern, DocumentToolHandler.globToRegex(pattern),
                path, Ref.IntRef(), Ref.LongRef()
            )()
        }
        if (tool.name !in setOf("delete_file", "file_exists", "file_info", "read_file", "read_file_full", "read_file_part", "read_file_binary")) return null
        val uri = if (path.startsWith("content://")) android.net.Uri.parse(path) else documents.resolveDocumentUri(path, environment)
            ?: return if (tool.name == "file_exists") ToolResult(tool.name, true, FileStatus(path, false, environment = envLabel), "")
            else ToolResult(tool.name, false, ActionReport(tool.name, envLabel, path, "Invalid repository path", false), "Invalid repository path: $path")
        return when (tool.name) {
            "delete_file" -> DeleteFileCoroutine(documents, uri, tool, envLabel, path)(this)
            "file_exists" -> FileExistenceChecker(documents, uri, tool, path, envLabel).check()
            "file_info" -> FileInfoCoroutine(documents, uri, tool, path, envLabel)()
            "read_file_part" -> RepositoryFilePartReader(documents, uri, tool, path, tool.param("start_line")?.toIntOrNull() ?: 1,
                tool.param("end_line")?.toIntOrNull(), MAX_DOCUMENT_READ, envLabel)()
            "read_file_full" -> TextFileReader(true, documents, uri, tool, path, envLabel).readText()
            "read_file_binary" -> SafBinaryReader(documents, uri, tool, path, envLabel)()
            else -> ReadRepositoryFileLambda(documents, uri, MAX_DOCUMENT_READ, tool, path, envLabel)()
        }
    }

    private inline fun withPath(tool: AITool, block: (String) -> ToolResult): ToolResult {
        val path = tool.param("path") ?: ""
        PathValidator.validateAbsolutePath(path, tool.name, "path")?.let { return it }
        return block(path)
    }

    private fun failed(tool: AITool, operation: String, path: String, message: String) =
        ToolResult(tool.name, false, ActionReport(operation, "android", path, message, false), message)

    private fun listFiles(tool: AITool, path: String): ToolResult {
        val dir = File(path)
        if (!dir.isDirectory) return ToolResult(tool.name, false, TextValue(""), "Directory does not exist: $path")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
        val entries = (dir.listFiles() ?: emptyArray())
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name }))
            .map { f ->
                val permissions = (if (f.canRead()) "r" else "-") + (if (f.canWrite()) "w" else "-") + (if (f.canExecute()) "x" else "-")
                FileEntry(f.name, f.path, f.isDirectory, if (f.isDirectory) 0 else f.length(), permissions, format.format(Date(f.lastModified())))
            }
        return ToolResult(tool.name, true, DirectoryListing(path, entries), "")
    }

    private fun fileInfo(tool: AITool, path: String): ToolResult {
        val file = File(path)
        if (!file.exists()) return ToolResult(tool.name, false, FileInfo(0L, path, "", "", "", "", "", "android", false), "File does not exist: $path")
        val type = if (file.isDirectory) "directory" else "file"
        val permissions = (if (file.canRead()) "r" else "-") + (if (file.canWrite()) "w" else "-") + (if (file.canExecute()) "x" else "-")
        val modified = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(file.lastModified()))
        val size = if (file.isDirectory) 0L else file.length()
        val raw = "Path: $path\nType: $type\nSize: $size bytes\nPermissions: $permissions\nLast Modified: $modified\n"
        return ToolResult(tool.name, true, FileInfo(size, path, type, permissions, "", modified, raw, "android", true), "")
    }

    private fun readFile(tool: AITool, path: String): ToolResult {
        val file = File(path)
        if (!file.isFile) return ToolResult(tool.name, false, TextValue(""), "File does not exist: $path")
        return ToolResult(tool.name, true, FileContentData(System.currentTimeMillis(), path, file.readText()), "")
    }

    /** Lines start_line..end_line (1-based, inclusive; by default a part of [PART_LINES] lines). */
    private fun readFilePart(tool: AITool, path: String): ToolResult {
        val file = File(path)
        if (!file.isFile) return ToolResult(tool.name, false, TextValue(""), "File does not exist: $path")
        val lines = file.readLines()
        val total = lines.size
        val start = (tool.param("start_line")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        if (total > 0 && start > total) return ToolResult(tool.name, false, TextValue(""), "start_line $start is beyond the end of the file ($total lines)")
        val end = (tool.param("end_line")?.toIntOrNull() ?: (start + PART_LINES - 1)).coerceIn(start, maxOf(total, start))
        val content = if (total == 0) "" else lines.subList(start - 1, minOf(end, total)).joinToString("\n")
        val totalParts = maxOf(1, (total + PART_LINES - 1) / PART_LINES)
        return ToolResult(tool.name, true, FilePartContentData(path, content, (start - 1) / PART_LINES, totalParts, start, minOf(end, total), total), "")
    }

    private fun writeFile(tool: AITool, path: String): ToolResult {
        val content = tool.param("content") ?: return failed(tool, "write", path, "content parameter is required")
        val file = File(path)
        file.parentFile?.mkdirs()
        val append = tool.param("append")?.toBoolean() ?: false
        if (append) file.appendText(content) else file.writeText(content)
        return ToolResult(tool.name, true, ActionReport("write", "android", path, "Wrote ${content.length} characters to $path", true), "")
    }

    private fun writeBinary(tool: AITool, path: String): ToolResult {
        val base64 = tool.param("base64_content") ?: return failed(tool, "write_binary", path, "base64_content parameter is required")
        val bytes = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return failed(tool, "write_binary", path, "Invalid base64 content")
        }
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        return ToolResult(tool.name, true, ActionReport("write_binary", "android", path, "Wrote ${bytes.size} bytes to $path", true), "")
    }

    private fun deleteFile(tool: AITool, path: String): ToolResult {
        val file = File(path)
        if (!file.exists()) return failed(tool, "delete", path, "File or directory does not exist: $path")
        val recursive = tool.param("recursive")?.toBoolean() ?: false
        if (file.isDirectory && !recursive && !file.list().isNullOrEmpty()) {
            return failed(tool, "delete", path, "Directory is not empty; pass recursive=true to delete it")
        }
        val deleted = if (file.isDirectory) file.deleteRecursively() else file.delete()
        return if (deleted) ToolResult(tool.name, true, ActionReport("delete", "android", path, "Successfully deleted $path", true), "")
        else failed(tool, "delete", path, "Failed to delete $path")
    }

    private fun makeDirectory(tool: AITool, path: String): ToolResult {
        val dir = File(path)
        if (dir.isDirectory) return ToolResult(tool.name, true, ActionReport("mkdir", "android", path, "Directory already exists: $path", true), "")
        if (dir.exists()) return failed(tool, "mkdir", path, "A file already exists at $path")
        return if (dir.mkdirs()) ToolResult(tool.name, true, ActionReport("mkdir", "android", path, "Successfully created directory $path", true), "")
        else failed(tool, "mkdir", path, "Failed to create directory")
    }

    /** Files under [path] whose name (or, for a pattern with a '/', path below [path]) matches the glob pattern (default "*"), at most max_depth deep. */
    private fun findFiles(tool: AITool, path: String): ToolResult {
        val root = File(path)
        if (!root.isDirectory) return ToolResult(tool.name, false, TextValue(""), "Directory does not exist: $path")
        val pattern = tool.param("pattern")?.takeIf { it.isNotBlank() } ?: "*"
        val maxDepth = tool.param("max_depth")?.toIntOrNull() ?: Int.MAX_VALUE
        val matcher = FileSystems.getDefault().getPathMatcher("glob:$pattern")
        // A leading "**/" also matches files directly under [path].
        val topMatcher = if (pattern.startsWith("**/")) FileSystems.getDefault().getPathMatcher("glob:${pattern.removePrefix("**/")}") else null
        val files = root.walkTopDown().maxDepth(maxDepth)
            .filter { it != root && (if ('/' in pattern) Paths.get(it.relativeTo(root).path) else Paths.get(it.name)).let { p -> matcher.matches(p) || topMatcher?.matches(p) == true } }
            .map { it.path }
            .sorted()
            .toList()
        return ToolResult(tool.name, true, FileSearchResult(path, pattern, files), "")
    }

    private fun copyOrMove(tool: AITool): ToolResult {
        val move = tool.name == "move_file"
        val operation = if (move) "move" else "copy"
        val source = tool.param("source") ?: ""
        val destination = tool.param("destination") ?: ""
        PathValidator.validateAbsolutePath(source, tool.name, "source")?.let { return it }
        PathValidator.validateAbsolutePath(destination, tool.name, "destination")?.let { return it }
        val from = File(source)
        val to = File(destination)
        if (!from.exists()) return failed(tool, operation, source, "Source does not exist: $source")
        if (to.exists()) return failed(tool, operation, source, "Destination already exists: $destination")
        to.parentFile?.mkdirs()
        val done = if (move) from.renameTo(to) || (from.copyRecursively(to) && from.deleteRecursively()) else from.copyRecursively(to)
        return if (done) ToolResult(tool.name, true, ActionReport(operation, "android", source, "Successfully ${if (move) "moved" else "copied"} $source to $destination", true), "")
        else failed(tool, operation, source, "Failed to $operation $source to $destination")
    }

    companion object {
        /** [text] trimmed and cut to [maxLength] characters, the cut marked (grep_code's snippet lines). */
        @JvmStatic
        fun truncate(maxLength: Int, text: String): String {
            val trimmed = text.trim()
            return if (trimmed.length <= maxLength) trimmed else trimmed.take(maxLength) + "...(truncated)"
        }

        /** [bytes] as B, KB, MB, GB or TB with one decimal, for the download progress text. */
        @JvmStatic
        fun formatSize(bytes: Long): String {
            if (bytes < 1024) return "$bytes B"
            val units = listOf("KB", "MB", "GB", "TB")
            var value = bytes / 1024.0
            var unit = 0
            while (value >= 1024 && unit < units.size - 1) { value /= 1024; unit++ }
            return String.format(java.util.Locale.US, "%.1f %s", value, units[unit])
        }

        /** Adds [dir] and everything under it to [zipOut], its entries named below [prefix]. */
        fun addDirectoryToZip(dir: File, prefix: String, zipOut: ZipOutputStream) {
            val children = dir.listFiles() ?: emptyArray()
            // An empty directory still gets its own entry, so it is restored on unzip.
            if (children.isEmpty()) {
                zipOut.putNextEntry(ZipEntry("$prefix/"))
                zipOut.closeEntry()
            }
            for (child in children.sortedBy { it.name }) {
                val name = "$prefix/${child.name}"
                if (child.isDirectory) {
                    addDirectoryToZip(child, name, zipOut)
                } else {
                    zipOut.putNextEntry(ZipEntry(name))
                    child.inputStream().use { it.copyTo(zipOut) }
                    zipOut.closeEntry()
                }
            }
        }

        /** True when every query has found its [perQueryMaxResults] files. */
        @JvmStatic
        fun isLimitReached(perQueryCounts: List<AtomicInteger>, perQueryMaxResults: Int): Boolean =
            perQueryCounts.all { it.get() >= perQueryMaxResults }

        /**
         * One file of a multi-query search (FileSearchBatchTask): each query still under its limit
         * whose pattern matches a line adds the file once to [candidates], under [lock]; the
         * search's progress (from [progressBase] over [progressSpan]) is reported at most every
         * 200 ms.
         */
        suspend fun searchFile(
            semaphore: Semaphore, filesSearched: AtomicInteger, toolNameForProgress: String, progressSpan: Float,
            lastProgressUpdateMs: Ref.LongRef, foundFiles: List<String>, progressMessage: String, progressBase: Float,
            fileSystemTools: FileSystemTools, environment: String, regexes: List<Regex>, perQueryCounts: List<AtomicInteger>,
            perQueryMaxResults: Int, limitedQueries: List<String?>, round: Int, lock: Mutex, dedup: HashSet<String?>,
            candidates: MutableList<ChatCoreHelper?>, filePath: String,
        ) = semaphore.withPermit {
            val lines = try { File(filePath).readLines() } catch (e: Exception) { emptyList() }
            for ((query, regex) in regexes.withIndex()) {
                if (perQueryCounts[query].get() >= perQueryMaxResults) continue
                val index = lines.indexOfFirst { regex.containsMatchIn(it) }
                if (index < 0) continue
                lock.withLock {
                    if (perQueryCounts[query].get() < perQueryMaxResults && dedup.add("$query:$filePath")) {
                        perQueryCounts[query].incrementAndGet()
                        candidates.add(ChatCoreHelper(filePath, limitedQueries.getOrNull(query), round, index + 1, lines[index]))
                    }
                }
            }
            val searched = filesSearched.incrementAndGet()
            val now = System.currentTimeMillis()
            if (now - lastProgressUpdateMs.element >= 200L) {
                lastProgressUpdateMs.element = now
                val fraction = if (foundFiles.isEmpty()) 1f else searched.toFloat() / foundFiles.size
                ToolProgress.update(toolNameForProgress, progressBase + progressSpan * fraction, "$progressMessage ($searched/${foundFiles.size})")
            }
        }

        const val PART_LINES = 200
        /** The most a read_file of a document reads; the rest is cut with a note. */
        const val MAX_DOCUMENT_READ = 1_000_000
        /** grep_code's defaults: match groups returned, and lines of context around each. */
        const val GREP_MAX_RESULTS = 100
        const val GREP_CONTEXT_LINES = 3

        val TOOL_NAMES = listOf(
            "list_files", "read_file", "read_file_full", "read_file_part", "read_file_binary", "write_file", "write_binary", "delete_file",
            "make_directory", "file_exists", "file_info", "find_files", "grep_code", "copy_file", "move_file", "unzip", "zip_files"
        )
    }
}

/** The standard tool host that runStandardTool runs: the file tools. */
typealias StandardTool = FileSystemTools
