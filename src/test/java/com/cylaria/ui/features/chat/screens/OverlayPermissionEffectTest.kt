package com.cylaria.ui.features.chat.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OverlayPermissionEffectTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun open(floating: Boolean) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, floating, {}, {}, {}, {}, {}, {}) }
        }
        compose.waitForIdle()
    }

    @Test
    fun floatingChatWithoutOverlayPermissionSaysSo() {
        ShadowSettings.setCanDrawOverlays(false)
        open(floating = true)
        compose.waitUntil(30_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Floating mode needs permission to draw over other apps", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fullScreenChatOrGrantedPermissionStaysQuiet() {
        ShadowSettings.setCanDrawOverlays(false)
        open(floating = false)
        ShadowSettings.setCanDrawOverlays(true)
        open(floating = true)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
