package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.Composable
import com.cylaria.ui.features.packages.screens.mcp.components.McpComponents

/**
 * Composable bodies for the MCP plugin deploy confirmation; [caseIndex] selects which body runs.
 */
class McpDeployDialogContent(
    val pluginName: String,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val caseIndex: Int,
) {

    /**
     * The extra Int is discarded, so both constructors behave alike for the same caseIndex.
     */
    constructor(
        pluginName: String,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        ignored: Int,
        caseIndex: Int,
    ) : this(pluginName, firstAction, secondAction, thirdAction, caseIndex)

    @Composable
    fun Content() {
        when (caseIndex) {
            // The memory screen's folder options: Cancel, Rename and Delete.
            0 -> ActionRow(pluginName, firstAction, secondAction, thirdAction)
            // Case 2 calls the deploy card; case 1 draws the same card (a rounded, raised surface
            // round the else body: title, "deploying" line, hint and the Cancel, Custom command
            // and Direct deploy buttons), which is the packages part's DeployConfirmCard.
            else -> McpComponents.DeployConfirmCard(pluginName, firstAction, secondAction, thirdAction)
        }
    }
}
