package com.cylaria.ui.features.about.screens

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActionDispatcherTest {
    private val preferences = PreferencesManager.getInstance(ApplicationProvider.getApplicationContext<Context>())

    /** Kind 15 (the theme card) stores the theme; a null picker result launches nothing; an unknown kind sets the font scale. */
    @Test
    fun eachKindStoresItsValue() = runBlocking {
        SettingsActionDispatcher(this, preferences, 15).invoke("dark")
        SettingsActionDispatcher(this, preferences, 1).invoke(null)
        assertEquals(1, coroutineContext[Job]!!.children.count())
        SettingsActionDispatcher(this, preferences, 99).invoke(1.5f)
        coroutineContext[Job]!!.children.forEach { it.join() }
        val stored = preferences.dataStore.data.first().asMap().mapKeys { it.key.name }
        assertEquals("dark", stored["theme_mode"])
        assertEquals(1.5f, stored["font_scale"])
        assertEquals(null, stored["chat_page_wallpaper_uri"])
    }
}
