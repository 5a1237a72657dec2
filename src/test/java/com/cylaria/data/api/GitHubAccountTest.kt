package com.cylaria.data.api

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.AuthTokenWriter
import com.cylaria.data.preferences.githubAuthDataStore
import com.cylaria.stubs.github.GitHubApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GitHubAccountTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val server = GitHubApiServer()
    private val prefs = AuthPreferences.getInstance(app)

    @After
    fun stop() = server.close()

    /** The OAuth code becomes a session with the cached user, who can then post and comment. */
    @Test
    fun signInCachesTheUserAndPostsIssues() = runBlocking {
        prefs.setBaseUrls(server.url, server.url)
        val api = DataRepository(app)
        val token = api.fetchByKey(server.authorize("octo", "Octo Cat")).getOrThrow()
        app.githubAuthDataStore.edit { AuthTokenWriter(token.access_token, token.token_type, null).invoke(it) }
        val user = api.reloadAll().getOrThrow()
        prefs.saveSession(token.access_token, token.token_type, user)
        assertTrue(prefs.isLoggedIn())
        assertEquals("Octo Cat", prefs.getUserInfo()!!.name)

        val issue = api.postWithParams("cylaria", "market", "My skill", "Does things", listOf("skill")).getOrThrow()
        assertEquals("octo", issue.user.login)
        assertEquals(listOf("skill"), issue.labels.map { it.name })
        assertTrue(api.fetchPage("cylaria", "market", issue.number, "Nice").isSuccess)
        assertEquals("+1", api.fetchRecords("cylaria", "market", issue.number, "+1").getOrThrow().content)
        assertTrue(api.fetchRecords("cylaria", "market", issue.number, "like").isFailure)
        api.fetchRaw("cylaria", "market", issue.number, "closed").getOrThrow()
        assertEquals(listOf("closed" to 1), api.fetchDetailed("cylaria", "market", "all", "skill", null, 1, 30).getOrThrow().map { it.state to it.reactions?.thumbsUp })
        assertTrue(api.fetchDetailed("cylaria", "market", "open", null, null, 1, 30).getOrThrow().isEmpty())

        prefs.logout()
        assertFalse(prefs.isLoggedIn())
        assertTrue(api.postWithParams("cylaria", "market", "x", "y", emptyList()).isFailure)
    }

    /** A code used twice, or never issued, gives no token. */
    @Test
    fun badCodesAreRefused() = runBlocking {
        prefs.setBaseUrls(server.url, server.url)
        val api = DataRepository(app)
        val code = server.authorize("octo")
        assertTrue(api.fetchByKey(code).isSuccess)
        assertTrue(api.fetchByKey(code).isFailure)
        assertTrue(api.fetchByKey("made-up").isFailure)
    }
}
