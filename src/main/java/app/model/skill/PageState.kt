package app.model.skill

/**
 * A market skill's page details as its loaders read them: the URL of the skill's source.
 * Written from its caller (SkillInfoLoadCoroutine).
 */
class PageState(val sourceUrl: String = "") {
    /** The same URL under the name LoadSkillRepository reads. */
    val repository: String get() = sourceUrl

    /** The same URL under the name LoadSkillRepoAction reads. */
    val repositoryUrl: String get() = sourceUrl
}
