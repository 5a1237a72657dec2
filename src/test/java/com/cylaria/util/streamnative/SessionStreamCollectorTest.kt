package com.cylaria.util.streamnative

import com.cylaria.util.markdown.BlockType
import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.StreamGroup
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: kotlinx.coroutines looks at android.os.Build once it is on the class path.
@RunWith(RobolectricTestRunner::class)
class SessionStreamCollectorTest {
    /** Streams text char by char through the splitter session and reads every group's text. */
    private fun split(text: String, flushIntervalMs: Long?, splitter: () -> NativeSplitterHandle): List<Pair<BlockType?, String>> =
        runBlocking {
            val groups = ArrayList<Pair<BlockType?, String>>()
            val upstream = ProducerStream<Char> { for (c in text) emit(c) }
            val collector = FlowCollector2<StreamGroup> { group ->
                val sb = StringBuilder()
                group.parent.matchInput { sb.append(it) }
                groups += (group.tag as BlockType?) to sb.toString()
            }
            coroutineScope { SessionStreamCollector(collector, splitter, flushIntervalMs, upstream, null, null) }
            groups
        }

    @Test
    fun markdownStreamIsSplitIntoBlocks() {
        val text = "# Title\nSome text\n```kotlin\nval x = 1\n```\nMore text\n- a\n- b\n" +
            "<tool name=\"calculate\">\n<param name=\"expression\">1+1</param>\n</tool>\ndone"
        val expected = listOf(
            BlockType.HEADER to "# Title\n",
            null to "Some text\n",
            BlockType.CODE_BLOCK to "```kotlin\nval x = 1\n```\n",
            null to "More text\n",
            BlockType.UNORDERED_LIST to "- a\n- b\n",
            BlockType.XML_BLOCK to "<tool name=\"calculate\">\n<param name=\"expression\">1+1</param>\n</tool>\n",
            null to "done",
        )
        // Flushed on every character, and as the renderer does (on line ends and every 200 ms).
        assertEquals(expected, split(text, null, NativeMarkdownSplitter::resolveDefault))
        assertEquals(expected, split(text, 200L, NativeMarkdownSplitter::resolveDefault))
    }

    @Test
    fun markersThatOpenNoBlockStayText() {
        val text = "#hashtag\n**bold** and -x\n2024 was\n$$\na^2\n$$\n---\n"
        assertEquals(
            listOf(
                null to "#hashtag\n**bold** and -x\n2024 was\n",
                BlockType.BLOCK_LATEX to "$$\na^2\n$$\n",
                BlockType.HORIZONTAL_RULE to "---\n",
            ),
            split(text, null, NativeMarkdownSplitter::resolveDefault),
        )
        assertEquals(
            listOf(null to "costs $5, ", BlockType.INLINE_LATEX to "\$x^2$", null to " ok"),
            split("costs $5, \$x^2$ ok", null, NativeMarkdownSplitter::resolveAlternative),
        )
    }

    @Test
    fun theSplitterSessionIsReleasedWhenTheStreamEnds() {
        var session: NativeSplitterHandle? = null
        split("Some text\n", null) { NativeMarkdownSplitter.resolveDefault().also { session = it } }
        assertThrows(IllegalStateException::class.java) { NativeMarkdownSplitter.splitBy(session!!.handle, "more") }
    }
}
