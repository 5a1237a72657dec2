package com.cylaria.api.chat

import android.content.Context
import com.cylaria.testing.useStandInModel
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.plan.PlanModeManager
import com.cylaria.core.chat.DeepSearchPlanRunner
import com.cylaria.data.model.ProviderType
import com.cylaria.stubs.LocalModelServer
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanModeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    @Test
    fun planIsMadeItsStepsRunAndTheAnswerCombinesThem() = runBlocking {
        useStandInModel(server, ProviderType.GOOGLE)
        val manager = PlanModeManager(context, EnhancedAIService.create(context))
        val out = StringBuilder()
        ProducerStream<String> { DeepSearchPlanRunner(manager, "compare tea, coffee and cocoa", emptyList(), "", 0, 1.0) {}.invoke(this) }
            .collect { out.append(it) }
        val text = out.toString()
        assertTrue(text, text.contains("- [task_1] compare tea") && text.contains("- [task_3] cocoa"))
        assertEquals(3, Regex("<plan_task id=").findAll(text).count())
        // one planning request, three steps, one closing request that carries every step's result
        assertEquals(5, server.requests.size)
        val last = server.requests.last().text
        assertTrue(last, last.contains("Join the 3 results") && last.contains("Work on: cocoa"))
    }
}
