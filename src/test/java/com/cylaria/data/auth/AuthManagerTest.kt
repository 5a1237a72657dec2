package com.cylaria.data.auth

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.AuthSessionStore
import com.cylaria.stubs.supabase.SupabaseAuthServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val restorePrefs = app.getSharedPreferences("cylaria_restore_credentials", Context.MODE_PRIVATE)

    @Test
    fun firstLaunchRevalidatesAMigratedSessionOnce() {
        // The app's startup makes the one restore attempt of this install.
        val end = System.currentTimeMillis() + 5_000
        while (!restorePrefs.getBoolean("restore_attempted_on_install", false) && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(restorePrefs.getBoolean("restore_attempted_on_install", false))

        SupabaseAuthServer().use { server ->
            app.getSharedPreferences(SupabaseAuthRepository.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString(SupabaseAuthRepository.KEY_URL, server.url)
                .putString(SupabaseAuthRepository.KEY_API_KEY, server.apiKey)
                .commit()
            AuthSessionStore.instance = AuthSessionStore(app)
            val store = AuthSessionStore.getInstance(app)
            // A session carried over from the previous install.
            assertTrue(SupabaseAuthRepository(store).signUp("cy@example.test", "secret-pw") is AuthResult.Success)
            val migrated = store.prefs.getString("refresh_token", null)
            restorePrefs.edit().putBoolean("restore_attempted_on_install", false).commit()

            runBlocking { AuthManager.restoreOnFirstLaunch(app) }
            val refreshed = store.prefs.getString("refresh_token", null)
            assertNotEquals(migrated, refreshed)
            assertTrue(store.prefs.getBoolean("is_logged_in", false))

            // Only one attempt per install.
            runBlocking { AuthManager.restoreOnFirstLaunch(app) }
            assertEquals(refreshed, store.prefs.getString("refresh_token", null))
        }
    }

    @Test
    fun signOutClearsTheRestoreKeyFlag() {
        restorePrefs.edit().putBoolean("has_synced_restore_credential", true).commit()
        runBlocking { AuthManager.onLogout(app) }
        assertFalse(restorePrefs.getBoolean("has_synced_restore_credential", true))
    }
}
