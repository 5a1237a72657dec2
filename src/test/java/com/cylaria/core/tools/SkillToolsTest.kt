package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.stubs.clawhub.ClawHubServer
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkillToolsTest {

    private val clawHub = ClawHubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = clawHub.close()

    @Test
    fun installsListsLoadsAndBrowsesSkills() {
        val tools = handler()
        val zip = File(context.cacheDir, "pdf tools.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("pdf-tools/SKILL.md"))
            it.write("---\nname: pdf-tools\ndescription: Read PDFs\n---\nUse pdftotext.".toByteArray())
        }
        val installed = tools.executeTool(tool("install_skill", "zip_path" to zip.path))
        assertTrue(installed.error, installed.success)
        assertEquals("- pdf-tools: Read PDFs", tools.executeTool(tool("list_skills")).result.toString())
        assertTrue(tools.executeTool(tool("load_skill", "name" to "pdf-tools")).result.toString().endsWith("Use pdftotext."))

        context.getSharedPreferences("skill_market_prefs", Context.MODE_PRIVATE).edit().putString("clawhub_base_url", clawHub.url).commit()
        // GitHub's search and the curated list answer 404 here; ClawHub's hits remain.
        runBlocking { AuthPreferences.getInstance(context).setBaseUrls(clawHub.url, clawHub.url) }
        clawHub.publish("weather", "Weather", "Forecasts by city", "ana", mapOf("SKILL.md" to "weather"))
        val browsed = tools.executeTool(tool("browse_skills")).result.toString()
        assertTrue(browsed, browsed.startsWith("1 skills:\n- Weather (https://clawhub.ai/skills/weather): Forecasts by city"))
    }

    @Test
    fun missingArgumentsAndUnknownSkillsFail() {
        val tools = handler()
        assertEquals("Missing required parameter: zip_path or repository", tools.executeTool(tool("install_skill")).error)
        assertEquals("Missing required parameter: name", tools.executeTool(tool("load_skill")).error)
        val unknown = tools.executeTool(tool("load_skill", "name" to "nope"))
        assertFalse(unknown.success)
        assertEquals("No skills installed.", tools.executeTool(tool("list_skills", "only_visible" to "true")).result.toString())
    }
}
