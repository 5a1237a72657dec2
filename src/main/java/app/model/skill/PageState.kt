package app.model.skill

/**
 * A market skill's page details as its loaders read them: the URL of the skill's source, its
 * description and the key of its icon (the login whose avatar stands for it; PackageSkillComposable).
 * Written from its callers (SkillInfoLoadCoroutine, PackageSkillComposable).
 */
class PageState(val sourceUrl: String = "", val description: String = "", val iconKey: String = "") {
    /** The same URL under the name LoadSkillRepository reads. */
    val repository: String get() = sourceUrl

    /** The same URL under the name LoadSkillRepoAction reads. */
    val repositoryUrl: String get() = sourceUrl
}
