package com.cylaria.data.mcp

import com.cylaria.data.mcp.plugins.BridgeRegistry
import com.cylaria.util.AppLog

/**
 * Fetches the service list and writes each service's active state to the local server config.
 * Returns the result of the final log call.
 */
suspend fun McpRepository.syncServicesState(): Int {
        AppLog.debug("MCPRepository", "startfromsynchronousservicestate...")
        try {
            val bridge = BridgeRegistry.getInstance(context)
            // A null response or a false or missing "success" flag goes to the else branch and
            // leaves every local service state unchanged.
            val response = BridgeRegistry.fetchServiceList(null)
            
            if (response != null && response.optBoolean("success", false)) {
                val result = response.optJSONObject("result")
                val services = result?.optJSONArray("services")
                
                // Names of the services reported as active, used below to deactivate the rest
                val installedServiceIds = mutableSetOf<String>()
                
                if (services != null) {
                    for (i in 0 until services.length()) {
                        val serviceObj = services.optJSONObject(i)
                        val serviceId = serviceObj?.optString("name")
                        // An entry that is missing or not an object counts as inactive.
                        val isActive = serviceObj?.optBoolean("active", false) ?: false
                        
                        // Entries without a usable name are skipped entirely.
                        if (serviceId != null && serviceId.isNotEmpty()) {
                            if (isActive) {
                                installedServiceIds.add(serviceId)
                            }
                            // Every named entry is written, so inactive services are switched off
                            // here as well.
                            localServer.updateServiceState(serviceId, isActive)
                        }
                    }
                }
                
                // Deactivate known services that are no longer reported as active
                val currentState = serviceStates.value
                // Any locally known id outside the active set is set inactive, including ids the
                // service list no longer contains.
                for (oldServiceId in currentState) {
                    if (!installedServiceIds.contains(oldServiceId)) {
                        localServer.updateServiceState(oldServiceId, false)
                    }
                }
                
                return AppLog.debug(
                    "MCPRepository",
                    "statesynchronousdone。service: ${installedServiceIds.joinToString()}",
                )
            } else {
                return AppLog.warn("MCPRepository", "fromgetservicelistfailed")
            }
        } catch (e: Exception) {
            // States written before the exception stay written; the result of the error log is
            // returned.
            return AppLog.errorWithThrowable("MCPRepository", "synchronousstatewhenoutwrong", e)
        }
    }
