package com.cylaria.ui.features.settings.screens

import com.cylaria.data.model.TokenUsageRecord
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class TokenUsageDashboardTest {
    /** A period starts at local midnight; its days include empty ones, and models are ordered by tokens. */
    @Test
    fun usageIsSummedByDayAndModel() {
        val now = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10, 15, 30) }.timeInMillis
        val start = periodStart(UsagePeriod.SEVEN_DAYS, now)
        assertEquals(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 4, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis, start)
        val day = 24 * 3600 * 1000L
        val records = listOf(
            TokenUsageRecord(start + 1000, "a:small", 10, 5, 0),
            TokenUsageRecord(start + 2 * day, "b:big", 100, 50, 20),
            TokenUsageRecord(start + 2 * day + 60_000, "a:small", 1, 1, 1)
        )
        val summary = summarizeUsage(records, UsagePeriod.SEVEN_DAYS, start)
        assertEquals(UsageTotals("", 3, 111, 56, 21), summary.totals)
        assertEquals(listOf(15L, 0L, 173L, 0L, 0L, 0L, 0L), summary.days.map { it.total })
        assertEquals("2026-03-10", summary.days.last().key)
        assertEquals(listOf("b:big" to 170L, "a:small" to 18L), summary.models.map { it.key to it.total })
    }
}
