package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.cylaria.stubs.clawhub.ClawHubServer
import com.cylaria.ui.features.packages.screens.skill.viewmodel.ClawHubPackagesLoader
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillMarketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadMoreCollectorTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val clawHub = ClawHubServer()

    @After
    fun stop() = clawHub.close()

    /** The skill market's list asks for its next page only within three rows of its end, and appends it. */
    @Test
    fun skillListLoadsNextPageNearItsEnd() {
        repeat(32) { clawHub.publish("s$it", "Skill $it", "Does $it", "ana", mapOf("SKILL.md" to "x")) }
        app.getSharedPreferences(SkillMarketViewModel.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SkillMarketViewModel.KEY_CLAWHUB_BASE_URL, clawHub.url).commit()
        val vm = SkillMarketViewModel(app)
        runBlocking { vm.skills.value = ClawHubPackagesLoader(vm).load(null) }
        val collector = LoadMoreCollector("", vm.skills.value, vm, mutableStateOf(true), mutableStateOf(false), 1)

        // 30 rows and a blank query: the threshold is 31, so row 27 (below 28) loads nothing.
        runBlocking { collector.emit(27) }
        assertEquals(30 to false, vm.skills.value.size to vm.isLoading.value)

        runBlocking { collector.emit(28) }
        val deadline = System.currentTimeMillis() + 10_000
        while ((vm.skills.value.size < 32 || vm.isLoading.value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals((0 until 32).map { "Skill $it" }, vm.skills.value.map { it.title })
        assertEquals(false, vm.hasMore.value)
    }
}
