package com.cylaria.core.tools.mcp

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ToolParameter
import com.cylaria.util.CylariaPaths
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class McpDependencyFactoryTest {
    @Test
    fun pluginsDirectoryIsMadeUnderBaseDir() {
        CylariaPaths.init(ApplicationProvider.getApplicationContext<Context>())
        val dir = McpPluginsDirectory.dir
        assertEquals(File(File(CylariaPaths.baseDir, "Cylaria"), "mcp_plugins"), dir)
        assertTrue(dir.isDirectory)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun toolParameterListSerializerReadsItsElements() {
        val serializer = McpDependencyFactory(27).invoke() as KSerializer<List<ToolParameter>>
        val list = Json.decodeFromString(serializer, """[{"name":"path","value":"/tmp"}]""")
        assertEquals(listOf(ToolParameter("path", "/tmp")), list)
    }
}
