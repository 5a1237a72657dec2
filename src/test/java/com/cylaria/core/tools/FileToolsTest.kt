package com.cylaria.core.tools

import android.content.Context
import android.provider.DocumentsContract
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileToolsTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun writesReadsSearchesAndMovesFiles() {
        val tools = handler()
        val root = tmp.root.path
        assertTrue(tools.executeTool(tool("make_directory", "path" to "$root/src")).success)
        assertTrue(tools.executeTool(tool("write_file", "path" to "$root/src/a.kt", "content" to "fun a() = 1\n// TODO fix\n")).success)
        tools.executeTool(tool("write_file", "path" to "$root/src/b.txt", "content" to "todo later"))

        assertEquals("fun a() = 1\n// TODO fix\n", (tools.executeTool(tool("read_file", "path" to "$root/src/a.kt")).result as FileContentData).content)
        val part = tools.executeTool(tool("read_file_part", "path" to "$root/src/a.kt", "start_line" to "2")).result as FilePartContentData
        assertEquals("// TODO fix", part.content)
        assertEquals("dG9kbyBsYXRlcg==", (tools.executeTool(tool("read_file_binary", "path" to "$root/src/b.txt")).result as BinaryContent).base64)
        assertEquals(listOf("a.kt", "b.txt"), (tools.executeTool(tool("list_files", "path" to "$root/src")).result as DirectoryListing).entries.map { it.name })
        assertEquals(listOf("$root/src/a.kt"), (tools.executeTool(tool("find_files", "path" to root, "pattern" to "*.kt")).result as FileSearchResult).files)

        val grep = tools.executeTool(tool("grep_code", "path" to root, "pattern" to "todo", "case_insensitive" to "true", "file_pattern" to "*.kt")).result as GrepSearchResult
        assertEquals(1, grep.totalMatches)
        assertEquals(LineMatch(2, "// TODO fix", "fun a() = 1\n// TODO fix"), grep.matches.single().lineMatches.single())

        assertTrue(tools.executeTool(tool("move_file", "source" to "$root/src/b.txt", "destination" to "$root/moved/b.txt")).success)
        assertTrue(File("$root/moved/b.txt").exists())
        assertTrue(tools.executeTool(tool("copy_file", "source" to "$root/moved/b.txt", "destination" to "$root/moved/c.txt")).success)
        assertEquals("todo later", File("$root/moved/c.txt").readText())
        assertTrue((tools.executeTool(tool("file_exists", "path" to "$root/moved/b.txt")).result as FileStatus).exists)
        assertTrue(tools.executeTool(tool("delete_file", "path" to "$root/src", "recursive" to "true")).success)
        assertFalse(File("$root/src").exists())
    }

    @Test
    fun grepGroupsNearbyMatchesAndStopsAtMaxResults() {
        val tools = handler()
        val root = tmp.root.path
        File("$root/g.txt").writeText("x1\nx2\ny\ny\ny\ny\nx3\n")
        fun grep(vararg extra: Pair<String, String>) =
            (tools.executeTool(tool("grep_code", "path" to root, "pattern" to "x\\d", *extra)).result as GrepSearchResult).matches.single().lineMatches
        val grouped = grep("context_lines" to "1")
        assertEquals(listOf(1, 7), grouped.map { it.lineNumber })
        assertEquals("2 matches: x1 | x2...", grouped[0].lineContent)
        assertEquals("y\nx3\n", grouped[1].matchContext + "\n")
        assertEquals(listOf(1), grep("context_lines" to "1", "max_results" to "1").map { it.lineNumber })
        assertEquals(2, grep("context_lines" to "0").size)
    }

    @Test
    fun rejectsRelativePathsAndMissingFiles() {
        val tools = handler()
        assertEquals("Invalid path: 'a.txt'. Path must be an absolute path starting with '/'.",
            tools.executeTool(tool("read_file", "path" to "a.txt")).error)
        assertEquals("path parameter is required", tools.executeTool(tool("list_files")).error)
        assertFalse(tools.executeTool(tool("read_file", "path" to "${tmp.root}/none")).success)
        tools.executeTool(tool("write_file", "path" to "${tmp.root}/d/x", "content" to "x"))
        assertEquals("Directory is not empty; pass recursive=true to delete it",
            tools.executeTool(tool("delete_file", "path" to "${tmp.root}/d")).error)
        assertFalse(tools.executeTool(tool("grep_code", "path" to tmp.root.path, "pattern" to "(")).success)
    }

    @Test
    fun zipsAndUnzipsButKeepsEntriesInsideTheTarget() {
        val tools = handler()
        val root = tmp.root.path
        File("$root/docs/notes").mkdirs()
        File("$root/docs/notes/a.txt").writeText("alpha")
        assertTrue(tools.executeTool(tool("zip_files", "source" to "$root/docs", "destination" to "$root/out/docs.zip")).success)
        val unzip = tools.executeTool(tool("unzip", "source" to "$root/out/docs.zip", "destination" to "$root/copy"))
        assertTrue(unzip.error, unzip.success)
        assertEquals("alpha", File("$root/copy/docs/notes/a.txt").readText())

        java.util.zip.ZipOutputStream(File("$root/evil.zip").outputStream()).use {
            it.putNextEntry(java.util.zip.ZipEntry("../escaped.txt")); it.write(1); it.closeEntry()
        }
        val evil = tools.executeTool(tool("unzip", "source" to "$root/evil.zip", "destination" to "$root/safe"))
        assertEquals("Error extracting zip file: Zip entry is outside of the target dir: ../escaped.txt", evil.error)
        assertFalse(File("$root/escaped.txt").exists())
        assertEquals("Zip file does not exist: $root/none.zip", tools.executeTool(tool("unzip", "source" to "$root/none.zip", "destination" to "$root/x")).error)
    }

    @Test
    fun listFilesBrowsesStorageAccessFrameworkDocuments() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val repo = MemoryRepository(app, "default")
        repo.persistMemory(Memory(title = "Plan", content = "Ship in May", folderPath = "Work"))
        repo.persistMemory(Memory(title = "Loose", content = "no folder"))
        val tools = handler()

        val uri = DocumentsContract.buildDocumentUri("com.cylaria.memory.documents", "profile/default").toString()
        val listed = tools.executeTool(tool("list_files", "path" to uri))
        assertTrue(listed.error, listed.success)
        val entries = (listed.result as DirectoryListing).entries.associateBy { it.name }
        assertEquals(setOf("Work", "Loose"), entries.keys)
        assertTrue(entries.getValue("Work").isDirectory && !entries.getValue("Loose").isDirectory)

        val found = tools.executeTool(tool("find_files", "path" to uri, "pattern" to "Pl*")).result as FileSearchResult
        assertEquals(listOf("$uri/Work/Plan"), found.files)

        val missing = tools.executeTool(tool("list_files", "path" to "content://no.such.provider/document/x"))
        assertFalse(missing.success)
    }

    @Test
    fun documentPathsCreateCheckAndRead() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val memory = Memory(title = "Plan", content = "Ship in May", folderPath = "Work")
        MemoryRepository(app, "default").persistMemory(memory)
        val tools = handler()
        fun doc(id: String) = DocumentsContract.buildDocumentUri("com.cylaria.memory.documents", id).toString()

        val made = tools.executeTool(tool("make_directory", "path" to doc("profile/default") + "/Trips"))
        assertTrue(made.error, made.success)
        val dir = tools.executeTool(tool("file_exists", "path" to doc("folder/default/Trips"))).result as FileStatus
        assertTrue(dir.exists && dir.isDirectory)
        assertTrue(tools.executeTool(tool("make_directory", "path" to doc("folder/default/Work"))).success)
        assertEquals("Unsupported repository mkdir target (use parentUri/name)",
            tools.executeTool(tool("make_directory", "path" to doc("memory/default/${memory.uuid}"))).error)

        val read = tools.executeTool(tool("read_file", "path" to doc("memory/default/${memory.uuid}")))
        assertTrue(read.error, (read.result as FileContentData).content.contains("\"content\": \"Ship in May\""))
        val binary = tools.executeTool(tool("read_file_binary", "path" to doc("memory/default/${memory.uuid}"))).result as BinaryContent
        assertTrue(String(android.util.Base64.decode(binary.base64, 0)).contains("Ship in May"))
        val written = tools.executeTool(tool("write_file", "path" to doc("memory/default/${memory.uuid}"), "content" to "Ship in June"))
        assertTrue(written.error, written.success)
        // The provider writes the document back on its own thread once the stream closes.
        val until = System.currentTimeMillis() + 10_000
        var full: String
        do {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            full = (tools.executeTool(tool("read_file_full", "path" to doc("memory/default/${memory.uuid}"))).result as FileContentData).content
        } while (!full.contains("Ship in June") && System.currentTimeMillis() < until)
        assertTrue(full, full.contains("\"content\": \"Ship in June\""))
        assertTrue(tools.executeTool(tool("write_binary", "path" to doc("folder/default/Work") + "/raw", "base64_content" to "AAEC")).success)
        assertEquals("Target is a directory: ${doc("folder/default/Work")}",
            tools.executeTool(tool("write_file", "path" to doc("folder/default/Work"), "content" to "x")).error)
        val part = tools.executeTool(tool("read_file_part", "path" to doc("memory/default/${memory.uuid}"), "end_line" to "1")).result as ContentChunk
        assertTrue(part.content, part.endLine == 1 && Regex("^ *1\\| \\{$").matches(part.content))
        assertEquals("file", (tools.executeTool(tool("file_info", "path" to doc("memory/default/${memory.uuid}"))).result as FileInfo).fileType)
        val relative = tools.executeTool(tool("file_exists", "path" to "Nowhere/x", "environment" to "content://com.cylaria.memory.documents/tree/root"))
        assertFalse((relative.result as FileStatus).exists)

        val local = File(tmp.root, "note.txt").apply { writeText("Pack bags") }
        val copied = tools.executeTool(tool("copy_file", "source" to local.path, "destination" to doc("folder/default/Work") + "/note"))
        assertTrue(copied.error, copied.success)
        val moved = tools.executeTool(tool("move_file", "source" to doc("memory/default/${memory.uuid}"), "destination" to "${tmp.root}/plan.json"))
        assertTrue(moved.error, moved.success)
        assertTrue(File(tmp.root, "plan.json").readText().contains("Ship in June"))
        assertFalse((tools.executeTool(tool("file_exists", "path" to doc("memory/default/${memory.uuid}"))).result as FileStatus).exists)
    }

    @Test
    fun applyFileCreatesEditsAndReportsTheDiff() {
        val tools = handler()
        val path = "${tmp.root.path}/conf.json"
        fun apply(vararg p: Pair<String, String>) = tools.executeTool(tool("apply_file", "path" to path, *p))
        assertEquals("File does not exist. Use type=create with 'new' to create it.", apply("type" to "replace", "old" to "a", "new" to "b").error)
        assertTrue(apply("type" to "create", "new" to "{\n  \"a\": 1,\n  \"b\": 2\n}").success)
        assertTrue(apply("type" to "create", "new" to "{}").error!!.startsWith("If you need to rewrite a whole existing file"))

        val replaced = apply("type" to "replace", "old" to "\"b\": 2", "new" to "\"b\": 3").result as DiffResultData
        assertEquals("@@ -1,4 +1,4 @@\n {\n   \"a\": 1,\n-  \"b\": 2\n+  \"b\": 3\n }", replaced.diffContent)
        assertEquals("OK", replaced.syntaxCheck)
        // An old text indented differently still finds its line.
        assertTrue(apply("type" to "delete", "old" to "    \"a\": 1,\n").success)
        assertEquals("{\n\n  \"b\": 3\n}", File(path).readText())
        assertEquals("Error: the 'old' text of edit 1 was not found in the file", apply("type" to "delete", "old" to "\"c\"").error)
        assertEquals(13L, (tools.executeTool(tool("file_info", "path" to path)).result as FileInfo).size)
    }
}
