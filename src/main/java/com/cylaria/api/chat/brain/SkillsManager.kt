package com.cylaria.api.chat.brain

import android.content.Context
import b0.TimingLog
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.AppLog
import pg.SkillRegistry

/**
 * Static utility for managing skills.
 *
 * This object provides simplified access to the SkillRegistry:
 * - Initialize the skills and repository.
 * - Dynamically resolve and load individual skills by name.
 * - Provide the skills catalog.
 * It also hands out the shared store instances.
 */
object TwSkillsManager {

    /**
     * Stays null until initialize() runs; until then the catalog is empty and findSkill returns
     * null.
     */
    private var catalog: SkillRegistry? = null

    fun getSkillsCatalog(): List<TwSkillInfo> {
        val reg = catalog ?: run {
            AppLog.warn("TwSkillsManager", "getSkillsCatalog called before initialize()")
            return emptyList()
        }
        return reg.listSkills().map { (name, entry) ->
            // Only the head of the skill file is read; unreadable skills fall back to empty metadata
            val meta = try {
                // Only the first 40 lines reach the parser, so metadata placed further down the
                // file is not seen here.
                val skillMd = entry.file.bufferedReader(Charsets.UTF_8)
                    .use { it.readLines().take(40).joinToString("\n") }
                SkillFileParser.parseSkill(entry.file, skillMd)
            } catch (_: Exception) {
                // Blank fields in this fallback are filled below from the registry name and entry
                // description.
                SkillMeta("", "", "general", emptyList(), emptyList(), emptyList(), "")
            }

            val toolNames = ArrayList<String>()
            for (tool in meta.toolNames + meta.extraToolNames) {
                TimingLog.addTo(tool, toolNames)
            }

            TwSkillInfo(
                name         = name,
                displayName  = meta.displayName.ifBlank {
                    // For example, "me-set-context" becomes "Me set context"; underscores are kept
                    // as they are.
                    name.replace("-", " ").replaceFirstChar { it.uppercase() }
                },
                description  = meta.description.ifBlank { entry.description },
                category     = meta.category.ifBlank { "general" },
                toolNames    = toolNames.filter { it.isNotBlank() }
            )
        }
    }

    /**
     * Initialize the skills.
     */
    fun initialize(context: Context) {
        // Calling this again replaces the catalog, so later lookups use the newly loaded registry.
        catalog = SkillRegistry.load(context)
        SkillRepository.initialize(context)
        TimingLog.logValue(
            "TwSkillsManager initialized. Skills dir: ",
            catalog?.let { SkillRegistry.skillsDir().absolutePath },
            "TwSkillsManager"
        )
    }

    /**
     * Loads a skill dynamically based on its name (e.g., "me-set-context" or "me_set_context").
     */
    fun findSkill(skillName: String): LoadedSkill? {
        val reg = catalog ?: run {
            AppLog.error("TwSkillsManager", "TwSkillsManager not initialized — call initialize(context) first")
            return null
        }

        // Matching ignores case, and the first matching entry in the map's iteration order wins.
        // For example, "ME_set-context" matches an entry named either "me-set-context" or
        // "me_set_context".
        val skills = reg.listSkills()
        // Resolve matched skill by trying exact, hyphen, and underscore substitutions
        val entry = skills.entries.firstOrNull { (name, _) ->
            name.equals(skillName, ignoreCase = true) ||
            name.equals(skillName.replace('-', '_'), ignoreCase = true) ||
            name.equals(skillName.replace('_', '-'), ignoreCase = true)
        }?.value

        if (entry == null) {
            AppLog.debug("TwSkillsManager", "Skill not found: $skillName. Available: ${skills.keys}")
            return null
        }

        // Load the full skill text
        val code = reg.readSkillContent(entry.name) ?: return null
        val skillMd = entry.file
        val meta = SkillFileParser.parseSkill(skillMd, code)
        // This local holds the category, not the skill name, so the log below shows description
        // and category.
        val name = meta.category
        val loaded = LoadedSkill(
            name = entry.name,
            displayName = meta.displayName,
            description = meta.description,
            category = name,
            toolNames = meta.toolNames + meta.extraToolNames,
            code = code
        )

        AppLog.debug("TwSkillsManager", "Loaded skill: ${loaded.description} ($name)")
        return loaded
    }

    /**
     * Get or create [FollowUpManager] instance.
     */
    fun getProactiveStore(context: Context): FollowUpManager =
        FollowUpManager.instance ?: synchronized(this) {
            // The second check under the shared lock keeps two threads from each building an
            // instance. The application context is stored so the instance does not hold an
            // Activity.
            FollowUpManager.instance ?: FollowUpManager(context.applicationContext).also {
                FollowUpManager.instance = it
            }
        }

    /**
     * Get or create [ChatIngestor] instance.
     */
    fun getReminderStore(context: Context): ChatIngestor =
        ChatIngestor.instance ?: synchronized(this) {
            ChatIngestor.instance ?: ChatIngestor(context.applicationContext).also {
                ChatIngestor.instance = it
            }
        }

    /**
     * Get or create [MemoryManager] instance.
     */
    fun getSyncStore(context: Context): MemoryManager =
        MemoryManager.instance ?: synchronized(this) {
            MemoryManager.instance ?: MemoryManager(context.applicationContext).also {
                MemoryManager.instance = it
            }
        }

    /**
     * Get or create [TurnLengthGuard] instance.
     */
    fun getCacheStore(context: Context): TurnLengthGuard =
        TurnLengthGuard.instance ?: synchronized(this) {
            TurnLengthGuard.instance ?: TurnLengthGuard(context.applicationContext).also {
                TurnLengthGuard.instance = it
            }
        }

    /**
     * Get or create [StagedRunStore] instance.
     */
    fun getTaskStore(ctx: Context): StagedRunStore =
        StagedRunStore.instance ?: synchronized(this) {
            StagedRunStore.instance ?: StagedRunStore(ctx.applicationContext).also {
                StagedRunStore.instance = it
            }
        }

    /**
     * Get or create [WatchStore] instance.
     */
    fun getHistoryStore(ctx: Context): WatchStore =
        WatchStore.instance ?: synchronized(this) {
            WatchStore.instance ?: WatchStore(ctx.applicationContext).also {
                WatchStore.instance = it
            }
        }
}
