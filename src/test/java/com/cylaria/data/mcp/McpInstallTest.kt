package com.cylaria.data.mcp

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.ResourceLabel
import app.nav.screens.SkillMarket
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.stubs.github.GitHubApiServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import routes.Advanced

@RunWith(RobolectricTestRunner::class)
class McpInstallTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val github = GitHubApiServer()

    @After
    fun stop() = github.close()

    @Before
    fun freshLocalServer() {
        McpLocalServer.INSTANCE = null
    }

    private fun zip(vararg entries: Pair<String, String>): ByteArray =
        ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip -> entries.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) } }
        }.toByteArray()

    private fun host(start: ResourceLabel): () -> ResourceLabel {
        runBlocking { AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url) }
        var route by mutableStateOf(start)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            route.render(rememberNavController(), { route = it }, {}, {}, false, {}, {}, {})
        }
        return { route }
    }

    /** The Advanced packages tab installs a plugin from a GitHub repository's default branch. */
    @Test
    fun installsAPluginFromGitHub() {
        github.addRepository("acme", "weather-mcp", "trunk", zip("weather-mcp-trunk/README.md" to "weather", "weather-mcp-trunk/src/index.js" to "run()"))
        host(Advanced("packages"))
        compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Repository link"))
        compose.onNode(hasSetTextAction() and hasText("Repository link")).performTextInput("https://github.com/acme/weather-mcp")
        compose.onNode(hasSetTextAction() and hasText("Plugin name")).performScrollTo().performTextInput("Weather Tools")
        compose.onNodeWithText("Install").performScrollTo().performClick()

        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Weather Tools installed")).fetchSemanticsNodes().isNotEmpty() }
        val dir = File(app.filesDir, "mcp/weather_tools")
        assertEquals("run()", File(dir, "src/index.js").readText())
        assertTrue("weather_tools" in McpRepository(app).serviceStates.value)

        compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Weather Tools"))
        compose.onNode(hasText("Uninstall") and hasAnySibling(hasText("Weather Tools"))).performClick()
        compose.waitUntil(20_000) { !dir.exists() }
        assertFalse("weather_tools" in McpRepository(app).serviceStates.value)
    }

    /** The packages tab of the Advanced hub leads to the skill market. */
    @Test
    fun advancedPackagesTabOpensTheSkillMarket() {
        val route = host(Advanced("packages"))
        compose.onNodeWithText("Skill market").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(SkillMarket, route())
    }

    /** Zip rules: entries outside the plugin and macOS metadata are left out; a bad link or a missing repository fails. */
    @Test
    fun installRulesAndFailures() = runBlocking {
        AuthPreferences.getInstance(app).setBaseUrls(github.url, github.url)
        val repo = McpRepository(app)
        val file = File(app.cacheDir, "plugin.zip").apply { writeBytes(zip("index.js" to "ok", "../escape.txt" to "x", "__MACOSX/._index.js" to "meta")) }
        val local = repo.installLocalZip("zipped", "Zipped", "", "me", Uri.fromFile(file)) {}
        assertTrue(local is McpResult.DependencyResult)
        val dir = File(app.filesDir, "mcp/zipped")
        assertEquals(listOf("index.js"), dir.list()!!.toList())
        assertFalse(File(app.filesDir, "mcp/escape.txt").exists())

        assertTrue(repo.installPlugin(PluginMetadata("a", "A", "", repoUrl = "not a link")) {} is McpResult.Error)
        assertTrue(repo.installPlugin(PluginMetadata("b", "B", "", repoUrl = "https://github.com/acme/none")) {} is McpResult.Error)
        assertFalse("b" in repo.serviceStates.value)
    }
}
