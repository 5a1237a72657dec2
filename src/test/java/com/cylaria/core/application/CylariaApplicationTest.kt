package com.cylaria.core.application

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CylariaApplicationTest {
    @Test
    fun applicationStartsAndRunsStartupSteps() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is CylariaApplication)
        assertSame(app, CylariaApplication.getInstance())
    }
}
