package com.cylaria.data.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkillVisibilityPreferencesTest {
    /** Skills are visible until hidden; a value under the old key format is carried over to the new key. */
    @Test
    fun visibilityDefaultsHidesAndMigrates() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SkillVisibilityPreferences.getInstance(context)
        assertTrue(prefs.isSkillVisible("pdf tools"))
        prefs.setSkillVisible("pdf tools", false)
        assertFalse(prefs.isSkillVisible(" pdf tools "))

        prefs.prefs.edit().putBoolean("skill_visible_old_one", false).commit()
        assertFalse(prefs.isSkillVisible("old-one"))
        assertFalse(prefs.prefs.contains("skill_visible_old_one"))
        assertFalse(prefs.isSkillVisible("old-one"))
    }
}
