package com.cylaria.core.tools.defaultTool.standard

import android.content.ContentResolver
import android.content.Context
import com.cylaria.data.preferences.ApiPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import com.cylaria.core.tools.ActionReport
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The file tools' access to Storage Access Framework paths (content:// document and tree URIs
 * of any documents provider), through the app's content resolver.
 */
class DocumentToolHandler(val context: Context) {

    /** The handler as FileSystemTools' lazy factory makes it, with the API settings it has loaded. */
    constructor(context: Context, apiPreferences: ApiPreferences) : this(context)

    val contentResolver: ContentResolver get() = context.contentResolver

    /**
     * The children query of the directory [path]: the children URI and the directory's document
     * id. A tree URI lists under its tree (its own document, or the tree's root); a document URI
     * lists its provider's children of that document.
     */
    fun childrenQuery(path: String): Pair<Uri, String> {
        val uri = Uri.parse(path)
        return if (DocumentsContract.isTreeUri(uri)) {
            val documentId = if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri)
            else DocumentsContract.getTreeDocumentId(uri)
            DocumentsContract.buildChildDocumentsUriUsingTree(uri, documentId) to documentId
        } else {
            val documentId = DocumentsContract.getDocumentId(uri)
            DocumentsContract.buildChildDocumentsUri(uri.authority, documentId) to documentId
        }
    }

    /** How results name the environment of a document path ("saf" for a bare content:// path). */
    fun environmentLabel(environment: String): String = if (environment.isBlank()) "saf" else environment

    /** The document's MIME type, display name and size as its provider reports them (null when unknown). */
    fun getMimeType(uri: Uri): String? = queryColumn(uri, DocumentsContract.Document.COLUMN_MIME_TYPE) { c, i -> c.getString(i) }

    fun getDisplayName(uri: Uri): String? = queryColumn(uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME) { c, i -> c.getString(i) }

    fun getFileSize(uri: Uri): Long? = queryColumn(uri, DocumentsContract.Document.COLUMN_SIZE) { c, i -> c.getLong(i) }

    /** The provider's canonical form of [uri], or null when it has none. */
    fun canonicalUri(uri: Uri): Uri? = try {
        contentResolver.canonicalize(uri)
    } catch (e: Exception) {
        null
    }

    /** Queries in the Bundle form, which is what the selection form turns into on Android O and later. */
    private fun <T> queryColumn(uri: Uri, column: String, read: (Cursor, Int) -> T): T? =
        contentResolver.query(uri, arrayOf(column), null as Bundle?, null)?.use { c ->
            val index = c.getColumnIndex(column)
            if (c.moveToFirst() && index >= 0 && !c.isNull(index)) read(c, index) else null
        }

    /**
     * A "parentUri/name" path: a document (or tree) URI followed by one more segment, the name of a
     * child to create in it. Null for any other path.
     */
    fun splitPath(path: String): Pair<String, String>? {
        if (!path.startsWith("content://")) return null
        val segments = Uri.parse(path).pathSegments
        val base = when {
            segments.size >= 4 && segments[0] == "tree" && segments[2] == "document" -> 4
            segments.size >= 2 && (segments[0] == "tree" || segments[0] == "document") -> 2
            else -> return null
        }
        if (segments.size != base + 1 || segments[base].isBlank()) return null
        return path.substringBeforeLast('/') to segments[base]
    }

    /** A path relative to an environment's root: its parent ("" for the root) and its last name. */
    fun splitTail(path: String): Pair<String, String>? {
        val trimmed = path.trim('/')
        if (trimmed.isEmpty() || trimmed.startsWith("content:")) return null
        return (if ('/' in trimmed) trimmed.substringBeforeLast('/') else "") to trimmed.substringAfterLast('/')
    }

    /** The root document of an environment bound to a document tree (its tree URI); null for others. */
    fun findEnvironmentRoot(environment: String): Uri? {
        if (!environment.startsWith("content://")) return null
        val tree = Uri.parse(environment)
        if (!DocumentsContract.isTreeUri(tree)) return null
        return DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
    }

    /**
     * The document [path] names, when it exists: a content:// URI as given, or a path relative to
     * the environment's tree root, walked one display name at a time.
     */
    fun resolveDocumentUri(path: String, environment: String): Uri? {
        if (path.startsWith("content://")) {
            val uri = Uri.parse(path)
            return uri.takeIf { runCatching { getMimeType(it) }.getOrNull() != null }
        }
        val root = findEnvironmentRoot(environment) ?: return null
        val tree = Uri.parse(environment)
        var current = root
        for (name in path.split('/').filter { it.isNotEmpty() }) {
            val children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getDocumentId(current))
            val childId = contentResolver.query(
                children,
                arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME),
                null as Bundle?, null
            )?.use { c ->
                var found: String? = null
                while (found == null && c.moveToNext()) if (c.getString(1) == name) found = c.getString(0)
                found
            } ?: return null
            current = DocumentsContract.buildDocumentUriUsingTree(tree, childId)
        }
        return current
    }

    /** Creates a document named [name] of [mimeType] in the directory [parent]; null when the provider refuses. */
    fun createDocument(parent: Uri, name: String, mimeType: String): Uri? =
        DocumentsContract.createDocument(contentResolver, parent, mimeType, name)

    /** Text as the read tools return it: without a byte-order mark, with "\n" line ends. */
    fun processFileContent(text: String): String = text.removePrefix("\uFEFF").replace("\r\n", "\n")

    /** A document's last-modified time as the file listings show it ("" when unknown). */
    fun formatLastModified(millis: Long): String =
        if (millis <= 0L) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(millis))

    /** A last-modified time for file_info ("" when unknown). */
    fun formatTimestamp(millis: Long?): String = millis?.let { formatLastModified(it) } ?: ""

    val resolver: ContentResolver get() = contentResolver

    /** [text] (lines from the 0-based [startIndex] on) with each line led by its 1-based number, padded to the width of [totalLines]. */
    fun formatRange(text: String, startIndex: Int, totalLines: Int): String {
        if (text.isEmpty()) return text
        val width = totalLines.toString().length
        return text.split("\n").mapIndexed { i, line -> "${(startIndex + i + 1).toString().padStart(width)}| $line" }.joinToString("\n")
    }

    /** Removes a document (a directory with its contents); false when the provider refuses. */
    fun deleteDocument(uri: Uri): Boolean = DocumentsContract.deleteDocument(contentResolver, uri)

    /**
     * copy_file (and move_file's copy) where either side is a document: [source] and destination
     * are a content:// URI, a path in the document tree of the environment, or an absolute path of
     * the device. A document destination is created in its parent ("parentUri/name"). Files only.
     */
    fun copyTool(tool: AITool): ToolResult {
        fun param(name: String) = tool.parameters.find { it.name == name }?.value ?: ""
        val source = param("source")
        val destination = param("destination")
        val environment = param("environment")
        val envLabel = environmentLabel(environment)
        fun failed(message: String) = ToolResult(tool.name, false, ActionReport("copy", envLabel, source, message, false), message)
        return try {
            val input = if (source.startsWith("/")) File(source).takeIf { it.isFile }?.inputStream()
            else resolveDocumentUri(source, environment)?.let { uri ->
                if (getMimeType(uri) == DocumentsContract.Document.MIME_TYPE_DIR) return failed("Only files can be copied between document providers: $source")
                contentResolver.openInputStream(uri)
            }
            input ?: return failed("Source does not exist: $source")
            val output = input.use {
                val out = if (destination.startsWith("/")) {
                    val target = File(destination)
                    if (target.exists()) return failed("Destination already exists: $destination")
                    target.parentFile?.mkdirs()
                    target.outputStream()
                } else {
                    val (parent, name) = (splitPath(destination) ?: splitTail(destination)?.let { (dir, name) ->
                        (if (dir.isEmpty()) findEnvironmentRoot(environment) else resolveDocumentUri(dir, environment))?.toString()?.let { it to name }
                    }) ?: return failed("Invalid destination path: $destination")
                    val created = createDocument(Uri.parse(parent), name, "application/octet-stream")
                        ?: return failed("Failed to create destination: $destination")
                    contentResolver.openOutputStream(created) ?: return failed("Failed to open destination: $destination")
                }
                out.use { o -> it.copyTo(o) }
            }
            ToolResult(tool.name, true, ActionReport("copy", envLabel, source, "Successfully copied $source to $destination ($output bytes)", true), "")
        } catch (e: Exception) {
            failed("Error copying file: ${e.message}")
        }
    }

    companion object {
        /**
         * Walks the children of the document [docId] (below [treeUri]: a tree URI, or a document
         * URI of the provider) depth first, adding to [results] each document whose name, or with
         * [usePathPattern] its path below the start ([relPath]), matches [regex] (every document
         * when null), as "[baseRepoPath]/<path>". Directories deeper than [maxDepth] are not
         * entered. [scanned], [matched] and [lastRel] follow the walk; progress is reported at most
         * every 200 ms.
         */
        fun searchRecursive(
            maxDepth: Int, treeUri: Uri, handler: DocumentToolHandler, scanned: Ref.IntRef, lastRel: Ref.ObjectRef<String>,
            usePathPattern: Boolean, regex: Regex?, baseRepoPath: String, matched: Ref.IntRef, lastUpdateTimeMs: Ref.LongRef,
            tool: AITool, docId: String, relPath: String, depth: Int, results: MutableList<String>,
        ) {
            val children = if (DocumentsContract.isTreeUri(treeUri)) DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, docId)
            else DocumentsContract.buildChildDocumentsUri(treeUri.authority, docId)
            val rows = handler.contentResolver.query(
                children,
                arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE),
                null as Bundle?, null
            )?.use { c ->
                buildList<Triple<String, String, String?>> { while (c.moveToNext()) add(Triple(c.getString(0), c.getString(1).orEmpty(), c.getString(2))) }
            } ?: throw IllegalStateException("Failed to query child documents of $docId")
            for ((childId, name, mime) in rows) {
                val rel = if (relPath.isEmpty()) name else "$relPath/$name"
                scanned.element++
                lastRel.element = rel
                if (regex == null || regex.matches(if (usePathPattern) rel else name)) {
                    results.add(baseRepoPath.trimEnd('/') + "/" + rel)
                    matched.element++
                }
                val now = System.currentTimeMillis()
                if (now - lastUpdateTimeMs.element >= 200L) {
                    lastUpdateTimeMs.element = now
                    ToolProgress.update(tool.name, -1f, "Searching... ${scanned.element} scanned, ${matched.element} found: $rel")
                }
                if (mime == DocumentsContract.Document.MIME_TYPE_DIR && depth + 1 < maxDepth) {
                    searchRecursive(maxDepth, treeUri, handler, scanned, lastRel, usePathPattern, regex, baseRepoPath, matched,
                        lastUpdateTimeMs, tool, childId, rel, depth + 1, results)
                }
            }
        }

        /** A glob ("*", "**", "?") as a regular expression; "*" and "?" stay within one path segment. */
        fun globToRegex(glob: String): Regex {
            val out = StringBuilder()
            var i = 0
            while (i < glob.length) {
                val ch = glob[i]
                when {
                    ch == '*' && glob.getOrNull(i + 1) == '*' && glob.getOrNull(i + 2) == '/' -> { out.append("(?:.*/)?"); i += 2 }
                    ch == '*' && glob.getOrNull(i + 1) == '*' -> { out.append(".*"); i++ }
                    ch == '*' -> out.append("[^/]*")
                    ch == '?' -> out.append("[^/]")
                    else -> out.append(Regex.escape(ch.toString()))
                }
                i++
            }
            return Regex(out.toString())
        }
    }
}
