package com.cylaria.ui.features.packages.screens.skill.viewmodel

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
import app.nav.screens.Route
import com.cylaria.data.api.DataRepository
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.AuthTokenWriter
import com.cylaria.data.preferences.githubAuthDataStore
import com.cylaria.stubs.github.GitHubApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SkillCommentsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val github = GitHubApiServer()

    @After
    fun stop() = github.close()

    /** A market skill published by [author]; [signedIn] decides whether the app holds a GitHub session. */
    private fun openSkill(author: String, signedIn: Boolean) {
        val issue: GitHubIssue = runBlocking {
            val prefs = AuthPreferences.getInstance(app)
            prefs.setBaseUrls(github.url, github.url)
            // Refreshing a skill's comments reloads the market too: its hosts are the stand-in.
            app.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, github.url)
                .putString(SkillMarketViewModel.KEY_GITHUB_RAW_BASE_URL, github.url).commit()
            val api = DataRepository(app)
            val token = api.fetchByKey(github.authorize(author)).getOrThrow()
            app.githubAuthDataStore.edit { AuthTokenWriter(token.access_token, token.token_type, null).invoke(it) }
            prefs.saveSession(token.access_token, token.token_type, api.reloadAll().getOrThrow())
            api.postWithParams(SkillMarketViewModel.MARKET_OWNER, SkillMarketViewModel.MARKET_REPO, "Greeter", "Greets people", listOf("skill")).getOrThrow()
                .also { if (!signedIn) prefs.logout() }
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Route.SettingsTab.SkillDetail(issue).render(rememberNavController(), {}, {}, {}, false, {}, {}, {})
        }
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("0 likes")).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun comment(text: String) {
        compose.onNode(hasSetTextAction() and hasText("Add a comment")).performScrollTo().performTextInput(text)
        compose.onNodeWithText("Send").performScrollTo().performClick()
    }

    /** A signed-in user likes a market skill and comments on it; both show on its detail. */
    @Test
    fun likesAndCommentsShowOnTheSkill() {
        openSkill("octo", signedIn = true)
        compose.onNodeWithText("Like").performScrollTo().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("1 likes")).fetchSemanticsNodes().isNotEmpty() }
        // The user's own thumbs-up is found among the reactions: a second Like sends nothing, the Heart is sent.
        compose.waitForIdle()
        val toasts = ShadowToast.shownToastCount()
        compose.onNodeWithText("Like").performScrollTo().performClick()
        compose.onNodeWithText("Heart").performScrollTo().performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("1 hearts")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        comment("Works well")
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Works well")).fetchSemanticsNodes().isNotEmpty() }
        // A comment written elsewhere shows once the comments are refreshed.
        runBlocking { DataRepository(app).fetchPage(SkillMarketViewModel.MARKET_OWNER, SkillMarketViewModel.MARKET_REPO, 1, "Posted elsewhere").getOrThrow() }
        compose.onNodeWithText("Refresh comments").performScrollTo().performClick()
        compose.waitForIdle()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Posted elsewhere")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Commenting needs a GitHub session. */
    @Test
    fun commentingNeedsSignIn() {
        openSkill("octo", signedIn = false)
        comment("Works well")
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Sign in with GitHub first")).fetchSemanticsNodes().isNotEmpty() }
    }
}
