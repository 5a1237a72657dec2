package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.ResourceLabel
import app.nav.screens.SkillManage
import app.nav.screens.SkillPublishScreen
import com.cylaria.data.api.DataRepository
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.AuthTokenWriter
import com.cylaria.data.preferences.githubAuthDataStore
import com.cylaria.data.skill.SkillRepository
import com.cylaria.stubs.clawhub.ClawHubServer
import com.cylaria.stubs.github.GitHubApiServer
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import com.cylaria.ui.features.packages.screens.skill.viewmodel.addReaction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class SkillMarketScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val clawHub = ClawHubServer()
    private val github = GitHubApiServer()

    @After
    fun stop() {
        clawHub.close()
        github.close()
    }

    private fun host(start: ResourceLabel) {
        app.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, clawHub.url)
            .putString(SkillMarketViewModel.KEY_GITHUB_RAW_BASE_URL, github.url).commit()
        runBlocking { AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url) }
        var route by mutableStateOf(start)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            route.render(rememberNavController(), { route = it }, {}, { route = route.parent ?: route }, false, {}, {}, {})
        }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Packages → skill market → a skill's detail installs it; the installed skills list shows it. */
    @Test
    fun skillInstallsFromItsDetailAndIsManaged() {
        clawHub.publish("greeter", "Greeter", "Greets people", "ana", mapOf("SKILL.md" to "---\nname: greeter\ndescription: Greets people by name\n---\nSay hello."))
        app.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, clawHub.url)
            .putString(SkillMarketViewModel.KEY_GITHUB_RAW_BASE_URL, github.url).commit()
        runBlocking { AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url) }
        openInApp(compose, "Settings", "Packages and skills")
        waitFor("Skill market")
        compose.onNodeWithText("Skill market").performScrollTo().performClick()
        waitFor("Greeter")
        compose.onNodeWithText("Greeter").performClick()
        waitFor("Greets people")
        compose.onNodeWithText("Install").performClick()
        waitFor(app.getString(com.cylaria.R.string.installed))
        assertEquals(listOf("greeter"), SkillRepository.getInstance(app).listSkills().map { it.name })
    }

    private fun signIn(login: String) {
        val prefs = AuthPreferences.getInstance(app)
        runBlocking {
            prefs.setBaseUrls(github.url, github.url)
            val api = DataRepository(app)
            val token = api.fetchByKey(github.authorize(login)).getOrThrow()
            app.githubAuthDataStore.edit { AuthTokenWriter(token.access_token, token.token_type, null).invoke(it) }
            prefs.saveSession(token.access_token, token.token_type, api.reloadAll().getOrThrow())
        }
    }

    /** The installed-skills page lists the user's own published skills (not others'); one is taken out of the market, another opens for editing. */
    @Test
    fun publishedSkillsAreRemovedOrEdited() {
        signIn("octo")
        val market = SkillMarketViewModel(app)
        var greeter = 0
        runBlocking {
            greeter = market.publishSkill("Greeter", "Greets people", "https://github.com/octo/greeter", "1.0.0").getOrThrow().number
            market.publishSkill("Counter", "Counts", "https://github.com/octo/counter", "1.0.0").getOrThrow()
        }
        signIn("ana")
        runBlocking {
            market.publishSkill("Other", "Not mine", "https://github.com/ana/other", "1.0.0").getOrThrow()
            market.addReaction(greeter, "+1")
        }
        signIn("octo")
        host(SkillManage)
        waitFor("Greeter")
        // Each published skill's card loads its likes.
        waitFor("1 likes")
        assertEquals(0, compose.onAllNodes(hasText("Other")).fetchSemanticsNodes().size)
        compose.onAllNodes(hasText("Remove"))[0].performScrollTo().performClick()
        waitFor("Removed from the market")
        val states = runBlocking { DataRepository.queryAll(DataRepository(app), SkillMarketViewModel.MARKET_OWNER, SkillMarketViewModel.MARKET_REPO, null) }
            .getOrThrow().associate { it.title to it.state }
        // Newest first, as GitHub lists them.
        assertEquals(mapOf("Greeter" to "open", "Counter" to "closed", "Other" to "open"), states)
        compose.onAllNodes(hasText("Edit"))[1].performScrollTo().performClick()
        compose.waitForIdle()
        waitFor("https://github.com/octo/greeter")
    }

    /** Publishing asks for the repository first, then posts the skill as a market issue of the signed-in user. */
    @Test
    fun publishNeedsRepositoryAndAccount() {
        signIn("octo")
        host(SkillPublishScreen)
        compose.onNode(hasSetTextAction() and hasText("Skill name")).performTextInput("Greeter")
        compose.onNode(hasSetTextAction() and hasText("Description")).performTextInput("Greets people")
        compose.onNodeWithText("Publish").performScrollTo().performClick()
        waitFor("Enter the repository address")
        // The fields typed so far are kept as the draft of a new skill.
        assertEquals("Greeter", app.getSharedPreferences(SkillMarketViewModel.DRAFT_PREFS_NAME, Context.MODE_PRIVATE).getString("title", null))
        compose.onNode(hasSetTextAction() and hasText("Repository address")).performTextInput("https://github.com/ana/greeter")
        compose.onNodeWithText("Publish").performScrollTo().performClick()
        waitFor("Skill published")
        // A published skill's draft is dropped.
        assertEquals(null, app.getSharedPreferences(SkillMarketViewModel.DRAFT_PREFS_NAME, Context.MODE_PRIVATE).getString("title", null))

        val issue = runBlocking { DataRepository.queryAll(DataRepository(app), SkillMarketViewModel.MARKET_OWNER, SkillMarketViewModel.MARKET_REPO, SkillMarketViewModel.MARKET_LABEL) }.getOrThrow().single()
        assertEquals("Greeter" to "octo", issue.title to issue.user.login)
        assertEquals(true, issue.body!!.contains("\"repositoryUrl\":\"https://github.com/ana/greeter\""))
    }

    /** The installed-skills page imports a skill from a GitHub repository; a blank address asks for one. */
    @Test
    fun skillImportsFromRepository() {
        val archive = java.io.ByteArrayOutputStream().also { bytes ->
            java.util.zip.ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(java.util.zip.ZipEntry("waver-main/SKILL.md"))
                zip.write("---\nname: waver\ndescription: Waves\n---\nWave".toByteArray())
            }
        }.toByteArray()
        github.addRepository("octo", "waver", "main", archive)
        host(SkillManage)
        compose.onNodeWithText("Import skill").performClick()
        compose.onNodeWithText("Import").performClick()
        waitFor(app.getString(com.cylaria.R.string.enter_repo_info))
        compose.onNode(hasSetTextAction() and hasText("Repository address")).performTextInput("https://github.com/octo/waver")
        compose.onNodeWithText("Import").performClick()
        compose.waitForIdle()
        waitFor("Skill waver installed")
        // A skill's card opens its SKILL.md; the list is read again on refresh.
        compose.onNodeWithText("Waves").performClick()
        waitFor("name: waver")
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Refresh").performClick()
        waitFor("Skills refreshed")
        // Deleting it from the list reports it (the repository singleton keeps its folder across this class's tests).
        compose.onNodeWithText("Delete").performScrollTo().performClick()
        compose.waitForIdle()
        waitFor("Deleted waver")
        assertEquals(emptyList<String>(), SkillRepository.getInstance(app).listSkills().map { it.name })
    }
}
