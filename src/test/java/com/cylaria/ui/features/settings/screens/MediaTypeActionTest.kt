package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import callbacks.NullaryFunction
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The theme page's background rules: a media type is stored only with a chosen background, a slider value only when it moved. */
@RunWith(RobolectricTestRunner::class)
class MediaTypeActionTest {
    private val preferences = PreferencesManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
    private val scope = CoroutineScope(Dispatchers.Default)

    private fun stored() = runBlocking { preferences.dataStore.data.first() }

    @Test
    fun mediaTypeNeedsAChosenBackground() {
        val type = mutableStateOf<Any?>("image")
        MediaTypeAction(3, type, mutableStateOf<Any?>(""), preferences, scope, NullaryFunction { error("nothing to store") }).invoke()
        assertEquals("video", type.value)
        assertNull(stored()[PreferencesManager.backgroundMediaType])

        val done = CompletableDeferred<Unit>()
        MediaTypeAction(3, type, mutableStateOf<Any?>("content://bg"), preferences, scope, NullaryFunction { done.complete(Unit) }).invoke()
        runBlocking { withTimeout(5_000) { done.await() } }
        assertEquals("video", stored()[PreferencesManager.backgroundMediaType])
    }

    @Test
    fun opacityIsStoredOnlyWhenItMoved() {
        val saved = mutableStateOf<Any?>(0.5f)
        MediaTypeAction(0, mutableStateOf<Any?>(0.505f), saved, preferences, scope, NullaryFunction { error("unchanged") }).invoke()
        assertNull(stored()[PreferencesManager.backgroundImageOpacity])

        val done = CompletableDeferred<Unit>()
        MediaTypeAction(0, mutableStateOf<Any?>(0.8f), saved, preferences, scope, NullaryFunction { done.complete(Unit) }).invoke()
        runBlocking { withTimeout(5_000) { done.await() } }
        assertEquals(0.8f, stored()[PreferencesManager.backgroundImageOpacity])
        assertEquals(0.8f, saved.value)
    }
}
