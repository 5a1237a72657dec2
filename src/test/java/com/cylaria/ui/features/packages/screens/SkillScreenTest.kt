package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.skill.SkillRepository
import com.cylaria.stubs.clawhub.ClawHubServer
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.cylaria.R

@RunWith(RobolectricTestRunner::class)
class SkillScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val clawHub = ClawHubServer()

    @After
    fun stop() = clawHub.close()

    /** D3: a skill listed in the market installs from its ClawHub zip and shows as installed. */
    @Test
    fun marketSkillInstallsAndIsListedAsInstalled() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, clawHub.url).commit()
        clawHub.publish(
            "greeter", "Greeter", "Greets people", "ana",
            mapOf("SKILL.md" to "---\nname: greeter\ndescription: Greets people by name\n---\nSay hello to {name}.", "scripts/hi.sh" to "echo hi"),
        )
        clawHub.publish("broken", "Broken", "Has no skill file", "bo", mapOf("README.md" to "nothing"))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SkillScreen({}, {}, {}, {}) }
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Greeter")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Install")[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(app.getString(R.string.installed))).fetchSemanticsNodes().isNotEmpty() }

        val repository = SkillRepository.getInstance(app)
        assertEquals(listOf("greeter"), repository.listSkills().map { it.name })
        assertTrue(runBlocking { repository.fetch("greeter") }.contains("Say hello"))
        // An archive without SKILL.md installs nothing.
        compose.onNodeWithText("Install").performClick()
        // Each look at the tree lets the main looper run the install coroutine.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Broken")).fetchSemanticsNodes().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "The archive holds no SKILL.md" }
        assertEquals(1, repository.listSkills().size)
    }
}
