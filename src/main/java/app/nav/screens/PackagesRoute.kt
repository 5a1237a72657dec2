package app.nav.screens

import com.cylaria.data.api.GitHubIssue

/** The packages route, parent of the MCP and skill markets. */
typealias PackagesRoute = routes.Packages

/** The skill screens under the names the skill routes navigate by. */
object Route {
    object SettingsTab {
        val SkillMarket: ResourceLabel get() = app.nav.screens.SkillMarket
        val SkillManage: ResourceLabel get() = app.nav.screens.SkillManage

        /** Publishing a new skill, or editing [issue] when one is given. */
        fun SkillPublish(issue: GitHubIssue? = null): ResourceLabel =
            if (issue == null) SkillPublishScreen else SkillEdit(issue)

        fun SkillDetail(issue: GitHubIssue): ResourceLabel = app.nav.screens.SkillDetail(issue)
    }
}
