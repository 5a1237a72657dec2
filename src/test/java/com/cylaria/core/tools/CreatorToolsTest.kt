package com.cylaria.core.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreatorToolsTest {

    @Test
    fun createsRunsAndRetiresPackagesAndSkills() {
        val tools = handler()
        val created = tools.executeTool(tool("create_package", "name" to "mathpkg", "description" to "Math helpers",
            "tools" to """[{"name": "add", "description": "Adds", "code": "complete({ sum: Number(params.a) + Number(params.b) });"}]"""))
        assertTrue(created.error, created.success)
        assertEquals("""{"sum":5}""", tools.executeTool(tool("mathpkg:add", "a" to "2", "b" to "3")).result.toString())
        assertEquals("Package 'mathpkg' is valid and ready to use", tools.executeTool(tool("test_package", "name" to "mathpkg")).result.toString())
        assertEquals("Test Cylaria Package: mathpkg", tools.getToolDescription(tool("test_package", "name" to "mathpkg")))

        assertTrue(tools.executeTool(tool("update_package", "name" to "mathpkg", "description" to "Sums")).success)
        assertTrue(tools.executeTool(tool("read_package", "name" to "mathpkg")).result.toString().contains("\"default\":\"Sums\""))
        assertTrue(tools.executeTool(tool("disable_package", "name" to "mathpkg")).success)
        assertFalse(tools.isToolRegistered("mathpkg:add"))
        assertTrue(tools.executeTool(tool("delete_package", "name" to "mathpkg")).success)

        assertTrue(tools.executeTool(tool("create_skill", "name" to "tidy", "description" to "Tidy up", "content" to "Keep it short.")).success)
        val tested = tools.executeTool(tool("test_skill", "name" to "tidy")).result.toString()
        assertTrue(tested, tested.startsWith("Skill 'tidy' is valid!\n- Has frontmatter: true\n- Has system prompt: true"))
        assertTrue(tools.executeTool(tool("delete_skill", "name" to "tidy")).success)
        assertEquals("Skill 'tidy' not found", tools.executeTool(tool("test_skill", "name" to "tidy")).error)
    }

    @Test
    fun rejectsBrokenPackages() {
        val tools = handler()
        assertEquals("Package code or tools definition is required", tools.executeTool(tool("create_package", "name" to "p")).error)
        val noMeta = tools.executeTool(tool("create_package", "name" to "raw", "code" to "exports.x = function() {};"))
        assertEquals("Failed to load package: missing METADATA block", noMeta.error)
        assertEquals("Invalid package name: ../evil",
            tools.executeTool(tool("create_package", "name" to "../evil", "code" to "x")).error)
        val bad = tools.executeTool(tool("create_package", "name" to "syn", "code" to "/* METADATA {\"name\":\"syn\",\"tools\":[]} */ function ("))
        assertTrue(bad.error, bad.error!!.startsWith("Failed to load package:"))
    }
}
