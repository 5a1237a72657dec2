package saving

import drafts.SaveRequest
import packagedraft.PackageDraft

/** Saves a skill draft for a request; its result is what PackageScreenLambda2 returns. */
interface SkillSaver {
    fun save(request: SaveRequest, draft: PackageDraft): Any?
}
