package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import com.cylaria.R
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.McpResult
import com.cylaria.data.skill.SkillRepository
import java.io.File

/** Installs the MCP plugin zip at [path] (the path handlers of PathLauncher); the outcome shows in a snackbar. */
suspend fun importMcpFromPath(hostState: SnackbarHostState, context: Context, path: String) {
    val file = File(path)
    val message = try {
        val result = McpRepository(context).installLocalZip(file.nameWithoutExtension, file.nameWithoutExtension, "", "", Uri.fromFile(file)) {}
        if (result is McpResult.Error) context.getString(R.string.import_failed, result.message)
        else context.getString(R.string.remote_service_added, file.nameWithoutExtension)
    } catch (e: Exception) {
        context.getString(R.string.import_failed, e.message)
    }
    hostState.showSnackbar(message)
}

/** Installs the skill zip at [path]; the skill store's answer shows in a snackbar. */
suspend fun importSkillFromPath(hostState: SnackbarHostState, context: Context, path: String) {
    val message = try {
        SkillRepository(context).importSkill(File(path))
    } catch (e: Exception) {
        context.getString(R.string.import_failed, e.message)
    }
    hostState.showSnackbar(message)
}
