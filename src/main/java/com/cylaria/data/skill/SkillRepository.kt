package com.cylaria.data.skill

import android.content.Context
import com.cylaria.R
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import java.util.zip.ZipInputStream

/**
 * The installed skills: one folder per skill under filesDir/skills, each holding a SKILL.md whose
 * front matter names and describes it, plus whatever files the skill brings.
 */
class SkillRepository(val context: Context) {

    /** One installed skill. */
    data class InstalledSkill(val name: String, val description: String, val directory: File) {
        /** The skill's folder under the name LoadRepoUrls reads. */
        val path: File get() = directory

        /** The skill's id, which is its name (PackageScreenLambda2 selects a skill by it). */
        val id: String get() = name
    }

    /** Folder all skills are installed under. */
    @JvmField
    val store: File = File(context.filesDir, "skills").apply { mkdirs() }

    fun getRootPath(): String = store.absolutePath

    /** The folder holding one directory per installed skill. */
    fun getSkillsDirectoryPath(): String = getRootPath()

    /** The skill manager SkillLoader asks for is this repository (as hn's getSkillManager returns it). */
    fun getSkillManager(): SkillRepository = this

    /** The installed skills keyed by name (SkillLoader). */
    fun getSkills(): Map<String, InstalledSkill> = listSkills().associateBy { it.name }

    /** The entries LoadRepoUrls lists through entries().all(): the installed skills. */
    fun entries(): SkillRepository = this

    fun all(): Map<String, InstalledSkill> = getSkills()

    /** The installed skills by name, in name order. */
    fun listSkills(): List<InstalledSkill> =
        (store.listFiles() ?: emptyArray())
            .filter { it.isDirectory && File(it, SKILL_FILE).isFile }
            .map { dir ->
                val meta = frontMatter(File(dir, SKILL_FILE).readText())
                InstalledSkill(meta["name"]?.ifBlank { null } ?: dir.name, meta["description"] ?: "", dir)
            }
            .sortedBy { it.name.lowercase() }

    /** The SKILL.md text of an installed skill, or a message naming the missing skill. */
    suspend fun fetch(skillName: String): String = withContext(Dispatchers.IO) {
        val skill = find(skillName)
            ?: return@withContext context.getString(R.string.skill_not_found, skillName)
        File(skill.directory, SKILL_FILE).readText()
    }

    /** The SKILL.md text of an installed skill; null when there is none of that name. */
    fun readSkillContent(skillName: String): String? =
        find(skillName)?.let { File(it.directory, SKILL_FILE).readText() }

    /** Removes an installed skill; false when there is none of that name. */
    suspend fun deleteSkill(skillName: String): Boolean = withContext(Dispatchers.IO) {
        val skill = find(skillName) ?: return@withContext false
        skill.directory.deleteRecursively()
    }

    /** The installed name of the skill that [skillName] names; the name itself when none is installed. */
    fun resolve(skillName: String): String = find(skillName)?.name ?: skillName

    private fun find(skillName: String): InstalledSkill? {
        val key = normalize(skillName)
        return listSkills().firstOrNull { normalize(it.name) == key || normalize(it.directory.name) == key }
    }

