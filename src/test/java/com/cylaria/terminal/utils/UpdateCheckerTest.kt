package com.cylaria.terminal.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    @Test
    fun freshAnswerIsReusedAndVersionsCompareNumerically() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val checker = UpdateChecker(context)
        val feed = ReleaseFeedServer()
        context.getSharedPreferences("terminal_update_check", 0).edit().putString(UpdateChecker.KEY_URL, feed.latestReleaseUrl()).commit()
        // No release published: the feed answers 404.
        assertEquals(ErrorState("HTTP 404"), checker.check(skipIfCacheFresh = true))
        feed.publish("v1.0")
        assertEquals(UpToDate("1.0"), checker.check(skipIfCacheFresh = true))
        feed.publish("v1.0.1")
        feed.close()
        // A fresh cached answer is used without asking; a forced check reports the failure.
        assertEquals(UpToDate("1.0"), checker.check(skipIfCacheFresh = true))
        assertTrue(checker.check(skipIfCacheFresh = false) is ErrorState)
        assertTrue(UpdateChecker.compareVersions("1.10", "1.9") > 0)
        assertEquals(0, UpdateChecker.compareVersions("2.0", "2"))
    }
}
