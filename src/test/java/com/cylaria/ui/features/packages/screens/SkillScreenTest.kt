package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.skill.SkillRepository
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.stubs.clawhub.ClawHubServer
import com.cylaria.stubs.github.GitHubApiServer
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.cylaria.R
import androidx.compose.runtime.mutableStateOf
import com.cylaria.data.api.GitHubIssue

@RunWith(RobolectricTestRunner::class)
class SkillScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val clawHub = ClawHubServer()
    private val github = GitHubApiServer()

    /** ClawHub, GitHub's search and the curated lists' README host are the stand-ins. */
    @Before
    fun hosts() {
        app.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, clawHub.url)
            .putString(SkillMarketViewModel.KEY_GITHUB_RAW_BASE_URL, github.url).commit()
        runBlocking { AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url) }
    }

    @After
    fun stop() {
        clawHub.close()
        github.close()
    }

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** A search looks on ClawHub and GitHub; repositories the curated lists link to (not other lists) are offered too. */
    @Test
    fun searchMergesClawHubGitHubAndCuratedLists() {
        clawHub.publish("greeter", "Greeter", "Greets people", "ana", mapOf("SKILL.md" to "x"))
        clawHub.publish("counter", "Counter", "Counts things", "bo", mapOf("SKILL.md" to "x"))
        github.addRepository("octo", "greeter-tools", "main", ByteArray(0), "Greeter skill for any agent")
        github.addRepository("octo", "weather", "main", ByteArray(0), "Weather skill agent")
        github.addRepository("anthropics", "skills", "main", ByteArray(0), readme = "https://github.com/ana/greeter-pack https://github.com/ana/awesome-lists")

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SkillScreen({}, {}, {}, {}) }
        waitFor("Counter")
        compose.onNode(hasSetTextAction()).performTextInput("greeter")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForIdle()
        waitFor("greeter-tools")
        listOf("Greeter", "greeter-pack").forEach { assertEquals(it, 1, compose.onAllNodes(hasText(it)).fetchSemanticsNodes().size) }
        listOf("Counter", "weather", "awesome-lists").forEach { assertEquals(it, 0, compose.onAllNodes(hasText(it)).fetchSemanticsNodes().size) }
    }

    /** A skill listed in the market installs from its ClawHub zip and shows as installed. */
    @Test
    fun marketSkillInstallsAndIsListedAsInstalled() {
        clawHub.publish(
            "greeter", "Greeter", "Greets people", "ana",
            mapOf("SKILL.md" to "---\nname: greeter\ndescription: Greets people by name\n---\nSay hello to {name}.", "scripts/hi.sh" to "echo hi"),
        )
        clawHub.publish("broken", "Broken", "Has no skill file", "bo", mapOf("README.md" to "nothing"))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SkillScreen({}, {}, {}, {}) }
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Greeter")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Install")[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(app.getString(R.string.installed))).fetchSemanticsNodes().isNotEmpty() }

        val repository = SkillRepository.getInstance(app)
        assertEquals(listOf("greeter"), repository.listSkills().map { it.name })
        assertTrue(runBlocking { repository.fetch("greeter") }.contains("Say hello"))
        // An archive without SKILL.md installs nothing.
        compose.onNodeWithText("Install").performClick()
        // Each look at the tree lets the main looper run the install coroutine.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Broken")).fetchSemanticsNodes().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "The archive holds no SKILL.md" }
        assertEquals(1, repository.listSkills().size)
    }

    /** Refresh shows skills published since the market opened and marks skills installed meanwhile. */
    @Test
    fun refreshReloadsListAndInstallMarks() {
        clawHub.publish("greeter", "Greeter", "Greets people", "ana", mapOf("SKILL.md" to "x"))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SkillScreen({}, {}, {}, {}) }
        waitFor("Greeter")
        clawHub.publish("counter", "Counter", "Counts things", "bo", mapOf("SKILL.md" to "x"))
        java.io.File(SkillRepository.getInstance(app).getRootPath(), "greeter").apply { mkdirs() }
            .resolve("SKILL.md").writeText("---\nname: greeter\ndescription: Greets\n---\nHello")
        compose.onNodeWithText("Refresh").performClick()
        compose.waitForIdle()
        waitFor("Counter")
        waitFor(app.getString(R.string.installed))
    }

    /** A ClawHub summary ending in a backslash still leaves the skill's page its repository line. */
    @Test
    fun clawHubSummaryWithABackslashKeepsTheSkillPagesRepository() {
        clawHub.publish("paths", "Paths", "Splits C:\\dir\\", "ana", mapOf("SKILL.md" to "x"))
        val opened = mutableStateOf<GitHubIssue?>(null)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val issue = opened.value
            if (issue != null) IssueItem(issue) {} else SkillScreen({}, {}, {}, { opened.value = it })
        }
        waitFor("Paths")
        compose.onNodeWithText("Paths").performClick()
        waitFor("https://clawhub.ai/skills/paths")
    }
}
