package com.cylaria.auth

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PanelContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The plugins' empty panel (kind 18) tells a search with no match from an empty list: a non-blank text is the query. */
    @Test
    fun pluginsEmptyPanelFollowsTheQuery() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Column {
                PanelContent("weather", 18)(null)
                PanelContent(" ", 18)(null)
            }
        }
        compose.onNodeWithText("No matching plugins found").assertExists()
        compose.onNodeWithText("Try changing the keywords").assertExists()
        compose.onNodeWithText("No MCP plugins available").assertExists()
        compose.onNodeWithText("Refresh or try again later").assertExists()
    }
}
