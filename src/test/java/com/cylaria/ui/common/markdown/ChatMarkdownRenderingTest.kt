package com.cylaria.ui.common.markdown

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cylaria.testing.openChatInApp
import com.cylaria.testing.useStandInModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.stubs.LocalModelServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.noties.jlatexmath.JLatexMathDrawable

@RunWith(RobolectricTestRunner::class)
class ChatMarkdownRenderingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = LocalModelServer().start()
    @After fun stop() = server.stop()

    private fun count(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /** The LaTeX drawables shown in [view]'s tree (a formula's TextView holds one above its text). */
    private fun formulas(view: View): List<JLatexMathDrawable> = when (view) {
        is TextView -> listOfNotNull(view.compoundDrawables[1] as? JLatexMathDrawable)
        is ViewGroup -> (0 until view.childCount).flatMap { formulas(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aCodeBlockInTheStreamedReplyIsRenderedAsCode() {
        useStandInModel(server)
        openChatInApp(compose)
        compose.onNode(hasSetTextAction()).performTextInput("look\n```kotlin\nval x = 1\n```\nok")
        compose.onNodeWithContentDescription("Send").performClick()
        // The reply restates the message: its fence becomes a code block with its language and
        // code apart from the text around it (the user's own message stays one plain text).
        compose.waitUntil(20_000) { count("val x = 1") == 1 && count("kotlin") == 1 }
    }

    @Test
    fun inlineMarkdownInTheReplyIsDrawnStyledWithItsMarkersHidden() {
        useStandInModel(server)
        openChatInApp(compose)
        compose.onNode(hasSetTextAction()).performTextInput("**bold** _italic_ *slanted* `code` [text](https://example.org) " +
            "3 * 4 = 12 and 5 * 6 = 30. Delete *.log files but keep *.txt ones.\nIn Python 2 ** 10 == 1024 and 3 ** 3 == 27.\n" +
            "**Run `make` first**, then *read the [log](https://example.org/log)*.")
        compose.onNodeWithContentDescription("Send").performClick()
        // The reply restates the message: bold, italic, code and link show without their markers;
        // asterisks that open or close no emphasis (a space on their inner side) stay as written,
        // and a bold or italic run's own code, link and emphasis are styled too.
        val reply = hasText("You said \"bold italic slanted code text 3 * 4 = 12 and 5 * 6 = 30. Delete *.log files but keep *.txt ones.\n" +
            "In Python 2 ** 10 == 1024 and 3 ** 3 == 27.\nRun make first, then read the log.\"", substring = true)
        compose.waitUntil(30_000) { compose.onAllNodes(reply).fetchSemanticsNodes().isNotEmpty() }
        val shown = compose.onAllNodes(reply).fetchSemanticsNodes().single().config[SemanticsProperties.Text].single()
        fun styled(style: (SpanStyle) -> Boolean) = shown.spanStyles.filter { style(it.item) }.map { shown.text.substring(it.start, it.end) }
        assertEquals(listOf("bold", "Run make first"), styled { it.fontWeight == FontWeight.Bold })
        assertEquals(listOf("italic", "slanted", "read the log"), styled { it.fontStyle == FontStyle.Italic })
        assertEquals(listOf("code", "make"), styled { it.fontFamily == FontFamily.Monospace })
        assertEquals(listOf("text", "log"), styled { it.color == Color(0xFF1E88E5) })
    }

    @Test
    fun aCodeBlockCopiesItsCodeAndOffersItsDiagram() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { StreamMarkdownText("```mermaid\ngraph TD\n```\n", Color.Black, 14f) }
        }
        // The block's numbered line, and for Mermaid code the toggle to its diagram.
        compose.waitUntil(30_000) { count("graph TD") == 1 }
        assertEquals(1, compose.onAllNodes(hasContentDescription("Render Mermaid diagram")).fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Copy").performClick()
        compose.waitUntil(5_000) { count("Copied") == 1 }
        val clipboard = context.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("graph TD", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun xmlBlocksAreDrawnByTheirRootTag() {
        val reply = "<think>\nweigh it\n</think>\n<tool_result name=\"calc\" status=\"error\">bad input</tool_result>\n<note>raw</note>\n"
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { StreamMarkdownText(reply, Color.Black, 14f) }
        }
        // A finished thinking block is folded under its title until tapped.
        compose.waitUntil(30_000) { count("Thought process") == 1 }
        assertEquals(0, count("weigh it"))
        compose.onNodeWithText("Thought process").performClick()
        compose.waitUntil(30_000) { count("weigh it") == 1 }
        // A failed tool result is a result card; an unknown tag stays raw text in an XML block.
        assertEquals(1, compose.onAllNodes(hasContentDescription("Failed")).fetchSemanticsNodes().size)
        assertEquals(1, count("bad input"))
        assertEquals(1, count("<note>raw</note>"))
        assertEquals(1, compose.onAllNodes(hasContentDescription("XML block")).fetchSemanticsNodes().size)
    }

    @Test
    fun paragraphsAndTablesShowTheirOwnText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MaterialTheme { StreamMarkdownText("Call write_file once \$E=mc^2\$ holds\n\n| key | value |\n| --- | --- |\n| x | 42 |\n", Color.Black, 14f) }
        }
        // The canvas renderer draws the paragraph's own text: "_" inside a word is no markup; an
        // inline formula is drawn as a formula (the LaTeX drawable of a TextView), not as its source.
        compose.waitUntil(30_000) { formulas(activity.window.decorView).isNotEmpty() }
        assertEquals(1, compose.onAllNodes(hasText("Call write_file once", substring = true)).fetchSemanticsNodes().size)
        assertEquals(0, compose.onAllNodes(hasText("E=mc", substring = true)).fetchSemanticsNodes().size)
        assertTrue(formulas(activity.window.decorView).single().intrinsicWidth > 0)
        // A table's cells stand apart, and its separator row is no cell.
        compose.waitUntil(30_000) { count("42") == 1 }
        assertEquals(1, count("value"))
        assertEquals(0, compose.onAllNodes(hasText("---", substring = true)).fetchSemanticsNodes().size)
    }

    @Test
    fun aGenUiBlockIsDrawnAsItsInterfaceAndSendsToTheChatOrStaysAsSource() {
        useStandInModel(server)
        openChatInApp(compose)
        compose.onNode(hasSetTextAction())
            .performTextInput("Here:\n<genui>\nroot = Card([t, more])\nt = Text(\"Hi there\")\nmore = FollowUpItem(\"Tell me more\")\n</genui>\nok")
        compose.onNodeWithContentDescription("Send").performClick()
        // The reply restates the message: its block is drawn as its interface, and only the
        // user's own plain message still shows the program's text.
        compose.waitUntil(30_000) {
            count("Hi there") == 1 && compose.onAllNodes(hasText("words, turn", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(1, compose.onAllNodes(hasText("root =", substring = true)).fetchSemanticsNodes().size)
        // Its follow-up goes to the chat as the user's next message, which the model answers.
        compose.onNodeWithText("Tell me more").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("You said \"Tell me more\"", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // A block whose program does not parse stays visible as its source, in the reply as in the message.
        compose.onNode(hasSetTextAction()).performTextInput("Bad:\n<genui>\nroot = Card([\$])\n</genui>")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("root = Card([\$])", substring = true)).fetchSemanticsNodes().size == 2 }
    }
}