    /**
     * Installs the skill in a zip archive: the folder holding SKILL.md (at the root or one level
     * down, as in a repository archive) becomes the skill's folder. Gives the message shown to the
     * user.
     */
    suspend fun importSkill(zipFile: File): String = withContext(Dispatchers.IO) {
        val staging = File(context.cacheDir, "skill_import_${System.nanoTime()}")
        try {
            unzip(zipFile, staging)
            val skillFile = staging.walkTopDown().maxDepth(3).firstOrNull { it.isFile && it.name.equals(SKILL_FILE, true) }
                ?: return@withContext context.getString(R.string.skill_import_no_skill_md)
            val source = skillFile.parentFile!!
            val meta = frontMatter(skillFile.readText())
            val name = meta["name"]?.ifBlank { null } ?: source.name.takeIf { source != staging } ?: zipFile.nameWithoutExtension
            val target = File(store, safeName(name))
            target.deleteRecursively()
            source.copyRecursively(target, overwrite = true)
            if (!skillFile.name.equals(SKILL_FILE, ignoreCase = false)) {
                File(target, skillFile.name).renameTo(File(target, SKILL_FILE))
            }
            AppLog.debug(TAG, "imported skill $name into ${target.path}")
            context.getString(R.string.skill_import_success, name)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "skill import failed", e)
            context.getString(R.string.skill_import_failed, e.message ?: "Unknown error")
        } finally {
            staging.deleteRecursively()
        }
    }

    /**
     * Installs a skill from a GitHub repository ("owner/repo" or its github.com URL): the archive
     * of its default branch, from the GitHub base URLs of the account settings.
     */
    suspend fun install(key: String): String = withContext(Dispatchers.IO) {
        val path = key.trim().removeSuffix(".git").substringAfter("github.com/").trim('/')
        val parts = path.split('/')
        if (parts.size < 2) return@withContext context.getString(R.string.skill_import_failed, "not a GitHub repository: $key")
        val (owner, repo) = parts
        val auth = AuthPreferences.getInstance(context)
        val apiBase = auth.getApiBaseUrl()
        val webBase = auth.getWebBaseUrl()
        val zip = File(context.cacheDir, "skill_${owner}_$repo.zip")
        try {
            val info = JSONObject(httpGet("$apiBase/repos/$owner/$repo").decodeToString())
            val branch = info.optString("default_branch").ifBlank { "main" }
            zip.writeBytes(httpGet("$webBase/$owner/$repo/archive/refs/heads/$branch.zip"))
            importSkill(zip)
        } catch (e: Exception) {
            context.getString(R.string.skill_import_failed, e.message ?: "Unknown error")
        } finally {
            zip.delete()
        }
    }

    private fun httpGet(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        try {
            if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode} for $url")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /** The zip import under the name the agent tools call it by. */
    suspend fun importZip(zipFile: File): String = importSkill(zipFile)

    /** The imports under the names the installed-skills page's import dialog calls them by. */
    suspend fun importFromUrl(url: String): String = install(url)

    suspend fun importFromFile(zipFile: File): String = importSkill(zipFile)

    private fun unzip(zipFile: File, into: File) {
        into.mkdirs()
        val base = into.canonicalPath + File.separator
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(into, entry.name)
                // Entries that would land outside the folder are skipped.
                if (out.canonicalPath.startsWith(base)) {
                    if (entry.isDirectory) out.mkdirs() else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { zip.copyTo(it) }
                    }
                }
                entry = zip.nextEntry
            }
        }
    }

    /** The installed skill with [id] (its name), or null; the detail that a tap on a skill loads. */
    fun getSkill(id: String): InstalledSkill? = find(id)

    companion object {
        private const val TAG = "SkillRepository"
        const val SKILL_FILE = "SKILL.md"

        @Volatile
        @JvmStatic
        var instance: SkillRepository? = null

        @JvmStatic
        fun getInstance(context: Context): SkillRepository =
            instance ?: synchronized(this) {
                instance ?: SkillRepository(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun initialize(context: Context) {
            getInstance(context)
        }

        private fun normalize(name: String) = name.lowercase().replace('_', '-').replace(' ', '-')

        private fun safeName(name: String) = name.trim().replace(Regex("[^A-Za-z0-9._-]+"), "-").trim('-').takeUnless { it.all { c -> c == '.' } } ?: "skill"

        /** The key: value lines between the leading "---" fences of a SKILL.md. */
        fun frontMatter(text: String): Map<String, String> {
            val lines = text.lineSequence().toList()
            if (lines.firstOrNull()?.trim() != "---") return emptyMap()
            val end = lines.drop(1).indexOfFirst { it.trim() == "---" }
            if (end < 0) return emptyMap()
            return lines.subList(1, end + 1).mapNotNull { line ->
                val colon = line.indexOf(':')
                if (colon <= 0) null else line.substring(0, colon).trim() to line.substring(colon + 1).trim().trim('"', '\'')
            }.toMap()
        }
    }
}
