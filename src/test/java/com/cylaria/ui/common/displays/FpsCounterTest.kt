package com.cylaria.ui.common.displays

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FpsCounterTest {
    @Test
    fun rateIsPublishedOncePerSecondAndColoredByItsBand() {
        val fps = mutableStateOf(0)
        val counter = FrameRateCounter(mutableStateOf(0L), mutableStateOf(0), fps)
        val start = 1_000L
        counter.doFrame(start)
        // 50 frames 20 ms apart: nothing is published before a full second has passed.
        for (k in 1..49) counter.doFrame(start + k * 20_000_000L)
        assertEquals(0, fps.value)
        counter.doFrame(start + 50 * 20_000_000L)
        assertEquals(50, fps.value)
        assertEquals(Color(0xFFFF9800L), StatusColorProvider(fps)())
        fps.value = 55
        assertEquals(Color(0xFF4CAF50L), StatusColorProvider(fps)())
        fps.value = 29
        assertEquals(Color(0xFFE53935L), StatusColorProvider(fps)())
    }
}
