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
import app.nav.screens.SkillPublishScreen
import com.cylaria.data.api.DataRepository
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.AuthTokenWriter
import com.cylaria.data.preferences.githubAuthDataStore
import com.cylaria.data.skill.SkillRepository
import com.cylaria.stubs.clawhub.ClawHubServer
import com.cylaria.stubs.github.GitHubApiServer
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
            .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, clawHub.url).commit()
        var route by mutableStateOf(start)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            route.render(rememberNavController(), { route = it }, {}, { route = route.parent ?: route }, false, {}, {}, {})
        }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** D3: packages → skill market → a skill's detail installs it; the installed skills list shows it. */
    @Test
    fun skillInstallsFromItsDetailAndIsManaged() {
        clawHub.publish("greeter", "Greeter", "Greets people", "ana", mapOf("SKILL.md" to "---\nname: greeter\ndescription: Greets people by name\n---\nSay hello."))
        host(routes.Packages)
        compose.onNodeWithText("Skill market").performScrollTo().performClick()
        waitFor("Greeter")
        compose.onNodeWithText("Greeter").performClick()
        waitFor("Greets people")
        compose.onNodeWithText("Install").performClick()
        waitFor(app.getString(com.cylaria.R.string.installed))
        assertEquals(listOf("greeter"), SkillRepository.getInstance(app).listSkills().map { it.name })
    }

    /** Publishing asks for the repository first, then posts the skill as a market issue of the signed-in user. */
    @Test
    fun publishNeedsRepositoryAndAccount() {
        val prefs = AuthPreferences.getInstance(app)
        runBlocking {
            prefs.setBaseUrls(github.url, github.url)
            val api = DataRepository(app)
            val token = api.fetchByKey(github.authorize("octo")).getOrThrow()
            app.githubAuthDataStore.edit { AuthTokenWriter(token.access_token, token.token_type, null).invoke(it) }
            prefs.saveSession(token.access_token, token.token_type, api.reloadAll().getOrThrow())
        }
        host(SkillPublishScreen)
        compose.onNode(hasSetTextAction() and hasText("Skill name")).performTextInput("Greeter")
        compose.onNode(hasSetTextAction() and hasText("Description")).performTextInput("Greets people")
        compose.onNodeWithText("Publish").performScrollTo().performClick()
        waitFor("Enter the repository address")
        compose.onNode(hasSetTextAction() and hasText("Repository address")).performTextInput("https://github.com/ana/greeter")
        compose.onNodeWithText("Publish").performScrollTo().performClick()
        waitFor("Skill published")

        val issue = runBlocking { DataRepository.queryAll(DataRepository(app), SkillMarketViewModel.MARKET_OWNER, SkillMarketViewModel.MARKET_REPO, "skill") }.getOrThrow().single()
        assertEquals("Greeter" to "octo", issue.title to issue.user.login)
        assertEquals(true, issue.body!!.contains("\"repositoryUrl\":\"https://github.com/ana/greeter\""))
    }
}
