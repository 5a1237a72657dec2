package app.model.skill

/**
 * A market skill's page details as its loaders read them: the URL of the skill's source.
 * Written from its caller (SkillInfoLoadCoroutine).
 */
class PageState(val sourceUrl: String = "")
