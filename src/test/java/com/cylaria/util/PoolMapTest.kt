package com.cylaria.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PoolMapTest {
    @Test
    fun mediaPoolDeletesTheLeastRecentlyUsedFileBeyondTwelve() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        CylariaPaths.init(context)
        val source = File(context.cacheDir, "clip.mp3").apply { writeText("audio") }
        val ids = (1..12).map { MediaFileHelper.addMedia(source.path, "audio/mpeg") }
        // Using the first id makes the second the least recently used.
        assertNotNull(MediaFileHelper.getMediaFile(ids[0]))
        val thirteenth = MediaFileHelper.addMedia(source.path, "audio/mpeg")
        assertNull(MediaFileHelper.getMediaFile(ids[1]))
        assertTrue(MediaFileHelper.getMediaFile(ids[0])!!.exists())
        assertTrue(MediaFileHelper.getMediaFile(thirteenth)!!.exists())
    }
}
