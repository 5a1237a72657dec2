package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import callbacks.NullaryFunction
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeSettingsActionsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = PreferencesManager.getInstance(context)
    private var updates = 0
    private val onUpdate = object : NullaryFunction {
        override fun invoke(): Any? = Unit.also { updates++ }
    }

    /** The font-scale step is clamped to 0..16; the state and the stored value get the same number, then onUpdate runs. */
    @Test
    fun fontScaleStepIsClampedAndStored() = runBlocking {
        val state = mutableStateOf<Any?>(0.5f)
        ThemeSettingsActions(0, state, preferences, this, onUpdate).invoke()
        assertEquals(0f, state.value)
        state.value = 16f
        ThemeSettingsActions(1, state, preferences, this, onUpdate).invoke()
        assertEquals(16f, state.value)
        ThemeSettingsActions(12, state, preferences, this, onUpdate).invoke()
        assertEquals(null, state.value)
        ThemeSettingsActions(99, state, preferences, this, onUpdate).invoke()
        assertEquals("bubble", state.value)
        coroutineContext[Job]!!.children.forEach { it.join() }
        val stored = preferences.dataStore.data.first().asMap().mapKeys { it.key.name }
        assertEquals(0f, stored["float_value"])
        assertEquals(16f, stored["avatar_corner_radius"])
        assertEquals("bubble", stored["chat_style"])
        assertEquals(4, updates)
    }

    /** A switch change shows at once and stores its setting: toggle 0 the hidden status bar, toggle 5 (37th setting) the input status. */
    @Test
    fun toggleStoresItsSetting() = runBlocking {
        val state = mutableStateOf<Any?>(false)
        SettingsToggleHandler2(0, state, preferences, this, onUpdate).invoke(true)
        assertEquals(true, state.value)
        SettingsToggleHandler2(5, state, preferences, this, onUpdate).invoke(true)
        coroutineContext[Job]!!.children.forEach { it.join() }
        assertEquals(true, preferences.dataStore.data.first()[PreferencesManager.statusBarHidden])
        assertEquals(true, preferences.dataStore.data.first()[PreferencesManager.showInputProcessingStatus])
    }
}
