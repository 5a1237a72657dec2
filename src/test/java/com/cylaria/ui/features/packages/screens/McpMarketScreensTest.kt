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
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.MCPPublish
import app.nav.screens.ResourceLabel
import com.cylaria.data.api.DataRepository
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.AuthTokenWriter
import com.cylaria.data.preferences.githubAuthDataStore
import com.cylaria.stubs.github.GitHubApiServer
import com.cylaria.stubs.mcp.McpRegistryServer
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.MCPMarketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class McpMarketScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val registry = McpRegistryServer()
    private val github = GitHubApiServer()

    @After
    fun stop() {
        registry.close()
        github.close()
    }

    /** Shows [start] the way the shell does: navigateTo replaces the route, back goes to its parent. */
    private fun host(start: ResourceLabel) {
        app.getSharedPreferences(MCPMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(MCPMarketViewModel.KEY_REGISTRY_BASE_URL, registry.url).commit()
        var route by mutableStateOf(start)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            route.render(rememberNavController(), { route = it }, {}, { route = route.parent ?: route }, false, {}, {}, {})
        }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun signIn(login: String) = runBlocking {
        val prefs = AuthPreferences.getInstance(app)
        prefs.setBaseUrls(github.url, github.url)
        val api = DataRepository(app)
        val token = api.fetchByKey(github.authorize(login)).getOrThrow()
        app.githubAuthDataStore.edit { AuthTokenWriter(token.access_token, token.token_type, null).invoke(it) }
        prefs.saveSession(token.access_token, token.token_type, api.reloadAll().getOrThrow())
    }

    /** Packages → MCP market → search → an entry's detail → install; its required key is stored in the server's env. */
    @Test
    fun marketEntryInstallsWithItsRequiredValue() {
        registry.add("io.github.ana/weather", "Weather", "Forecasts", "1.0.0", remoteUrl = "https://weather.example/mcp")
        registry.add("io.github.bo/notes", "Notes", "Keeps notes", "2.0.0", npmPackage = "@bo/notes-mcp", requiredEnv = "NOTES_KEY")
        app.getSharedPreferences(MCPMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(MCPMarketViewModel.KEY_REGISTRY_BASE_URL, registry.url).commit()
        openInApp(compose, "Settings", "Packages and skills")
        waitFor("MCP market")
        compose.onNodeWithText("MCP market").performClick()
        waitFor("Weather")
        compose.onNode(hasSetTextAction()).performTextInput("notes")
        compose.onNodeWithText("Search").performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Weather")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Notes").performClick()
        waitFor("@bo/notes-mcp@2.0.0")
        compose.onNodeWithText("Install").performScrollTo().performClick()
        waitFor("Values this server needs")
        compose.onNode(hasSetTextAction()).performTextInput("k-123")
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(30_000) { McpLocalServer.getInstance(app).getServerConfig("notes")?.env?.get("NOTES_KEY") == "k-123" }

        val config = McpLocalServer.getInstance(app).getServerConfig("notes")!!
        assertEquals("npx", config.command)
        assertEquals(listOf("-y", "@bo/notes-mcp@2.0.0"), config.args)
    }

    /** The registry list keeps only latest versions, once per name; a withdrawn server is closed; pages follow the cursor. */
    @Test
    fun registryPagesKeepLatestVersions() = runBlocking {
        registry.add("io.github.ana/weather", "Weather", "Forecasts", "1.0.0", remoteUrl = "https://w.example/v1")
        registry.add("io.github.ana/weather", "Weather", "Forecasts", "1.1.0", remoteUrl = "https://w.example/v2")
        registry.add("io.github.cy/old", "Old", "Gone", "0.1.0", npmPackage = "old", status = "deleted")
        repeat(30) { registry.add("io.github.x/s$it", "S$it", "Filler", "1.0.0", npmPackage = "s$it") }
        app.getSharedPreferences(MCPMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(MCPMarketViewModel.KEY_REGISTRY_BASE_URL, registry.url).commit()
        val vm = MCPMarketViewModel(app)

        val first = vm.fetchRegistryServers(null, null)
        assertEquals(listOf("1.1.0"), first.filter { it.title == "Weather" }.map { it.labels.single().name })
        assertEquals("closed", first.single { it.title == "Old" }.state)
        assertTrue(vm.hasMore.value)
        val second = vm.fetchRegistryServers(null, vm.nextCursor)
        // 33 entries in two pages of 30; the older Weather version is left out.
        assertEquals(29 to 3, first.size to second.size)
        assertFalse(vm.hasMore.value)

        // A remote server installs as its first remote with its URL.
        val weather = first.single { it.title == "Weather" }
        assertTrue(vm.buildInstallConfig(vm.fetchServerJson(vm.extractServerName(weather)!!)!!.server)!!.contains("https://w.example/v2"))
        // The registry going away shows an error and stops paging.
        registry.close()
        LoadMarketDataLambdaRun(vm)
        assertTrue(vm.errorMessage.value!!.startsWith("Could not load the MCP market"))
        assertFalse(vm.hasMore.value)
    }

    private suspend fun LoadMarketDataLambdaRun(vm: MCPMarketViewModel) =
        com.cylaria.ui.features.packages.screens.mcp.viewmodel.LoadMarketDataLambda(vm).invoke()

    /** Publishing needs a GitHub account; a published plugin is listed as the user's, removed and republished. */
    @Test
    fun publishRemoveAndRepublish() {
        runBlocking { AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url) }
        host(MCPPublish)
        compose.onNode(hasSetTextAction() and hasText("Plugin name")).performTextInput("Dice")
        compose.onNodeWithText("Publish").performScrollTo().performClick()
        waitFor("Publishing failed")

        signIn("octo")
        compose.onNodeWithText("Publish").performScrollTo().performClick()
        waitFor("Plugin published")
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("My plugins").performClick()
        waitFor("Dice")
        compose.onNodeWithText("Remove").performClick()
        waitFor("Republish")
        compose.onNodeWithText("Republish").performClick()
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Republish")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Edit").performClick()
        compose.onNode(hasSetTextAction() and hasText("Dice")).performTextReplacement("Dice 2")
        compose.onNodeWithText("Update").performScrollTo().performClick()
        waitFor("Plugin updated")

        val issues = runBlocking { DataRepository.queryAll(DataRepository(app), MCPMarketViewModel.MARKET_OWNER, MCPMarketViewModel.MARKET_REPO, null) }.getOrThrow()
        assertEquals(listOf("Dice 2" to "open"), issues.map { it.title to it.state })
        assertTrue(issues.single().body!!.startsWith("<!-- cylaria-mcp-json: {"))
    }
}
