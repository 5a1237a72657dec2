/*
 * Merges MCP server definitions from JSON typed by the user into the local server config and
 * reports the outcome with a toast. On success it refreshes the plugin list through
 * fetchWithLoading, then clears the input and closes the import dialog. On a failed result the
 * dialog and input stay as they are, so the user can correct the text. Whatever happens,
 * isImporting is reset at the end.
 */
package com.cylaria.ui.features.packages.screens

import android.widget.Toast

import com.cylaria.R
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.util.AppLog

/**
 * 导入配置
 */
internal suspend fun importConfiguration(
    mcpLocalServer: McpLocalServer,
    context: android.content.Context,
    configJsonInput: androidx.compose.runtime.MutableState<String>,
    mcpRepository: McpRepository,
    isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    lockedPluginOrder: androidx.compose.runtime.MutableState<List<String>?>,
    showImportDialog: androidx.compose.runtime.MutableState<Boolean>,
    isImporting: androidx.compose.runtime.MutableState<Boolean>
) {
    AppLog.debug("MCPConfigScreen", "startimportconfiguration\uff0ccontentlong: ${configJsonInput.value.length}")
    
    try {
        // 直接调用 mcpLocalServer 的 mergeConfigFromJson 方法处理合并逻辑
        val result = mcpLocalServer.mergeConfigFromJson(configJsonInput.value)
        
        // mergeConfigFromJson returns a Result whose success value is the number of merged
        // servers. For example, 3 is passed into the mcp_merged_servers text.
        result.fold(
            onSuccess = { mergedCount ->
                AppLog.info("MCPConfigScreen", "configurationimportsuccess\uff0cmerge $mergedCount service")
                
                // 显示成功消息
                Toast.makeText(
                    context, 
                    context.getString(R.string.mcp_merged_servers, mergedCount),
                    Toast.LENGTH_SHORT
                ).show()
                
                // 重新获取插件列表
                fetchWithLoading(mcpRepository, isRefreshing, lockedPluginOrder)
                
                // 清空输入和关闭对话框
                configJsonInput.value = ""
                showImportDialog.value = false
            },
            onFailure = { error ->
                AppLog.errorWithThrowable("MCPConfigScreen", "configurationimportfailed: ${error.message}", error)
                
                // 显示错误消息
                Toast.makeText(
                    context,
                    context.getString(R.string.mcp_merge_failed, error.message ?: "Unknown error"),
                    Toast.LENGTH_LONG
                ).show()
            }
        )
    } catch (e: Exception) {
        // Reached when the merge or the refresh throws instead of returning a failed Result. If
        // the refresh throws, the input is not cleared and the dialog stays open.
        AppLog.errorWithThrowable("MCPConfigScreen", "configurationimportexception", e)
        
        Toast.makeText(
            context,
            context.getString(R.string.mcp_import_exception, e.message ?: "Unknown error"),
            Toast.LENGTH_LONG
        ).show()
    } finally {
        // Runs after success, failure and exception alike, so the importing flag is released on
        // every path.
        isImporting.value = false
    }
}
