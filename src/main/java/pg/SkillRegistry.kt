package pg

import android.content.Context
import com.cylaria.data.skill.SkillRepository
import java.io.File

/** One installed skill as the registry lists it: its name, its description and its SKILL.md. */
data class SkillEntry(val name: String, val description: String, val file: File)

/** The installed skills of the app's skill store (SkillRepository), keyed by name. */
class SkillRegistry private constructor(private val repository: SkillRepository) {

    fun listSkills(): Map<String, SkillEntry> =
        repository.listSkills().associate {
            it.name to SkillEntry(it.name, it.description, File(it.directory, SkillRepository.SKILL_FILE))
        }

    /** The SKILL.md text of the skill named [name]; null when none is installed under it. */
    fun readSkillContent(name: String): String? = repository.readSkillContent(name)

    companion object {
        @Volatile
        private var dir: File? = null

        fun load(context: Context): SkillRegistry {
            val repository = SkillRepository.getInstance(context)
            dir = repository.store
            return SkillRegistry(repository)
        }

        /** The folder the skills are installed under; known once [load] has run. */
        fun skillsDir(): File = checkNotNull(dir) { "SkillRegistry.load(context) has not run" }
    }
}
