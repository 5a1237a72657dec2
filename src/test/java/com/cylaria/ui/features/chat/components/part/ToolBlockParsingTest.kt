package com.cylaria.ui.features.chat.components.part

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToolBlockParsingTest {
    @Test
    fun toolNamesAndClosingAreReadFromTheRootTag() {
        assertEquals("calc", extractToolName("<tool name=\"calc\">\n<param name=\"e\">1+1</param>\n</tool>"))
        assertEquals("calc", extractToolName("<tool_result name=\"calc\" status=\"success\">2</tool_result>"))
        // Another root, or a tool tag without a name, gives no tool name.
        assertNull(extractToolName("<think>calc</think>"))
        assertNull(extractToolName("<tool>x</tool>"))
        assertEquals("tool", extractRootTagName("  text <tool a=1>"))

        assertTrue(isClosedXmlElement("<tool name=\"x\">body</tool>"))
        assertTrue(isClosedXmlElement("<tool name=\"x\"/>"))
        assertFalse(isClosedXmlElement("<tool name=\"x\">body"))
        assertFalse(isClosedXmlElement("no markup"))
    }

    @Test
    fun summaryPreviewsTheFirstParameterCappedAt120Chars() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Tool call: calc", buildToolCallSummary(context, "calc", " "))
        assertEquals(
            "Tool call: read, parameters: a.kt",
            buildToolCallSummary(context, "read", "<param name=\"path\"> a.kt </param><param name=\"n\">2</param>"),
        )
        // An empty first value falls back to the whole input, flattened and cut to 120 + "...".
        val long = "<param name=\"p\"></param>" + "x".repeat(200)
        val summary = buildToolCallSummary(context, "w", long)
        assertEquals("Tool call: w, parameters: " + long.take(120) + "...", summary)
    }
}
