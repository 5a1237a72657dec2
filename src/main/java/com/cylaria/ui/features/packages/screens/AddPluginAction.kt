/*
 * Turns the add-plugin form, held as MutableState fields, into one no-argument action that
 * validates the input and starts the matching install path. sourceType picks the path: 3 imports
 * pasted config text, 0 installs from a repository link, 1 from a zip path, and 2 registers a
 * remote server by URL. Paths 0 to 2 turn the name into an id, refuse ids whose metadata is remote
 * or already installed, build a PluginMetadata and pass it to the view model. The form is then
 * cleared and busy stays set until the launched PluginUnlockWaiter runs the callback that clears
 * it.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.McpRepository
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.connectServer
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.installFromZip
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.ServerSelectCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implements () -> Unit so an instance can be passed directly as a click handler, and every input
 * is read at call time from the shared states.
 */
class AddPluginAction(
    private val context: Context,
    private val sourceType: MutableState<Int>,
    private val repoLink: MutableState<String>,
    private val pluginName: MutableState<String>,
    private val zipPath: MutableState<String>,
    private val remoteUrl: MutableState<String>,
    private val config: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val remoteName: MutableState<Boolean>,
    private val pending: MutableState<List<String>?>,
    private val enabled: MutableState<Boolean>,
    private val transport: MutableState<String>,
    private val authHeader: MutableState<String>,
    private val headers: MutableState<Map<String, String>>,
    private val env: MutableState<Map<String, String>>,
    private val dialogShown: MutableState<Boolean>,
    private val newId: MutableState<String?>,
    private val service: McpLocalServer,
    private val store: McpRepository,
    private val owner: McpServerDetailViewModel,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
                        // Source type 2 is the only one treated as remote, so isRemote decides the
                        // metadata's type, URL, transport, auth, env and headers fields below.
                        val isConfigImport = sourceType.value == 2
                        val isRemote = isConfigImport
                        val isManual = sourceType.value == 3
                        // Each ready flag needs a non-blank plugin name plus the field its source
                        // needs; if a flag is false for a known source, control falls through to
                        // the else branch's toast.
                        val isGithub = sourceType.value == 0 &&
                                !repoLink.value.isBlank() && !pluginName.value.isBlank()
                        val isZip = sourceType.value == 1 &&
                                !zipPath.value.isBlank() && !pluginName.value.isBlank()
                        val isRemoteReady = isConfigImport && !remoteUrl.value.isBlank() && !pluginName.value.isBlank()

                        when {
                            // Manual import only needs non-blank config text, not a plugin name.
                            isManual -> {
                                if (!config.value.isBlank()) {
                                    // busy is set before launching so the form shows work at once;
                                    // importConfiguration receives busy, so clearing it is left to
                                    // that call.
                                    busy.value = true
                                    scope.launch {
                                        importConfiguration(
                                            service,
                                            context,
                                            config,
                                            store,
                                            remoteName,
                                            pending,
                                            enabled,
                                            busy
                                        )
                                    }
                                } else {
                                    BrainHelpers.showToast(context, R.string.mcp_please_enter_config, context, 0)
                                }
                            }
                            isGithub || isZip || isRemoteReady -> {
                                // For example, "My Plugin" becomes "my_plugin"; Locale.ROOT keeps
                                // the lowercasing the same whatever the device language.
                                val pluginId = pluginName.value.replace(" ", "_")
                                    .lowercase(Locale.ROOT)

                                // Check if plugin already exists with the same ID
                                val existingPlugin = store.getMetadata(pluginId)
                                // A plugin is refused if its stored metadata is remote or if it is
                                // installed; local metadata with no installed plugin does not
                                // block a new install.
                                if (existingPlugin != null && (existingPlugin.type == "remote" || store.isPluginInstalled(pluginId))) {
                                    BrainHelpers.showFormattedToast(
                                        context,
                                        R.string.plugin_already_exists,
                                        arrayOf<Any>(pluginName.value),
                                        context,
                                        0
                                    )
                                } else {
                                    busy.value = true

                                    // Blank or empty optional inputs become null, and for
                                    // non-remote sources the URL, auth, env and headers are null
                                    // while transport is fixed to "httpStream".
                                    val metadata = PluginMetadata(
                                        pluginId,
                                        pluginName.value,
                                        "",
                                        "",
                                        "",
                                        isRemote,
                                        "1.0.0",
                                        "",
                                        "",
                                        if (sourceType.value == 0) repoLink.value else "",
                                        if (isRemote) "remote" else "local",
                                        if (isRemote) remoteUrl.value else null,
                                        if (isRemote) transport.value else "httpStream",
                                        if (isRemote && authHeader.value.isNotBlank()) authHeader.value else null,
                                        if (isRemote && env.value.isNotEmpty()) env.value else null,
                                        if (isRemote && headers.value.isNotEmpty()) headers.value else null
                                    )
                                    // Remote servers are connected right away and confirmed with a
                                    // toast; the other two sources start work in the view model
                                    // without a toast here.
                                    if (isRemote) {
                                        owner.connectServer(metadata)
                                        BrainHelpers.showFormattedToast(
                                            context,
                                            R.string.remote_service_added,
                                            arrayOf<Any>(metadata.name),
                                            context,
                                            0
                                        )
                                    } else if (sourceType.value == 0) {
                                        // The repository install runs in the view model's own
                                        // scope, so it is tied to the view model rather than to
                                        // the caller's scope.
                                        owner.viewModelScope.launch(block = ServerSelectCoroutine(owner, metadata))
                                    } else {
                                        owner.installFromZip(metadata)
                                    }

                                    // The form is reset only after metadata and dispatch have read
                                    // these values; sourceType and config are kept.
                                    repoLink.value = ""
                                    pluginName.value = ""
                                    zipPath.value = ""
                                    remoteUrl.value = ""
                                    transport.value = "httpStream"
                                    authHeader.value = ""
                                    headers.value = emptyMap()
                                    env.value = emptyMap()
                                    dialogShown.value = false
                                    enabled.value = false
                                    // This lambda is the only place on this path that clears busy,
                                    // and it is handed to PluginUnlockWaiter.
                                    val pluginFlow = { busy.value = false }
                                    // newId is set to the new id before the waiter starts, and the
                                    // waiter receives both the id and the newId state.
                                    newId.value = pluginId
                                    scope.launch(
                                        block = PluginUnlockWaiter(pluginFlow, store, remoteName, pending, pluginId, newId)
                                    )
                                }
                            }
                            else -> {
                                // Any sourceType other than 0 or 1 here, including unknown values,
                                // gets the remote-info message.
                                val errorRes = when (sourceType.value) {
                                    0 -> R.string.enter_repo_link_and_name
                                    1 -> R.string.select_zip_and_enter_name
                                    else -> R.string.enter_complete_remote_info
                                }
                                Toast.makeText(context, context.getString(errorRes), Toast.LENGTH_SHORT).show()
                            }
                        }
    }
}
