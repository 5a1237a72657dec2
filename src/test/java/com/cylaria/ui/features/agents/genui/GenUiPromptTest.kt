package com.cylaria.ui.features.agents.genui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenUiPromptTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePromptTeachesTheLanguageAndItsOwnExampleRendersAsABlock() {
        val prompt = GenUiPrompt.build()
        // Groups in declared order; ListItem's later definition (label, value, hint) wins.
        assertTrue(prompt.indexOf("### Layout") < prompt.indexOf("### Content"))
        assertTrue(prompt.contains("  ListItem(label, value, hint) — Single list row: (label, value, hint?)."))
        assertTrue(prompt.contains("Query / Mutation procedure:"))
        assertTrue(prompt.contains("# 3. Form with bound state and an action button"))
        assertTrue(prompt.trimEnd().endsWith("100+ more."))

        // The "Static table" example, as a reply would carry it between the tags.
        val block = prompt.substringAfter("# 2. Static table\n<genui>\n").substringBefore("</genui>")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            GenUiRenderer2.RenderBlock(block)
        }
        compose.onNodeWithText("Top 3").assertExists()
        compose.onNodeWithText("Linus").assertExists()
        compose.onNodeWithText("95").assertExists()
    }

    @Test
    fun aBlockWithoutARootIsShownAsWritten() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            GenUiRenderer2.RenderBlock("Sorry, no UI here")
        }
        compose.onNodeWithText("Sorry, no UI here").assertExists()
    }

    @Test
    fun thePromptsFormExamplesBindTheirControlsToState() {
        val prompt = GenUiPrompt.build()
        fun example(title: String) = prompt.substringAfter("$title\n<genui>\n").substringBefore("</genui>")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Column {
                GenUiRenderer2.RenderBlock(example("Form with bound state and an action button"))
                GenUiRenderer2.RenderBlock(example("Modal with edit form"))
            }
        }
        // Select shows its bound value and writes the picked one back.
        compose.onNodeWithText("Range").assertExists()
        compose.onNodeWithText("7").performClick()
        compose.onNodeWithText("90").performClick()
        compose.onNodeWithText("90").assertExists()
        compose.onNodeWithText("7").assertDoesNotExist()

        // The modal opens on its $showEdit, with the input bound to $editTitle; Save closes it.
        compose.onNodeWithText("Edit Item").assertDoesNotExist()
        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithText("Edit Item").assertExists()
        compose.onNode(hasSetTextAction() and hasText("x")).assertExists()
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Edit Item").assertDoesNotExist()
    }
}
